/*
 * Robolectric tests for PAN agent registration and coupon purchase on `Pan_card`, and for money
 * transfer along `Remitter_number` to `Remitter_reg` or `Beneficiary_list`, then to
 * `Add_beneficiary` or the transfer receipt. The helpers chain screens: `panCard` and
 * `senderNumber` start from a home tile and follow the started activity, and `beneficiaries`
 * enters the seeded sender 9123400001 and waits for loading to end. Each test checks the screen,
 * then the tables in `server.state` (registrations, senders, beneficiaries, transfers,
 * transactions) and the account balance, which must not change on any refused request.
 * `lastRecord` reads the newest transaction, so it is only meaningful after the action under test.
 */
package com.mobile.tgc;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mobile.tgc.Acticity.Add_beneficiary;
import com.mobile.tgc.Acticity.Beneficiary_list;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Acticity.Pan_card;
import com.mobile.tgc.Acticity.Remitter_number;
import com.mobile.tgc.Acticity.Remitter_reg;
import com.mobile.tgc.Acticity.Thankyou_moneyTransfer;
import com.mobile.tgc.Acticity.Thankyou_recharge;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.List;

import app.adapter.BeneficiaryAdapter;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** PAN agent registration, PAN coupons and money transfer to bank accounts. */
public class DmtTest extends AppTestBase {

    private static Pan_card panCard(String userId) {
        click(root(home(userId)), R.id.pan);
        return follow(Pan_card.class);
    }

    /** The sender's number on Remitter_number, from the money tile. */
    private static void senderNumber(String mobile) {
        // Money transfer always starts as Retailer 1002, whose balance the tests expect at
        // 1000.00.
        click(root(home("1002")), R.id.money);
        Remitter_number screen = follow(Remitter_number.class);
        type(screen.findViewById(R.id.rl), R.id.mob, mobile);
        click(screen.findViewById(R.id.rl), R.id.login);
    }

    /** Sender number → beneficiary list for the seeded sender, its beneficiaries shown. */
    private static Beneficiary_list beneficiaries() {
        senderNumber("9123400001");
        return shown(follow(Beneficiary_list.class));
    }

    private static Beneficiary_list shown(Beneficiary_list list) {
        // The shimmer placeholder is hidden once the sender and beneficiaries have loaded, so
        // callers read the screen only after that.
        waitUntil(() -> list.findViewById(R.id.shimmer_view_container).getVisibility() == View.GONE);
        return list;
    }

    private static String rowName(Beneficiary_list list, int position) {
        return text(row(list, position), R.id.name);
    }

    private static JsonObject lastRecord() {
        // The last row is the newest transaction; an empty table makes `get` throw
        // `IndexOutOfBoundsException`.
        List<JsonObject> records = server.state.rows("transactions");
        return records.get(records.size() - 1);
    }

    @Test
    public void registersAsPanAgentPayingTheServiceAmount() {
        // Distributor 1001 is not yet an agent, so the registration section shows with a fee of
        // 107; paying it takes 5000.00 down to 4893.00.
        Pan_card pan = panCard("1001");
        Spinner states = pan.findViewById(R.id.st);
        Spinner districts = pan.findViewById(R.id.dist);
        // The district spinner first loads two districts for the default state; picking state 1
        // reloads it and selects Bengaluru Urban, saved as district 201.
        waitUntil(() -> districts.getAdapter() != null && districts.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, pan.findViewById(R.id.sv_yes).getVisibility());
        assertEquals("Pay ₹ 107", text(pan, R.id.login));

        pick(states, 1);
        waitUntil(() -> "Bengaluru Urban".equals(String.valueOf(districts.getSelectedItem())));
        View form = pan.findViewById(R.id.rl);
        type(form, R.id.name, "Dev Distributor");
        type(form, R.id.pan, "ABCPD4321L");
        type(form, R.id.aadhar, "432143214321");
        type(form, R.id.address, "2 Station Road");
        type(form, R.id.pincode, "411001");
        click(form, R.id.login);

        // A successful registration returns to the Dashboard, and the fee is recorded as a PAN
        // Activation transaction.
        assertEquals(Dashboard.class.getName(), nextStarted().getComponent().getClassName());
        JsonObject reg = server.state.find("psaRegistrations", "userId", "1001");
        assertEquals("ABCPD4321L", State.text(reg, "panNumber"));
        assertEquals("201", State.text(reg, "districtId"));
        assertEquals("4893.00", State.text(account("1001"), "balance"));
        assertEquals("PAN Activation", State.text(lastRecord(), "service"));
    }

