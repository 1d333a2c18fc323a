/*
 * Drives the account screens under Robolectric against a test server, then reads back its stored
 * rows (accounts, sessions, devices) to check what each screen sent. Each test launches a screen
 * and types and clicks as a user would. It then follows the chain of started activities with open,
 * which checks each target and launches it with the same intent so extras carry over. Shared
 * preferences are the other thing the tests check. Start-up, login and logout write keys that
 * later screens read, among them the key "false", which holds the remembered-login flag as "true"
 * or "false".
 */
package com.mobile.tgc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.goodiebag.pinview.Pinview;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.gson.JsonObject;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Acticity.Forgot_password;
import com.mobile.tgc.Acticity.Info_page;
import com.mobile.tgc.Acticity.Login;
import com.mobile.tgc.Acticity.Mobile_verification;
import com.mobile.tgc.Acticity.More_details;
import com.mobile.tgc.Acticity.Signup;
import com.mobile.tgc.Acticity.SplashActivity;
import com.mobile.tgc.Acticity.otp_activity;
import com.mobile.tgc.Classes.AppUtils;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Start, introduction, login, OTP login, joining, password reset, logout, guest mode. */
public class AccountTest extends AppTestBase {

    /** Signup keeps the install referrer in a static: each test starts as a fresh install. */
    @Before
    public void freshInstall() {
        // The referral test later expects this field to hold an encoded user id, so without this
        // reset that value would carry into the other signup tests.
        Signup.referrer = "0";
    }

    /** Types the OTP into the PIN boxes, one digit a box, as the user does. */
    private static void typePin(Pinview pinview, String otp) {
        // Sets child i of the Pinview to character i. For example, "1234" puts "1" in the first
        // box and "4" in the fourth. This assumes the Pinview's first children are its EditText
        // boxes, in order.
        for (int i = 0; i < otp.length(); i++) {
            ((EditText) pinview.getChildAt(i)).setText(otp.substring(i, i + 1));
        }
    }

    /**
     * Fails if the next started activity is not the expected class. Otherwise it launches that
     * class with the same intent, so extras such as mnumber reach the new screen.
     */
    private static <T extends Activity> T open(Class<T> expected) {
        Intent next = nextScreen();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return launch(expected, next);
    }

    @Test
    public void startLoadsGeneralInfoAndOpensIntroduction() {
        // The start screen must finish once the introduction opens, and the contact values from
        // the general-information reply must be saved under mob1, mob2, mail1 and mail2.
        SplashActivity splash = startApp();
        open(Info_page.class);
        assertTrue(splash.isFinishing());
        assertEquals("9000000001", prefs().getString("mob1", null));
        assertEquals("9000000002", prefs().getString("mob2", null));
        assertEquals("support@tgc.example", prefs().getString("mail1", null));
        assertEquals("sales@tgc.example", prefs().getString("mail2", null));
        assertEquals("Maharashtra", SplashActivity.stateCity.getMOBILE_APPLICATION().getState().get(0).getStateName());
    }

    @Test
    public void startRoutesBySavedLoginAndGuestSetting() {
        // Three cases run in order: a remembered login opens the dashboard, a login that is not
        // remembered opens Login, and with no stored flag plus appwithoutLogin "on" the dashboard
        // opens with guest_login "yes".
        prefs().edit().putString("false", "true").commit();
        startApp();
        assertEquals(Dashboard.class.getName(), nextName());

        prefs().edit().putString("false", "false").commit();
        startApp();
        assertEquals(Login.class.getName(), nextName());

        // The flag is removed rather than set, because the guest case is only reached when no
        // login state is stored at all.
        prefs().edit().remove("false").commit();
        server.state.data.getAsJsonObject("general").addProperty("appwithoutLogin", "on");
        startApp();
        Intent guest = nextStarted();
        assertEquals(Dashboard.class.getName(), guest.getComponent().getClassName());
        assertEquals("yes", guest.getStringExtra("guest_login"));
    }

