/*
 * Robolectric tests that drive the wallet screens against the in-memory server state. Each test
 * signs in a seeded account and opens Dashboard. It then clicks views, follows the activities and
 * dialogs that open, and checks both the screen texts and the rows held in server.state. The
 * balances it expects trace back to the seeded amounts: 1000.00 for account 1002 and 5000.00 for
 * account 1001. Private helpers at the end prepare steps the real device would supply, such as an
 * installed UPI app, the ad area scrolled into view and QR codes encoded or read.
 */
package com.mobile.tgc;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mobile.tgc.Acticity.Addmoney;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Acticity.Notification;
import com.mobile.tgc.Acticity.QRCode;
import com.mobile.tgc.Acticity.SplashActivity;
import com.mobile.tgc.Acticity.Thankyou_page;
import com.mobile.tgc.Acticity.WebViewActivity;
import com.mobile.tgc.Classes.AppConstants;
import com.mobile.tgc.Classes.MyFirebaseMessagingService;
import com.mobile.tgc.Dto.Response.getnotificationres_dto;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKey;

import app.adapter.NotificationAdapter;
import app.adapter.UpiAdapter;
import app.ui.fragments.DashboardFragment;
import app.ui.fragments.ReportsFragment;
import app.ui.fragments.SettingsFragment;
import app.ui.fragments.SupportFragment;
import app.ui.fragments.TransactionHistoryFragment;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Home tab, activation charge, add money, notifications, QR code and pay, ads. */
public class WalletTest extends AppTestBase {

    /** GetBalance's balance, news, banners, social links and AEPS balance; AdList's ads once the ad area shows. */
    @Test
    public void homeShowsTheAccountFromTheServer() {
        JsonObject account = signIn("1002");
        // This adds 250 to the seeded 1000, so the home screen must show 1250.00. That proves the
        // balance comes from the server and not from a cached value.
        server.state.credit(account, "balance", 250);
        Dashboard home = home();
        assertEquals("₹ 1250.00", text(home, R.id.balance));
        assertEquals("Ravi Retailer", text(home, R.id.name));
        // The expected text is read from the server data, so the test follows whatever news the
        // state holds.
        assertEquals(State.text(server.state.data, "news"), text(home, R.id.msg));
        assertEquals(3, ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());
        SharedPreferences prefs = prefs();
        // GetBalance's reply is also kept in shared preferences as two-decimal text, next to the
        // AEPS balance and the social link.
        assertEquals("1250.00", prefs.getString("currentBalance", null));
        assertEquals("250.00", prefs.getString(AppConstants.aepsBalanceKey, null));
        assertEquals("facebook.com/tgc.example", prefs.getString(AppConstants.fbUrlKey, null));

        // The ads are only requested once the ad area is scrolled into view, so the count is
        // checked after showAds.
        ViewPager ads = showAds(home);
        assertEquals(2, ads.getAdapter().getCount());
    }

    /** The five bottom tabs swap their fragments into the frame. */
    @Test
    public void bottomTabsSwapTheFrame() {
        signIn("1002");
        Dashboard home = home();
        // These two arrays run in parallel: each tab id maps to the fragment class expected in the
        // frame. Home comes last, so the loop also proves that the first fragment returns after
        // the others.
        int[] tabs = {R.id.history, R.id.report, R.id.setting, R.id.support, R.id.home};
        Class<?>[] shown = {TransactionHistoryFragment.class, ReportsFragment.class, SettingsFragment.class,
                SupportFragment.class, DashboardFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(root(home), tabs[i]);
            assertEquals(shown[i], home.getSupportFragmentManager().findFragmentById(R.id.frame).getClass());
        }
    }