    @Test
    public void panAgentRegistrationChecksTheFormBeforePaying() {
        // An empty form is refused at the name; a four-digit pincode is refused too, and neither
        // reaches the server or the balance.
        Pan_card pan = panCard("1001");
        waitUntil(() -> ((Spinner) pan.findViewById(R.id.dist)).getAdapter() != null);
        View form = pan.findViewById(R.id.rl);
        click(form, R.id.login);
        snackbarShows(pan, "Enter Name");
        type(form, R.id.name, "Dev Distributor");
        type(form, R.id.pan, "ABCPD4321L");
        type(form, R.id.aadhar, "432143214321");
        type(form, R.id.address, "2 Station Road");
        type(form, R.id.pincode, "4110");
        click(form, R.id.login);
        snackbarShows(pan, "Enter a valid pincode");
        assertNull(server.state.find("psaRegistrations", "userId", "1001"));
        assertEquals("5000.00", State.text(account("1001"), "balance"));
    }

    @Test
    public void buysPanCouponsForCountTimesCouponAmount() {
        // 1002 is already an agent, so the coupon section and PIN field show instead of
        // registration.
        Pan_card pan = panCard("1002");
        waitUntil(() -> pan.findViewById(R.id.sv_no).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, pan.findViewById(R.id.pinrl).getVisibility());
        View form = pan.findViewById(R.id.rl);
        Spinner coupons = pan.findViewById(R.id.coupons);
        // Three coupons at 107 each make the displayed 321; after payment the balance goes from
        // 1000.00 to 679.00 and the agent's coupon count becomes 3.
        pick(coupons, 3);
        waitUntil(() -> "321".equals(text(pan, R.id.amt)));
        type(form, R.id.pin, "4321");
        click(form, R.id.login);

        Thankyou_recharge receipt = follow(Thankyou_recharge.class);
        assertEquals("₹ 321.00", text(receipt, R.id.rqamt));
        assertEquals("PSA0501", text(receipt, R.id.num));
        assertEquals("₹ 679.00", text(receipt, R.id.bal));
        assertEquals(State.text(lastRecord(), "transactionId"), text(receipt, R.id.tid));
        assertEquals("PANCoupon", State.text(lastRecord(), "service"));
        assertEquals("3", State.text(server.state.find("psaRegistrations", "userId", "1002"), "coupons"));
    }

    @Test
    public void panCouponsNeedACountAndTheRightPin() {
        // The checks run in order: coupon count, then a PIN, then a PIN the server accepts. Two
        // coupons show 214, and "9999" is refused as an invalid transfer PIN.
        Pan_card pan = panCard("1002");
        waitUntil(() -> pan.findViewById(R.id.sv_no).getVisibility() == View.VISIBLE);
        View form = pan.findViewById(R.id.rl);
        click(form, R.id.login);
        snackbarShows(pan, "Select number of coupon.");
        pick(pan.findViewById(R.id.coupons), 2);
        waitUntil(() -> "214".equals(text(pan, R.id.amt)));
        click(form, R.id.login);
        snackbarShows(pan, "Enter transfer pin.");
        type(form, R.id.pin, "9999");
        click(form, R.id.login);
        snackbarShows(pan, "Invalid transfer PIN");

        // Back on the placeholder, no count is chosen any more.
        Spinner coupons = pan.findViewById(R.id.coupons);
        // Choosing position 0 puts the spinner back on its placeholder text, which counts as no
        // choice even with the correct PIN, so the balance stays at 1000.00.
        pick(coupons, 0);
        waitUntil(() -> "No. of coupons".equals(((TextView) coupons.getSelectedView()).getText().toString()));
        type(form, R.id.pin, "4321");
        click(form, R.id.login);
        snackbarShows(pan, "Select number of coupon.");
        assertEquals("1000.00", State.text(account("1002"), "balance"));
    }

