package com.mobile.tgc;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.mobile.tgc.Acticity.Contactbook;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Acticity.MarginRate;
import com.mobile.tgc.Acticity.Mobile_Recharge;
import com.mobile.tgc.Acticity.Profit_report;
import com.mobile.tgc.Acticity.Thankyou_recharge;
import com.mobile.tgc.Classes.CustomDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.adapter.SlabAdapter;
import app.ui.fragments.DenomMarginFragment;
import app.ui.fragments.PayoutSlabFragment;
import app.ui.fragments.ProfitPrepaidFragment;
import app.ui.fragments.SlabListFragment;
import app.ui.fragments.SlabListFragment2;
import app.ui.fragments.SlabMarginFragment;
import app.ui.fragments.SlabMarginFragment2;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Slabs and their margins, from Settings, and my margin rates and profit,
 * from Reports. A tall screen, so that the lists show their rows.
 */
@Config(qualifiers = "h1600dp")
public class SlabsTest extends AppTestBase {

    /** The Master Distributor's slabs are listed, and a new one joins the list. */
    @Test
    public void listsTheSlabsAndAddsOne() {
        Dashboard home = slabs("1000");
        assertEquals(List.of("Gold Active", "Silver Active"), names(list(home), 2));

        click(root(home), R.id.fab);
        assertTrue(SlabListFragment2.AddSlabDialog.nameInput.isShown());
        SlabListFragment2.AddSlabDialog.nameInput.setText("Platinum");
        SlabListFragment2.AddSlabDialog.descInput.setText("Top distributors");
        click(SlabListFragment2.AddSlabDialog.applyButton.getRootView(), R.id.apply);

        assertEquals(List.of("Gold Active", "Silver Active", "Platinum Active"), names(list(home), 3));
        snackbarShows(home, "Slab Platinum added");
        JsonObject slab = server.state.find("slabs", "slabName", "Platinum");
        assertEquals("1000", State.text(slab, "userId"));
        assertEquals("Top distributors", State.text(slab, "slabDetails"));
    }

    /** Slab list rules: an empty slab name is refused before any request; a Retailer has no slab row in Settings. */
    @Test
    public void refusesAnEmptySlabNameAndHidesSlabsFromARetailer() {
        Dashboard home = slabs("1000");
        names(list(home), 2);
        click(root(home), R.id.fab);
        SlabListFragment2.AddSlabDialog.descInput.setText("Top distributors");
        click(SlabListFragment2.AddSlabDialog.applyButton.getRootView(), R.id.apply);
        snackbarShows(home, "Enter slab name");
        assertEquals(4, server.state.rows("slabs").size());

        Dashboard retailer = home("1002");
        click(root(retailer), R.id.setting);
        assertEquals(View.GONE, retailer.findViewById(R.id.slabll).getVisibility());
    }

    /** The slab's edit form comes prefilled; the new name and details show in the list. */
    @Test
    public void renamesASlab() {
        Dashboard home = slabs("1000");
        openSlab(home, "Silver");
        click(SlabAdapter.SlabDialog.editLayout.getRootView(), R.id.edit);
        assertEquals("Silver", SlabAdapter.EditSlabDialog.nameInput.getText().toString());
        assertEquals("New distributors", SlabAdapter.EditSlabDialog.descInput.getText().toString());
        SlabAdapter.EditSlabDialog.nameInput.setText("Silver Plus");
        SlabAdapter.EditSlabDialog.descInput.setText("Distributors in their second year");
        click(SlabAdapter.EditSlabDialog.applyButton.getRootView(), R.id.apply);

        snackbarShows(home, "Slab Silver Plus updated");
        assertEquals(List.of("Gold Active", "Silver Plus Active"), names(list(home), 2));
        assertTrue(texts(list(home)).contains("Distributors in their second year"));
        assertEquals("Silver Plus", State.text(server.state.find("slabs", "slabId", "SL2"), "slabName"));
    }