    /** The unpaid ID's charge, paid from the wallet; the confetti; a paid ID is no longer asked. */
    @Test
    public void payingTheActivationChargeActivatesTheId() {
        JsonObject account = signIn("1002");
        Dashboard home = launchHome();
        // The unpaid-ID dialog appears only after the launch's requests answer, so the test waits
        // for it instead of checking at once.
        waitUntil(() -> unpaidIdDialog() != null);
        assertEquals("₹ 299.00", DashboardFragment.UnpaidIdDialog.requestAmountView.getText().toString());
        // Worked numbers: 53.82 is 18 percent of 299, and 299 + 53.82 gives the 352.82 total and
        // the button label.
        assertEquals("₹ 53.82", DashboardFragment.UnpaidIdDialog.chargeView.getText().toString());
        assertEquals("₹ 352.82", DashboardFragment.UnpaidIdDialog.totalView.getText().toString());
        assertEquals("[Yearly]", DashboardFragment.UnpaidIdDialog.typeView.getText().toString());
        assertEquals("Pay ₹ 352.82", DashboardFragment.UnpaidIdDialog.yesButton.getText().toString());
        click(unpaidIdDialog().getWindow().getDecorView(), R.id.yes);

        waitUntil(() -> shownDialog(DashboardFragment.CongratulationDialog.class) != null);
        assertEquals("Congratulations! Your ID is now active", DashboardFragment.CongratulationDialog.messageView.getText().toString());
        // 1000.00 − 352.82 = 647.18, on the screen and in the account alike.
        assertEquals("₹ 647.18", text(home, R.id.balance));
        assertEquals("Yes", State.text(account, "isPaid"));
        assertEquals("647.18", State.text(account, "balance"));
        JsonObject t = server.state.find("transactions", "service", "ID Activation");
        assertEquals("1002", State.text(t, "userId"));
        // The record's debit is checked as opening minus closing balance, formatted back to two
        // decimals.
        assertEquals("352.82", State.money(State.balance(t, "openingBalance") - State.balance(t, "closingBalance")));

        // This clears the dialogs recorded so far, so the null check below sees only what the
        // second launch shows.
        ShadowDialog.reset();
        Dashboard again = launchHome();
        // Waiting for the small loader to hide means the launch's request has answered. Without
        // it, a missing dialog could mean "not shown yet" rather than "not asked".
        waitUntil(() -> again.findViewById(R.id.loaderSmall).getVisibility() == View.GONE);
        assertNull(unpaidIdDialog());
    }

    /** The activation gate: a dismissed dialog leaves the ID unpaid and comes back; too little balance answers Fail. */
    @Test
    public void unpaidIdStaysUnpaid() {
        JsonObject account = signIn("1002");
        // 100.00 is below the 352.82 total, so paying must fail.
        account.addProperty("balance", "100.00");
        home();
        // The first Dashboard is left without paying. The second launch must ask again, since the
        // ID is still unpaid.
        Dashboard again = launchHome();
        waitUntil(() -> unpaidIdDialog() != null);
        click(unpaidIdDialog().getWindow().getDecorView(), R.id.yes);
        snackbarShows(again, "Insufficient balance");
        assertEquals("No", State.text(account, "isPaid"));
        assertEquals("100.00", State.text(account, "balance"));
        // A failed payment leaves no transaction for the account at all.
        assertNull(server.state.find("transactions", "userId", "1002"));
    }

    /** Balance card → amount → UPI app → order → the UPI app's reply → status: unpaid, no credit. */
    @Test
    public void addMoneyThroughUpiEndsUnpaid() {
        JsonObject account = signIn("1002");
        installUpiApp("BHIM", "in.bhim.upi");
        Dashboard home = home();
        click(root(home), R.id.blnc);
        click(root(home), R.id.add2);
        Addmoney addmoney = follow(Addmoney.class);
        // The add2 tile presets 500 as the amount.
        assertEquals("500", text(addmoney, R.id.amt));
        click(root(addmoney), R.id.upi);

        Dialog apps = shownDialog(Addmoney.UpiAppsDialog.class);
        // The dialog is laid out at a fixed size so that its list binds rows before clickText
        // looks for the label.
        layout(apps.getWindow().getDecorView(), 320, 470);
        clickText(apps.getWindow().getDecorView(), "BHIM");
        waitUntil(() -> shownDialog(UpiAdapter.UpiDialog.class) != null);
        View pay = shownDialog(UpiAdapter.UpiDialog.class).getWindow().getDecorView();
        // 500 plus the 5.00 charge gives 505.00, which is the amount sent to the UPI app below.
        assertTrue(texts(pay).containsAll(List.of("₹ 500.00", "₹ 5.00", "₹ 505.00", "Pay ₹ 505.00")));
        // The order already exists once an app is picked, before payment is confirmed, and it
        // records which app was chosen.
        JsonObject order = server.state.rows("upiOrders").get(0);
        assertEquals("BHIM", State.text(order, "upiApp"));
        click(pay, R.id.yes);

        Intent upi = nextStarted();
        assertEquals("in.bhim.upi", upi.getComponent().getPackageName());
        // The UPI intent carries the order id as tr and the total as am.
        assertEquals(State.text(order, "orderId"), upi.getData().getQueryParameter("tr"));
        assertEquals("505.00", upi.getData().getQueryParameter("am"));
        // The reply claims SUCCESS, yet the result page, the order status and the unchanged
        // 1000.00 balance show that the outcome comes from the server's status check. The reply is
        // only stored on the order.
        Intent reply = new Intent().putExtra("response", "txnId=BHIM42&responseCode=00&Status=SUCCESS&txnRef=" + State.text(order, "orderId"));
        Shadows.shadowOf(addmoney).receiveResult(upi, Activity.RESULT_OK, reply);

        Thankyou_page result = follow(Thankyou_page.class);
        assertEquals("Payment not received", text(result, R.id.status_txt));
        assertEquals(State.text(order, "orderId"), text(result, R.id.tid));
        assertEquals("₹ 1000.00", text(result, R.id.bal));
        assertEquals("1000.00", State.text(account, "balance"));
        assertEquals("Failure", State.text(order, "status"));
        assertEquals("BHIM42", State.text(order.getAsJsonObject("upiReply"), "txnId"));
    }