    @Test
    public void newSenderGoesToRegistration() {
        // An unknown sender number opens registration with the number prefilled, and the number is
        // also kept in the static `Remitter_number.senderNumber`.
        senderNumber("9000012345");
        Remitter_reg reg = follow(Remitter_reg.class);
        assertEquals("9000012345", text(reg, R.id.mob));
        assertEquals("9000012345", Remitter_number.senderNumber);
    }

    @Test
    public void registersANewSenderWithTheOtp() {
        senderNumber("9000012345");
        Remitter_reg reg = follow(Remitter_reg.class);
        View form = reg.findViewById(R.id.rl);
        type(form, R.id.fname, "Neha");
        type(form, R.id.lname, "Shah");
        type(form, R.id.pin, "560002");
        click(form, R.id.getotp);
        snackbarShows(reg, "OTP sent to 9000012345");
        // The `otp` helper supplies the code for the senderRegister request to this number; once
        // it is accepted, the registration screen finishes and the new sender's list opens.
        type(form, R.id.otp, otp("senderRegister", "9000012345"));
        click(form, R.id.submit);

        Beneficiary_list list = shown(follow(Beneficiary_list.class));
        assertTrue(reg.isFinishing());
        assertEquals("Neha Shah", text(list, R.id.name));
        // A new sender starts with a limit of 25000, nothing used, no beneficiaries, and the typed
        // pincode stored on the server.
        assertEquals("25000", text(list, R.id.tlimit));
        assertEquals("0", text(list, R.id.ulimit));
        assertEquals(0, rowCount(list));
        assertEquals("560002", State.text(server.state.find("dmtSenders", "mobile", "9000012345"), "pincode"));
    }

    @Test
    public void newSenderNeedsTheNumberTheFormAndTheRightOtp() {
        click(root(home("1002")), R.id.money);
        Remitter_number number = follow(Remitter_number.class);
        // An empty number is refused before leaving the number screen.
        click(number.findViewById(R.id.rl), R.id.login);
        snackbarShows(number, "Enter Sender Number");
        type(number.findViewById(R.id.rl), R.id.mob, "9000012345");
        click(number.findViewById(R.id.rl), R.id.login);

        Remitter_reg reg = follow(Remitter_reg.class);
        View form = reg.findViewById(R.id.rl);
        // Asking for an OTP with an empty form stops at the first name.
        click(form, R.id.getotp);
        snackbarShows(reg, "Enter first name");
        type(form, R.id.fname, "Neha");
        type(form, R.id.lname, "Shah");
        type(form, R.id.pin, "560002");
        click(form, R.id.getotp);
        snackbarShows(reg, "OTP sent to 9000012345");
        // A code other than the issued one is refused; the screen stays open and no sender is
        // stored.
        type(form, R.id.otp, wrongOtp(otp("senderRegister", "9000012345")));
        click(form, R.id.submit);
        snackbarShows(reg, "Invalid OTP");
        assertFalse(reg.isFinishing());
        assertNull(server.state.find("dmtSenders", "mobile", "9000012345"));
    }

    @Test
    public void showsTheSendersLimitsAndBeneficiariesAndSearches() {
        Beneficiary_list list = beneficiaries();
        // The seeded sender has two beneficiaries. Row 1's name is in the footericon colour, which
        // turns black once that account is verified in the verify test.
        assertEquals("Asha Kumar", text(list, R.id.name));
        assertEquals("9123400001", text(list, R.id.mob));
        assertEquals("25000", text(list, R.id.tlimit));
        assertEquals("0", text(list, R.id.ulimit));
        assertEquals("Kiran Rao", rowName(list, 0));
        assertEquals("Leela Nair", rowName(list, 1));
        assertEquals(list.getResources().getColor(R.color.footericon), ((TextView) row(list, 1).findViewById(R.id.name)).getCurrentTextColor());

        // Robolectric's getCurrentFocus() answers only what it is told: the search field the code focuses.
        Shadows.shadowOf(list).setCurrentFocus(list.findViewById(R.id.search_et));
        // `srch` opens the search field; "50100" matches only Leela Nair's account number.
        click(list.findViewById(R.id.rl), R.id.srch);
        type(list.findViewById(R.id.rl), R.id.search_et, "50100");
        waitUntil(() -> rowCount(list) == 1);
        assertEquals("Leela Nair", rowName(list, 0));
    }