    /** The switch cancels the slab, and the list shows it so. */
    @Test
    public void cancelsASlab() {
        Dashboard home = slabs("1000");
        openSlab(home, "Gold");
        assertTrue(SlabAdapter.SlabDialog.statusSwitch.isChecked());
        SlabAdapter.SlabDialog.statusSwitch.performClick();

        snackbarShows(home, "Slab Gold is cancelled");
        assertFalse(SlabAdapter.SlabDialog.statusSwitch.isChecked());
        assertEquals(List.of("Gold Cancel", "Silver Active"), names(list(home), 2));
        assertEquals("off", State.text(server.state.find("slabs", "slabId", "SL1"), "isActive"));
    }

    /** Slab status rule: a cancelled slab's margins can't be changed. */
    @Test
    public void aCancelledSlabKeepsItsMargins() {
        server.state.find("slabs", "slabId", "SL1").addProperty("isActive", "off");
        Dashboard home = slabs("1000");
        openSlab(home, "Gold");
        click(SlabAdapter.SlabDialog.rechargeLayout.getRootView(), R.id.recharge_m);
        RecyclerView rv = marginList(home, SlabMarginFragment2.class);
        View airtel = row(rv, "Airtel");
        assertEquals("2.5", text(airtel, R.id.et));
        type(airtel, R.id.et, "2");
        click(airtel, R.id.save);

        snackbarShows(home, "Slab Gold is cancelled, activate it first");
        assertEquals("2.5", State.text(margin("SL1", "Prepaid", "1"), "margin"));
    }

    /** A recharge margin per operator, of the type the distributor receives, saved for its slab. */
    @Test
    public void setsARechargeMargin() {
        Dashboard home = slabs("1001");
        openSlab(home, "Retail Standard");
        click(SlabAdapter.SlabDialog.rechargeLayout.getRootView(), R.id.recharge_m);
        RecyclerView rv = marginList(home, SlabMarginFragment2.class);
        assertEquals("Retail Standard", text(home, R.id.head));
        View airtel = row(rv, "Airtel");
        assertEquals("Received: 2.5 | Commission | Percent", text(airtel, R.id.rcvcom));
        assertEquals("", text(airtel, R.id.et));

        type(airtel, R.id.et, "1.5");
        click(airtel, R.id.save);

        snackbarShows(home, "Margin for Airtel saved");
        JsonObject m = margin("SL3", "Prepaid", "1");
        assertEquals("1.5", State.text(m, "margin"));
        assertEquals("Yes", State.text(m, "isPercent"));
    }

    /** Recharge margin rules: an empty margin and one over 200 stay on the row. */
    @Test
    public void refusesAnEmptyOrTooLargeRechargeMargin() {
        Dashboard home = slabs("1001");
        openSlab(home, "Retail Standard");
        click(SlabAdapter.SlabDialog.rechargeLayout.getRootView(), R.id.recharge_m);
        View airtel = row(marginList(home, SlabMarginFragment2.class), "Airtel");
        click(airtel, R.id.save);
        assertEquals("Enter some amount", ((EditText) airtel.findViewById(R.id.et)).getError().toString());
        type(airtel, R.id.et, "250");
        click(airtel, R.id.save);
        assertEquals("Amount should be less than 200.", ((EditText) airtel.findViewById(R.id.et)).getError().toString());
        type(airtel, R.id.et, ".");
        click(airtel, R.id.save);
        assertEquals("Enter some amount", ((EditText) airtel.findViewById(R.id.et)).getError().toString());
        assertNull(margin("SL3", "Prepaid", "1"));
    }

