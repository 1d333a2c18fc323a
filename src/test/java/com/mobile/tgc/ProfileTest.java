/*
 * Robolectric tests that drive the signed-in user's profile, KYC, bank, password, PIN, mobile
 * number, lock, share, invoice and support screens with clicks and typed text. Each test then
 * checks what the screens show and what the server recorded, either in server.state tables or in
 * the account object that signIn returns. Most tests follow the same order: signIn, then
 * homeFromStart to reach Dashboard, then a Settings or Support row. The private helpers at the end
 * chain those routes, and page and find locate the tab fragments inside the profile screen.
 * Results that depend on a server answer are read through waitUntil or snackbarShows rather than
 * asserted at once. Tests that change shared static values, such as AppConstants.invoiceUrl or the
 * connectivity and fingerprint shadows, make the change inside the test itself.
 */
package com.mobile.tgc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Acticity.Edit_profile;
import com.mobile.tgc.Acticity.Login;
import com.mobile.tgc.Acticity.contactus;
import com.mobile.tgc.Classes.AppConstants;
import com.mobile.tgc.Classes.AppUtils;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import app.adapter.KycAdapter;
import app.ui.fragments.BankAccountFragment;
import app.ui.fragments.KycFragment;
import app.ui.fragments.PinForgotFragment;
import app.ui.fragments.ProfileEditFragment;
import app.ui.fragments.ProfileTabsFragment;
import app.ui.fragments.SettingsFragment;
import standin.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Profile, KYC, bank account, password, PIN, mobile number, lock, share, invoices, support. */
public class ProfileTest extends AppTestBase {

    /**
     * Editing the profile from Settings. The form is prefilled from the saved profile. After
     * submit, the new values must appear in four places: the settings page, the stored "name"
     * preference, the account object and the account's city id. The city spinner's selection
     * arrives later than the text fields, so the test waits for it before reading the state
     * spinner. Index 1 of the city list must come out as cityId 22 on the server.
     */
    @Test
    public void editProfileFromSettingsShowsTheNewName() {
        JsonObject account = signIn("1002");
        Dashboard home = homeFromStart();
        Edit_profile edit = editProfile(home);
        View profile = page(edit, ProfileEditFragment.class);
        assertEquals("Ravi Retailer", text(profile, R.id.name));
        assertEquals("AAACR4321C", text(profile, R.id.pan));
        Spinner state = profile.findViewById(R.id.state);
        Spinner city = profile.findViewById(R.id.city);
        waitUntil(() -> "Bengaluru".equals(String.valueOf(city.getSelectedItem())));
        assertEquals("Karnataka", state.getSelectedItem().toString());

        type(profile, R.id.name, "Ravi Kumar");
        type(profile, R.id.oname, "Ravi Mobiles");
        city.setSelection(1);
        waitUntil(() -> true);
        click(profile, R.id.submit);

        // On success the edit screen finishes and the confirmation appears on the home screen. For
        // that reason the snackbar is looked for on root(home), not on edit.
        waitUntil(edit::isFinishing);
        snackbarShows(root(home), "Profile updated successfully");
        // current(home) is the fragment now shown inside Dashboard. Its view is the settings page,
        // which must show the new name and business name without a restart.
        View settings = current(home).getView();
        assertEquals("Ravi Kumar", text(settings, R.id.name));
        assertEquals("Ravi Mobiles", text(settings, R.id.oname));
        // The account object from signIn reflects changes made through requests. Reading it after
        // submit therefore shows what the server saved.
        assertEquals("Ravi Kumar", prefs().getString("name", null));
        assertEquals("Ravi Kumar", State.text(account, "name"));
        assertEquals("22", State.text(account, "cityId"));
    }

