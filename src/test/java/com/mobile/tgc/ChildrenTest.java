/*
 * Robolectric tests that drive the Dashboard's Reports tab into the child-account list and the
 * dialogs opened from a tapped row, then check both the screen and the fake server's
 * `server.state`. The static helpers build on each other: `reports` opens the home tab and
 * Reports, `childList` opens the list and waits through `shown` for a row count, and `tapRow`
 * opens the member dialog whose static views the tests then read and click. `child` writes extra
 * accounts into `server.state`, so it must run before the list is opened for them to be listed.
 * Balances and profile fields are read back from `server.state` after each action to prove the
 * server saw it.
 */
package com.mobile.tgc;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.mobile.tgc.Acticity.Dashboard;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import app.adapter.MemberListAdapter;
import app.adapter.RecordAdapter;
import app.ui.fragments.AddUserFragment;
import app.ui.fragments.ChildListFragment;
import app.ui.fragments.EditUserFragment;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The user's child accounts (list, add, edit, activate, fund, password) and a child's
 * recharges and ledger. A tall screen, so that a page of the lists shows its rows.
 */
@Config(qualifiers = "h1200dp")
public class ChildrenTest extends AppTestBase {

    /** The home tab of the signed-in account, then Reports. */
    static Dashboard reports(String userId) {
        Dashboard dashboard = home(userId);
        click(root(dashboard), R.id.report);
        return dashboard;
    }

    /** Reports → child list, waiting for its rows (any number when rows < 0). */
    static Dashboard childList(String userId, int rows) {
        Dashboard dashboard = reports(userId);
        click(root(dashboard), R.id.child);
        // A negative count waits only for the list and its adapter to exist, for tests that check
        // the loaded count themselves, such as the paging test, where the first load is a partial
        // page.
        if (rows < 0) {
            waitUntil(() -> list(dashboard) != null && list(dashboard).getAdapter() != null);
        } else {
            shown(dashboard, rows);
        }
        return dashboard;
    }

    /** Waits until the list shows the number of rows and returns their texts, one line a row. */
    static String shown(Dashboard dashboard, int count) {
        // Both the adapter's item count and the laid-out child count must equal count, so `rows`
        // reads only after the rows are bound and drawn, not just loaded. Requiring
        // `ChildListFragment` to be current keeps a list from another fragment from matching.
        waitUntil(() -> current(dashboard) instanceof ChildListFragment && list(dashboard) != null
                && list(dashboard).getAdapter() != null && list(dashboard).getAdapter().getItemCount() == count
                && list(dashboard).getChildCount() == count);
        return rows(list(dashboard));
    }

    /** Types the add-user form: name, outlet, mobile, mail, address and PIN code. */
    static void fillUser(View form, String... values) {
        // The ids are in the same order as the values, so values needs at least six entries or the
        // loop throws `ArrayIndexOutOfBoundsException`; any extra values are ignored.
        int[] ids = {R.id.name, R.id.oname, R.id.mob, R.id.email, R.id.addr, R.id.pin};
        for (int i = 0; i < ids.length; i++) type(form, ids[i], values[i]);
    }

    /** Taps the list's row and waits for the member dialog. */
    static void tapRow(Dashboard dashboard, int row) {
        // `getChildAt` indexes laid-out views, not adapter positions, so the row must be on
        // screen; the tall-screen qualifier on the class keeps a page of rows visible.
        click(list(dashboard).getChildAt(row), R.id.rl);
        waitUntil(() -> latestDialog() instanceof MemberListAdapter.MemberDialog && latestDialog().isShowing());
    }

    static View memberDialog() {
        // The dialog's root layout sits in a static field, so this returns the view of the member
        // dialog built most recently, and is stale until `tapRow` opens a new one.
        return MemberListAdapter.MemberDialog.rootLayout.getRootView();
    }