    @Test
    public void startOfflineShowsSnackbarAndStays() {
        // The current network info is saved so it can be restored later; setting it to null is how
        // the test makes the device offline.
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = startApp();
        snackbarShows(splash, "No Internet Connection");
        // Nothing started and no mob1 saved shows that the start screen stopped before loading
        // general information.
        assertNull(Shadows.shadowOf(app()).getNextStartedActivity());
        assertNull(prefs().getString("mob1", null));

        // Back online, the snackbar's Retry goes on without restarting the app.
        Shadows.shadowOf(cm).setActiveNetworkInfo(online);
        click(root(splash).getRootView(), com.google.android.material.R.id.snackbar_action);
        open(Info_page.class);
    }

    @Test
    public void introductionPagesLeadToJoiningOrLogin() {
        Info_page page = launch(Info_page.class, new Intent(app(), Info_page.class));
        ViewPager pager = page.findViewById(R.id.pager);
        // The introduction has three pages, and the indicator row must hold one dot per page,
        // which is the check two lines down.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(texts(root(page)).containsAll(Arrays.asList("Welcome", "Services", "Get Started")));
        assertEquals(3, ((LinearLayout) page.findViewById(R.id.image_count)).getChildCount());

        // Joining only checks the started target, while the login button must also finish the
        // introduction.
        click(root(page), R.id.joinus);
        assertEquals(Mobile_verification.class.getName(), nextName());
        click(root(page), R.id.login);
        open(Login.class);
        assertTrue(page.isFinishing());
    }

    @Test
    public void loginWithUserIdAndPasswordRemembersAndOpensDashboard() {
        // This device id logs in without an OTP step, unlike the new-device ids used in the OTP
        // tests below.
        useDevice("5a1c0e7d2b9f1002");
        Login login = typeLogin("1002", "ret@123");
        ((Switch) login.findViewById(R.id.simpleSwitch)).setChecked(true);
        click(root(login), R.id.login);

        assertEquals(Dashboard.class.getName(), nextName());
        assertTrue(login.isFinishing());
        SharedPreferences p = prefs();
        // The session is found through the token saved in preferences, which ties the stored
        // authoKey to the row the server created for this login.
        JsonObject session = server.state.find("sessions", "tokenNumber", p.getString("tokenNumber", ""));
        assertEquals("1002", State.text(session, "userId"));
        assertEquals(State.text(session, "authoKey"), p.getString("authoKey", null));
        assertEquals("true", p.getString("false", null));
        assertEquals("1000.00", p.getString("currentBalance", null));
        assertEquals("Ravi Recharge Point", p.getString("outletName", null));
        assertEquals("Retailer", p.getString("userType", null));
        assertEquals("9876500002", p.getString("mob", null));
        assertTrue(p.getString("banner_list", "").contains("recharge.png"));

        // A fresh Login screen shows the remembered user id and a switched-on toggle because the
        // switch was on for the previous login.
        Login again = launch(Login.class, new Intent(app(), Login.class));
        assertEquals("1002", text(again, R.id.uid));
        assertTrue(((Switch) again.findViewById(R.id.simpleSwitch)).isChecked());
    }

    @Test
    public void loginChecksEmptyFieldsAndShowsTheServersRefusal() {
        useDevice("5a1c0e7d2b9f1002");
        // Empty fields are rejected before any request, with the user id checked first.
        Login login = typeLogin("", "");
        click(root(login), R.id.login);
        snackbarShows(login, "Enter User Id");

        Login wrong = typeLogin("1002", "ret@999");
        click(root(wrong), R.id.login);
        waitUntil(() -> "Invalid User Id or Password".equals(snackbar(wrong)));
        assertTrue(server.state.rows("sessions").isEmpty());
        // Drains every started intent and requires that none names a component, so the refused
        // login opened no screen.
        Intent started;
        while ((started = Shadows.shadowOf(app()).getNextStartedActivity()) != null) assertNull(started.getComponent());
    }

