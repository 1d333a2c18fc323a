/*
 * Robolectric tests that drive the Dashboard activity through its history, report, ledger, fund
 * transfer, fund request and dispute screens against a fake server. Each test seeds server.state
 * with recharge records, transfers, fund requests or disputes, opens a screen through the helpers
 * at the top, and then checks the row texts, chips, snackbars, dialogs and the rows the app wrote
 * back to server.state. The helpers wait on the view tree because the lists fill in after the
 * server answers. Dialog views are read through static fields of the fragment and adapter classes,
 * so a test opens the dialog before it touches those fields.
 */
package com.mobile.tgc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mobile.tgc.Acticity.Dashboard;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.adapter.ReceivedPaymentAdapter;
import app.adapter.RechargeHistoryAdapter;
import app.adapter.RechargeHistoryAdapter2;
import app.ui.fragments.AddRequestFragment;
import app.ui.fragments.HistoryTabFragment;
import app.ui.fragments.LedgerReportFragment;
import app.ui.fragments.ReceivedPaymentFragment;
import app.ui.fragments.RechargeHistoryFragment;
import app.ui.fragments.SendPaymentFragment;
import app.ui.fragments.TransactionHistoryFragment;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Transaction history, disputes, receipts, recharge report, ledger, fund transfers and
 * requests. A tall screen, so that a page of the lists shows its rows.
 */
@Config(qualifiers = "h1200dp")
public class ReportsTest extends AppTestBase {

    /** Opens the Reports tab and the row with the id. */
    static Dashboard report(String userId, int row) {
        Dashboard dashboard = home(userId);
        click(root(dashboard), R.id.report);
        // The row exists only once the Reports tab has been inflated, so clicking it straight
        // after the tab click could find no view.
        waitUntil(() -> dashboard.findViewById(row) != null);
        click(root(dashboard), row);
        return dashboard;
    }

    /** Waits until the list shows the number of rows and returns their texts. */
    static String shown(Dashboard dashboard, int count) {
        // Both counts must match: the item count shows that the data arrived, and the child count
        // shows that the rows were laid out. rows() reads the children, so text could be read
        // before binding without the second check; for example, shown(d, 2) returns only when both
        // counts are 2.
        waitUntil(() -> list(dashboard) != null && list(dashboard).getAdapter() != null
                && list(dashboard).getAdapter().getItemCount() == count && list(dashboard).getChildCount() == count);
        return rows(list(dashboard));
    }

    /** Picks today at both ends of the range in the screen's date dialog, applies it and checks the chip. */
    static void today(Dashboard dashboard, View from, View to, View apply) {
        // The range runs from today to today, so it keeps rows stamped with the current time. That
        // is why callers expect the same row count afterwards.
        Calendar today = Calendar.getInstance();
        click(root(dashboard), R.id.date_ll);
        pickDate(from, today);
        pickDate(to, today);
        click(apply.getRootView(), R.id.apply);
        // The chip shows only day and short month; a fifth of March would give "Date : 05-Mar -
        // 05-Mar". Locale.US keeps the month abbreviation the same on any device locale.
        String day = new SimpleDateFormat("dd-MMM", Locale.US).format(today.getTime());
        assertEquals("Date : " + day + " - " + day, text(dashboard, R.id.date));
    }

    /** A fund transfer between two members, recorded on both sides as the transfer job records it. */
    static void transfer(String from, String to, double amount) {
        // Debits the sender and records a Debit entry naming the receiver, then credits the
        // receiver and records a Credit entry naming the sender. Both entries carry the same
        // amount and zero in the two numeric fields.
        JsonObject a = server.state.account(from);
        JsonObject b = server.state.account(to);
        server.state.debit(a, "balance", amount);
        server.state.record(a, "Fund Transfer", "", "", State.text(b, "userId"), amount, 0, 0, "Debit");
        server.state.credit(b, "balance", amount);
        server.state.record(b, "Fund Transfer", "", "", State.text(a, "userId"), amount, 0, 0, "Credit");
    }