    /**
     * A margin saved is read back: the slab's list shows it again, the retailer on the slab sees it
     * in its margin rates, and its next recharge of the operator earns it.
     */
    @Test
    public void aSavedMarginIsReadBackAndEarned() {
        Dashboard home = slabs("1001");
        openSlab(home, "Retail Standard");
        click(SlabAdapter.SlabDialog.rechargeLayout.getRootView(), R.id.recharge_m);
        View airtel = row(marginList(home, SlabMarginFragment2.class), "Airtel");
        type(airtel, R.id.et, "1.5");
        click(airtel, R.id.save);
        snackbarShows(home, "Margin for Airtel saved");
        home.onBackPressed();
        openSlab(home, "Retail Standard");
        click(SlabAdapter.SlabDialog.rechargeLayout.getRootView(), R.id.recharge_m);
        assertEquals("1.5", text(row(marginList(home, SlabMarginFragment2.class), "Airtel"), R.id.et));

        RecyclerView prepaid = rows(page(marginRates("1002"), 0), R.id.rv, 1);
        assertEquals(List.of("Airtel", "1.5 %", "Commission"), texts(prepaid.getChildAt(0)));

        Dashboard retailer = home("1002");
        click(root(retailer), R.id.prepaid);
        Activity contacts = follow(Contactbook.class);
        type(root(contacts), R.id.mobile, "9876543210");
        click(root(contacts), R.id.continue_ll);
        Activity recharge = follow(Mobile_Recharge.class);
        waitUntil(() -> "Airtel".equals(text(recharge, R.id.operator)));
        type(root(recharge), R.id.amt, "200");
        type(root(recharge), R.id.pin, "4321");
        click(root(recharge), R.id.login);
        follow(Thankyou_recharge.class);
        assertEquals("3.00", State.text(server.state.find("transactions", "number", "9876543210"), "commission"));
        assertEquals("803.00", State.text(server.state.account("1002"), "balance"));
    }

    /** The DMT margin of an amount range. */
    @Test
    public void setsADmtMargin() {
        Dashboard home = slabs("1001");
        openSlab(home, "Retail Standard");
        click(SlabAdapter.SlabDialog.dmtLayout.getRootView(), R.id.dmt_m);
        RecyclerView rv = marginList(home, SlabMarginFragment.class);
        assertEquals(3, rv.getAdapter().getItemCount());
        View first = row(rv, "₹ 100-1000");
        assertEquals("Received: 2 | Commission | Fixed", text(first, R.id.rcvcom));

        type(first, R.id.et, "1");
        click(first, R.id.save);

        snackbarShows(home, "DMT margin for ₹ 100-1000 saved");
        JsonObject m = keyed("SL3", "rangeId", "R1");
        assertEquals("1", State.text(m, "margin"));
        assertEquals("No", State.text(m, "isPercent"));
        assertEquals("100", State.text(m, "fromAmount"));
        assertEquals("1000", State.text(m, "toAmount"));
    }

    /** The margin of one denomination of an operator. */
    @Test
    public void setsADenominationMargin() {
        Dashboard home = slabs("1001");
        openSlab(home, "Retail Standard");
        click(SlabAdapter.SlabDialog.denomLayout.getRootView(), R.id.denom);
        RecyclerView rv = marginList(home, DenomMarginFragment.class);
        View airtel299 = row(rv, "Airtel [₹ 299 ]");
        assertEquals("Received: 3 | Commission | Percent", text(airtel299, R.id.rcvcom));
        assertTrue(names(rv).contains("Tata Play [₹ 350-500 ]"));

        type(airtel299, R.id.et, "2.5");
        click(airtel299, R.id.save);

        snackbarShows(home, "Margin for Airtel ₹ 299-299 saved");
        JsonObject m = keyed("SL3", "denomId", "D1");
        assertEquals("2.5", State.text(m, "margin"));
        assertEquals("Prepaid", State.text(m, "service"));
        assertEquals("1", State.text(m, "operatorId"));
    }

    /** The payout margin of a transfer mode and range, a surcharge as the distributor's is. */
    @Test
    public void setsAPayoutMargin() {
        Dashboard home = slabs("1001");
        openSlab(home, "Retail Standard");
        click(SlabAdapter.SlabDialog.settlementLayout.getRootView(), R.id.settlement);
        RecyclerView rv = marginList(home, PayoutSlabFragment.class);
        View first = row(rv, "₹ 100-25000");
        assertEquals("Received: 6 | Surcharge | Fixed", text(first, R.id.rcvcom));

        type(first, R.id.et, "7");
        click(first, R.id.save);

        snackbarShows(home, "IMPS payout margin for ₹ 100-25000 saved");
        JsonObject m = keyed("SL3", "settSwitchId", "P1");
        assertEquals("-7", State.text(m, "margin"));
        assertEquals("No", State.text(m, "isPercent"));
    }