    @Test
    public void loginFromNewDeviceFinishesWithOtp() {
        useDevice("9e8d7c6b5a4f0001");
        // The mobile number is typed as the user id, yet the session and OTP belong to user 1002,
        // so the server accepts either form of identifier.
        Login login = typeLogin("9876500002", "ret@123");
        click(root(login), R.id.login);
        waitUntil(() -> latestDialog() instanceof Login.OtpDialog && latestDialog().isShowing());
        // No session exists until the OTP is confirmed, even though the password was right.
        assertNull(server.state.find("sessions", "userId", "1002"));

        Dialog dialog = latestDialog();
        typePin(Login.OtpDialog.pinView, otp("login", "1002"));
        click(dialog.getWindow().getDecorView(), R.id.apply);
        assertEquals(Dashboard.class.getName(), nextName());
        assertEquals("1002", prefs().getString("userId", null));
        assertNotNull(server.state.find("sessions", "tokenNumber", prefs().getString("tokenNumber", "")));
        // A successful OTP registers the device, which is what lets later logins from it skip the
        // dialog.
        assertNotNull(server.state.find("devices", "deviceId", "9e8d7c6b5a4f0001"));
    }

    @Test
    public void loginAgainAfterAResendAsksForTheOtpAgain() {
        useDevice("9e8d7c6b5a4f0001");
        Login login = typeLogin("9876500002", "ret@123");
        click(root(login), R.id.login);
        snackbarShows(login, "OTP sent to your registered mobile number");
        Dialog first = latestDialog();
        // Advances the main looper's clock by 60 seconds, so any timers the dialog posted have run
        // before resend is pressed.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        click(first.getWindow().getDecorView(), R.id.resend);
        snackbarShows(login, "OTP sent to your registered mobile number");
        click(first.getWindow().getDecorView(), R.id.back);

        click(root(login), R.id.login);
        // Logging in again after closing the dialog must show a new OtpDialog rather than reuse
        // the old one.
        waitUntil(() -> latestDialog() != first && latestDialog() instanceof Login.OtpDialog && latestDialog().isShowing());
    }

    @Test
    public void wrongLoginOtpClearsTheBoxesAndOpensNoSession() {
        useDevice("9e8d7c6b5a4f0001");
        Login login = typeLogin("1002", "ret@123");
        click(root(login), R.id.login);
        waitUntil(() -> latestDialog() instanceof Login.OtpDialog && latestDialog().isShowing());
        Dialog dialog = latestDialog();
        // After a wrong OTP, the pin boxes are emptied, the dialog stays open for another try, and
        // no session row is created.
        typePin(Login.OtpDialog.pinView, wrongOtp(otp("login", "1002")));
        click(dialog.getWindow().getDecorView(), R.id.apply);

        snackbarShows(dialog.getWindow().getDecorView(), "Invalid OTP");
        assertEquals("", Login.OtpDialog.pinView.getValue());
        assertTrue(dialog.isShowing());
        assertTrue(server.state.rows("sessions").isEmpty());
    }

