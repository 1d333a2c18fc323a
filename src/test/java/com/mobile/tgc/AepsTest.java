/*
 * Drives the app's AEPS screens end to end under Robolectric against the local server that
 * AppTestBase starts and resets before each test, then checks both what the screens show and the
 * rows the server's state holds afterwards. The tests sign a user in through home(userId), usually
 * via aeps(), follow each started activity with follow(), and act through clicks, typing and the
 * static views the screens' dialogs expose. The BC registration tests share stepForm, step, tab,
 * document and shopDetails. The form comes first, then its steps' views, then uploads, which need
 * phone() to grant permissions and set up storage. Accounts 1001 and 1002 come from the server's
 * seed.
 */
package com.mobile.tgc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Acticity.Payout;
import com.mobile.tgc.Acticity.WebView_aeps;
import com.mobile.tgc.Acticity.activity_aeps;
import com.mobile.tgc.Acticity.aeps_history;
import com.mobile.tgc.Acticity.aeps_ledger;
import com.mobile.tgc.Acticity.bcform_instant;
import com.mobile.tgc.Acticity.stepform;
import com.mobile.tgc.Classes.AppConstants;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import app.adapter.RecordsAdapter;
import app.ui.fragments.AddressFormFragment;
import app.ui.fragments.PersonalDetailsFragment;
import app.ui.fragments.ShopDetailsFragment;
import app.ui.fragments.TabbedFormFragment;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** AEPS wallet transfer, history, ledger, new transaction, payout, BC registration, AEPS web page. */
public class AepsTest extends AppTestBase {

    /** The AEPS tile of the home screen. */
    private static activity_aeps aeps(String userId) {
        // home(userId) signs the user in and dismisses the unpaid-ID dialog first, so this click
        // reaches the AEPS tile; click also idles the main looper, so the start is recorded before
        // follow looks for it.
        click(root(home(userId)), R.id.aeps);
        // follow fails unless the started activity is activity_aeps, then creates, starts and
        // resumes it.
        return follow(activity_aeps.class);
    }

    private static <T> T last(List<T> rows) {
        // The newest row of a server table; get throws on an empty list, so callers rely on the
        // action having appended at least one row.
        return rows.get(rows.size() - 1);
    }