    /** The DMT-validation row shows the slab's rows and closes its loading dialog. */
    @Test
    public void dmtValidationShowsTheSlabsRows() {
        Dashboard home = slabs("1001");
        openSlab(home, "Retail Standard");
        click(SlabAdapter.SlabDialog.dmtValidationLayout.getRootView(), R.id.dmt_validation);
        RecyclerView rv = marginList(home, SlabListFragment.class);
        assertEquals("Retail Standard", text(home, R.id.head));
        assertEquals("Received: 6 | Surcharge | Fixed", text(row(rv, "₹ 100-25000"), R.id.rcvcom));
        assertFalse(latestDialog() instanceof CustomDialog && latestDialog().isShowing());
    }

    /** The distributor's margin rates, a page per service. */
    @Test
    public void showsMyMarginRatesPerService() {
        MarginRate rates = marginRates("1001");
        RecyclerView prepaid = rows(page(rates, 0), R.id.rv, 2);
        assertEquals(List.of("Airtel", "2.5 %", "Commission"), texts(prepaid.getChildAt(0)));
        assertEquals(List.of("Jio", "2 %", "Commission"), texts(prepaid.getChildAt(1)));

        ViewPager pager = rates.findViewById(R.id.pager);
        pager.setCurrentItem(8);
        RecyclerView dmt = rows(page(rates, 8), R.id.rvv, 1);
        assertTrue(texts(dmt.getChildAt(0)).containsAll(List.of("[₹ 100-1000]", "2 ₹", "Commission")));
        pager.setCurrentItem(10);
        RecyclerView payout = rows(page(rates, 10), R.id.rvv, 1);
        assertTrue(texts(payout.getChildAt(0)).containsAll(List.of("Bank Payout", "6 ₹", "Surcharge", "IMPS")));
    }

    /** Margin rates rule: an account on no slab is told so. */
    @Test
    public void marginRatesWithoutASlab() {
        server.state.remove("userSlabs", server.state.find("userSlabs", "userId", "1002"));
        MarginRate rates = marginRates("1002");
        snackbarShows(rates, "No slab is assigned to you");
    }

    /** Today's commission on prepaid recharges, mine and my retailer's, and per operator. */
    @Test
    public void showsMyAndMyDownlinesProfit() {
        earned("1001", "Prepaid", "Airtel", 5);
        earned("1002", "Prepaid", "Jio", 2);
        earned("1002", "Prepaid", "Airtel", 1.5);
        earned("1002", "DTH", "Tata Play", 4);
        earned("1000", "Prepaid", "Airtel", 9);

        Profit_report report = profit("1001");
        View prepaid = page(report, 0);
        RecyclerView operators = rows(prepaid, R.id.rv, 2);
        assertEquals("₹ 5.00", text(prepaid, R.id.percent_my));
        assertEquals("₹ 3.50", text(prepaid, R.id.percent_down));
        assertEquals(List.of("Airtel", "₹ 6.50"), texts(operators.getChildAt(0)));
        assertEquals(List.of("Jio", "₹ 2.00"), texts(operators.getChildAt(1)));

        ((ViewPager) report.findViewById(R.id.pager)).setCurrentItem(2);
        View dth = page(report, 2);
        assertEquals(List.of("Tata Play", "₹ 4.00"), texts(rows(dth, R.id.rv, 1).getChildAt(0)));
        assertEquals("₹ 0.00", text(dth, R.id.percent_my));
        assertEquals("₹ 4.00", text(dth, R.id.percent_down));
    }