    /** A fund request of the account as AddFundRequest keeps it (no endpoint approves or rejects one). */
    static JsonObject fundRequest(String userId, String amount, String status, String imgUrl) {
        // Builds the request row directly in server.state. The reference is "UTR" plus the amount,
        // so "700.00" gives "UTR700.00", which the list assertions match.
        JsonObject q = new JsonObject();
        q.addProperty("requestId", server.state.nextId("RQ"));
        q.addProperty("userId", userId);
        q.addProperty("bankId", "1");
        q.addProperty("modeId", "1");
        q.addProperty("accountNumber", "30012345678");
        q.addProperty("referenceId", "UTR" + amount);
        q.addProperty("remarks", "");
        q.addProperty("amount", amount);
        q.addProperty("status", status);
        q.addProperty("date", State.now());
        // Only a Pending request has an empty approval date; any other status gets the current
        // time.
        q.addProperty("approveDate", status.equals("Pending") ? "" : State.now());
        q.addProperty("imgUrl", imgUrl);
        server.state.add("fundRequests", q);
        return q;
    }

    /** Opens the History tab and the receipt of its first row. */
    static Dashboard historyReceipt(String userId) {
        Dashboard dashboard = home(userId);
        click(root(dashboard), R.id.history);
        // Waits for at least one laid-out row, because the receipt is opened from the first
        // child's rl view.
        waitUntil(() -> list(dashboard) != null && list(dashboard).getChildCount() > 0);
        click(list(dashboard).getChildAt(0), R.id.rl);
        // Waits until the receipt dialog is the latest one and showing, so the RechargeDialog
        // static views refer to this dialog when the caller uses them.
        waitUntil(() -> latestDialog() instanceof RechargeHistoryAdapter2.RechargeDialog && latestDialog().isShowing());
        return dashboard;
    }

    /** The History tab with the recharge report in its place (HistoryTabFragment, which nothing starts). */
    static Dashboard rechargeReport(String userId, int records) {
        Dashboard dashboard = home(userId);
        click(root(dashboard), R.id.history);
        // The History list must have its adapter before the swap, so the replaced fragment has
        // finished setting up its list.
        waitUntil(() -> list(dashboard) != null && list(dashboard).getAdapter() != null);
        dashboard.replaceFragment(new HistoryTabFragment());
        waitUntil(() -> dashboard.findViewById(R.id.pager) != null);
        // The pager appearing proves the new fragment is in place; shown then waits for its list
        // to hold the given number of records.
        shown(dashboard, records);
        return dashboard;
    }

    @Test
    public void historyTabListsTheRecordsAndFiltersThemByType() {
        record("1002", "Prepaid", "Airtel", "9811100001", 149);
        JsonObject dth = record("1002", "DTH", "Tata Play", "301234567", 350);
        Dashboard dashboard = home("1002");

        click(root(dashboard), R.id.history);
        String rows = shown(dashboard, 2);
        assertTrue(rows, rows.contains("Trans ID : " + State.text(dth, "transactionId")));
        // The seeded Prepaid record shows its mobile, the amount with two decimals and the Success
        // status.
        assertTrue(rows, rows.contains("9811100001") && rows.contains("₹ 149.00") && rows.contains("Success"));

        click(root(dashboard), R.id.type_ll);
        // getRootView gives the dialog window's root, so the click helper can find R.id.dth inside
        // the dialog rather than in the activity.
        click(TransactionHistoryFragment.TypeDialog.dthLayout.getRootView(), R.id.dth);
        click(TransactionHistoryFragment.TypeDialog.applyButton.getRootView(), R.id.apply);
        assertTrue(shown(dashboard, 1).contains("Tata Play"));
        assertEquals("DTH", text(dashboard, R.id.type));
        // close2 clears the type filter, and both records come back.
        click(root(dashboard), R.id.close2);
        shown(dashboard, 2);
    }