    @Test
    public void addsABeneficiary() {
        Beneficiary_list list = beneficiaries();
        click(list.findViewById(R.id.rl), R.id.add);
        Add_beneficiary add = follow(Add_beneficiary.class);
        View form = add.findViewById(R.id.rl);
        // The new beneficiary is stored unverified for sender 9123400001; the list reopens with it
        // as the third row and `Add_beneficiary` finishes.
        type(form, R.id.name, "Mohan Das");
        type(form, R.id.acc, "00112233445");
        type(form, R.id.mob, "9123400013");
        type(form, R.id.ifsc, "ICIC0000789");
        click(form, R.id.submit);

        Beneficiary_list again = shown(follow(Beneficiary_list.class));
        assertEquals("Beneficiary added", toast());
        assertTrue(add.isFinishing());
        assertEquals(3, rowCount(again));
        assertEquals("Mohan Das", rowName(again, 2));
        JsonObject b = server.state.find("dmtBeneficiaries", "account", "00112233445");
        assertEquals("9123400001", State.text(b, "senderMobile"));
        assertEquals("0", State.text(b, "isVerified"));
    }

    @Test
    public void newBeneficiaryNeedsTheFieldsAndAKnownIfsc() {
        Beneficiary_list list = beneficiaries();
        click(list.findViewById(R.id.rl), R.id.add);
        Add_beneficiary add = follow(Add_beneficiary.class);
        View form = add.findViewById(R.id.rl);
        type(form, R.id.name, "Mohan Das");
        // With only a name, the form stops at the account number; an IFSC of the wrong bank code
        // is refused as invalid, and nothing is stored.
        click(form, R.id.submit);
        snackbarShows(add, "Enter account number");
        type(form, R.id.acc, "00112233445");
        type(form, R.id.mob, "9123400013");
        type(form, R.id.ifsc, "ABCD0000789");
        click(form, R.id.submit);
        snackbarShows(add, "Invalid IFSC code");
        assertNull(server.state.find("dmtBeneficiaries", "account", "00112233445"));
    }

    @Test
    public void verifiesAnAccountForTheFee() {
        Beneficiary_list list = beneficiaries();
        // Tapping an unverified account opens the verify dialog, not a transfer; `performClick`
        // returns true only when a click listener ran.
        click(row(list, 1), R.id.rl);
        assertTrue(latestDialog() instanceof BeneficiaryAdapter.VerifyDialog);
        assertEquals("An amount of ₹ 3 will be charged for verifying this account. Do you want to continue?",
                BeneficiaryAdapter.VerifyDialog.messageText.getText().toString());
        assertTrue(BeneficiaryAdapter.VerifyDialog.yesButton.performClick());
        assertTrue(latestDialog() instanceof BeneficiaryAdapter.PinDialog);
        BeneficiaryAdapter.PinDialog.pinField.setText("4321");
        // Verification with PIN 4321 charges the ₹ 3 fee (1000.00 to 997.00), marks BN502 verified
        // and records an Account Validation transaction.
        assertTrue(BeneficiaryAdapter.PinDialog.applyButton.performClick());

        snackbarShows(list, "Account verified: Leela Nair");
        assertEquals("997.00", State.text(account("1002"), "balance"));
        assertEquals("1", State.text(server.state.find("dmtBeneficiaries", "id", "BN502"), "isVerified"));
        assertEquals("Account Validation", State.text(lastRecord(), "service"));
        assertEquals(list.getResources().getColor(R.color.black), ((TextView) row(list, 1).findViewById(R.id.name)).getCurrentTextColor());
    }