    @Test
    public void movesTheAepsBalanceToTheMainWallet() {
        activity_aeps hub = aeps("1002");
        click(root(hub), R.id.wallet);
        // The click has to open the transfer dialog before the dialog's static views are read and
        // used below.
        assertTrue(latestDialog() instanceof activity_aeps.WalletTransferDialog);
        // User 1002 starts with 250.00 in the AEPS wallet, the same value the failing-transfer
        // test finds unchanged.
        assertEquals("₹ 250.00", activity_aeps.WalletTransferDialog.balanceText.getText().toString());
        activity_aeps.WalletTransferDialog.amountInput.setText("200");
        assertTrue(activity_aeps.WalletTransferDialog.applyButton.performClick());

        assertEquals(Dashboard.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("₹ 200.00 moved to your main wallet", toast());
        // Worked: 250.00 − 200 leaves 50.00 in the AEPS wallet, and the main wallet goes from
        // 1000.00 to 1200.00.
        assertEquals("50.00", State.text(account("1002"), "aepsBalance"));
        assertEquals("1200.00", State.text(account("1002"), "balance"));
        // One transfer writes two linked rows: a Credit in transactions and a Debit in the AEPS
        // ledger with the same transactionId, whose balance column holds the 50.00 left.
        JsonObject record = last(server.state.rows("transactions"));
        assertEquals("AEPS Wallet Transfer", State.text(record, "service"));
        assertEquals("Credit", State.text(record, "crdr"));
        JsonObject ledger = last(server.state.rows("aepsLedger"));
        assertEquals(State.text(record, "transactionId"), State.text(ledger, "transactionId"));
        assertEquals("Debit", State.text(ledger, "crDr"));
        assertEquals("50.00", State.text(ledger, "balance"));
    }

    @Test
    public void walletTransferNeedsAnAmountWithinTheAepsBalance() {
        activity_aeps hub = aeps("1002");
        click(root(hub), R.id.wallet);
        // An empty amount is refused with a toast, while 300, above the 250.00 balance, is refused
        // with a snackbar; neither wallet changes.
        assertTrue(activity_aeps.WalletTransferDialog.applyButton.performClick());
        assertEquals("Enter amount to transfer to your wallet", toast());
        activity_aeps.WalletTransferDialog.amountInput.setText("300");
        assertTrue(activity_aeps.WalletTransferDialog.applyButton.performClick());
        snackbarShows(hub, "Insufficient balance");
        assertEquals("250.00", State.text(account("1002"), "aepsBalance"));
        assertEquals("1000.00", State.text(account("1002"), "balance"));
    }

    @Test
    public void listsTheAepsTransactionsAndFiltersThem() {
        activity_aeps hub = aeps("1002");
        click(root(hub), R.id.history);
        aeps_history history = follow(aeps_history.class);
        RecyclerView rv = history.findViewById(R.id.rv);
        // Rows arrive from the server on other threads, so the test waits for the five unfiltered
        // rows of user 1002 before reading row 0.
        waitUntil(() -> rowCount(rv) == 5);
        View first = row(rv, 0);
        assertEquals("Trans ID : AE1005", text(first, R.id.tid));
        assertEquals("9811100002", text(first, R.id.mob));
        assertEquals("₹ 700.00", text(first, R.id.bal));
        assertEquals("Pending", text(first, R.id.status));
        assertTrue(text(first, R.id.date).startsWith("15-March-2024 | "));

        click(root(history), R.id.date_ll);
        // Months are zero-based as in Calendar, so 2 is March: the range 1–10 March keeps 3 of the
        // 5 rows and the header reads "01-Mar - 10-Mar".
        pickDate(aeps_history.DateRangeDialog.fromLayout, 2024, 2, 1);
        pickDate(aeps_history.DateRangeDialog.toLayout, 2024, 2, 10);
        assertTrue(aeps_history.DateRangeDialog.applyButton.performClick());
        waitUntil(() -> rowCount(rv) == 3);
        assertEquals("Date : 01-Mar - 10-Mar", text(history, R.id.date));

        // Filters stack: the mobile number narrows the 3 rows in the date range to 2.
        click(root(history), R.id.mobile_ll);
        aeps_history.MobileDialog.mobileInput.setText("9811100001");
        assertTrue(aeps_history.MobileDialog.applyButton.performClick());
        waitUntil(() -> rowCount(rv) == 2);

        click(root(history), R.id.status_ll);
        // Picking Success narrows the list to AE1001, while c_count reads 3.
        assertTrue(aeps_history.StatusDialog.successLayout.performClick());
        waitUntil(() -> rowCount(rv) == 1);
        assertEquals("Trans ID : AE1001", text(row(rv, 0), R.id.tid));
        assertEquals("3", text(history, R.id.c_count));
        // close3 drops only the status filter, so the date and mobile filters still leave 2 rows.
        click(root(history), R.id.close3);
        waitUntil(() -> rowCount(rv) == 2);
    }

    @Test
    @Config(shadows = ShadowPdfDocument.class)
    public void receiptDialogPrintsAPdfAndShares() {
        activity_aeps hub = aeps("1002");
        click(root(hub), R.id.history);
        aeps_history history = follow(aeps_history.class);
        RecyclerView rv = history.findViewById(R.id.rv);
        waitUntil(() -> rowCount(rv) == 5);
        // Row 1 is AE1004; tapping its rl opens the detail dialog, whose static views the asserts
        // read.
        click(row(rv, 1), R.id.rl);
        assertTrue(latestDialog() instanceof RecordsAdapter.AepsDetailDialog);
        assertEquals("Trans ID : AE1004", RecordsAdapter.AepsDetailDialog.transactionIdText.getText().toString());
        assertEquals("₹ 250.00", RecordsAdapter.AepsDetailDialog.balanceText.getText().toString());
        assertEquals("9811100003", RecordsAdapter.AepsDetailDialog.mobileText.getText().toString());
        assertEquals("Success", RecordsAdapter.AepsDetailDialog.statusText.getText().toString());

        // Sharing wraps a text intent in a chooser; the receipt lines sit in the inner intent's
        // EXTRA_TEXT.
        assertTrue(RecordsAdapter.AepsDetailDialog.shareLayout.performClick());
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent body = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(body.getStringExtra(Intent.EXTRA_TEXT).contains("Transaction ID - AE1004\nStatus - Success\n"));

        // Printing is only tried once pdfLayout has been laid out with a nonzero width.
        waitUntil(() -> RecordsAdapter.AepsDetailDialog.pdfLayout.getWidth() > 0);
        assertTrue(RecordsAdapter.AepsDetailDialog.printLayout.performClick());
        Intent pdf = nextStarted();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());
        // Exactly one non-empty file is expected in TGC/AePSReport under external storage; the
        // test base notes that each test runs in new folders, so the count starts from none.
        File folder = new File(Environment.getExternalStorageDirectory(), "TGC/AePSReport");
        assertEquals(1, folder.listFiles().length);
        assertTrue(folder.listFiles()[0].length() > 0);
        assertEquals(View.VISIBLE, RecordsAdapter.AepsDetailDialog.backLayout.getVisibility());
    }