    /** The range picked counts the commission of those days only. */
    @Test
    public void profitReportCountsTheDatesPicked() {
        earned("1001", "Prepaid", "Airtel", 5);
        JsonObject old = earned("1001", "Prepaid", "Airtel", 3);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -3);
        old.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(day.getTime()));

        Profit_report report = profit("1001");
        View page = page(report, 0);
        waitUntil(() -> "₹ 5.00".equals(text(page, R.id.percent_my)));

        click(page, R.id.fab);
        pickDate(ProfitPrepaidFragment.DateRangeDialog.fromLayout, day);
        pickDate(ProfitPrepaidFragment.DateRangeDialog.toLayout, day);
        click(ProfitPrepaidFragment.DateRangeDialog.applyButton.getRootView(), R.id.apply);
        waitUntil(() -> "₹ 3.00".equals(text(page, R.id.percent_my)));
        assertEquals(List.of("Airtel", "₹ 3.00"), texts(rows(page, R.id.rv, 1).getChildAt(0)));
    }

    // --- helpers -------------------------------------------------------------------------------

    /** Settings → margin: the slab list of the account. */
    static Dashboard slabs(String userId) {
        Dashboard home = home(userId);
        click(root(home), R.id.setting);
        click(root(home), R.id.margin);
        waitUntil(() -> current(home) instanceof SlabListFragment2);
        return home;
    }

    /** Taps the slab's row in the list and waits for its action dialog. */
    static void openSlab(Dashboard home, String name) {
        waitUntil(() -> current(home) instanceof SlabListFragment2 && list(home) != null && list(home).getChildCount() > 0);
        click(row(list(home), name), R.id.rl);
        assertTrue(latestDialog() instanceof SlabAdapter.SlabDialog && latestDialog().isShowing());
    }

    /** Reports → margin: the MarginRate activity of the account, its first page bound. */
    static MarginRate marginRates(String userId) {
        Dashboard home = home(userId);
        click(root(home), R.id.report);
        click(root(home), R.id.margin);
        return follow(MarginRate.class);
    }

    /** Reports → profit: the Profit_report activity of the account. */
    static Profit_report profit(String userId) {
        Dashboard home = home(userId);
        click(root(home), R.id.report);
        click(root(home), R.id.profit);
        return follow(Profit_report.class);
    }

    /** A settled transaction of the account that earned the commission, as the service areas record them. */
    static JsonObject earned(String userId, String service, String operatorName, double commission) {
        return server.state.record(server.state.account(userId), service, "", operatorName, "9811100001", 100, 0, commission, "Debit");
    }

    /** Waits for the pager's page at the position (the tab fragment's child of that position) and returns its view. */
    static View page(FragmentActivity activity, int position) {
        Fragment[] page = new Fragment[1];
        waitUntil(() -> {
            ViewPager pager = activity.findViewById(R.id.pager);
            Fragment tabs = activity.getSupportFragmentManager().findFragmentById(R.id.frmlayout);
            page[0] = pager == null || tabs == null ? null
                    : tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
            return page[0] != null && page[0].getView() != null;
        });
        return page[0].getView();
    }

    /** Waits for the list with the id under the root to show the number of rows. */
    static RecyclerView rows(View root, int id, int count) {
        RecyclerView rv = root.findViewById(id);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count && rv.getChildCount() == count);
        return rv;
    }

    /** Waits for the margin page of the type and its rows. */
    static RecyclerView marginList(Dashboard home, Class<? extends Fragment> type) {
        waitUntil(() -> type.isInstance(current(home)) && list(home) != null && list(home).getAdapter() != null
                && list(home).getChildCount() > 0);
        return list(home);
    }

    /** Waits for the list to show the number of rows and returns each row's name and status. */
    static List<String> names(RecyclerView rv, int count) {
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count && rv.getChildCount() == count);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(text(rv.getChildAt(i), R.id.name) + " " + text(rv.getChildAt(i), R.id.status));
        }
        return out;
    }

    /** The names the rows show. */
    static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(text(rv.getChildAt(i), R.id.name));
        return out;
    }

    /** The row whose name is the text. */
    static View row(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text(rv.getChildAt(i), R.id.name).equals(name)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + name + " in " + names(rv));
    }

    /** The slab's margin row without a range for the service and operator, or null. */
    static JsonObject margin(String slabId, String service, String operatorId) {
        for (JsonObject m : server.state.rows("slabMargins")) {
            if (State.text(m, "slabId").equals(slabId) && State.text(m, "service").equals(service)
                    && State.text(m, "operatorId").equals(operatorId) && !m.has("fromAmount")) {
                return m;
            }
        }
        return null;
    }

    /** The slab's margin row whose key field (rangeId, denomId, settSwitchId) holds the key, or null. */
    static JsonObject keyed(String slabId, String field, String key) {
        for (JsonObject m : server.state.rows("slabMargins")) {
            if (State.text(m, "slabId").equals(slabId) && State.text(m, field).equals(key)) return m;
        }
        return null;
    }
}