    @Test
    public void verifyMobileNumberOpensSignup() {
        Mobile_verification screen = launch(Mobile_verification.class, new Intent(app(), Mobile_verification.class));
        type(root(screen), R.id.mobile, "9876500099");
        click(root(screen), R.id.otp);
        // The OTP row appears only after the server answers the send request, hence the wait.
        waitUntil(() -> screen.findViewById(R.id.otpll_).getVisibility() == View.VISIBLE);

        typePin(Mobile_verification.pinView, otp("mobile", "9876500099"));
        click(root(screen), R.id.verify);
        Intent next = nextStarted();
        assertEquals(Signup.class.getName(), next.getComponent().getClassName());
        // The verified number reaches Signup as the mnumber extra, and the verification screen
        // finishes.
        assertEquals("9876500099", next.getStringExtra("mnumber"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void signupCreatesAnAccountThatLogsIn() {
        useDevice("9e8d7c6b5a4f0002");
        // More_details lists the states and cities that the start loaded.
        startApp();
        open(Info_page.class);
        Signup signup = launch(Signup.class, new Intent(app(), Signup.class).putExtra("mnumber", "9876500099"));
        // The mobile field is locked because its value comes from the mnumber extra.
        assertFalse(signup.findViewById(R.id.mobile).isEnabled());
        type(root(signup), R.id.name, "Asha Agent");
        type(root(signup), R.id.outlet, "Asha Mobiles");
        // Picks the retailer category, which the server stores as userType Retailer.
        click(root(signup), R.id.retrl);
        click(root(signup), R.id.next);

        More_details details = open(More_details.class);
        type(root(details), R.id.mail, "asha@tgc.example");
        type(root(details), R.id.address, "4 Lake Road");
        type(root(details), R.id.pin, "560002");
        ((Spinner) details.findViewById(R.id.state)).setSelection(1);
        waitUntil(() -> ((Spinner) details.findViewById(R.id.city)).getAdapter() != null);
        click(root(details), R.id.signup);

        Login login = open(Login.class);
        assertTrue(toast().startsWith("Registration successful"));
        JsonObject account = server.state.account("9876500099");
        assertEquals("Retailer", State.text(account, "userType"));
        assertEquals("Asha Mobiles", State.text(account, "outletName"));
        assertEquals("2", State.text(account, "stateId"));
        assertEquals("21", State.text(account, "cityId"));
        // parentId stays empty for this signup, whose referrer is the "0" set by freshInstall.
        assertEquals("", State.text(account, "parentId"));

        // Logs in with the user id and password that the server assigned to the new account,
        // proving the account works.
        type(root(login), R.id.uid, State.text(account, "userId"));
        type(root(login), R.id.pass, State.text(account, "password"));
        click(root(login), R.id.login);
        assertEquals(Dashboard.class.getName(), nextName());
        assertEquals("Asha Agent", prefs().getString("name", null));
    }

    /**
     * Installed from a Distributor's share link: the store's referrer service (absent here, so
     * handed to the app as the store would) gives the link's referrer, and GetChildTypes greys out
     * the categories a Distributor may not bring in.
     */
    @Test
    public void signupFromReferralLinkOffersOnlyWhatTheReferrerMayAdd() {
        // Registers the store package and a resolve entry for the referrer bind action so the
        // install-referrer client can find the service. The shadow then returns the stub below
        // when the app binds to it.
        ComponentName store = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        ResolveInfo resolve = new ResolveInfo();
        resolve.serviceInfo = new ServiceInfo();
        resolve.serviceInfo.packageName = store.getPackageName();
        resolve.serviceInfo.name = store.getClassName();
        PackageInfo storeApp = new PackageInfo();
        storeApp.packageName = store.getPackageName();
        storeApp.versionCode = 80837300;
        ShadowPackageManager pm = Shadows.shadowOf(app().getPackageManager());
        pm.installPackage(storeApp);
        pm.addResolveInfoForIntent(new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE")
                .setComponent(store), resolve);
        Shadows.shadowOf(app()).setComponentNameAndServiceForBindService(store, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                // The stub answers with the Base64 form of user id 1001, and the final assertion
                // shows Signup keeps it in that encoded form.
                Bundle details = new Bundle();
                details.putString("install_referrer", AppUtils.encodeBase64("1001"));
                return details;
            }
        });

        Signup signup = launch(Signup.class, new Intent(app(), Signup.class).putExtra("mnumber", "9876500099"));
        // The category buttons change only after the referrer lookup and the follow-up server
        // call, so the test waits. The distributor and the other greyed category become
        // unclickable, while retailer stays available.
        waitUntil(() -> !signup.findViewById(R.id.disrl).isClickable());
        assertFalse(signup.findViewById(R.id.mdrl).isClickable());
        assertTrue(signup.findViewById(R.id.retrl).isClickable());
        assertEquals(AppUtils.encodeBase64("1001"), Signup.referrer);
    }

    @Test
    public void resetPasswordWithOtpThenLogIn() {
        useDevice("5a1c0e7d2b9f1002");
        Login login = launch(Login.class, new Intent(app(), Login.class));
        click(root(login), R.id.forget);
        Forgot_password forgot = open(Forgot_password.class);
        type(root(forgot), R.id.uid, "1002");
        click(root(forgot), R.id.submit);

        otp_activity reset = open(otp_activity.class);
        // The reset screen takes the OTP in its uid field, then the new password twice.
        type(root(reset), R.id.uid, otp("password", "1002"));
        type(root(reset), R.id.pass, "new@456");
        type(root(reset), R.id.cnfpass, "new@456");
        click(root(reset), R.id.submit);
        Login again = open(Login.class);
        assertEquals("Password changed successfully", toast());

        // Logging in with the new password proves the server stored it.
        type(root(again), R.id.uid, "1002");
        type(root(again), R.id.pass, "new@456");
        click(root(again), R.id.login);
        assertEquals(Dashboard.class.getName(), nextName());
    }

    @Test
    public void logoutFromSettingsReturnsToLogin() {
        Dashboard dashboard = home("1002");
        click(root(dashboard), R.id.setting);
        click(root(dashboard), R.id.logout);
        Dialog dialog = latestDialog();
        click(dialog.getWindow().getDecorView(), R.id.yes);

        assertEquals(Login.class.getName(), nextName());
        assertFalse(dialog.isShowing());
        // Logout writes "false" to the remembered-login key, so the next start opens Login.
        assertEquals("false", prefs().getString("false", null));
    }

    @Test
    public void guestSeesNewsBannersAndAdsAndEveryTabOrTileLeadsToLogin() {
        Dashboard dashboard = launch(Dashboard.class, new Intent(app(), Dashboard.class).putExtra("guest_login", "yes"));
        // The news text loads asynchronously, so the test waits for it before counting the three
        // banners.
        waitUntil(() -> text(dashboard, R.id.msg).startsWith("Cashback"));
        assertEquals(3, ((ViewPager) dashboard.findViewById(R.id.pager)).getAdapter().getCount());

        NestedScrollView scroll = dashboard.findViewById(R.id.sv);
        // NestedScrollView clamps scrollTo to its content, so the large offset simply reaches the
        // bottom, where the second pager is.
        scroll.scrollTo(0, 10000);
        waitUntil(() -> ((ViewPager) dashboard.findViewById(R.id.pager2)).getAdapter() != null);
        assertTrue(texts(dashboard.findViewById(R.id.pager2)).contains("Become a distributor"));

        int[] ids = {R.id.prepaid, R.id.postpaid, R.id.dth, R.id.electricity, R.id.gas, R.id.water, R.id.insurance,
                R.id.broadband, R.id.dth_ser, R.id.dth_conn, R.id.money, R.id.aeps, R.id.payout, R.id.withdraw,
                R.id.scanll, R.id.bell, R.id.home, R.id.history, R.id.report, R.id.setting, R.id.support};
        // Each pass takes exactly one started intent, so every one of the 21 tabs and tiles is
        // checked on its own. In guest mode each must open Login with from_ set to "demo".
        for (int id : ids) {
            click(root(dashboard), id);
            Intent next = Shadows.shadowOf(app()).getNextStartedActivity();
            assertEquals(Login.class.getName(), next.getComponent().getClassName());
            assertEquals("demo", next.getStringExtra("from_"));
        }
        Login login = launch(Login.class, new Intent(app(), Login.class).putExtra("from_", "demo"));
        // When Login was opened from guest mode, pressing back finishes it.
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }
}