    @Test
    public void disputeOnAnAepsTransactionIsListedUnderComplaints() {
        click(root(aeps("1002")), R.id.history);
        RecyclerView rv = follow(aeps_history.class).findViewById(R.id.rv);
        waitUntil(() -> rowCount(rv) == 5);
        click(row(rv, 1), R.id.rl);
        // The dispute path runs detail dialog → dispute dialog → send; the confirmation appears in
        // the detail dialog's window, and the latest dialog is closed afterwards.
        assertTrue(RecordsAdapter.AepsDetailDialog.disputeLayout.performClick());
        RecordsAdapter.DisputeDialog.messageInput.setText("Cash not dispensed");
        assertTrue(RecordsAdapter.DisputeDialog.sendButton.performClick());
        snackbarShows(RecordsAdapter.AepsDetailDialog.rootLayout, "Dispute raised for AE1004");
        assertFalse(latestDialog().isShowing());

        // The same dispute is then checked through the complaints report of user 1002; the row
        // text is passed as the assertion message, so a failure shows what was listed.
        String rows = ReportsTest.shown(ReportsTest.report("1002", R.id.complain), 1);
        assertTrue(rows, rows.contains("Trans ID : AE1004") && rows.contains("Cash not dispensed") && rows.contains("9811100003"));
    }

    @Test
    public void showsTheAepsLedgerBetweenDates() {
        activity_aeps hub = aeps("1002");
        click(root(hub), R.id.ledger);
        aeps_ledger ledger = follow(aeps_ledger.class);
        RecyclerView rv = ledger.findViewById(R.id.rv);
        // Three ledger rows: credits are shown with "+" and debits with "−", and the running
        // balance follows, e.g. "- ₹ 1000.00" leaves "₹ 0.00".
        waitUntil(() -> rowCount(rv) == 3);
        View first = row(rv, 0);
        assertEquals("+ ₹ 250.00", text(first, R.id.amt));
        assertEquals("₹ 250.00", text(first, R.id.bal));
        assertEquals("Cash withdrawal for 9811100003", text(first, R.id.msg));
        assertEquals("Success", text(first, R.id.status));
        assertEquals("- ₹ 1000.00", text(row(rv, 1), R.id.amt));
        assertEquals("₹ 0.00", text(row(rv, 1), R.id.bal));

        click(root(ledger), R.id.date_ll);
        // The range 1–5 March keeps 2 of the 3 rows, with AW1101 first.
        pickDate(aeps_ledger.DateDialog.fromLayout, 2024, 2, 1);
        pickDate(aeps_ledger.DateDialog.toLayout, 2024, 2, 5);
        assertTrue(aeps_ledger.DateDialog.applyButton.performClick());
        waitUntil(() -> rowCount(rv) == 2);
        assertEquals("Transaction History: AW1101", text(row(rv, 0), R.id.tid));

        // Closing the range shows the whole ledger again.
        click(root(ledger), R.id.close1);
        waitUntil(() -> rowCount(rv) == 3);
    }

