/*
 * Drives the bill-payment screens end to end under Robolectric. Each test signs in, opens a bill
 * tile's biller list, picks a biller to reach its form, fills the inputs by hint, then fetches and
 * pays. It checks the screens and the rows in server state: balances and transaction rows are read
 * back after the receipt to prove money moved, or after an error to prove nothing did. The helpers
 * chain in that order: tile opens the dashboard and the biller list, biller follows into the form,
 * field finds an input, pin answers the transfer PIN dialog, and fetched runs these for one
 * consumer.
 */
package com.mobile.tgc;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Acticity.Dynamic_operator;
import com.mobile.tgc.Acticity.Mobile_Recharge;
import com.mobile.tgc.Acticity.Thankyou_recharge;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import app.ui.fragments.ElectricityBillFragment;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Electricity, gas, water, insurance and loan bills. */
public class BillsTest extends AppTestBase {

    /** The fetched bill is shown, its amount edited and paid net of commission; the bill is closed. */
    @Test
    public void electricityBill() {
        JsonObject account = signIn("1002");
        // The account gets a slab with a flat margin of 5 (isPercent No) for this operator, so the
        // debit is 5 less than the amount paid; the receipt and balance checks below rely on that.
        account.addProperty("slabId", "S1");
        server.state.add("slabMargins", stateRow("slabId", "S1", "service", "Electricity", "operatorId", "101", "margin", "5", "isPercent", "No"));
        Activity bill = biller(R.id.electricity, "Tata Power Mumbai");
        assertEquals("Electricity Bill", text(bill, R.id.head));
        field(bill, "Consumer Number").setText("100200300");
        click(root(bill), R.id.login);

        // The fetch is asynchronous, so the test waits for the customer name to appear before
        // reading any other fetched field.
        waitUntil(() -> "Suresh Patil".equals(text(bill, R.id.name)));
        List<String> shown = texts(root(bill));
        assertTrue(shown.toString(), shown.containsAll(List.of("Tata Power Mumbai", "Bill Number: TPM-88231", "2025-06-01", "2025-06-21")));
        assertEquals("845.00", text(bill, R.id.amt));
        // The fetched 845.00 is overwritten with 800, which shows the payment uses the edited
        // amount and not the fetched one.
        type(root(bill), R.id.amt, "800");
        click(root(bill), R.id.pay);
        pin("4321");

        Activity receipt = follow(Thankyou_recharge.class);
        // Worked through: 800 paid less the flat margin of 5 is 795 debited, and 1000 less 795
        // leaves 205, which the stored balance must also show.
        assertTrue(texts(root(receipt)).containsAll(List.of("100200300", "₹ 800.00", "₹ 795.00", "₹ 205.00")));
        assertEquals("205.00", State.text(account, "balance"));
        JsonObject t = server.state.find("transactions", "number", "100200300");
        assertEquals("Electricity", State.text(t, "service"));
        assertEquals("Tata Power Mumbai", State.text(t, "operatorName"));
        // Bills are looked up by option1, which holds the consumer number typed into the first
        // field.
        assertEquals("Paid", State.text(server.state.find("bills", "option1", "100200300"), "status"));
    }

    /** A second biller's bill carries none of the options typed for the first one. */
    @Test
    public void electricityBillOfASecondBillerSendsNoEarlierOption() {
        signIn("1002");
        Activity first = biller(R.id.electricity, "BESCOM");
        field(first, "Account ID").setText("7700112233");
        field(first, "Mobile Number").setText("9800000000");
        click(root(first), R.id.login);
        waitUntil(() -> "Ramesh Gowda".equals(text(first, R.id.name)));
        // This biller asks for one field only, so the second option from the first biller's mobile
        // number must not carry over.
        Activity bill = biller(R.id.electricity, "Tata Power Mumbai");
        field(bill, "Consumer Number").setText("100200300");
        click(root(bill), R.id.login);
        waitUntil(() -> "Suresh Patil".equals(text(bill, R.id.name)));
        // option2Value is read on the fragment class itself, not on either screen, so a leftover
        // value would show here.
        assertEquals("", ElectricityBillFragment.option2Value);
    }