    /** A child account of the parent, as AddUser keeps one. */
    static JsonObject child(String parentId, String userId, String mobile, String outletName, String balance) {
        // Starts from a deep copy of account 1001 so the new child has every field that account
        // has, while the stored 1001 stays unchanged. Only identity, outlet, type, parent and
        // balance are overridden; every child made here is a Retailer.
        JsonObject a = server.state.account("1001").deepCopy();
        a.addProperty("userId", userId);
        a.addProperty("mobile", mobile);
        a.addProperty("name", outletName + " Owner");
        a.addProperty("outletName", outletName);
        a.addProperty("userType", "Retailer");
        a.addProperty("parentId", parentId);
        a.addProperty("balance", balance);
        server.state.add("accounts", a);
        return a;
    }

    /** The user's children with their outlet, name, mobile, status and balance; search by mobile; pull to refresh. */
    @Test
    public void childListShowsAndSearchesTheChildren() throws Exception {
        // With 1010 added, parent 1000 has two children: the seeded Dev Mobiles (1001) and Kiran
        // Stores, hence the count of 2.
        child("1000", "1010", "9876500010", "Kiran Stores", "75.00");
        Dashboard dashboard = childList("1000", 2);
        String rows = rows(list(dashboard));
        assertTrue(rows, rows.contains("Dev Mobiles Active Dev Distributor 9876500001") && rows.contains("Balance: ₹5000.00"));
        assertTrue(rows, rows.contains("Kiran Stores") && rows.contains("Balance: ₹75.00"));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.fab).getVisibility());

        // The mobile filter opens from `mobile_ll`; its dialog keeps the input and apply button in
        // static fields, which is how the test reaches them.
        click(root(dashboard), R.id.mobile_ll);
        ChildListFragment.FilterDialog.mobileInput.setText("9876500010");
        click(ChildListFragment.FilterDialog.applyButton.getRootView(), R.id.apply);
        rows = shown(dashboard, 1);
        assertTrue(rows, rows.contains("Kiran Stores"));
        // After filtering, the mobile chip shows the searched number; the refresh below must hide
        // it again.
        assertEquals("9876500010", text(dashboard.findViewById(R.id.mobile_txt), R.id.mobile));

        // `SwipeRefreshLayout` keeps its listener in the private field `mListener`; calling
        // `onRefresh` through reflection runs the refresh without simulating a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(dashboard.findViewById(R.id.swipe_refresh_layout))).onRefresh();
        // The refresh drops the mobile filter, so both children come back.
        shown(dashboard, 2);
        assertEquals(View.GONE, dashboard.findViewById(R.id.mobile_txt).getVisibility());
    }

    /** Child list paging: ten children a page, the next page on scrolling to the end. */
    @Test
    public void childListLoadsTheNextPageOnScroll() {
        // Eleven children, 1020 to 1030 with mobiles 9876500020 to 9876500030, plus the seeded
        // 1001, give 12 children: a first page of 10, and a second page of 2.
        for (int i = 0; i < 11; i++) child("1000", String.valueOf(1020 + i), "98765000" + (20 + i), "Shop " + i, "0.00");
        Dashboard dashboard = childList("1000", -1);
        assertEquals(10, list(dashboard).getAdapter().getItemCount());
        // A scroll far larger than the list reaches its end whatever the row height, which is what
        // asks for the next page.
        list(dashboard).scrollBy(0, 100000);
        waitUntil(() -> list(dashboard).getAdapter().getItemCount() == 12);
    }

    /** Child list gate: a Retailer's Reports tab has no child list. */
    @Test
    public void retailerSeesNoChildList() {
        // Account 1002 is a Retailer, so its Reports tab hides the child entry.
        Dashboard dashboard = reports("1002");
        assertEquals(View.GONE, dashboard.findViewById(R.id.childll).getVisibility());
    }

    /** A Master Distributor adds a Distributor on a slab it picks; the child is listed and can log in. */
    @Test
    public void addUserCreatesAChildAccount() {
        // Master Distributor 1000 starts with one child, so the new one makes two.
        Dashboard dashboard = childList("1000", 1);
        click(root(dashboard), R.id.fab);
        waitUntil(() -> current(dashboard) instanceof AddUserFragment);
        View form = ((AddUserFragment) current(dashboard)).getView();
        Spinner roles = form.findViewById(R.id.typeuser);
        Spinner slabs = form.findViewById(R.id.typslab);
        assertEquals(View.VISIBLE, slabs.getVisibility());
        // The slab picker is shown for this role; position 1 of each spinner is saved as type
        // Distributor and slab SL2, checked against the server below.
        assertEquals("Gold", slabs.getItemAtPosition(0).toString());
        roles.setSelection(1);
        slabs.setSelection(1);
        fillUser(form, "Asha Agent", "Asha Distributors", "9876500050", "asha@tgc.example", "5 Hill Road", "400002");
        click(form, R.id.add);

        String rows = shown(dashboard, 2);
        assertTrue(rows, rows.contains("Asha Distributors Active Asha Agent 9876500050"));
        // The new user id 1003 is the next id after the seeded accounts; the message names the
        // mobile the details went to.
        snackbarShows(root(dashboard), "Distributor added. User Id 1003 and password are sent to 9876500050");
        // The account is looked up here by its mobile, and its fields show what the server stored
        // from the form.
        JsonObject added = server.state.account("9876500050");
        assertEquals("1003", State.text(added, "userId"));
        assertEquals("1000", State.text(added, "parentId"));
        assertEquals("Distributor", State.text(added, "userType"));
        assertEquals("SL2", State.text(added, "slabId"));
        // The server must have generated both a password and a PIN for the new account.
        assertFalse(State.text(added, "password").isEmpty() || State.text(added, "pin").isEmpty());

        // The same mobile again, and the form left before the refusal arrives: the list stays.
        click(root(dashboard), R.id.fab);
        waitUntil(() -> current(dashboard) instanceof AddUserFragment);
        View again = current(dashboard).getView();
        ((Spinner) again.findViewById(R.id.typeuser)).setSelection(1);
        fillUser(again, "Asha Agent", "Asha Distributors", "9876500050", "asha@tgc.example", "5 Hill Road", "400002");
        // The add, the cancelled progress dialog and the back press all run while this thread
        // holds `server.state`'s monitor, so server work that locks the state can't answer until
        // the form is already gone.
        synchronized (server.state) {
            click(again, R.id.add);
            latestDialog().cancel();
            click(again, R.id.back);
        }
        // Completing the pending calls and draining the main looper delivers the late refusal; the
        // list must still show the same two children.
        finishCalls();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        shown(dashboard, 2);
    }

    /** Add user rules: a Distributor may add only Retailers, on its one slab (no picker); no role, no request. */
    @Test
    public void distributorMayAddOnlyRetailers() {
        // Distributor 1001 starts with one child of its own.
        Dashboard dashboard = childList("1001", 1);
        click(root(dashboard), R.id.fab);
        waitUntil(() -> current(dashboard) instanceof AddUserFragment);
        View form = ((AddUserFragment) current(dashboard)).getView();
        Spinner roles = form.findViewById(R.id.typeuser);
        // The role spinner has only a placeholder at 0 and Retailer at 1, and the slab picker is
        // hidden.
        assertEquals(2, roles.getCount());
        assertEquals("Retailer", roles.getItemAtPosition(1).toString());
        assertEquals(View.GONE, form.findViewById(R.id.typslab).getVisibility());
        fillUser(form, "Om", "Om Mobiles", "9876500060", "om@tgc.example", "6 Lake Road", "411002");
        // With the placeholder still selected, the form is refused before any request, so no
        // account exists for the mobile.
        click(form, R.id.add);
        snackbarShows(root(dashboard), "Select role");
        assertNull(server.state.account("9876500060"));

        roles.setSelection(1);
        click(form, R.id.add);
        shown(dashboard, 2);
        JsonObject added = server.state.account("9876500060");
        assertEquals("Retailer", State.text(added, "userType"));
        // Without a picker the Retailer still gets a slab, SL3, which the server assigns.
        assertEquals("SL3", State.text(added, "slabId"));
    }

    /** The member dialog's edit opens the prefilled form (an emptied field is refused); the saved profile and slab show in the list. */
    @Test
    public void editUserUpdatesTheChildProfile() {
        Dashboard dashboard = childList("1000", 1);
        tapRow(dashboard, 0);
        // The dialog shows the child's outlet, name, balance, mobile, type, mail and a "1", all
        // taken from seeded account 1001.
        assertTrue(texts(memberDialog()).containsAll(List.of("Dev Mobiles", "Dev Distributor", "₹ 5000.00", "9876500001",
                "Distributor", "dev@tgc.example", "1")));
        click(memberDialog(), R.id.edit);
        waitUntil(() -> current(dashboard) instanceof EditUserFragment);
        View form = ((EditUserFragment) current(dashboard)).getView();
        assertEquals("Dev Mobiles", text(form, R.id.oname));
        assertEquals("411001", text(form, R.id.pin));
        // An emptied outlet name is refused on the device; the server's outlet name stays
        // unchanged.
        type(form, R.id.oname, "");
        click(form, R.id.btn);
        snackbarShows(form, "Enter outlet name");
        assertEquals("Dev Mobiles", State.text(server.state.account("1001"), "outletName"));
        type(form, R.id.oname, "Dev Mobile World");
        ((Spinner) form.findViewById(R.id.typslab)).setSelection(1);
        click(form, R.id.btn);

        String rows = shown(dashboard, 1);
        assertTrue(rows, rows.contains("Dev Mobile World"));
        JsonObject child = server.state.account("1001");
        assertEquals("Dev Mobile World", State.text(child, "outletName"));
        assertEquals("SL2", State.text(child, "slabId"));
        tapRow(dashboard, 0);
        assertEquals("Silver", MemberListAdapter.MemberDialog.slabText.getText().toString());
    }

    /** The status switch turns the child off (it can no longer log in) and on again. */
    @Test
    public void statusSwitchDeactivatesAndActivatesTheChild() {
        Dashboard dashboard = childList("1000", 1);
        tapRow(dashboard, 0);
        assertTrue(MemberListAdapter.MemberDialog.statusSwitch.isChecked());
        // Switching off sets `isActive` to "No" on the server, and the list row shows the child as
        // Cancelled.
        click(memberDialog(), R.id.simpleSwitch);
        snackbarShows(memberDialog(), "Dev Mobiles is deactivated");
        assertFalse(MemberListAdapter.MemberDialog.statusSwitch.isChecked());
        assertEquals("No", State.text(server.state.account("1001"), "isActive"));
        assertTrue(rows(list(dashboard)), rows(list(dashboard)).contains("Cancelled"));

        // The second click turns the child on again; both the server flag and the switch are
        // awaited because the switch follows the server's answer.
        click(memberDialog(), R.id.simpleSwitch);
        waitUntil(() -> "Yes".equals(State.text(server.state.account("1001"), "isActive")));
        waitUntil(() -> MemberListAdapter.MemberDialog.statusSwitch.isChecked());
    }

    /** Credit moves money from the user to the child; both balances change and the list reloads. */
    @Test
    public void creditTheChildWallet() {
        Dashboard dashboard = childList("1000", 1);
        tapRow(dashboard, 0);
        // The transfer dialog credits by default. 500 moves parent 1000 from 20000.00 to 19500.00
        // and child 1001 from 5000.00 to 5500.00, and the reloaded row shows the new balance.
        click(memberDialog(), R.id.transfer);
        MemberListAdapter.FundTransferDialog.amountEditText.setText("500");
        MemberListAdapter.FundTransferDialog.remarkEditText.setText("Top up");
        click(MemberListAdapter.FundTransferDialog.rootLayout, R.id.apply);

        waitUntil(() -> "₹ 500.00 sent to Dev Mobiles".equals(toast()));
        String rows = shown(dashboard, 1);
        assertTrue(rows, rows.contains("Balance: ₹5500.00"));
        assertEquals("19500.00", State.text(server.state.account("1000"), "balance"));
        assertEquals("5500.00", State.text(server.state.account("1001"), "balance"));
    }

    /** Fund transfer rule: a debit above the child's balance answers Fail and moves nothing; a smaller one takes it back. */
    @Test
    public void debitAboveTheChildBalanceIsRefused() {
        Dashboard dashboard = childList("1000", 1);
        tapRow(dashboard, 0);
        click(memberDialog(), R.id.transfer);
        // Debit takes money from the child back to the parent. 6000 exceeds the child's 5000.00,
        // so both balances stay put.
        click(MemberListAdapter.FundTransferDialog.rootLayout, R.id.debit);
        MemberListAdapter.FundTransferDialog.amountEditText.setText("6000");
        click(MemberListAdapter.FundTransferDialog.rootLayout, R.id.apply);

        snackbarShows(MemberListAdapter.FundTransferDialog.rootLayout, "Dev Mobiles has insufficient balance");
        assertEquals("20000.00", State.text(server.state.account("1000"), "balance"));
        assertEquals("5000.00", State.text(server.state.account("1001"), "balance"));

        // 1000 fits within 5000.00: the child drops to 4000.00 and the parent rises from 20000.00
        // to 21000.00.
        MemberListAdapter.FundTransferDialog.amountEditText.setText("1000");
        click(MemberListAdapter.FundTransferDialog.rootLayout, R.id.apply);
        waitUntil(() -> "₹ 1000.00 taken from Dev Mobiles".equals(toast()));
        assertEquals("21000.00", State.text(server.state.account("1000"), "balance"));
        assertEquals("4000.00", State.text(server.state.account("1001"), "balance"));
    }

    /** A new password for the tapped child (the newest, on top), after the confirmation. */
    @Test
    public void resetTheChildPassword() {
        // Kiran Stores, the newest child, is row 0, so the reset must change 1010's password and
        // leave 1001 with its seeded "dist@123".
        child("1000", "1010", "9876500010", "Kiran Stores", "75.00");
        Dashboard dashboard = childList("1000", 2);
        tapRow(dashboard, 0);
        click(memberDialog(), R.id.password);
        click(MemberListAdapter.PasswordDialog.yesButton.getRootView(), R.id.yes);

        snackbarShows(memberDialog(), "New password sent to 9876500010");
        assertNotEquals("dist@123", State.text(server.state.account("1010"), "password"));
        assertEquals("dist@123", State.text(server.state.account("1001"), "password"));
    }

    /** The child's recharges, filtered by status; a receipt's dispute, PDF and share. */
    @Test
    @Config(shadows = ShadowPdfDocument.class)
    public void childRechargeReport() {
        // Three records for 1001: an Airtel prepaid recharge of 149 kept as t for its transaction
        // id, a Tata Play DTH of 350 marked Failed, and an IMPS DMT of 100. The recharge report
        // lists only the first two.
        JsonObject t = record("1001", "Prepaid", "Airtel", "9811100001", 149);
        record("1001", "DTH", "Tata Play", "301234567", 350).addProperty("status", "Failed");
        record("1001", "DMT", "IMPS", "50100099887766", 100);
        Dashboard dashboard = childList("1000", 1);
        tapRow(dashboard, 0);
        click(memberDialog(), R.id.recrep);
        RecyclerView records = MemberListAdapter.RecordDialog.recycler;
        waitUntil(() -> records.getAdapter() != null && records.getChildCount() == 2);
        String rows = rows(records);
        assertTrue(rows, rows.contains("Airtel") && rows.contains("Tata Play") && !rows.contains("IMPS"));

        click(MemberListAdapter.RecordDialog.rootLayout, R.id.status_ll);
        // Choosing the success status leaves only the Airtel recharge, since the Tata Play one
        // failed.
        click(MemberListAdapter.StatusDialog.successLayout.getRootView(), R.id.success);
        waitUntil(() -> records.getAdapter().getItemCount() == 1 && records.getChildCount() == 1);
        assertTrue(rows(records).contains("9811100001"));

        click(records.getChildAt(0), R.id.rl);
        waitUntil(() -> latestDialog() instanceof RecordAdapter.RechargeDialog && latestDialog().isShowing());
        View receipt = RecordAdapter.RechargeDialog.rootLayout;
        // A dispute from the receipt is stored as the first row of disputes with the typed
        // message, and the snackbar names the recharge's transaction id.
        click(receipt.getRootView(), R.id.dispute);
        RecordAdapter.DisputeDialog.messageInput.setText("Recharge not received");
        click(RecordAdapter.DisputeDialog.rootLayout.getRootView(), R.id.send);
        snackbarShows(receipt, "Dispute raised for " + State.text(t, "transactionId"));
        assertEquals("Recharge not received", State.text(server.state.rows("disputes").get(0), "message"));

        // Printing, with `PdfDocument` shadowed, writes one non-empty file under the TGC folder of
        // external storage and opens it with an `ACTION_VIEW` PDF intent whose URI comes from the
        // app's file provider.
        click(receipt.getRootView(), R.id.print);
        Intent pdf = nextStarted();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "TGC").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertEquals("com.mobile.tgc.provider", pdf.getData().getAuthority());
        click(receipt.getRootView(), R.id.share);
        // Sharing wraps the inner intent in a chooser; its `EXTRA_STREAM` URI uses the same
        // provider authority.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("com.mobile.tgc.provider",
                ((Uri) ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    /** The child's ledger: the parent's credit and the child's recharge, with its balance after each. */
    @Test
    public void childLedger() {
        Dashboard dashboard = childList("1000", 1);
        tapRow(dashboard, 0);
        // A credit of 500 takes the child from 5000.00 to 5500.00; the recharge of 149 recorded
        // afterwards leaves 5351.00.
        click(memberDialog(), R.id.transfer);
        MemberListAdapter.FundTransferDialog.amountEditText.setText("500");
        click(MemberListAdapter.FundTransferDialog.rootLayout, R.id.apply);
        waitUntil(() -> "₹ 500.00 sent to Dev Mobiles".equals(toast()));
        shown(dashboard, 1);
        record("1001", "Prepaid", "Airtel", "9811100001", 149);

        // The row is tapped again because the earlier member dialog was built before the credit
        // and the recharge.
        tapRow(dashboard, 0);
        click(memberDialog(), R.id.led_rep);
        RecyclerView ledger = MemberListAdapter.LedgerDialog.recycler;
        waitUntil(() -> ledger.getAdapter() != null && ledger.getChildCount() == 2);
        String rows = rows(ledger);
        // The ledger has one row per movement with the child's balance after it: minus 149 to
        // 5351.00, and plus 500 from Meera Telecom to 5500.00.
        assertTrue(rows, rows.contains("- ₹ 149.00") && rows.contains("9811100001") && rows.contains("₹ 5351.00"));
        assertTrue(rows, rows.contains("+ ₹ 500.00") && rows.contains("Meera Telecom") && rows.contains("₹ 5500.00"));
        // The ledger's heading shows the child's outlet name.
        assertEquals("Dev Mobiles", MemberListAdapter.LedgerDialog.orgNameText.getText().toString());
    }
}