    @Test
    public void historyDateRangeWithNothingInItSaysSo() {
        record("1002", "Prepaid", "Airtel", "9811100001", 149);
        Dashboard dashboard = home("1002");
        click(root(dashboard), R.id.history);
        shown(dashboard, 1);

        click(root(dashboard), R.id.date_ll);
        // A range in 2020 excludes the records just made, so the answer is empty.
        pickDate(TransactionHistoryFragment.DateDialog.fromLayout, 2020, Calendar.JANUARY, 1);
        pickDate(TransactionHistoryFragment.DateDialog.toLayout, 2020, Calendar.JANUARY, 31);
        // The dialog's field shows the full day, month and year, while the chip below drops the
        // year.
        assertEquals("31-Jan-2020", TransactionHistoryFragment.DateDialog.toText.getText().toString());
        click(TransactionHistoryFragment.DateDialog.applyButton.getRootView(), R.id.apply);

        snackbarShows(dashboard, "No record found");
        assertEquals("Date : 01-Jan - 31-Jan", text(dashboard, R.id.date));
        assertEquals(0, list(dashboard).getAdapter().getItemCount());
    }

    /** A type filter applied while a further page is loading shows only the filter's answer. */
    @Test
    public void historyFilterAppliedWhileAPageLoadsShowsOnlyItsAnswer() {
        // Twelve records against a first page of ten, so scrolling asks for a second page; mobiles
        // run from 9811100010 to 9811100021 and amounts from 10 to 21.
        for (int i = 0; i < 12; i++) record("1002", "Prepaid", "Airtel", "98111000" + (10 + i), 10 + i);
        Dashboard dashboard = home("1002");
        click(root(dashboard), R.id.history);
        waitUntil(() -> list(dashboard) != null && list(dashboard).getAdapter() != null);
        // The scroll that requests the next page and the filter are both done inside a block
        // synchronized on server.state. A server that locks the same state therefore cannot answer
        // the page request in between.
        synchronized (server.state) {
            list(dashboard).scrollBy(0, 100000);
            click(root(dashboard), R.id.type_ll);
            click(TransactionHistoryFragment.TypeDialog.dthLayout.getRootView(), R.id.dth);
            click(TransactionHistoryFragment.TypeDialog.applyButton.getRootView(), R.id.apply);
        }
        snackbarShows(dashboard, "No record found");
        // Lets the outstanding calls finish, so a late page answer would show up in the row count
        // below.
        finishCalls();
        // Zero rows means the Prepaid page that came back after the DTH filter was not appended.
        assertEquals(0, rowCount(list(dashboard)));
    }

    /** The receipt offers a dispute on a successful recharge only, also after a successful one was opened. */
    @Test
    public void historyOffersADisputeOnSuccessfulRechargesOnly() {
        record("1002", "Prepaid", "Airtel", "9811100001", 149);
        record("1002", "DTH", "Tata Play", "301234567", 350).addProperty("status", "Failed");
        Dashboard dashboard = home("1002");
        click(root(dashboard), R.id.history);
        shown(dashboard, 2);
        // The row order is not fixed, so the test finds which child holds the failed Tata Play
        // record. If child 0 holds it, failed is 0 and the successful row is child 1.
        int failed = texts(list(dashboard).getChildAt(0)).toString().contains("Tata Play") ? 0 : 1;
        click(list(dashboard).getChildAt(1 - failed), R.id.rl);
        assertEquals(View.VISIBLE, RechargeHistoryAdapter2.RechargeDialog.disputeLayout.getVisibility());
        // Closing the first receipt before opening the second checks the failed case after a
        // successful one showed the dispute layout, so a visibility kept from the earlier dialog
        // would fail.
        click(RechargeHistoryAdapter2.RechargeDialog.contentLayout.getRootView(), R.id.back);
        click(list(dashboard).getChildAt(failed), R.id.rl);
        assertEquals(View.GONE, RechargeHistoryAdapter2.RechargeDialog.disputeLayout.getVisibility());
    }

    @Test
    public void historyLoadsTheNextPageOnScrollUntilTheLastOne() {
        for (int i = 0; i < 12; i++) record("1002", "Prepaid", "Airtel", "98111000" + (10 + i), 10 + i);
        Dashboard dashboard = home("1002");
        click(root(dashboard), R.id.history);
        waitUntil(() -> list(dashboard) != null && list(dashboard).getAdapter() != null);
        RecyclerView rv = list(dashboard);
        // The first page holds ten of the twelve records.
        assertEquals(10, rv.getAdapter().getItemCount());

        rv.scrollBy(0, 100000);
        // The scroll loads the remaining two rows, giving twelve.
        waitUntil(() -> list(dashboard).getAdapter().getItemCount() == 12);
        list(dashboard).scrollBy(0, 100000);
        // A scroll past the last page gets nothing back, so the snackbar shows and the count stays
        // at twelve.
        snackbarShows(dashboard, "No record found");
        assertEquals(12, list(dashboard).getAdapter().getItemCount());
    }