    /** A gas bill is paid with the typed consumer number and amount, without a fetch. */
    @Test
    public void gasBill() {
        JsonObject account = signIn("1002");
        Activity bill = biller(R.id.gas, "Mahanagar Gas");
        assertEquals("Gas Bill", text(bill, R.id.head));
        field(bill, "CA Number").setText("MG12345");
        click(root(bill), R.id.login);
        // Gas has no fetched bill to wait for, so the test waits until the pay button exists
        // instead.
        waitUntil(() -> bill.findViewById(R.id.pay) != null);
        type(root(bill), R.id.amt, "540");
        click(root(bill), R.id.pay);
        pin("4321");

        Activity receipt = follow(Thankyou_recharge.class);
        // No slab is set on this account, so the full 540 is debited: 1000 less 540 leaves 460.
        assertTrue(texts(root(receipt)).containsAll(List.of("MG12345", "₹ 540.00", "₹ 460.00")));
        // The check expects the service stored exactly as "GAS".
        assertEquals("GAS", State.text(server.state.find("transactions", "number", "MG12345"), "service"));
        assertEquals("Paid", State.text(server.state.find("bills", "option1", "MG12345"), "status"));
        assertEquals("460.00", State.text(account, "balance"));
    }

    /** A water bill is paid with the PIN typed in its dialog. */
    @Test
    public void waterBill() {
        JsonObject account = signIn("1002");
        Activity bill = biller(R.id.water, "Delhi Jal Board");
        assertEquals("Water Bill", text(bill, R.id.head));
        field(bill, "K Number").setText("KN4455");
        click(root(bill), R.id.login);
        waitUntil(() -> bill.findViewById(R.id.pay) != null);
        type(root(bill), R.id.amt, "310");
        click(root(bill), R.id.pay);
        pin("4321");

        Activity receipt = follow(Thankyou_recharge.class);
        // With no margin, 1000 less 310 leaves 690.
        assertTrue(texts(root(receipt)).containsAll(List.of("KN4455", "₹ 310.00", "₹ 690.00")));
        assertEquals("Water", State.text(server.state.find("transactions", "number", "KN4455"), "service"));
        assertEquals("690.00", State.text(account, "balance"));
    }

    /** An insurance premium asked by policy number and email is fetched and paid. */
    @Test
    public void insurancePremium() {
        // Account 1001 starts higher than 1002: 2450 paid leaving 2550 puts its start at 5000.
        JsonObject account = signIn("1001");
        Activity bill = biller(R.id.insurance, "LIC of India");
        assertEquals("Insurance Bill", text(bill, R.id.head));
        field(bill, "Policy Number").setText("LIC9081726");
        field(bill, "Email ID").setText("anita@mail.example");
        click(root(bill), R.id.login);

        waitUntil(() -> "Anita Desai".equals(text(bill, R.id.name)));
        assertTrue(texts(root(bill)).contains("Bill Number: PRM-2025-06"));
        // No amount is typed, so the fetched premium is paid unchanged.
        assertEquals("2450.00", text(bill, R.id.amt));
        click(root(bill), R.id.pay);
        pin("1234");

        Activity receipt = follow(Thankyou_recharge.class);
        assertTrue(texts(root(receipt)).containsAll(List.of("LIC9081726", "₹ 2450.00", "₹ 2550.00")));
        assertEquals("Insurance", State.text(server.state.find("transactions", "number", "LIC9081726"), "service"));
        assertEquals("2550.00", State.text(account, "balance"));
    }