    /** A photo from the gallery, through the crop screen, uploaded for a document that isn't verified yet. */
    @Test
    public void uploadKycDocumentFromGallery() throws Exception {
        signIn("1002");
        Edit_profile edit = kycTab();
        RecyclerView list = page(edit, KycFragment.class).findViewById(R.id.rv);
        // Row 1 is the mandatory document that has no upload yet, and row 2 is optional. Row 0 is
        // the verified one, which the next test uses.
        assertEquals("Aadhaar Card", text(row(list, 1), R.id.name));
        assertEquals("Mandatory", text(row(list, 1), R.id.optional));
        assertEquals("Optional", text(row(list, 2), R.id.optional));
        grantPermissions(edit);

        // The upload tap on row 1 opens the document dialog. pick then plays the gallery and crop
        // steps and returns their results to the activity.
        click(row(list, 1), R.id.upload);
        pick(edit, photo());
        // Completion is seen on the server: record 522 moves to Pending. Its image field then
        // holds base64 text, which the last assertions decode.
        waitUntil(() -> "Pending".equals(State.text(server.state.find("kycDocuments", "recordId", "522"), "verifyStatus")));
        JsonObject doc = server.state.find("kycDocuments", "recordId", "522");
        assertTrue(State.text(doc, "image").length() > 0);
        // The tabs come back on the KYC page, the document now with its image.
        waitUntil(() -> ProfileTabsFragment.pager.getCurrentItem() == 1 && KycAdapter.kycList.size() == 3
                && KycAdapter.kycList.get(1).getDocUrl() != null);
        // The URL must lie under baseUrl/kyc/ followed by the signed-in user id. Fetching it must
        // return exactly the bytes the server stored for the image.
        String url = KycAdapter.kycList.get(1).getDocUrl();
        assertTrue(url, url.startsWith(AppConstants.baseUrl + "/kyc/1002/"));
        assertArrayEquals(Base64.getDecoder().decode(State.text(doc, "image")), fetch(url));
        // Record 523 still reads Not Uploaded, so the upload changed only the chosen document.
        assertEquals("Not Uploaded", State.text(server.state.find("kycDocuments", "recordId", "523"), "verifyStatus"));
    }

    /** KYC upload rule: a verified document opens for viewing only; uploading over it anyway is refused. */
    @Test
    public void verifiedKycDocumentIsViewOnly() throws Exception {
        signIn("1002");
        Edit_profile edit = kycTab();
        RecyclerView list = page(edit, KycFragment.class).findViewById(R.id.rv);
        grantPermissions(edit);

        // Row 0 is the verified document, record 521 in the final assertions. Tapping its image
        // opens ImageDialog, and DocumentDialog must not be showing.
        click(row(list, 0), R.id.img);
        assertNotNull(shownDialog(KycAdapter.ImageDialog.class));
        assertNull(shownDialog(KycAdapter.DocumentDialog.class));
        // The viewer is closed with its back button before the upload is tried on the same row.
        click(shownDialog(KycAdapter.ImageDialog.class).getWindow().getDecorView(), R.id.back);

        // The upload tap still reaches the document dialog, because pick waits for it. The picked
        // image is refused with a message, and record 521 keeps Verified with no image stored.
        click(row(list, 0), R.id.upload);
        pick(edit, photo());
        snackbarShows(root(edit), "Document is already verified");
        JsonObject pan = server.state.find("kycDocuments", "recordId", "521");
        assertEquals("Verified", State.text(pan, "verifyStatus"));
        assertEquals("", State.text(pan, "image"));
    }

    /** The bank tab shows the account on file; the changed account is saved. */
    @Test
    public void updateBankAccount() {
        signIn("1002");
        Dashboard home = homeFromStart();
        Edit_profile edit = editProfile(home);
        ((ViewPager) edit.findViewById(R.id.pager)).setCurrentItem(2);
        // Pager index 2 is the bank tab. It is prefilled with the account number and IFSC of the
        // user's stored bank row.
        View bank = page(edit, BankAccountFragment.class);
        assertEquals("30012345678", text(bank, R.id.acc));
        assertEquals("SBIN0001234", text(bank, R.id.ifsc));

        // All three bank fields are overwritten. Afterwards the server row is found again by
        // userId 1002.
        type(bank, R.id.bname, "Canara Bank");
        type(bank, R.id.acc, "1234567890123");
        type(bank, R.id.ifsc, "CNRB0000901");
        click(bank, R.id.submit);
        // As in the profile edit, success finishes the edit screen and the message shows on home.
        waitUntil(edit::isFinishing);
        snackbarShows(root(home), "Bank account updated successfully");
        JsonObject row = server.state.find("profileBankAccounts", "userId", "1002");
        assertEquals("Canara Bank", State.text(row, "bankName"));
        assertEquals("1234567890123", State.text(row, "accountNumber"));
        assertEquals("CNRB0000901", State.text(row, "ifscCode"));
    }