    /** The order survives the screen's recreation while the UPI app is in front, and a reply without text still checks it. */
    @Test
    public void addMoneyChecksTheOrderAfterRecreationAndAnEmptyReply() {
        signIn("1002");
        installUpiApp("BHIM", "in.bhim.upi");
        Dashboard home = home();
        click(root(home), R.id.blnc);
        click(root(home), R.id.add2);
        // The screen is built through a controller from the started intent, so that it can be
        // recreated while the UPI app is in front.
        ActivityController<Addmoney> screen = Robolectric.buildActivity(Addmoney.class, nextStarted()).setup();
        click(root(screen.get()), R.id.upi);
        Dialog apps = shownDialog(Addmoney.UpiAppsDialog.class);
        layout(apps.getWindow().getDecorView(), 320, 470);
        clickText(apps.getWindow().getDecorView(), "BHIM");
        waitUntil(() -> shownDialog(UpiAdapter.UpiDialog.class) != null);
        click(shownDialog(UpiAdapter.UpiDialog.class).getWindow().getDecorView(), R.id.yes);
        Intent upi = nextStarted();
        // After recreation, screen.get() returns the new instance, which must still know the order
        // to check it.
        screen.recreate();
        // This reply Intent has no response extra, yet the order is still checked and the result
        // page opens.
        Shadows.shadowOf(screen.get()).receiveResult(upi, Activity.RESULT_OK, new Intent());

        Thankyou_page result = follow(Thankyou_page.class);
        assertEquals("Payment not received", text(result, R.id.status_txt));
        assertEquals(State.text(server.state.rows("upiOrders").get(0), "orderId"), text(result, R.id.tid));
    }

    /** Add money checks: the custom amount tile leaves the amount empty; no UPI app installed. */
    @Test
    public void addMoneyNeedsAnAmountAndAUpiApp() {
        signIn("1002");
        Dashboard home = home();
        click(root(home), R.id.blnc);
        // The add4 tile is the custom amount and leaves the field empty.
        click(root(home), R.id.add4);
        Addmoney addmoney = follow(Addmoney.class);
        assertEquals("", text(addmoney, R.id.amt));
        click(root(addmoney), R.id.upi);
        // The snackbar text must match the app's wording exactly, misspelling included.
        snackbarShows(addmoney, "Pleas enter amount");
        type(root(addmoney), R.id.amt, "300");
        click(root(addmoney), R.id.upi);
        snackbarShows(addmoney, "You don't have any UPI app.");
        // Neither refusal reaches the server, so no order is created.
        assertTrue(server.state.rows("upiOrders").isEmpty());
    }

    /** The bell clears the badge and opens the notifications, newest first, the next page on scroll. */
    @Test
    public void notificationsFromTheBell() {
        signIn("1002");
        // An unread count of 2 is seeded so that the badge starts visible.
        prefs().edit().putInt(AppConstants.notificationKey, 2).commit();
        Dashboard home = home();
        View badge = home.findViewById(R.id.noticount);
        assertEquals(View.VISIBLE, badge.getVisibility());
        click(root(home), R.id.bell);
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(0, prefs().getInt(AppConstants.notificationKey, -1));

        Notification notifications = follow(Notification.class);
        RecyclerView list = notifications.findViewById(R.id.rv);
        // The first page holds 10 notifications, and scrolling loads the next page, for 12 in all.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // A layout pass gives the list its child views, so getChildAt(0) returns a bound row.
        layout(root(notifications), 320, 470);
        assertEquals("Gas bill payment is now available.", text(list.getChildAt(0), R.id.msg));
        list.scrollBy(0, 2000);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        List<String> shown = new ArrayList<>();
        // The full list is read from the adapter's records rather than the visible rows, since
        // only some rows are laid out.
        for (getnotificationres_dto.Record r : NotificationAdapter.records) shown.add(r.getNotificationText());
        assertEquals("Welcome to TGC. Add money to your wallet through UPI.", shown.get(11));
        assertTrue(shown.contains("Your KYC documents have been verified."));
        assertFalse(shown.contains("Your slab margins have been updated."));
    }