    /** A loan EMI is fetched by loan account number and repaid. */
    @Test
    public void loanRepayment() {
        JsonObject account = signIn("1001");
        Activity bill = biller(R.id.loan_, "Bajaj Finance");
        assertEquals("Loan Repayment", text(bill, R.id.head));
        field(bill, "Loan Account Number").setText("BFL4000123");
        click(root(bill), R.id.login);

        waitUntil(() -> "Vikram Singh".equals(text(bill, R.id.name)));
        assertTrue(texts(root(bill)).containsAll(List.of("Bill Number: EMI-0012", "2025-06-10")));
        click(root(bill), R.id.pay);
        pin("1234");

        Activity receipt = follow(Thankyou_recharge.class);
        // The fetched EMI of 3999 is paid unchanged, and 5000 less 3999 leaves 1001.
        assertTrue(texts(root(receipt)).containsAll(List.of("BFL4000123", "₹ 3999.00", "₹ 1001.00")));
        assertEquals("Loan Repayment", State.text(server.state.find("transactions", "number", "BFL4000123"), "service"));
        assertEquals("1001.00", State.text(account, "balance"));
    }

    /** A required field left empty stops the fetch; an optional one may stay empty. */
    @Test
    public void requiredFieldLeftEmpty() {
        signIn("1002");
        Activity bill = biller(R.id.electricity, "BESCOM");
        // Fetching with the required Account ID empty must show a snackbar, and the name must stay
        // null.
        click(root(bill), R.id.login);
        snackbarShows(bill, "Enter Account ID");
        assertNull(text(bill, R.id.name));

        // Only Account ID is filled. Mobile Number stays empty, which proves that field optional.
        field(bill, "Account ID").setText("7700112233");
        click(root(bill), R.id.login);
        waitUntil(() -> "Ramesh Gowda".equals(text(bill, R.id.name)));
    }

    /** A consumer the biller doesn't know, or whose bill is paid, gets no bill; nothing is paid. */
    @Test
    public void unknownConsumer() {
        JsonObject account = signIn("1002");
        Activity bill = biller(R.id.electricity, "Tata Power Mumbai");
        // An unknown consumer number gets the "not found" message.
        field(bill, "Consumer Number").setText("999999");
        click(root(bill), R.id.login);
        snackbarShows(bill, "No bill found for this consumer");

        // A known consumer's bill is marked Paid directly in server state to reach the "nothing
        // due" path.
        server.state.find("bills", "option1", "100200400").addProperty("status", "Paid");
        field(bill, "Consumer Number").setText("100200400");
        click(root(bill), R.id.login);
        snackbarShows(bill, "No bill is due for this consumer");
        assertNull(text(bill, R.id.name));

        // Gas skips the fetch, so an unknown number is only refused at payment, after the PIN. The
        // balance and transactions must stay untouched.
        Activity gas = biller(R.id.gas, "Indraprastha Gas");
        field(gas, "BP Number").setText("BP000111");
        click(root(gas), R.id.login);
        waitUntil(() -> gas.findViewById(R.id.pay) != null);
        type(root(gas), R.id.amt, "100");
        click(root(gas), R.id.pay);
        pin("4321");
        snackbarShows(gas, "No bill found for this consumer");
        assertEquals("1000.00", State.text(account, "balance"));
        assertTrue(server.state.rows("transactions").isEmpty());
    }

    /** A premium above the balance answers Fail; the bill stays open and nothing moves. */
    @Test
    public void tooLittleBalance() {
        JsonObject account = signIn("1002");
        Activity bill = biller(R.id.insurance, "LIC of India");
        field(bill, "Policy Number").setText("LIC9081726");
        field(bill, "Email ID").setText("anita@mail.example");
        click(root(bill), R.id.login);
        waitUntil(() -> "Anita Desai".equals(text(bill, R.id.name)));
        // The premium of 2450 is more than the 1000 balance.
        click(root(bill), R.id.pay);
        pin("4321");
        snackbarShows(bill, "Insufficient balance");
        assertEquals("1000.00", State.text(account, "balance"));
        assertTrue(server.state.rows("transactions").isEmpty());
        // A failed payment must leave the bill Open, so it can be fetched and paid later.
        assertEquals("Open", State.text(server.state.find("bills", "option1", "LIC9081726"), "status"));
    }