    /** Profile and bank account rules: an empty field is named before anything is sent; the server refuses a wrong IFSC. */
    @Test
    public void profileAndBankFormsCheckTheirFields() {
        JsonObject account = signIn("1002");
        Dashboard home = homeFromStart();
        Edit_profile edit = editProfile(home);
        View profile = page(edit, ProfileEditFragment.class);
        // Clearing the mail field stops the submit with a named-field message. The account's email
        // stays unchanged, so nothing was saved.
        type(profile, R.id.mail, "");
        click(profile, R.id.submit);
        snackbarShows(root(edit), "Enter mail id");
        assertEquals("ravi@tgc.example", State.text(account, "email"));

        ((ViewPager) edit.findViewById(R.id.pager)).setCurrentItem(2);
        View bank = page(edit, BankAccountFragment.class);
        // A malformed IFSC is refused with a message. The screen stays open and the stored code
        // stays unchanged.
        type(bank, R.id.ifsc, "SBI1234");
        click(bank, R.id.submit);
        snackbarShows(root(edit), "Invalid IFSC code");
        // On failure isFinishing stays false, unlike the success path in updateBankAccount.
        assertFalse(edit.isFinishing());
        assertEquals("SBIN0001234", State.text(server.state.find("profileBankAccounts", "userId", "1002"), "ifscCode"));
    }

    /** The password changed in Settings is the one that logs in next. */
    @Test
    public void changePasswordThenLogInWithIt() {
        JsonObject account = signIn("1002");
        Dashboard home = homeFromStart();
        // settingsItem opens the password form from Settings. The old password typed here is the
        // account's starting one.
        View form = settingsItem(home, R.id.password);
        type(form, R.id.oldp, "ret@123");
        type(form, R.id.newp, "ret@456");
        type(form, R.id.cnfmp, "ret@456");
        click(form, R.id.save);
        snackbarShows(root(home), "Password changed successfully");
        // After success Dashboard shows the settings page again.
        assertTrue(current(home) instanceof SettingsFragment);
        assertEquals("ret@456", State.text(account, "password"));

        // A fresh login runs on the device set by useDevice with the new password. Reaching
        // Dashboard shows the new password was accepted.
        useDevice("5a1c0e7d2b9f1002");
        Login login = typeLogin("1002", "ret@456");
        click(root(login), R.id.login);
        assertEquals(Dashboard.class.getName(), nextName());
    }

    /** Password change rules: the new password typed twice must match; a wrong old password is refused. */
    @Test
    public void passwordChangeNeedsMatchingNewPasswordsAndTheOldOne() {
        JsonObject account = signIn("1002");
        Dashboard home = homeFromStart();
        View form = settingsItem(home, R.id.password);
        type(form, R.id.oldp, "ret@123");
        type(form, R.id.newp, "ret@456");
        type(form, R.id.cnfmp, "ret@457");
        click(form, R.id.save);
        // The mismatch is caught first. The same form is then reused with the confirmation
        // corrected: newp still holds the earlier value, so only the old password is wrong on the
        // second try.
        snackbarShows(root(home), "Password do not matched");

        type(form, R.id.oldp, "ret@999");
        type(form, R.id.cnfmp, "ret@456");
        click(form, R.id.save);
        snackbarShows(root(home), "Old password is incorrect");
        // Both failures leave the same form view in place. The account password is still the
        // starting one.
        assertSame(form, current(home).getView());
        assertEquals("ret@123", State.text(account, "password"));
    }