    @Test
    public void receiptRaisesADispute() {
        JsonObject t = record("1002", "Prepaid", "Airtel", "9811100001", 149);
        historyReceipt("1002");
        assertTrue(texts(RechargeHistoryAdapter2.RechargeDialog.contentLayout).contains("9811100001"));

        click(RechargeHistoryAdapter2.RechargeDialog.contentLayout.getRootView(), R.id.dispute);
        waitUntil(() -> latestDialog() instanceof RechargeHistoryAdapter2.DisputeDialog);
        RechargeHistoryAdapter2.DisputeDialog.messageInput.setText("Recharge not received");
        click(RechargeHistoryAdapter2.DisputeDialog.contentLayout.getRootView(), R.id.send);

        // The confirmation snackbar is looked for on the receipt's content layout, not on the
        // dashboard, because it appears over the dialog.
        snackbarShows(RechargeHistoryAdapter2.RechargeDialog.contentLayout, "Dispute raised for " + State.text(t, "transactionId"));
        // Exactly one dispute row is stored, carrying the record's transaction id and the typed
        // message.
        List<JsonObject> disputes = server.state.rows("disputes");
        assertEquals(1, disputes.size());
        assertEquals(State.text(t, "transactionId"), State.text(disputes.get(0), "transactionId"));
        assertEquals("Recharge not received", State.text(disputes.get(0), "message"));
    }

    @Test
    public void disputeWithAnEmptyMessageIsNotSent() {
        record("1002", "Prepaid", "Airtel", "9811100001", 149);
        historyReceipt("1002");
        click(RechargeHistoryAdapter2.RechargeDialog.contentLayout.getRootView(), R.id.dispute);
        waitUntil(() -> latestDialog() instanceof RechargeHistoryAdapter2.DisputeDialog);
        click(RechargeHistoryAdapter2.DisputeDialog.contentLayout.getRootView(), R.id.send);

        // With no message the dispute dialog stays open, shows its prompt and stores no dispute.
        snackbarShows(RechargeHistoryAdapter2.DisputeDialog.contentLayout, "Enter a message");
        assertTrue(latestDialog().isShowing());
        assertTrue(server.state.rows("disputes").isEmpty());
    }