    /** The transfer PIN is asked for and checked while it is on; with it off the bill is paid at once. */
    @Test
    public void transferPinGate() {
        JsonObject account = signIn("1002");
        // Opens the same bill of 845 used in the first test, here with no slab on the account.
        Activity bill = fetched("100200300");
        click(root(bill), R.id.pay);
        // An empty PIN is refused with a toast while the dialog stays open, so the next pin call
        // types into that same dialog.
        pin("");
        assertEquals("Enter Transfer Pin", toast());
        assertTrue(latestDialog().isShowing());
        pin("1111");
        snackbarShows(bill, "Invalid transfer PIN");
        assertEquals("1000.00", State.text(account, "balance"));

        // With the PIN off, pay goes through with no dialog, so pin is not called. 1000 less the
        // full 845 leaves 155.
        account.addProperty("isTransferPin", "off");
        // A fresh form is opened for the second attempt rather than reusing the refused one.
        Activity again = fetched("100200300");
        click(root(again), R.id.pay);
        follow(Thankyou_recharge.class);
        assertEquals("155.00", State.text(account, "balance"));
    }

    /** A biller that is down can't be picked. */
    @Test
    public void downBillerIsRefused() {
        signIn("1002");
        Activity billers = tile(R.id.electricity);
        clickText(billers, "MSEDCL");
        snackbarShows(billers, "Currently this operator is down.");
        // Choosing a down biller must start no activity, and peeking the next started activity
        // checks that.
        assertNull(Shadows.shadowOf(app()).peekNextStartedActivity());
    }

    // ---- helpers ----

    /** Electricity tile, Tata Power, the consumer number, fetch: the bill screen. */
    private static Activity fetched(String consumer) {
        Activity bill = biller(R.id.electricity, "Tata Power Mumbai");
        field(bill, "Consumer Number").setText(consumer);
        click(root(bill), R.id.login);
        // Waiting for the pay button means the fetch has answered before the caller clicks it.
        waitUntil(() -> bill.findViewById(R.id.pay) != null);
        return bill;
    }

    /** A bill tile, then the biller: its form in Mobile_Recharge. */
    private static Activity biller(int tileId, String billerName) {
        Activity billers = tile(tileId);
        clickText(billers, billerName);
        // The form for every bill type opens in Mobile_Recharge, and the tile only decides which
        // biller list is shown.
        return follow(Mobile_Recharge.class);
    }

    /** Home as the signed-in user sees it (the unpaid-ID dialog dismissed, all services shown), then the tile's billers. */
    private static Activity tile(int tileId) {
        Dashboard home = home();
        // A tile can be hidden until explore expands the service list, so explore is clicked only
        // when the tile is not yet shown.
        if (!home.findViewById(tileId).isShown()) click(root(home), R.id.explore);
        click(root(home), tileId);
        return follow(Dynamic_operator.class);
    }

    /** Types the PIN into the transfer PIN dialog and submits it. */
    private static void pin(String pin) {
        // The dialog appears after the pay click, and not at once. The wait ensures the newest
        // dialog is showing and already holds the PIN input before typing.
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing() && latestDialog().findViewById(R.id.mob_et) != null);
        // The dialog's views are not in the activity's tree, so typing and clicking go through the
        // dialog window's decor view.
        View dialog = latestDialog().getWindow().getDecorView();
        type(dialog, R.id.mob_et, pin);
        click(dialog, R.id.apply);
    }

    /** The input the biller asks for under this name (built in code, inside a TextInputLayout). */
    private static EditText field(Activity activity, String name) {
        // Fields are built in code without fixed ids, so they are matched by the hint on their
        // TextInputLayout.
        List<TextInputLayout> layouts = new ArrayList<>();
        collectInputs(root(activity), layouts);
        for (TextInputLayout l : layouts) {
            // The first layout whose hint equals the name wins. Layouts with no hint are skipped.
            if (l.getHint() != null && l.getHint().toString().equals(name)) return l.getEditText();
        }
        // A missing field fails the test with the name asked for.
        throw new AssertionError("no field " + name);
    }

    /**
     * A depth-first walk that adds every TextInputLayout, nested ones included, in child order.
     * This keeps field's first match the earliest in layout order.
     */
    private static void collectInputs(View view, List<TextInputLayout> out) {
        if (view instanceof TextInputLayout) out.add((TextInputLayout) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectInputs(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