    /** The transfer PIN changed with the old one. */
    @Test
    public void changeTransferPin() {
        JsonObject account = signIn("1002");
        Dashboard home = homeFromStart();
        View form = settingsItem(home, R.id.pin);
        // The old PIN 4321 is the account's starting PIN. The recharge tests also use it as the
        // transfer PIN.
        type(form, R.id.oldp, "4321");
        type(form, R.id.newp, "8642");
        type(form, R.id.cnfmp, "8642");
        click(form, R.id.save);
        snackbarShows(root(home), "PIN changed successfully");
        assertTrue(current(home) instanceof SettingsFragment);
        assertEquals("8642", State.text(account, "pin"));
    }

    /** PIN change rules: mismatched new PINs stop before the server; a wrong old PIN is refused. */
    @Test
    public void pinChangeNeedsMatchingNewPinsAndTheOldOne() {
        JsonObject account = signIn("1002");
        Dashboard home = homeFromStart();
        View form = settingsItem(home, R.id.pin);
        type(form, R.id.oldp, "4321");
        type(form, R.id.newp, "8642");
        type(form, R.id.cnfmp, "8643");
        click(form, R.id.save);
        snackbarShows(root(home), "PIN do not matched");

        // Second attempt on the same form: newp keeps 8642 and the confirmation now matches, so
        // only the old PIN is wrong.
        type(form, R.id.oldp, "1111");
        type(form, R.id.cnfmp, "8642");
        click(form, R.id.save);
        snackbarShows(root(home), "Old PIN is incorrect");
        assertEquals("4321", State.text(account, "pin"));
    }

    /** A forgotten PIN reset with the OTP that "resend" asks for. */
    @Test
    public void resetForgottenPinWithOtp() {
        JsonObject account = signIn("1002");
        Dashboard home = homeFromStart();
        View form = forgotPin(home);
        // Tapping otp_tv asks for an OTP, and the message names the account's mobile number. The
        // link stays visible so the user can ask again.
        click(form, R.id.otp_tv);
        snackbarShows(root(home), "OTP sent to 9876500002");
        assertEquals(View.VISIBLE, form.findViewById(R.id.otp_tv).getVisibility());

        type(form, R.id.newp, "2468");
        type(form, R.id.cnfmp, "2468");
        // otp is called with the "pin" purpose and user 1002. It returns the code issued for this
        // reset.
        type(form, R.id.otp, otp("pin", "1002"));
        click(form, R.id.save);
        snackbarShows(root(home), "PIN changed successfully");
        assertEquals("2468", State.text(account, "pin"));
    }

    /** PIN reset rules: the OTP field can't be empty, and a wrong OTP leaves the PIN as it was. */
    @Test
    public void pinResetRefusesAnEmptyOrWrongOtp() {
        JsonObject account = signIn("1002");
        Dashboard home = homeFromStart();
        View form = forgotPin(home);
        type(form, R.id.newp, "2468");
        type(form, R.id.cnfmp, "2468");
        // No OTP has been requested or typed yet, so the save is stopped on the empty OTP field
        // alone.
        click(form, R.id.save);
        snackbarShows(root(home), "Enter OTP");

        click(form, R.id.otp_tv);
        snackbarShows(root(home), "OTP sent to 9876500002");
        // wrongOtp produces a code other than the issued one. The reset is refused and the PIN
        // stays 4321.
        type(form, R.id.otp, wrongOtp(otp("pin", "1002")));
        click(form, R.id.save);
        snackbarShows(root(home), "Invalid OTP");
        assertEquals("4321", State.text(account, "pin"));
    }