    @Test
    public void sendsMoneyAndShowsTheReceipt() {
        Beneficiary_list list = beneficiaries();
        // Row 0 is verified, so tapping it opens the transfer dialog; the mode spinner fills
        // asynchronously, hence the wait for IMPS.
        click(row(list, 0), R.id.rl);
        assertTrue(latestDialog() instanceof BeneficiaryAdapter.TransferDialog);
        waitUntil(() -> "IMPS".equals(String.valueOf(BeneficiaryAdapter.TransferDialog.modeSpinner.getSelectedItem())));
        BeneficiaryAdapter.TransferDialog.amountInput.setText("500");
        BeneficiaryAdapter.TransferDialog.pinInput.setText("4321");
        assertTrue(BeneficiaryAdapter.TransferDialog.submitButton.performClick());

        Thankyou_moneyTransfer receipt = follow(Thankyou_moneyTransfer.class);
        JsonObject record = lastRecord();
        assertEquals(State.text(record, "transactionId"), text(receipt, R.id.tid));
        assertEquals(State.text(record, "liveId"), text(receipt, R.id.lid));
        assertEquals("Kiran Rao", text(receipt, R.id.name));
        assertEquals("30012345678", text(receipt, R.id.acc));
        // 500 plus the charge of 10 makes 510, taking the balance from 1000.00 to 490.00; the
        // receipt's ids come from the newest transaction.
        assertEquals("₹ 500.00", text(receipt, R.id.amt));
        assertEquals("₹ 10.00", text(receipt, R.id.charge));
        assertEquals("₹ 510.00", text(receipt, R.id.totamt));
        assertEquals("IMPS", text(receipt, R.id.mode));
        assertEquals("Transfer successful", text(receipt, R.id.status_txt));
        assertEquals("490.00", State.text(account("1002"), "balance"));
        assertEquals("DMT", State.text(record, "service"));
        assertEquals("10.00", State.text(record, "charge"));

        // Sharing the receipt sends a PNG image through a chooser.
        click(receipt.findViewById(R.id.ll), R.id.share);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent image = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", image.getType());
        assertNotNull(image.getParcelableExtra(Intent.EXTRA_STREAM));

        // Back from the receipt reloads the sender, whose used limit is now the 500 sent.
        click(receipt.findViewById(R.id.ll), R.id.back);
        Beneficiary_list again = shown(follow(Beneficiary_list.class));
        assertEquals("500", text(again, R.id.ulimit));
    }

    @Test
    public void sendsOnlyToVerifiedAccountsWithinTheLimit() {
        Beneficiary_list list = beneficiaries();
        // The transaction count is taken first to prove that no refused step below adds a record.
        int records = server.state.rows("transactions").size();
        click(row(list, 1), R.id.rl);
        assertTrue(latestDialog() instanceof BeneficiaryAdapter.VerifyDialog);
        // Declining verification leaves the unverified account as it was.
        assertTrue(BeneficiaryAdapter.VerifyDialog.noButton.performClick());

        click(row(list, 0), R.id.rl);
        assertTrue(latestDialog() instanceof BeneficiaryAdapter.TransferDialog);
        // Submitting with no amount is refused on the device with a toast.
        assertTrue(BeneficiaryAdapter.TransferDialog.submitButton.performClick());
        assertEquals("Enter some amount", toast());
        waitUntil(() -> BeneficiaryAdapter.TransferDialog.modeSpinner.getSelectedItem() != null);
        // 30000 exceeds the sender's remaining 25000, so the server refuses it: no transfer, no
        // transaction, and the balance stays at 1000.00.
        BeneficiaryAdapter.TransferDialog.amountInput.setText("30000");
        BeneficiaryAdapter.TransferDialog.pinInput.setText("4321");
        assertTrue(BeneficiaryAdapter.TransferDialog.submitButton.performClick());
        snackbarShows(list, "Amount exceeds the sender's remaining monthly limit of ₹ 25000");
        assertEquals("1000.00", State.text(account("1002"), "balance"));
        assertTrue(server.state.rows("dmtTransfers").isEmpty());
        assertEquals(records, server.state.rows("transactions").size());
    }

    @Test
    public void deletesABeneficiary() {
        Beneficiary_list list = beneficiaries();
        // The delete icon on row 1 removes BN502 after confirmation, leaving one row.
        click(row(list, 1), R.id.delete);
        assertTrue(latestDialog() instanceof BeneficiaryAdapter.DeleteDialog);
        assertTrue(BeneficiaryAdapter.DeleteDialog.yesButton.performClick());

        snackbarShows(list, "Beneficiary deleted");
        assertEquals(1, rowCount(list));
        assertNull(server.state.find("dmtBeneficiaries", "id", "BN502"));
    }
}