    @Test
    public void receiptIsSharedAsPicture() {
        record("1002", "Prepaid", "Airtel", "9811100001", 149);
        historyReceipt("1002");

        click(RechargeHistoryAdapter2.RechargeDialog.contentLayout.getRootView(), R.id.share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, which carries the receipt as a PNG stream.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        // The stream's Uri comes from the app's own content authority, not a file path.
        assertEquals("com.mobile.tgc.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void rechargeReportListsTheRechargesAndFiltersThemByDateAndStatus() {
        record("1002", "Prepaid", "Airtel", "9811100001", 149);
        record("1002", "DTH", "Tata Play", "301234567", 350).addProperty("status", "Failed");
        record("1002", "DMT", "IMPS", "50100099887766", 100);
        // Only the two recharges are listed; the DMT record is left out of this report.
        Dashboard dashboard = rechargeReport("1002", 2);
        String rows = rows(list(dashboard));
        assertTrue(rows, rows.contains("Airtel") && rows.contains("Tata Play") && !rows.contains("IMPS"));
        // The toolbar is hidden while the recharge report stands in place of the History tab.
        assertEquals(View.GONE, dashboard.findViewById(R.id.toolbar).getVisibility());

        today(dashboard, RechargeHistoryFragment.DateRangeDialog.fromLayout, RechargeHistoryFragment.DateRangeDialog.toLayout,
                RechargeHistoryFragment.DateRangeDialog.applyButton);
        shown(dashboard, 2);
        click(root(dashboard), R.id.status_ll);
        // The status option applies on tap, with no apply button, leaving only the failed DTH row.
        click(RechargeHistoryFragment.StatusDialog.failLayout.getRootView(), R.id.fail);
        rows = shown(dashboard, 1);
        assertTrue(rows, rows.contains("301234567") && rows.contains("Failed"));
    }

    @Test
    public void rechargeReportReceiptRaisesADisputeAndSharesItsText() {
        JsonObject t = record("1002", "Prepaid", "Airtel", "9811100001", 149);
        Dashboard dashboard = rechargeReport("1002", 1);
        click(list(dashboard).getChildAt(0), R.id.rl);
        // This report uses RechargeHistoryAdapter's receipt dialog, not the
        // RechargeHistoryAdapter2 one used by the History tab.
        waitUntil(() -> latestDialog() instanceof RechargeHistoryAdapter.RechargeDialog && latestDialog().isShowing());

        click(RechargeHistoryAdapter.RechargeDialog.rl.getRootView(), R.id.dispute);
        RechargeHistoryAdapter.DisputeDialog.message.setText("Wrong plan applied");
        click(RechargeHistoryAdapter.DisputeDialog.rl.getRootView(), R.id.send);
        snackbarShows(RechargeHistoryAdapter.RechargeDialog.rl, "Dispute raised for " + State.text(t, "transactionId"));
        assertEquals("Wrong plan applied", State.text(server.state.rows("disputes").get(0), "message"));

        // Unlike the History receipt, this one is shared as text containing the transaction id.
        click(RechargeHistoryAdapter.RechargeDialog.rl.getRootView(), R.id.share);
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Transaction ID - " + State.text(t, "transactionId")));
    }

    @Test
    public void ledgerShowsTheWalletMovementsBetweenTheDates() {
        record("1002", "Prepaid", "Airtel", "9811100001", 149);
        transfer("1001", "1002", 500);
        Dashboard dashboard = report("1002", R.id.ledger);
        String rows = shown(dashboard, 2);
        // Each row shows the balance after its movement. The recharge takes 149 first, leaving
        // 851, then the transfer adds 500, giving 1351, so the expected figures imply an opening
        // balance of 1000.
        assertTrue(rows, rows.contains("+ ₹ 500.00") && rows.contains("Dev Mobiles") && rows.contains("₹ 1351.00"));
        assertTrue(rows, rows.contains("- ₹ 149.00") && rows.contains("9811100001") && rows.contains("₹ 851.00"));

        today(dashboard, LedgerReportFragment.DateRangeDialog.fromLayout, LedgerReportFragment.DateRangeDialog.toLayout,
                LedgerReportFragment.DateRangeDialog.applyButton);
        // Today's range keeps both movements.
        shown(dashboard, 2);

        // A movement without a mobile: its outlet is "name:" and the row shows no mobile.
        record("1002", "Prepaid", "Airtel", "", 10);
        // Re-applying the range fetches again, so the new record made after the screen opened is
        // listed as the third row.
        today(dashboard, LedgerReportFragment.DateRangeDialog.fromLayout, LedgerReportFragment.DateRangeDialog.toLayout,
                LedgerReportFragment.DateRangeDialog.applyButton);
        assertTrue(shown(dashboard, 3).contains("- ₹ 10.00"));
    }

    @Test
    public void transferHistoryShowsTheFundsSentToMembers() {
        transfer("1001", "1002", 500);
        record("1001", "Prepaid", "Airtel", "9811100001", 149);
        Dashboard dashboard = report("1001", R.id.transfer);
        // Only the outgoing transfer is listed; account 1001's own recharge made afterwards is not
        // a transfer row.
        String rows = shown(dashboard, 1);
        assertTrue(rows, rows.contains("Ravi Recharge Point") && rows.contains("9876500002"));
        // The row shows the receiver's name and mobile, and 4500 is the sender's balance just
        // after sending 500, which implies 5000 before.
        assertTrue(rows, rows.contains("₹ 500.00") && rows.contains("₹ 4500.00"));
    }

    @Test
    public void receivedHistoryShowsTheFundsFromTheParentAndRetailersSeeNoTransferRow() {
        transfer("1001", "1002", 500);
        Dashboard dashboard = home("1002");
        click(root(dashboard), R.id.report);
        waitUntil(() -> dashboard.findViewById(R.id.fund_rcv) != null);
        // Account 1002 sees the received-funds row but not the transfer row.
        assertTrue(!dashboard.findViewById(R.id.transfer).isShown());

        click(root(dashboard), R.id.fund_rcv);
        String rows = shown(dashboard, 1);
        assertTrue(rows, rows.contains("Dev Mobiles") && rows.contains("9876500001"));
        // The row names the sending parent, and 1500 is 1002's balance after the 500 arrives.
        assertTrue(rows, rows.contains("₹ 500.00") && rows.contains("₹ 1500.00"));
    }

    @Test
    public void myFundRequestsAreListedAndFilteredByStatusAndDate() {
        fundRequest("1002", "2000.00", "Approved", "");
        fundRequest("1002", "700.00", "Pending", "");
        fundRequest("1001", "900.00", "Pending", "");
        Dashboard dashboard = report("1002", R.id.payment);
        // Account 1002 sees only its own two requests; account 1001's request for 900 is excluded.
        String rows = shown(dashboard, 2);
        assertTrue(rows, rows.contains("₹ 2000.00") && rows.contains("Approved") && rows.contains("Dev Mobiles"));
        assertTrue(rows, rows.contains("Ref ID : UTR700.00") && rows.contains("Pending") && !rows.contains("900.00"));

        click(root(dashboard), R.id.status_ll);
        click(SendPaymentFragment.StatusDialog.successLayout.getRootView(), R.id.success);
        rows = shown(dashboard, 1);
        assertTrue(rows, rows.contains("₹ 2000.00"));
        // The success option keeps the Approved request, but the chip reads "Accepted".
        assertEquals("Accepted", text(dashboard, R.id.status));
        // close3 clears the status filter, and both requests come back.
        click(root(dashboard), R.id.close3);
        shown(dashboard, 2);

        click(root(dashboard), R.id.date_ll);
        // The chosen range lies before the requests' current-time dates, so nothing matches.
        pickDate(SendPaymentFragment.DateDialog.fromLayout, 2024, Calendar.DECEMBER, 29);
        pickDate(SendPaymentFragment.DateDialog.toDateLayout, 2024, Calendar.DECEMBER, 31);
        assertEquals("29-Dec-2024", SendPaymentFragment.DateDialog.fromDayText.getText().toString());
        assertEquals("31-Dec-2024", SendPaymentFragment.DateDialog.toDayText.getText().toString());
        click(SendPaymentFragment.DateDialog.applyButton.getRootView(), R.id.apply);
        snackbarShows(dashboard, "No record found");
    }

    @Test
    public void fundRequestIsSentWithAReceiptPhoto() throws Exception {
        Dashboard dashboard = report("1002", R.id.payment);
        // The list starts empty, because no request exists yet.
        snackbarShows(dashboard, "No record found");
        click(root(dashboard), R.id.fab);
        waitUntil(() -> dashboard.findViewById(R.id.add) != null);
        Spinner bank = dashboard.findViewById(R.id.bank);
        Spinner mode = dashboard.findViewById(R.id.mode);
        // The assertions below show that spinner position 1 becomes bankId "2" and mode position 2
        // becomes modeId "3".
        assertEquals(2, bank.getCount());
        bank.setSelection(1);
        mode.setSelection(2);
        // The account spinner fills only after a bank and mode are chosen, and it ends with one
        // account.
        waitUntil(() -> ((Spinner) dashboard.findViewById(R.id.acc)).getCount() == 1);
        type(root(dashboard), R.id.amount, "2500");
        type(root(dashboard), R.id.ref, "UTR778899");
        type(root(dashboard), R.id.rem, "Cash deposited");

        // The phone: the permissions granted, a camera folder on its storage, and a camera that
        // takes the photo.
        File camera = phone(dashboard);
        click(root(dashboard), R.id.upload);
        waitUntil(() -> latestDialog() instanceof AddRequestFragment.UploadOptionsDialog && latestDialog().isShowing());
        click(AddRequestFragment.UploadOptionsDialog.cameraOption.getRootView(), R.id.camrl);
        // Clicking the camera option must start a capture activity for a result, whose output Uri
        // comes from the app's content authority.
        ShadowActivity.IntentForResult shot = Shadows.shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        assertEquals("com.mobile.tgc.provider", ((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        // The app created the output file in the camera folder; writing a photo into it plays the
        // camera's part before RESULT_OK is delivered.
        writePhoto(camera.listFiles()[0]);
        Shadows.shadowOf(dashboard).receiveResult(shot.intent, Activity.RESULT_OK, null);
        // The preview becomes visible only after the result is handled, so the request can carry
        // the image.
        waitUntil(() -> dashboard.findViewById(R.id.preview).getVisibility() == View.VISIBLE);

        click(root(dashboard), R.id.add);
        waitUntil(() -> server.state.rows("fundRequests").size() == 1);
        JsonObject q = server.state.rows("fundRequests").get(0);
        assertEquals("2", State.text(q, "bankId"));
        assertEquals("3", State.text(q, "modeId"));
        assertEquals("50100012345678", State.text(q, "accountNumber"));
        // The typed "2500" is stored as "2500.00".
        assertEquals("2500.00", State.text(q, "amount"));
        assertEquals("UTR778899", State.text(q, "referenceId"));
        assertTrue(State.text(q, "image").length() > 0);
        String rows = shown(dashboard, 1);
        assertTrue(rows, rows.contains("₹ 2500.00") && rows.contains("Pending"));
    }

    @Test
    public void downlineFundRequestsAreListedWithTheirReceipts() throws Exception {
        // A real image file on disk serves as the receipt URL shown by the received list.
        File receipt = File.createTempFile("receipt", ".jpg");
        writePhoto(receipt);
        fundRequest("1002", "700.00", "Pending", Uri.fromFile(receipt).toString());
        fundRequest("1001", "900.00", "Pending", Uri.fromFile(receipt).toString());
        Dashboard dashboard = report("1001", R.id.rcv_paymnt);
        // As parent, account 1001 sees account 1002's request but not its own request for 900.
        String rows = shown(dashboard, 1);
        assertTrue(rows, rows.contains("Ravi Recharge Point") && rows.contains("9876500002"));
        assertTrue(rows, rows.contains("₹ 700.00") && rows.contains("Ref ID : UTR700.00") && rows.contains("Pending"));

        // Tapping the receipt image opens it in an image dialog.
        click(list(dashboard).getChildAt(0), R.id.img);
        assertTrue(latestDialog() instanceof ReceivedPaymentAdapter.ImageDialog && latestDialog().isShowing());

        today(dashboard, ReceivedPaymentFragment.DateDialog.fromLayout, ReceivedPaymentFragment.DateDialog.toLayout,
                ReceivedPaymentFragment.DateDialog.applyButton);
        shown(dashboard, 1);
        click(root(dashboard), R.id.mobile_ll);
        // A mobile that matches no listed member empties the list.
        ReceivedPaymentFragment.MobileDialog.mobileInput.setText("9876500009");
        click(ReceivedPaymentFragment.MobileDialog.applyButton.getRootView(), R.id.apply);
        snackbarShows(dashboard, "No record found");
        // close2 clears the mobile filter, and the request shows again.
        click(root(dashboard), R.id.close2);
        shown(dashboard, 1);
    }

    @Test
    public void disputeListShowsMyDisputes() {
        JsonObject t = record("1002", "Prepaid", "Airtel", "9811100001", 149);
        // The dispute is stored directly, without going through the receipt dialog.
        JsonObject d = new JsonObject();
        d.addProperty("userId", "1002");
        d.addProperty("transactionId", State.text(t, "transactionId"));
        d.addProperty("message", "Recharge not received");
        d.addProperty("adminRemark", "");
        d.addProperty("requestStatus", "Pending");
        d.addProperty("date", State.now());
        server.state.add("disputes", d);
        Dashboard dashboard = report("1002", R.id.complain);
        String rows = shown(dashboard, 1);
        assertTrue(rows, rows.contains("Trans ID : " + State.text(t, "transactionId")) && rows.contains("Recharge not received"));
        // The row joins the dispute with its transaction, showing the recharge's operator and
        // mobile next to the status.
        assertTrue(rows, rows.contains("Pending") && rows.contains("Airtel") && rows.contains("9811100001"));
    }
}