    /** A new mobile number confirmed with one OTP to the old number and one to the new. */
    @Test
    public void changeMobileNumberWithTwoOtps() {
        JsonObject account = signIn("1002");
        Dashboard home = homeFromStart();
        click(root(home), R.id.setting);
        click(root(home), R.id.updateno);
        // The number dialog's decor view holds all its fields, so later clicks and typing go
        // through that view.
        View dialog = shownDialog(SettingsFragment.UpdateMobileDialog.class).getWindow().getDecorView();
        type(dialog, R.id.mob_et, "9876500099");
        // apply sends the new number. Once it is accepted, the second card cv2 appears with one
        // line per OTP: first the old number, then the new one.
        click(dialog, R.id.apply);
        waitUntil(() -> dialog.findViewById(R.id.cv2).getVisibility() == View.VISIBLE);
        assertEquals("Enter OTP sent on 9876500002", text(dialog, R.id.old));
        assertEquals("Enter OTP sent on 9876500099", text(dialog, R.id.new_));

        // Each OTP is keyed by the number it was sent to, under the "updateMobile" purpose.
        type(dialog, R.id.oldotp, otp("updateMobile", "9876500002"));
        type(dialog, R.id.newotp, otp("updateMobile", "9876500099"));
        click(dialog, R.id.apply2);
        snackbarShows(root(home), "Mobile number updated successfully");
        // On success the dialog closes. The home header shows the number with a +91 prefix, and
        // both the "mob" preference and the account's mobile change.
        assertNull(shownDialog(SettingsFragment.UpdateMobileDialog.class));
        assertEquals("+91 9876500099", text(home, R.id.mob));
        assertEquals("9876500099", prefs().getString("mob", null));
        assertEquals("9876500099", State.text(account, "mobile"));
    }

    /** Mobile number change rules: a number already registered, empty OTPs and a wrong OTP each stop the change. */
    @Test
    public void mobileChangeRefusesTakenNumberAndWrongOtp() {
        JsonObject account = signIn("1002");
        Dashboard home = homeFromStart();
        click(root(home), R.id.setting);
        click(root(home), R.id.updateno);
        View dialog = shownDialog(SettingsFragment.UpdateMobileDialog.class).getWindow().getDecorView();
        // A number that is already registered is refused at the first step. cv2 stays GONE, so no
        // OTP stage opens.
        type(dialog, R.id.mob_et, "9876500001");
        click(dialog, R.id.apply);
        snackbarShows(dialog, "Mobile number already registered");
        assertEquals(View.GONE, dialog.findViewById(R.id.cv2).getVisibility());

        type(dialog, R.id.mob_et, "9876500099");
        click(dialog, R.id.apply);
        waitUntil(() -> dialog.findViewById(R.id.cv2).getVisibility() == View.VISIBLE);
        // apply2 with both OTP fields empty is stopped before any check of the codes.
        click(dialog, R.id.apply2);
        snackbarShows(dialog, "Please enter OTP");
        type(dialog, R.id.oldotp, otp("updateMobile", "9876500002"));
        // One right and one wrong OTP: the change is refused, the dialog stays open and the
        // account keeps its old number.
        type(dialog, R.id.newotp, wrongOtp(otp("updateMobile", "9876500099")));
        click(dialog, R.id.apply2);
        snackbarShows(dialog, "Invalid OTP");
        assertNotNull(shownDialog(SettingsFragment.UpdateMobileDialog.class));
        assertEquals("9876500002", State.text(account, "mobile"));
    }

    /** Mobile number change offline: the number dialog says so. */
    @Test
    public void mobileChangeOfflineSaysSo() {
        signIn("1002");
        Dashboard home = homeFromStart();
        click(root(home), R.id.setting);
        click(root(home), R.id.updateno);
        View dialog = shownDialog(SettingsFragment.UpdateMobileDialog.class).getWindow().getDecorView();
        type(dialog, R.id.mob_et, "9876500099");
        // The active network is cleared after the number is typed. The apply tap's connectivity
        // check therefore sees no network, and the message shows on the dialog.
        Shadows.shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(dialog, R.id.apply);
        snackbarShows(dialog, "No Internet Connection");
    }