    /** A push delivered as FCM does shows on the bell and as a notification whose tap opens the list through the start. */
    @Test
    public void pushShowsOnTheBellAndItsTapOpensTheList() {
        signIn("1002");
        Bundle message = new Bundle();
        message.putString("gcm.notification.title", "Cashback");
        message.putString("gcm.notification.body", "1% on every DTH recharge");
        // The service is started with the messaging action and the notification keys in the
        // extras. Its command handling then takes the message the way a delivered push would
        // arrive.
        Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent("com.google.firebase.MESSAGING_EVENT").putExtras(message)).create().startCommand(0, 1);
        // The badge shows on a freshly opened home screen, so the push raised the stored unread
        // count.
        assertEquals(View.VISIBLE, home().findViewById(R.id.noticount).getVisibility());

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification posted = Shadows.shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Cashback", posted.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("1% on every DTH recharge", posted.extras.getString(android.app.Notification.EXTRA_TEXT));

        // Replaying the notification's saved intent through SplashActivity checks that a tap goes
        // Splash → Dashboard → Notification.
        launch(SplashActivity.class, Shadows.shadowOf(posted.contentIntent).getSavedIntent());
        Dashboard home = follow(Dashboard.class);
        // The start through the notification leaves this preference at 0.
        assertEquals(0, prefs().getInt(AppConstants.zero, -1));
        assertEquals(DashboardFragment.class, home.getSupportFragmentManager().findFragmentById(R.id.frame).getClass());
        follow(Notification.class);
    }

    /** "show my code" draws a QR code holding my id, outlet name and mobile, in the app's encryption. */
    @Test
    public void myCodeShowsMyQr() throws Exception {
        signIn("1001");
        QRCode qr = scanScreen();
        click(root(qr), R.id.showcode);
        assertEquals(View.VISIBLE, qr.findViewById(R.id.qrcode).getVisibility());
        assertEquals(View.GONE, qr.findViewById(R.id.qrscan).getVisibility());
        assertEquals("Dev Mobiles", text(qr, R.id.oname));
        // The code image is decoded with ZXing, then decrypted with the screen's own key, and the
        // JSON fields are compared.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.code)).getDrawable()).getBitmap();
        JSONObject payload = new JSONObject(qr.decrypt(read(code), key()));
        assertEquals("1001", payload.getString("id"));
        assertEquals("Dev Mobiles", payload.getString("name"));
        assertEquals("9876500001", payload.getString("mobile"));
    }

    /** A member's QR code scanned, the amount sent: both wallets change, a record each side. */
    @Test
    public void scannedMemberIsPaid() throws Exception {
        JsonObject payer = signIn("1002");
        JsonObject payee = server.state.account("1001");
        QRCode qr = scanScreen();
        // memberCode builds the same encrypted text that "show my code" would draw for the payee,
        // so the screen treats it as a member's code.
        detect(qr, memberCode(qr, payee));
        Dialog transfer = shownDialog(QRCode.TransferDialog.class);
        assertEquals("Dev Mobiles", QRCode.TransferDialog.nameText.getText().toString());
        assertEquals("+91 9876500001", QRCode.TransferDialog.mobileText.getText().toString());
        type(transfer.getWindow().getDecorView(), R.id.amt, "200");
        click(transfer.getWindow().getDecorView(), R.id.apply);

        // After a successful transfer, the app starts Dashboard.
        assertEquals(Dashboard.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("₹ 200.00 sent to Dev Mobiles", toast());
        // Payer 1000 − 200 = 800.00, and payee 5000 + 200 = 5200.00.
        assertEquals("800.00", State.text(payer, "balance"));
        assertEquals("5200.00", State.text(payee, "balance"));
        // The cached balance written here reads 800.0, a different format from GetBalance's
        // two-decimal text.
        assertEquals("800.0", prefs().getString("currentBalance", null));
        List<String> sides = new ArrayList<>();
        for (JsonObject t : server.state.rows("transactions")) {
            sides.add(State.text(t, "userId") + " " + State.text(t, "crdr") + " " + State.text(t, "amount") + " " + State.text(t, "number"));
        }
        // There are exactly two records, debit before credit, and each side's number field holds
        // the other account's id.
        assertEquals(List.of("1002 Debit 200.00 1001", "1001 Credit 200.00 1002"), sides);
    }

    /** Scan and pay checks: an empty amount stops in the app; more than the balance answers Fail and moves nothing. */
    @Test
    public void scannedPaymentChecks() throws Exception {
        JsonObject payer = signIn("1002");
        QRCode qr = scanScreen();
        detect(qr, memberCode(qr, server.state.account("1001")));
        View transfer = shownDialog(QRCode.TransferDialog.class).getWindow().getDecorView();
        click(transfer, R.id.apply);
        // An empty amount is stopped with a toast before any request is made.
        assertEquals("Enter some amount", toast());

        // 1500 is more than the payer's 1000.00, so the server refuses it.
        type(transfer, R.id.amt, "1500");
        click(transfer, R.id.apply);
        snackbarShows(qr, "Insufficient balance");
        assertEquals("1000.00", State.text(payer, "balance"));
        assertEquals("5000.00", State.text(server.state.account("1001"), "balance"));
        // A refused transfer changes neither balance and writes no record.
        assertTrue(server.state.rows("transactions").isEmpty());
    }

    /** Tapping an ad opens its page inside the app. */
    @Test
    public void adTapOpensItsPage() {
        signIn("1002");
        ViewPager ads = showAds(home());
        View first = ads.getChildAt(0);
        assertEquals("Become a distributor", text(first, R.id.title));
        // performClick returns true only if a click listener is set on the ad page.
        assertTrue(first.performClick());
        WebViewActivity page = follow(WebViewActivity.class);
        WebView web = page.findViewById(R.id.web);
        // The ad's link opens in the app's own WebView with JavaScript enabled, not in an outside
        // browser.
        assertEquals("https://tgc.example/distributor", Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    /** Scrolls the home tab down to the ad area and waits for AdList's ads in the pager. */
    private static ViewPager showAds(Dashboard home) {
        NestedScrollView scroll = home.findViewById(R.id.sv);
        // The screen is laid out first, so that the scroll view's child has a height to scroll to.
        layout(root(home), 320, 470);
        // Scrolling by the content's full height reaches the bottom, where the ad pager sits.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        ViewPager ads = home.findViewById(R.id.pager2);
        waitUntil(() -> ads.getAdapter() != null);
        // A second layout pass after the adapter arrives creates the pager's page views that
        // callers read with getChildAt.
        layout(root(home), 320, 470);
        return ads;
    }

    /** The home tab's scan button: the QR screen. */
    private static QRCode scanScreen() {
        Dashboard home = home();
        click(root(home), R.id.scanll);
        return follow(QRCode.class);
    }

    /** A UPI app on the device: an activity that handles upi://pay. */
    private static void installUpiApp(String label, String packageName) {
        // The ResolveInfo carries the package, an activity name and a label. The label is what
        // clickText finds, and the package is what the UPI intent's component must name.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".PayActivity";
        info.activityInfo.nonLocalizedLabel = label;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        Shadows.shadowOf(app().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")), info);
    }

    /** A member's code as QRCode makes it for "show my code": the member's JSON in the app's encryption. */
    private static String memberCode(QRCode qr, JsonObject member) throws Exception {
        JSONObject json = new JSONObject();
        // The keys id, name and mobile match what myCodeShowsMyQr reads back from the screen's own
        // code.
        json.put("id", State.text(member, "userId"));
        json.put("name", State.text(member, "outletName"));
        json.put("mobile", State.text(member, "mobile"));
        return qr.encrypt(json, key());
    }

    /** The QR screen's own key. */
    private static SecretKey key() throws Exception {
        // secretKey is a private static field, so it is read through reflection with a null
        // receiver.
        Field field = QRCode.class.getDeclaredField("secretKey");
        field.setAccessible(true);
        return (SecretKey) field.get(null);
    }

    /** Reads a QR code image as a camera's decoder would. */
    private static String read(Bitmap image) throws Exception {
        // Every ARGB pixel is copied row by row, with the image width as the stride, into a
        // luminance source that ZXing can binarize.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
        // decode throws if no QR code is found, so an unreadable image fails the test instead of
        // returning an empty text.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