    @Test
    public void newTransactionSendsTheUserToTheWeb() {
        activity_aeps hub = aeps("1002");
        click(root(hub), R.id.new_transaction);
        // New transaction only shows a snackbar; the assert below checks that no activity was
        // started.
        snackbarShows(hub, "Please login to web");
        assertNull(Shadows.shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void paysOutToTheBankAccount() {
        // The payout screen is opened from the home screen directly, as user 1001.
        click(root(home("1001")), R.id.payout);
        Payout payout = follow(Payout.class);
        // The bank details come back from the server, so the test waits until the account number
        // is filled before reading the fields.
        waitUntil(() -> !text(payout, R.id.acc).isEmpty());
        assertEquals("Dev Distributor", text(payout, R.id.name));
        assertEquals("ICICI Bank", text(payout, R.id.bname));
        assertEquals("012301234567", text(payout, R.id.acc));
        assertEquals("ICIC0000456", text(payout, R.id.ifsc));
        assertEquals("₹ 800.0", text(payout, R.id.bal));
        // IMPS is the mode selected when the screen opens.
        assertEquals("IMPS", String.valueOf(((Spinner) payout.findViewById(R.id.mode)).getSelectedItem()));

        type(root(payout), R.id.amt, "500");
        type(root(payout), R.id.pin, "1234");
        // A valid submit returns to Dashboard, shows a toast and finishes the payout screen.
        click(root(payout), R.id.submit);

        assertEquals(Dashboard.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Payout of ₹ 500.00 to ICICI Bank A/c 012301234567 is done", toast());
        assertTrue(payout.isFinishing());
        // Worked: 800.00 − 500 − 6.00 IMPS charge = 294.00 AEPS balance, and the ledger debits 500
        // + 6 = 506.00; the main wallet stays 5000.00.
        assertEquals("294.00", State.text(account("1001"), "aepsBalance"));
        assertEquals("5000.00", State.text(account("1001"), "balance"));
        JsonObject p = last(server.state.rows("payouts"));
        assertEquals("IMPS", State.text(p, "mode"));
        assertEquals("6.00", State.text(p, "charge"));
        JsonObject ledger = last(server.state.rows("aepsLedger"));
        assertEquals("506.00", State.text(ledger, "amount"));
        assertEquals("294.00", State.text(ledger, "balance"));
    }

    @Test
    public void payoutNeedsAnAmountWithinTheBalanceAndTheRightPin() {
        click(root(home("1002")), R.id.payout);
        Payout payout = follow(Payout.class);
        waitUntil(() -> !text(payout, R.id.acc).isEmpty());
        // Checks run in this order: no amount, then 300 with PIN 4321 above the 250.00 balance,
        // then 100 with PIN 9999, refused for its PIN.
        click(root(payout), R.id.submit);
        snackbarShows(payout, "Enter some amount");
        type(root(payout), R.id.amt, "300");
        type(root(payout), R.id.pin, "4321");
        click(root(payout), R.id.submit);
        snackbarShows(payout, "Insufficient balance");
        type(root(payout), R.id.amt, "100");
        type(root(payout), R.id.pin, "9999");
        click(root(payout), R.id.submit);
        snackbarShows(payout, "Invalid transfer PIN");
        assertFalse(payout.isFinishing());
        assertEquals("250.00", State.text(account("1002"), "aepsBalance"));
        // None of the three attempts writes a payout row or touches the AEPS balance.
        assertTrue(server.state.rows("payouts").isEmpty());
    }

    /** stepform as the AEPS menu's "BC Registration" row starts it, for the signed-in user's mobile and mail. */
    private static stepform stepForm() {
        // The click only records the start; the test launches stepform itself from the recorded
        // intent.
        click(root(aeps("1002")), R.id.bc_registration);
        Intent intent = nextStarted();
        assertEquals(stepform.class.getName(), intent.getComponent().getClassName());
        // On the phone the first frame lays out the steps long before the states arrive (the reply
        // fills the address step's spinner): the server waits until the screen has drawn.
        stepform form;
        // Launching the form and idling 100 ms of main-looper time happen inside this block,
        // before the lock on the server's state is released.
        synchronized (server.state) {
            form = launch(stepform.class, intent);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A state spinner holding 3 entries marks the states reply as applied; the address step
        // needs it.
        waitUntil(() -> AddressFormFragment.stateSpinner != null && AddressFormFragment.stateSpinner.getAdapter() != null
                && AddressFormFragment.stateSpinner.getAdapter().getCount() == 3);
        return form;
    }

    /** The view of the form's step. */
    private static View step(stepform form, Class<? extends Fragment> type) {
        // The steps are child fragments of the TabbedFormFragment in frmlayout; the first fragment
        // of the requested type wins, and an AssertionError naming the type is thrown when none is
        // there.
        TabbedFormFragment tabs = (TabbedFormFragment) form.getSupportFragmentManager().findFragmentById(R.id.frmlayout);
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no step " + type.getSimpleName());
    }

    /** The user taps the step's tab. */
    private static void tab(stepform form, int position) {
        ((TabLayout) form.findViewById(R.id.tab)).getTabAt(position).select();
        // Selecting a tab moves the pager, and the wait holds until the pager's current item
        // matches the position.
        waitUntil(() -> TabbedFormFragment.viewPager.getCurrentItem() == position);
    }

    /**
     * A document through the upload tile: the gallery's picked photo, or the camera's photo written
     * into the file the app gave it, then the crop screen's result for it.
     */
    private static void document(stepform form, int tile, boolean camera) throws Exception {
        // Each upload tile opens a DocumentDialog, whose camera and gallery rows are clicked
        // through their root views.
        click(step(form, ShopDetailsFragment.class), tile);
        assertTrue(latestDialog() instanceof ShopDetailsFragment.DocumentDialog && latestDialog().isShowing());
        ShadowActivity shadow = Shadows.shadowOf(form);
        if (camera) {
            click(ShopDetailsFragment.DocumentDialog.cameraLayout.getRootView(), R.id.camrl);
            ShadowActivity.IntentForResult shot = shadow.getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
            // The photo is written to the file behind stepform.cameraImagePath, then RESULT_OK is
            // returned with no data, because the capture intent has the camera write into that
            // file.
            writePhoto(new File(Uri.parse(stepform.cameraImagePath).getPath()));
            shadow.receiveResult(shot.intent, Activity.RESULT_OK, null);
        } else {
            click(ShopDetailsFragment.DocumentDialog.galleryLayout.getRootView(), R.id.gallrl);
            ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
            // The gallery branch answers with a temporary JPEG given as the result's data URI.
            File photo = File.createTempFile("doc", ".jpg");
            writePhoto(photo);
            shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        }
        // Both branches then start CropImageActivity for a result; the test runs it and hands its
        // result code and intent back to the form, which completes the upload.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropImageActivity cropper = launch(CropImageActivity.class, crop.intent);
        shadow.receiveResult(crop.intent, Shadows.shadowOf(cropper).getResultCode(), Shadows.shadowOf(cropper).getResultIntent());
    }

    /** The shop step's fields, its three drop-downs picked. */
    private static void shopDetails(stepform form) {
        View shop = step(form, ShopDetailsFragment.class);
        type(shop, R.id.sname, "Ravi Recharge Point");
        type(shop, R.id.pan, "ABCPR1234K");
        pick(shop.findViewById(R.id.shoptype), 1);
        pick(shop.findViewById(R.id.loctype), 2);
        pick(shop.findViewById(R.id.population), 3);
        // Picking is applied by the fragment's listener, so the test waits until position 3 shows
        // up as the population type.
        waitUntil(() -> "Above 1,00,000".equals(ShopDetailsFragment.populationType));
    }

    @Test
    public void registersAsBcAgentInThreeSteps() throws Exception {
        stepform form = stepForm();
        // Mobile and e-mail are filled in from the signed-in user's profile before the user types
        // anything.
        assertEquals("9876500002", PersonalDetailsFragment.mob.getText().toString());
        assertEquals("ravi@tgc.example", PersonalDetailsFragment.email.getText().toString());
        View personal = step(form, PersonalDetailsFragment.class);
        type(personal, R.id.fname, "Ravi");
        type(personal, R.id.lname, "Kumar");
        // Month 4 is May, so the field shows 15-05-1990.
        pickDate(personal.findViewById(R.id.dobll), 1990, 4, 15);
        assertEquals("15-05-1990", PersonalDetailsFragment.dob.getText().toString());
        pick(personal.findViewById(R.id.qualification), 4);
        waitUntil(() -> "Graduate".equals(PersonalDetailsFragment.qualification));
        click(personal, R.id.next);
        // With all personal fields valid, Next moves the pager to the address step at once.
        assertEquals(1, TabbedFormFragment.viewPager.getCurrentItem());

        View address = step(form, AddressFormFragment.class);
        // Choosing state 1 loads its districts from the server, so the test waits for the district
        // and the city id 201.
        pick(AddressFormFragment.stateSpinner, 1);
        waitUntil(() -> "Bengaluru Urban".equals(String.valueOf(AddressFormFragment.districtSpinner.getSelectedItem()))
                && "201".equals(AddressFormFragment.selectedCityId));
        type(address, R.id.add, "3 Market Street");
        type(address, R.id.mohalla, "Shivajinagar");
        type(address, R.id.block, "B");
        type(address, R.id.city, "Bengaluru");
        type(address, R.id.landmark, "Near bus stand");
        type(address, R.id.loc, "Shivajinagar");
        type(address, R.id.pin, "560001");
        click(address, R.id.next);
        waitUntil(() -> TabbedFormFragment.viewPager.getCurrentItem() == 2);

        shopDetails(form);
        // phone grants camera and storage permissions and creates DCIM/Camera, which the uploads
        // below need.
        phone(form);
        document(form, R.id.upload, true);
        document(form, R.id.upload2, false);
        document(form, R.id.upload3, false);
        document(form, R.id.upload4, false);
        // With all four documents uploaded, icon4View is hidden.
        assertEquals(View.GONE, ShopDetailsFragment.icon4View.getVisibility());
        click(step(form, ShopDetailsFragment.class), R.id.next);

        // Submitting finishes the form; the saved row then carries each step's values and the
        // encoded ID proof held in stepform.image1Base64.
        waitUntil(form::isFinishing);
        JsonObject reg = server.state.find("bcRegistrations", "userId", "1002");
        assertEquals("BC registration submitted, your request id is " + State.text(reg, "requestId"), toast());
        assertEquals("Pending", State.text(reg, "status"));
        assertEquals("Ravi", State.text(reg, "firstName"));
        assertEquals("15-05-1990", State.text(reg, "dob"));
        assertEquals("Graduate", State.text(reg, "qualification"));
        assertEquals("201", State.text(reg, "districtId"));
        assertEquals("560001", State.text(reg, "pincode"));
        assertEquals("Mobile Shop", State.text(reg, "shopType"));
        assertEquals(stepform.image1Base64, State.text(reg, "idProofImage"));
        assertFalse(State.text(reg, "passportPhoto").isEmpty());
    }

    /** A profile e-mail with a sub-domain passes the first step. */
    @Test
    public void bcRegistrationAcceptsAnEmailWithASubdomain() {
        // The profile e-mail is changed before the form opens, so the prefilled address has the
        // sub-domain.
        account("1002").addProperty("email", "ravi@mail.tgc.example");
        stepform form = stepForm();
        View personal = step(form, PersonalDetailsFragment.class);
        type(personal, R.id.fname, "Ravi");
        type(personal, R.id.lname, "Kumar");
        pickDate(personal.findViewById(R.id.dobll), 1990, 4, 15);
        pick(personal.findViewById(R.id.qualification), 4);
        waitUntil(() -> "Graduate".equals(PersonalDetailsFragment.qualification));
        click(personal, R.id.next);
        assertEquals(1, TabbedFormFragment.viewPager.getCurrentItem());
    }

    @Test
    public void bcRegistrationStepsLeftIncompleteDoNotMoveOn() {
        stepform form = stepForm();
        View personal = step(form, PersonalDetailsFragment.class);
        // Validation stops at the first empty field: the first name, then the date of birth once
        // the names are typed, and the pager stays on step 0.
        click(personal, R.id.next);
        snackbarShows(form, "Please enter first name");
        type(personal, R.id.fname, "Ravi");
        type(personal, R.id.lname, "Kumar");
        click(personal, R.id.next);
        snackbarShows(form, "Please enter date of birth");
        assertEquals(0, TabbedFormFragment.viewPager.getCurrentItem());

        // tab() selects the address step directly, without going through Next.
        tab(form, 1);
        View address = step(form, AddressFormFragment.class);
        type(address, R.id.add, "3 Market Street");
        click(address, R.id.next);
        snackbarShows(form, "Please enter mohalla");
        assertEquals(1, TabbedFormFragment.viewPager.getCurrentItem());
        // No registration row exists after any of these refusals.
        assertNull(server.state.find("bcRegistrations", "userId", "1002"));
    }

    @Test
    public void bcRegistrationNeedsAllFourDocuments() throws Exception {
        stepform form = stepForm();
        // The test goes straight to the shop step; with no document uploaded the check asks for
        // the ID proof, and with the first three tiles done it stops at the passport photo.
        tab(form, 2);
        shopDetails(form);
        phone(form);
        click(step(form, ShopDetailsFragment.class), R.id.next);
        snackbarShows(form, "Please upload ID proof");
        document(form, R.id.upload, false);
        document(form, R.id.upload2, false);
        document(form, R.id.upload3, false);
        click(step(form, ShopDetailsFragment.class), R.id.next);
        snackbarShows(form, "Please upload passport size photo");
        assertFalse(form.isFinishing());
        assertNull(server.state.find("bcRegistrations", "userId", "1002"));
    }

    /** bcform_instant as the AEPS menu's "Instant BC Registration" row starts it, with the user's profile. */
    private static bcform_instant instantForm(String userId) {
        // The instant form opens with the user's profile filled in.
        click(root(aeps(userId)), R.id.bc_instant);
        return follow(bcform_instant.class);
    }

    @Test
    public void registersAsBcAgentInstantlyWithTheOtp() {
        bcform_instant form = instantForm("1002");
        assertEquals("Ravi Retailer", text(form, R.id.fname));
        assertEquals("Ravi Recharge Point", text(form, R.id.company));
        assertEquals("560001", text(form, R.id.pin));
        assertEquals("Submit", text(form, R.id.next));
        // The next button reads "Submit" while the separate submit button is hidden, and the
        // mobile field has no key listener, so it can't be edited.
        assertEquals(View.GONE, form.findViewById(R.id.submit).getVisibility());
        assertNull(((TextView) form.findViewById(R.id.mob)).getKeyListener());
        click(root(form), R.id.getotp);
        snackbarShows(form, "OTP sent to 9876500002");
        // The OTP is read from the server's state under purpose "bcInstant" and the user id.
        type(root(form), R.id.otp, otp("bcInstant", "1002"));
        click(root(form), R.id.next);

        // The reply to the submit comes on another thread, so the test waits for the registration
        // row before checking the snackbar.
        waitUntil(() -> server.state.find("bcRegistrations", "userId", "1002") != null);
        JsonObject reg = server.state.find("bcRegistrations", "userId", "1002");
        snackbarShows(form, "You are registered as a BC agent, your id is " + State.text(reg, "requestId"));
        assertEquals("Instant", State.text(reg, "type"));
        assertEquals("Approved", State.text(reg, "status"));
        assertEquals("9876500002", State.text(reg, "mobileNumber"));
    }

    @Test
    public void instantBcRegistrationNeedsTheRightOtpAndNoEarlierAgentId() {
        bcform_instant form = instantForm("1002");
        // Submitting without an OTP is refused first; wrongOtp gives a code other than the one
        // sent.
        click(root(form), R.id.next);
        snackbarShows(form, "Enter OTP");
        click(root(form), R.id.getotp);
        snackbarShows(form, "OTP sent to 9876500002");
        type(root(form), R.id.otp, wrongOtp(otp("bcInstant", "1002")));
        click(root(form), R.id.next);
        snackbarShows(form, "Invalid OTP");
        assertNull(server.state.find("bcRegistrations", "userId", "1002"));

        // User 1001 is already an agent, so asking for an OTP is refused and no OTP row is
        // created.
        bcform_instant agent = instantForm("1001");
        click(root(agent), R.id.getotp);
        snackbarShows(agent, "You are already registered as a BC agent");
        assertNull(server.state.otpRow("bcInstant", "1001"));
    }

    @Test
    public void showsTheAepsPortal() throws Exception {
        click(root(aeps("1002")), R.id.aeps_portal);
        WebView_aeps page = follow(WebView_aeps.class);
        WebView web = page.findViewById(R.id.web);
        // The URL the WebView last loaded is fetched from the server to confirm the portal page it
        // serves.
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertEquals(AppConstants.baseUrl + "/aeps/portal", url);
        assertTrue(new String(fetch(url), StandardCharsets.UTF_8).contains("<h1>AEPS portal</h1>"));
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // Back starts activity_aeps again and finishes the portal screen.
        page.onBackPressed();
        assertEquals(activity_aeps.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