    /** Without a fingerprint sensor the lock stays off; with one the switch stores the choice. */
    @Test
    public void fingerprintLockSwitch() {
        signIn("1002");
        Dashboard home = homeFromStart();
        click(root(home), R.id.setting);
        Switch lock = home.findViewById(R.id.fingerlock);
        // The default shadow reports no fingerprint hardware. So the switch is not clickable and
        // the status reads Disabled.
        assertFalse(lock.isClickable());
        assertEquals("Disabled", text(home, R.id.statusLock));

        // After hardware is reported, the settings page is left and opened again so that a new
        // view reads the sensor state. The switch is therefore looked up in the new view.
        FingerprintManager fingerprint = app().getSystemService(FingerprintManager.class);
        ((ShadowFingerprintManager) Shadow.extract(fingerprint)).setIsHardwareDetected(true);
        click(root(home), R.id.home);
        click(root(home), R.id.setting);
        Switch sensorLock = current(home).getView().findViewById(R.id.fingerlock);
        assertTrue(sensorLock.isClickable());
        // Each click toggles the switch and writes isLocked: first yes, then no. The status text
        // follows the stored choice.
        sensorLock.performClick();
        assertEquals("yes", prefs().getString("isLocked", null));
        assertEquals("Enabled", text(current(home).getView(), R.id.statusLock));
        sensorLock.performClick();
        assertEquals("no", prefs().getString("isLocked", null));
    }

    /** The share chooser gets the logo and the store link with the user's referrer. */
    @Test
    public void shareAppWithReferralLink() throws Exception {
        // Share writes the logo into the public Pictures folder, which is checked at the end.
        // deviceStorage runs before anything that touches storage.
        deviceStorage();
        signIn("1002");
        Dashboard home = homeFromStart();
        click(root(home), R.id.setting);
        click(root(home), R.id.share);
        // The share tap starts a chooser. The real send intent rides in its EXTRA_INTENT.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The text ends with the store link. Its referrer is the user id passed through
        // AppUtils.encodeBase64, here for 1002.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=com.mobile.tgc&referrer=" + AppUtils.encodeBase64("1002")));
        // The image is a content URI under the app's provider authority, pointing at Share.png in
        // external Pictures. The file on disk must not be empty.
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mobile.tgc.provider", image.getAuthority());
        assertEquals("/external/Pictures/Share.png", image.getPath());
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Share.png").length() > 0);
    }

    /** The invoice rows' download, a PDF from the file host; with no PDF viewer, the code's message; a failed download says so. */
    @Test
    public void invoiceDownloadWithoutPdfViewerSaysSo() throws Exception {
        deviceStorage();
        signIn("1002");
        Dashboard home = homeFromStart();
        View list = settingsItem(home, R.id.invoice);
        RecyclerView rows = list.findViewById(R.id.rv);
        // The root is laid out 320 wide and 3000 tall so the RecyclerView binds enough rows. Eight
        // invoices are expected, and row 0 gets a child view.
        layout(root(home), 320, 3000);
        assertEquals(8, rows.getAdapter().getItemCount());

        // With checkActivities(true), Robolectric throws when no activity handles an intent. That
        // is how the missing PDF viewer arises, and the app answers with its toast.
        Shadows.shadowOf(app()).checkActivities(true);
        click(rows.getChildAt(0), R.id.download);
        waitUntil(() -> "No Application available to view pdf".equals(toast()));
        // The download is kept under TGC/Invoice on external storage. Exactly one file must be
        // there, and it must begin with the PDF header.
        File folder = new File(Environment.getExternalStorageDirectory(), "TGC/Invoice");
        assertEquals(1, folder.listFiles().length);
        byte[] pdf = Files.readAllBytes(folder.listFiles()[0].toPath());
        assertTrue(pdf.length > 0 && new String(pdf, StandardCharsets.US_ASCII).startsWith("%PDF-"));

        // A file the host doesn't have: the failure is said, and no file is kept or opened.
        String invoiceUrl = AppConstants.invoiceUrl;
        // The static invoice URL is pointed at a path the host does not have. The finally block
        // restores it even if the wait fails, so later tests download from the usual place.
        AppConstants.invoiceUrl = AppConstants.baseUrl + "/maven-1.x/missing.pdf";
        try {
            click(rows.getChildAt(0), R.id.download);
            waitUntil(() -> "Could not download the invoice".equals(toast()));
        } finally {
            AppConstants.invoiceUrl = invoiceUrl;
        }
        // Still one file: the failed download left no new file in the folder.
        assertEquals(1, folder.listFiles().length);
    }

