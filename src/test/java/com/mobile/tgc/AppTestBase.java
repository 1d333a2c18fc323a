package com.mobile.tgc;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.gson.JsonObject;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Acticity.Login;
import com.mobile.tgc.Acticity.SplashActivity;
import com.mobile.tgc.Classes.AppConstants;

import network.client.ApiClientFactory;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.ui.fragments.DashboardFragment;
import standin.StandIn;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Base of the app's tests: one stand-in server for the whole run (the app's Retrofit client keeps
 * the first base URL it sees), set back to its seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StandIn server;

    /** The snackbars shown since the test began: their texts and the root views of their windows. */
    private static final List<String> snackbarTexts = new ArrayList<>();
    private static final List<View> snackbarRoots = new ArrayList<>();
    /** The text views of the snackbars noted or matched on screen. */
    private static final List<View> snackbarViews = new ArrayList<>();
    /** The snackbars before this index are the ones snackbarShows has matched already. */
    private static int snackbarsMatched;

    static {
        // Retrofit picks its Android platform (callbacks on the main looper) by this property, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new StandIn(State.load());
            AppConstants.baseUrl = "http://127.0.0.1:" + server.start(0);
            AppConstants.aepsPortalUrl = AppConstants.baseUrl + "/aeps/portal";
            AppConstants.invoiceUrl = AppConstants.baseUrl + "/maven-1.x/maven.pdf";
        }
        server.reset();
        // FileProvider keeps the folders it found first, and every test runs in new folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Material shows one snackbar at a time, from one manager: a snackbar left from an earlier test
     * would hold back the next. The snackbars noted for snackbarShows start anew too.
     */
    @Before
    public void forgetSnackbars() throws Exception {
        Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        manager.set(null, null);
        snackbarTexts.clear();
        snackbarRoots.clear();
        snackbarViews.clear();
        snackbarsMatched = 0;
        Field handlerField = BaseTransientBottomBar.class.getDeclaredField("handler");
        handlerField.setAccessible(true);
        Handler handler = (Handler) handlerField.get(null);
        Field callbackField = Handler.class.getDeclaredField("mCallback");
        callbackField.setAccessible(true);
        if (!(callbackField.get(handler) instanceof SnackbarNotes)) {
            callbackField.set(handler, new SnackbarNotes((Handler.Callback) callbackField.get(handler)));
        }
    }

    /**
     * Notes each snackbar as it shows (every one shows through the handler of BaseTransientBottomBar):
     * one may come and go within a single turn of the main looper, its timeout running while an
     * animation advances the clock, so that a look at the screen can miss it.
     */
    private static class SnackbarNotes implements Handler.Callback {
        /** BaseTransientBottomBar.MSG_SHOW. */
        private static final int SHOW = 0;
        private final Handler.Callback barCallback;

        SnackbarNotes(Handler.Callback barCallback) {
            this.barCallback = barCallback;
        }

        @Override
        public boolean handleMessage(Message message) {
            boolean handled = barCallback.handleMessage(message);
            if (message.what == SHOW) {
                View bar = ((BaseTransientBottomBar<?>) message.obj).getView();
                TextView text = bar.findViewById(com.google.android.material.R.id.snackbar_text);
                snackbarTexts.add(text.getText().toString());
                snackbarViews.add(text);
                snackbarRoots.add(bar.getRootView());
            }
            return handled;
        }
    }

    /** Lets the app's HTTP calls in flight finish and their answers land, so that none lands in the next test. */
    @After
    public void finishCalls() {
        Dispatcher calls = ((OkHttpClient) ApiClientFactory.getClient().callFactory()).dispatcher();
        waitUntil(() -> calls.runningCallsCount() == 0);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs() {
        return app().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
    }

    /**
     * Signs the account in as a successful login does: a session in the stand-in and the
     * preferences Login writes ("false" = "true" marks the saved login).
     */
    public static JsonObject signIn(String userId) {
        JsonObject account = server.state.account(userId);
        JsonObject session = server.state.login(account);
        prefs().edit()
                .putString("userId", userId)
                .putString("authoKey", State.text(session, "authoKey"))
                .putString("tokenNumber", State.text(session, "tokenNumber"))
                .putString("currentBalance", State.text(account, "balance"))
                .putString("outletName", State.text(account, "outletName"))
                .putString("parentId", State.text(account, "parentId"))
                .putString("name", State.text(account, "name"))
                .putString("userType", State.text(account, "userType"))
                .putString("news", "")
                .putString("mob", State.text(account, "mobile"))
                .putString("false", "true")
                .putString("banner_list", "[]")
                .commit();
        return account;
    }

    public static JsonObject account(String userId) {
        return server.state.account(userId);
    }

    /** The phone's Android ID, which the app sends as its device id. */
    public static void useDevice(String androidId) {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    /** The OTP the stand-in sent for the purpose and key. */
    public static String otp(String purpose, String key) {
        return State.text(server.state.otpRow(purpose, key), "otp");
    }

    /** An OTP other than the one sent. */
    public static String wrongOtp(String otp) {
        return otp.equals("111111") ? "222222" : "111111";
    }

    /** A transaction of the account, recorded as the service jobs record one. */
    public static JsonObject record(String userId, String service, String operatorName, String number, double amount) {
        server.state.debit(account(userId), "balance", amount);
        return server.state.record(account(userId), service, "", operatorName, number, amount, 0, 0, "Debit");
    }

    /** A row for the stand-in's tables, from (field, value) pairs. */
    public static JsonObject stateRow(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.addProperty(pairs[i], pairs[i + 1]);
        return o;
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the stand-in serves at the address. */
    public static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Waits for the next activity the app starts and returns its intent. */
    public static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = Shadows.shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next screen the app starts, past Login's permission request. */
    public static Intent nextScreen() {
        Intent next = nextStarted();
        while (next.getComponent() == null) next = nextStarted();
        return next;
    }

    public static String nextName() {
        return nextScreen().getComponent().getClassName();
    }

    /** Starts (create, start, resume, visible) the activity of the intent. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Waits for the next activity the app starts, checks its class and starts it. */
    public static <T extends Activity> T follow(Class<T> expected) {
        Intent intent = nextStarted();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(expected, intent);
    }

    public static SplashActivity startApp() {
        return launch(SplashActivity.class, new Intent(app(), SplashActivity.class));
    }

    /** Login with the user id and password typed. */
    public static Login typeLogin(String userId, String password) {
        Login login = launch(Login.class, new Intent(app(), Login.class));
        type(root(login), R.id.uid, userId);
        type(root(login), R.id.pass, password);
        return login;
    }

    /** Dashboard as the signed-in user opens it. */
    public static Dashboard launchHome() {
        return launch(Dashboard.class, new Intent(app(), Dashboard.class));
    }

    /** The home tab of the signed-in user once GetBalance has answered, the unpaid-ID dialog dismissed. */
    public static Dashboard home() {
        return dismissUnpaidIdDialog(launchHome());
    }

    /** Signs the account in and opens its home tab, the unpaid-ID dialog dismissed. */
    public static Dashboard home(String userId) {
        signIn(userId);
        return home();
    }

    /** Waits for the unpaid-ID dialog over the home tab and dismisses it as the user does. */
    public static Dashboard dismissUnpaidIdDialog(Dashboard home) {
        waitUntil(() -> unpaidIdDialog() != null);
        click(unpaidIdDialog().getWindow().getDecorView(), R.id.back);
        assertNull(unpaidIdDialog());
        return home;
    }

    public static Dialog unpaidIdDialog() {
        return shownDialog(DashboardFragment.UnpaidIdDialog.class);
    }

    /** The dialog of the type that is showing, or null. */
    public static Dialog shownDialog(Class<? extends Dialog> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) return d;
        }
        return null;
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The fragment in the activity's frame. */
    public static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** The list of the screen shown. */
    public static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv);
    }

    /** Types the text into the view with the id under the root. */
    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Clicks the view with the id under the root, then lets the main looper run. */
    public static void click(View root, int id) {
        assertTrue("not clickable: " + id, root.findViewById(id).performClick());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    public static void clickText(Activity activity, String text) {
        clickText(root(activity), text);
    }

    /** Clicks the view showing the text, or its nearest ancestor that listens for clicks. */
    public static void clickText(View root, String text) {
        waitUntil(() -> {
            layout(root, 1080, 1920);
            return find(root, text) != null;
        });
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        assertTrue(v.performClick());
        waitUntil(() -> true);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The user's pick from the drop-down: the real selection (Robolectric's setSelection(int) reports no view). */
    public static void pick(Spinner spinner, int position) {
        spinner.setSelection(position, false);
    }

    /** Picks the date in the picker the view opens, as the user does. */
    public static void pickDate(View opener, int year, int month, int day) {
        assertTrue(opener.performClick());
        waitUntil(() -> latestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !picker.isShowing());
    }

    public static void pickDate(View opener, Calendar day) {
        pickDate(opener, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    /** Lays the view tree out on a screen of the size, so lists and pagers place their rows. */
    public static void layout(View root, int width, int height) {
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }

    /** The number of rows the list's adapter holds (none without an adapter). */
    public static int rowCount(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    public static int rowCount(Activity screen) {
        return rowCount(list(screen));
    }

    /** The row at the position, scrolled into view. */
    public static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static View row(Activity screen, int position) {
        return row(list(screen), position);
    }

    /** The texts of the list's rows, one line a row. */
    public static String rows(RecyclerView rv) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) out.append(String.join(" ", texts(rv.getChildAt(i)))).append('\n');
        return out.toString();
    }

    /** The text of the view with the id under the root, or null when it shows no such view. */
    public static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(root(activity), id);
    }

    /** The text of the snackbar the activity shows, or null. */
    public static String snackbar(Activity activity) {
        return snackbar(root(activity));
    }

    /** The text of the snackbar shown in the view's window, or null. */
    public static String snackbar(View view) {
        View text = view.getRootView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    public static void snackbarShows(Activity activity, String message) {
        snackbarShows(root(activity), message);
    }

    /**
     * Waits until a snackbar in the view's window shows the message: one shown after the snackbar
     * that the last call matched, though it may be gone again (SnackbarNotes notes them).
     */
    public static void snackbarShows(View view, String message) {
        View root = view.getRootView();
        int[] match = {-1};
        try {
            waitUntil(() -> {
                for (int i = snackbarsMatched; i < snackbarTexts.size() && match[0] < 0; i++) {
                    if (snackbarRoots.get(i) == root && snackbarTexts.get(i).equals(message)) match[0] = i;
                }
                // Now and then a snackbar on screen was not noted as it showed.
                View shown = root.findViewById(com.google.android.material.R.id.snackbar_text);
                if (match[0] < 0 && shown != null && !snackbarViews.contains(shown) && message.equals(snackbar(root))) {
                    snackbarViews.add(shown);
                    match[0] = snackbarTexts.size() - 1;
                }
                return match[0] >= 0;
            });
        } catch (AssertionError e) {
            throw new AssertionError("snackbar \"" + message + "\" not shown; shown: " + snackbarTexts.subList(snackbarsMatched, snackbarTexts.size()));
        }
        snackbarsMatched = match[0] + 1;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The camera and storage permissions, granted as the user does when asked. */
    public static void grantPermissions(Activity activity) {
        PackageInfo info = Shadows.shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        for (int i = 0; i < info.requestedPermissions.length; i++) {
            info.requestedPermissionsFlags[i] |= PackageInfo.REQUESTED_PERMISSION_GRANTED;
        }
    }

    /** The phone's shared storage as on a device: the public folders under the external storage root. */
    public static void deviceStorage() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    /** The phone as the camera needs it: the permissions granted, the shared storage and its camera folder. */
    public static File phone(Activity activity) {
        grantPermissions(activity);
        deviceStorage();
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        assertTrue(camera.mkdirs() || camera.isDirectory());
        return camera;
    }

    /** Writes a photo, as a camera or the gallery has one, into the file. */
    public static void writePhoto(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Hands the scanner's barcode processor a detected QR code with the value, as the camera would. */
    @SuppressWarnings("unchecked")
    public static void detect(Activity scanner, String value) throws Exception {
        Field detectorField = scanner.getClass().getDeclaredField("barcodeDetector");
        detectorField.setAccessible(true);
        Object detector = detectorField.get(scanner);
        Detector.Processor<Barcode> processor = null;
        for (Field f : Detector.class.getDeclaredFields()) {
            if (f.getType() == Detector.Processor.class) {
                f.setAccessible(true);
                processor = (Detector.Processor<Barcode>) f.get(detector);
            }
        }
        Barcode barcode = new Barcode();
        barcode.rawValue = value;
        barcode.displayValue = value;
        SparseArray<Barcode> items = new SparseArray<>();
        items.put(0, barcode);
        processor.receiveDetections(new Detector.Detections<>(items, new Frame.Metadata(), true));
        waitUntil(() -> true);
    }

    /** Every text and hint the view shows, in tree order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            if (tv.getText().length() > 0) out.add(tv.getText().toString());
            else if (tv.getHint() != null && tv.getHint().length() > 0) out.add(tv.getHint().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