    /** The support numbers the start stored, dialled or saved as a contact. */
    @Test
    public void callOrSaveSupportNumber() {
        signIn("1002");
        Dashboard home = homeFromStart();
        // The support tab's call page lists the two numbers the start stored.
        click(root(home), R.id.support);
        click(root(home), R.id.call);
        View page = current(home).getView();
        assertEquals("9000000001", text(page, R.id.no1));
        assertEquals("9000000002", text(page, R.id.no2));
        // call1 dials the first number with ACTION_DIAL, and save2 opens the contacts insert
        // screen with the second. Each button is paired with its own number.
        click(page, R.id.call1);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000001", dial.getDataString());
        click(page, R.id.save2);
        Intent save = nextStarted();
        assertEquals(ContactsContract.Intents.Insert.ACTION, save.getAction());
        assertEquals("9000000002", save.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    /** The support mail addresses the start stored, opened in a mail app. */
    @Test
    public void mailSupport() {
        signIn("1002");
        Dashboard home = homeFromStart();
        click(root(home), R.id.support);
        click(root(home), R.id.mail);
        View page = current(home).getView();
        assertEquals("support@tgc.example", text(page, R.id.mailid1));
        // mail2 opens a mailto view intent for the second address, while mailid1 shows the first.
        // Each mail button is paired with its own address.
        click(page, R.id.mail2);
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:sales@tgc.example", mail.getDataString());
    }

    /** The social links that GetBalance gave open in the browser. */
    @Test
    public void openSocialPages() {
        signIn("1002");
        Dashboard home = homeFromStart();
        click(root(home), R.id.support);
        // The two arrays are parallel. Button i must start a view intent whose host is built from
        // pages[i], with one started intent taken per click.
        int[] buttons = {R.id.fb_btn, R.id.insta_btn, R.id.twitter_btn, R.id.youtube_btn};
        String[] pages = {"facebook", "instagram", "twitter", "youtube"};
        for (int i = 0; i < buttons.length; i++) {
            click(root(home), buttons[i]);
            Intent open = nextStarted();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("https://" + pages[i] + ".com/tgc.example", open.getDataString());
        }
    }

    /** The stand-alone contact screen (nothing starts it: by intent) with the start's contacts. */
    @Test
    public void contactUsScreen() {
        // nextStarted removes the activity the start launched. Later nextStarted calls then see
        // only the contact screen's intents.
        startApp();
        nextStarted();
        contactus page = launch(contactus.class, new Intent(app(), contactus.class));
        assertEquals("9000000002", text(page, R.id.no2));
        assertEquals("support@tgc.example", text(page, R.id.mailid1));
        click(root(page), R.id.call2);
        assertEquals("tel:9000000002", nextStarted().getDataString());
        click(root(page), R.id.save1);
        assertEquals("9000000001", nextStarted().getStringExtra(ContactsContract.Intents.Insert.PHONE));
        click(root(page), R.id.mail1);
        assertEquals("mailto:support@tgc.example", nextStarted().getDataString());
        // The back button finishes the activity instead of starting another one.
        click(root(page), R.id.back);
        assertTrue(page.isFinishing());
    }

    // ---- helpers

    /** From the start with the saved login to the home tab, the unpaid-ID dialog dismissed as the user does. */
    private static Dashboard homeFromStart() {
        // follow takes the Dashboard the start launched. dismissUnpaidIdDialog returns it with the
        // dialog gone, ready for taps.
        startApp();
        return dismissUnpaidIdDialog(follow(Dashboard.class));
    }

    /** The view of the profile tab page of the type. */
    private static View page(Edit_profile edit, Class<? extends Fragment> type) {
        // The tab fragment and its view are created after the pager or screen change. The wait
        // therefore covers both before the view is returned.
        waitUntil(() -> find(edit, type) != null && find(edit, type).getView() != null);
        return find(edit, type).getView();
    }

    /**
     * Looks only inside the ProfileTabsFragment held in frmlayout and returns the first child
     * fragment of the type. It returns null when the tabs are not attached yet or no child
     * matches, and page treats null as "not ready".
     */
    private static Fragment find(Edit_profile edit, Class<? extends Fragment> type) {
        Fragment tabs = edit.getSupportFragmentManager().findFragmentById(R.id.frmlayout);
        if (!(tabs instanceof ProfileTabsFragment)) return null;
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    /** Settings, then its edit row: the profile screen, once ProfileDetails has filled it. */
    private static Edit_profile editProfile(Dashboard home) {
        click(root(home), R.id.setting);
        click(root(home), R.id.edit);
        Edit_profile edit = follow(Edit_profile.class);
        View profile = page(edit, ProfileEditFragment.class);
        // An empty name field means the profile answer has not arrived yet. The wait keeps tests
        // from reading blank fields.
        waitUntil(() -> text(profile, R.id.name).length() > 0);
        return edit;
    }

    /** The KYC tab of the profile screen, its documents listed. */
    private static Edit_profile kycTab() {
        // Pager index 1 is the KYC tab. Waiting for three items guarantees that rows 0 to 2 exist
        // before tests index them.
        Edit_profile edit = editProfile(homeFromStart());
        ((ViewPager) edit.findViewById(R.id.pager)).setCurrentItem(1);
        RecyclerView list = page(edit, KycFragment.class).findViewById(R.id.rv);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        return edit;
    }

    /** A photo in the phone's gallery. */
    private static File photo() throws Exception {
        // A temporary .jpg filled by writePhoto. Its file URI is handed back as the gallery's
        // result.
        File file = File.createTempFile("kyc", ".jpg");
        writePhoto(file);
        return file;
    }

    /**
     * In the document dialog, the gallery: hands the activity the picked photo as the gallery
     * would, then the crop screen's result for it.
     */
    private static void pick(Edit_profile edit, File photo) {
        // The document dialog shows only after the upload tap is handled, so clicking before the
        // wait would miss it.
        waitUntil(() -> shownDialog(KycAdapter.DocumentDialog.class) != null);
        click(shownDialog(KycAdapter.DocumentDialog.class).getWindow().getDecorView(), R.id.gallrl);
        ShadowActivity.IntentForResult gallery = Shadows.shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The activity receives RESULT_OK with the photo URI, as from a gallery. It must then
        // start the crop activity for that image.
        Shadows.shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop activity is launched with the app's own intent. Its real result code and data,
        // not invented ones, then go back to edit.
        CropImageActivity cropper = launch(CropImageActivity.class, crop.intent);
        Shadows.shadowOf(edit).receiveResult(crop.intent, Shadows.shadowOf(cropper).getResultCode(),
                Shadows.shadowOf(cropper).getResultIntent());
    }

    /** Settings, then the row: the page it opens. */
    private static View settingsItem(Dashboard home, int row) {
        click(root(home), R.id.setting);
        // Returns the view of whatever fragment the row opened, read right after the click.
        click(root(home), row);
        return current(home).getView();
    }

    /** Settings, PIN, then "forgot PIN". */
    private static View forgotPin(Dashboard home) {
        View pin = settingsItem(home, R.id.pin);
        // f_pin on the PIN form switches the page to PinForgotFragment. The assertion makes sure
        // the returned view belongs to it.
        click(pin, R.id.f_pin);
        assertTrue(current(home) instanceof PinForgotFragment);
        return current(home).getView();
    }
}
