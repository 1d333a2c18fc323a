/*
 * Robolectric tests of the mobile, postpaid, DTH, FASTag and broadband screens. They go from the
 * home tiles through the contact book, the operator and circle pickers, and the plan and offer
 * lists to the receipt screen. Each test signs in as user 1002, whose balance starts at 1000.00
 * and whose transfer PIN is 4321, as the assertions show. Each then checks the receipt text, the
 * account balance and the rows the server keeps in transactions, dthCustomers and dthRequests. The
 * nested Contacts provider answers the phone query with rows the test sets, and noContacts empties
 * them before every test. The helpers tile, prepaid, dth and dthForm chain the common routes, and
 * fill types pairs of id and text.
 */
package com.mobile.tgc;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mobile.tgc.Acticity.AadharScanner;
import com.mobile.tgc.Acticity.Browse_plan;
import com.mobile.tgc.Acticity.Contactbook;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Acticity.Mobile_Recharge;
import com.mobile.tgc.Acticity.Thankyou_recharge;
import com.mobile.tgc.Acticity.operator;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.List;

import app.ui.fragments.DthRechargeFragment;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Mobile, DTH and FASTag recharges, plans, offers, DTH connection and service. */
public class RechargeTest extends AppTestBase {

    /** A contact's number gets its operator and circle, and the recharge debits the wallet net of commission. */
    @Test
    public void prepaidRechargeOfAContact() {
        JsonObject account = signIn("1002");
        // Slab S1 gives a 2 percent margin on Prepaid for operator 1. So 299 earns 5.98
        // commission, the wallet pays 299 − 5.98 = 293.02, and 1000.00 − 293.02 leaves 706.98. The
        // receipt, balance and transaction must all show these figures.
        account.addProperty("slabId", "S1");
        server.state.add("slabMargins", stateRow("slabId", "S1", "service", "Prepaid", "operatorId", "1", "margin", "2", "isPercent", "Yes"));
        // One contact row, in the provider's column order of name, normalized number and contact
        // id. The recharge screen shows the number without its +91 prefix.
        Contacts.rows = new Object[][]{{"Asha", "+919876543210", "7"}};
        // The provider is registered under the contacts authority, so Contactbook's query reaches
        // it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);

        Activity contacts = tile(R.id.prepaid, Contactbook.class);
        clickText(contacts, "Asha");
        Activity recharge = follow(Mobile_Recharge.class);
        assertEquals("Airtel", text(recharge, R.id.operator));
        assertEquals("Maharashtra", text(recharge, R.id.statetv));
        assertEquals("9876543210", text(recharge, R.id.mobile));
        fill(recharge, R.id.amt, "299", R.id.pin, "4321");
        click(root(recharge), R.id.login);

        Activity receipt = follow(Thankyou_recharge.class);
        List<String> shown = texts(root(receipt));
        assertTrue(shown.toString(), shown.containsAll(List.of("₹ 299.00", "₹ 293.02", "₹ 706.98", "9876543210")));
        assertEquals("706.98", State.text(account, "balance"));
        JsonObject t = server.state.find("transactions", "number", "9876543210");
        assertEquals("Prepaid", State.text(t, "service"));
        assertEquals("1", State.text(t, "operatorId"));
        assertEquals("5.98", State.text(t, "commission"));
    }

    /** A typed number the prefixes don't know: the operator picker, then the circle picker. */
    @Test
    public void prepaidOperatorAndCirclePickedByHand() {
        signIn("1002");
        // The prefix of this number maps to no operator, so the operator field starts empty and
        // must be picked by hand.
        Activity recharge = prepaid("8123456789");
        assertEquals("", text(recharge, R.id.operator));
        click(root(recharge), R.id.oprl);
        Activity operators = follow(operator.class);
        // Picking an operator closes the picker and opens the circle list. The circle pick closes
        // that list too, and both choices land on the recharge screen.
        clickText(operators, "Jio");
        assertTrue(operators.isFinishing());
        Activity circles = follow(Browse_plan.class);
        clickText(circles, "Karnataka");
        assertTrue(circles.isFinishing());
        assertEquals("Jio", text(recharge, R.id.operator));
        assertEquals("Karnataka", text(recharge, R.id.statetv));

        fill(recharge, R.id.amt, "239", R.id.pin, "4321");
        click(root(recharge), R.id.login);
        follow(Thankyou_recharge.class);
        JsonObject t = server.state.find("transactions", "number", "8123456789");
        // The transaction carries the hand-picked operator's id and name.
        assertEquals("2", State.text(t, "operatorId"));
        assertEquals("Jio", State.text(t, "operatorName"));
    }

    /** Prepaid recharge rule: a DOWN operator can't be picked, and one preselected from the number can't be recharged. */
    @Test
    public void downOperatorIsRefused() {
        JsonObject account = signIn("1002");
        Activity recharge = prepaid("8123456789");
        click(root(recharge), R.id.oprl);
        Activity operators = follow(operator.class);
        // A down operator's row shows the message. The picker stays open, and no other screen is
        // started.
        clickText(operators, "BSNL");
        snackbarShows(operators, "Currently this operator is down.");
        assertFalse(operators.isFinishing());
        assertNull(Shadows.shadowOf(app()).peekNextStartedActivity());

        // This number's prefix preselects the down operator and a circle. The refusal comes only
        // on submit, and the balance stays 1000.00.
        Activity preselected = prepaid("9447012345");
        assertEquals("BSNL", text(preselected, R.id.operator));
        assertEquals("Kerala", text(preselected, R.id.statetv));
        fill(preselected, R.id.amt, "100", R.id.pin, "4321");
        click(root(preselected), R.id.login);
        snackbarShows(preselected, "This operator is down, try again later");
        assertEquals("1000.00", State.text(account, "balance"));

        // A number set while no view holds focus (as an accessibility service sets it) is looked up too.
        ((EditText) preselected.findViewById(R.id.mobile)).setText("9876543210");
        // The lookup for the new number runs asynchronously, so the operator is waited for rather
        // than read at once.
        waitUntil(() -> "Airtel".equals(text(preselected, R.id.operator)));
    }

    /** Prepaid recharge rule: the transfer PIN is asked for and checked while it is on; "0" goes when it is off. */
    @Test
    public void transferPinGate() {
        JsonObject account = signIn("1002");
        Activity recharge = prepaid("9876543210");
        // Amount only, no PIN: the submit stops on the missing PIN.
        fill(recharge, R.id.amt, "50");
        click(root(recharge), R.id.login);
        snackbarShows(recharge, "Enter transfer pin");

        // A wrong PIN is refused and nothing is debited.
        fill(recharge, R.id.pin, "1111");
        click(root(recharge), R.id.login);
        snackbarShows(recharge, "Invalid transfer PIN");
        assertEquals("1000.00", State.text(account, "balance"));

        // Turning the flag off on the account does not change the screen yet. The PIN row hides
        // only after a new number lookup, which is why the number is changed next.
        account.addProperty("isTransferPin", "off");
        EditText mobile = recharge.findViewById(R.id.mobile);
        // The user taps the number field (Robolectric keeps the activity's focus in its shadow).
        mobile.requestFocus();
        Shadows.shadowOf(recharge).setCurrentFocus(mobile);
        // Setting text on the focused number field triggers the lookup that reads the PIN setting.
        mobile.setText("9876543211");
        waitUntil(() -> recharge.findViewById(R.id.pinrl).getVisibility() == View.GONE);
        // No PIN is typed. The 50 goes through, and 1000.00 becomes 950.00.
        click(root(recharge), R.id.login);
        follow(Thankyou_recharge.class);
        assertEquals("950.00", State.text(account, "balance"));
    }

    /** Prepaid recharge rule: a recharge above the balance answers Fail and moves nothing. */
    @Test
    public void tooLittleBalance() {
        JsonObject account = signIn("1002");
        Activity recharge = prepaid("9876543210");
        // 1500 is above the 1000.00 balance. The answer leaves the balance unchanged and writes no
        // transaction row.
        fill(recharge, R.id.amt, "1500", R.id.pin, "4321");
        click(root(recharge), R.id.login);
        snackbarShows(recharge, "Insufficient balance");
        assertEquals("1000.00", State.text(account, "balance"));
        assertTrue(server.state.rows("transactions").isEmpty());
    }

    /** Numbers shorter than the code accepts: ten digits for a mobile, five characters for a DTH customer. */
    @Test
    public void shortNumbersAreRefused() {
        signIn("1002");
        Activity contacts = tile(R.id.prepaid, Contactbook.class);
        // Five digits are refused on the contact book itself, before Mobile_Recharge is started.
        type(root(contacts), R.id.mobile, "98765");
        click(root(contacts), R.id.continue_ll);
        snackbarShows(contacts, "Enter a valid Mobile Number");
        assertNull(Shadows.shadowOf(app()).peekNextStartedActivity());

        type(root(contacts), R.id.mobile, "9876543210");
        click(root(contacts), R.id.continue_ll);
        Activity recharge = follow(Mobile_Recharge.class);
        // On the recharge screen, nine digits are refused on submit.
        fill(recharge, R.id.mobile, "987654321", R.id.amt, "10", R.id.pin, "4321");
        click(root(recharge), R.id.login);
        snackbarShows(recharge, "Enter a valid mobile number");

        Activity dth = dth("Tata Play");
        // A four-character customer number is refused on the DTH screen.
        fill(dth, R.id.mobile, "1234", R.id.amt, "10", R.id.pin, "4321");
        click(root(dth), R.id.login);
        snackbarShows(dth, "Enter valid customer number");
        // None of the three refusals wrote a transaction.
        assertTrue(server.state.rows("transactions").isEmpty());
    }

    /** The operator's plans for the circle, one tab per type; picking one fills the amount. */
    @Test
    public void prepaidPlans() {
        signIn("1002");
        Activity recharge = prepaid("9876543210");
        click(root(recharge), R.id.plan);
        Activity plans = follow(Browse_plan.class);
        // Tapping a tab label shows only that plan type. A plan from another tab, the 299 one, is
        // not in the view.
        clickText(plans, "Data");
        List<String> shown = texts(root(plans));
        assertTrue(shown.toString(), shown.containsAll(List.of("Unlimited", "Data", "Talktime", "₹ 19", "1 GB data", "Validity: 1 day")));
        assertFalse(shown.contains("₹ 299"));
        // Picking a plan closes the list and writes its price into the amount without the currency
        // sign.
        clickText(plans, "₹ 19");
        assertTrue(plans.isFinishing());
        assertEquals("19", text(recharge, R.id.amt));
    }

    /** The R-offers of the number's operator and circle; picking one fills the amount. */
    @Test
    public void prepaidOffers() {
        signIn("1002");
        Activity recharge = prepaid("9876543210");
        click(root(recharge), R.id.offer);
        Activity offers = follow(com.mobile.tgc.Acticity.offers.class);
        // The offer text is read after the tap, while the finishing activity still holds its
        // views.
        clickText(offers, "₹ 479");
        assertTrue(texts(root(offers)).contains("Extra 5 GB data with 56 days validity"));
        assertTrue(offers.isFinishing());
        assertEquals("479", text(recharge, R.id.amt));
    }

    /** A postpaid bill, operator and circle from the number. */
    @Test
    public void postpaidBill() {
        JsonObject account = signIn("1002");
        Activity contacts = tile(R.id.postpaid, Contactbook.class);
        type(root(contacts), R.id.mobile, "7000012345");
        click(root(contacts), R.id.continue_ll);
        Activity bill = follow(Mobile_Recharge.class);
        // The same Mobile_Recharge screen serves the postpaid bill, titled from the tile that
        // opened it.
        assertEquals("Postpaid Bill", text(bill, R.id.head));
        assertEquals("Jio Postpaid", text(bill, R.id.operator));
        assertEquals("Karnataka", text(bill, R.id.statetv));
        // No slab margin is set here, so the whole 450 is debited: 1000.00 becomes 550.00.
        fill(bill, R.id.amt, "450", R.id.pin, "4321");
        click(root(bill), R.id.login);
        Activity receipt = follow(Thankyou_recharge.class);
        assertTrue(texts(root(receipt)).contains("₹ 550.00"));
        JsonObject t = server.state.find("transactions", "number", "7000012345");
        assertEquals("Postpaid", State.text(t, "service"));
        assertEquals("6", State.text(t, "operatorId"));
        assertEquals("550.00", State.text(account, "balance"));

        // A number whose operator has no postpaid plan keeps nothing of the last one.
        type(root(contacts), R.id.mobile, "9447012345");
        click(root(contacts), R.id.continue_ll);
        Activity next = follow(Mobile_Recharge.class);
        assertEquals("", text(next, R.id.operator));
        assertEquals("Kerala", text(next, R.id.statetv));
    }

    /** A DTH recharge reaches the customer's balance. */
    @Test
    public void dthRecharge() {
        JsonObject account = signIn("1002");
        Activity dth = dth("Tata Play");
        assertEquals("DTH Recharge", text(dth, R.id.head));
        assertEquals("Tata Play", text(dth, R.id.operator));
        // On the DTH screen the customer number goes in the mobile field.
        fill(dth, R.id.mobile, "1234567890", R.id.amt, "350", R.id.pin, "4321");
        click(root(dth), R.id.login);
        Activity receipt = follow(Thankyou_recharge.class);
        assertTrue(texts(root(receipt)).containsAll(List.of("1234567890", "₹ 350.00", "₹ 650.00")));
        assertEquals("650.00", State.text(account, "balance"));
        assertEquals("DTH", State.text(server.state.find("transactions", "number", "1234567890"), "service"));
        // The customer's DTH balance rises by the 350 paid. 390.00 matches the 40.00 the info
        // dialog shows for the same customer, plus 350.
        assertEquals("390.00", State.text(server.state.find("dthCustomers", "customerNumber", "1234567890"), "balance"));
    }

    /** The DTH operator's plans; picking one fills the amount. */
    @Test
    public void dthPlans() {
        signIn("1002");
        Activity dth = dth("Tata Play");
        // A customer number is typed before the plan list is opened.
        fill(dth, R.id.mobile, "1234567890");
        click(root(dth), R.id.plan);
        Activity plans = follow(Browse_plan.class);
        clickText(plans, "₹ 480");
        assertTrue(texts(root(plans)).containsAll(List.of("Monthly", "Yearly", "Hindi Mega HD, 300 channels")));
        assertTrue(plans.isFinishing());
        assertEquals("480", text(dth, R.id.amt));
    }

    /** The DTH customer's details; an unknown number answers Fail. */
    @Test
    public void dthCustomerInfo() {
        signIn("1002");
        Activity dth = dth("Tata Play");
        // The offer button on the DTH screen looks up the customer. 55555 passes the length rule
        // but is unknown to the server.
        fill(dth, R.id.mobile, "55555");
        click(root(dth), R.id.offer);
        snackbarShows(dth, "No customer found with this number");

        fill(dth, R.id.mobile, "1234567890");
        click(root(dth), R.id.offer);
        // The details come in a DthInfoDialog. Its type and showing state are checked before its
        // texts are read.
        waitUntil(() -> latestDialog() instanceof DthRechargeFragment.DthInfoDialog && latestDialog().isShowing());
        List<String> shown = texts(latestDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("1234567890", "Anil Kumar", "₹ 40.00", "₹ 350", "Active", "2025-07-05", "Hindi Smart Family")));
    }

    /** A new DTH connection: the wallet pays, the stand-in keeps the form. */
    @Test
    public void dthConnection() {
        JsonObject account = signIn("1002");
        // dthForm opens the connection form from its tile through the operator picker.
        Activity form = dthForm(R.id.dth_conn, "Tata Play");
        assertEquals("DTH Connection", text(form, R.id.head));
        assertEquals("Tata Play", text(form, R.id.operator));
        fill(form, R.id.name, "Kavita Sharma", R.id.mobile, "9812345678", R.id.address, "12 MG Road, Pune",
                R.id.amt, "600", R.id.pin, "4321");
        click(root(form), R.id.login);
        Activity receipt = follow(Thankyou_recharge.class);
        assertTrue(texts(root(receipt)).contains("New connection for Kavita Sharma is booked"));
        // 600 is debited, so 1000.00 becomes 400.00. The request row stores operator id 21 and the
        // typed address.
        assertEquals("400.00", State.text(account, "balance"));
        JsonObject request = server.state.find("dthRequests", "mobileNumber", "9812345678");
        assertEquals("DTHConnection", State.text(request, "type"));
        assertEquals("21", State.text(request, "operatorId"));
        assertEquals("12 MG Road, Pune", State.text(request, "address"));
    }

    /** A DTH service request. */
    @Test
    public void dthService() {
        JsonObject account = signIn("1002");
        Activity form = dthForm(R.id.dth_ser, "Dish TV");
        assertEquals("DTH Services", text(form, R.id.head));
        fill(form, R.id.name, "Sunita Rao", R.id.mobile, "9823456789", R.id.address, "4 Lake View, Mysuru",
                R.id.amt, "250", R.id.pin, "4321");
        click(root(form), R.id.login);
        Activity receipt = follow(Thankyou_recharge.class);
        assertTrue(texts(root(receipt)).contains("Service request for Sunita Rao is booked"));
        // 250 is debited, leaving 750.00. The request is stored with type DTHService.
        assertEquals("750.00", State.text(account, "balance"));
        JsonObject request = server.state.find("dthRequests", "mobileNumber", "9823456789");
        assertEquals("DTHService", State.text(request, "type"));
        assertEquals("32", State.text(request, "operatorId"));
    }

    /** A scanned Aadhaar QR fills the connection form's name, address and mobile. */
    @Test
    public void aadhaarScanFillsTheForm() throws Exception {
        signIn("1002");
        Activity form = dthForm(R.id.dth_conn, "Tata Play");
        click(root(form), R.id.scan);
        AadharScanner scanner = follow(AadharScanner.class);
        // detect hands the scanner a decoded QR payload in XML. The form joins house, street, vtc,
        // dist, state and pc with commas into the address, and fills name and mobile from their
        // attributes.
        detect(scanner, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData uid=\"xxxxxxxx1234\" "
                + "name=\"Kavita Sharma\" gender=\"F\" yob=\"1990\" house=\"12\" street=\"MG Road\" vtc=\"Kothrud\" "
                + "dist=\"Pune\" state=\"Maharashtra\" pc=\"411038\" mobile=\"9812345678\"/>");
        waitUntil(scanner::isFinishing);
        assertEquals("Kavita Sharma", text(form, R.id.name));
        assertEquals("12,MG Road,Kothrud,Pune,Maharashtra,411038", text(form, R.id.address));
        assertEquals("9812345678", text(form, R.id.mobile));
    }

    /** A FASTag recharge of a vehicle. */
    @Test
    public void fastagRecharge() {
        JsonObject account = signIn("1002");
        Activity form = dthForm(R.id.fastag_, "ICICI Bank FASTag");
        assertEquals("FASTag", text(form, R.id.head));
        assertEquals("ICICI Bank FASTag", text(form, R.id.operator));
        // The vehicle registration goes in the mobile field. 500 is debited, leaving 500.00.
        fill(form, R.id.mobile, "MH12AB1234", R.id.amt, "500", R.id.pin, "4321");
        click(root(form), R.id.login);
        Activity receipt = follow(Thankyou_recharge.class);
        assertTrue(texts(root(receipt)).containsAll(List.of("MH12AB1234", "₹ 500.00")));
        assertEquals("500.00", State.text(account, "balance"));
        JsonObject t = server.state.find("transactions", "number", "MH12AB1234");
        assertEquals("FASTag", State.text(t, "service"));
        assertEquals("41", State.text(t, "operatorId"));
    }

    /** Nothing starts the broadband screen: started by intent, its operator row lists the broadband operators. */
    @Test
    public void broadbandOperatorRow() {
        signIn("1002");
        // The from_ extra set to Broadband selects the broadband title and operator list.
        Intent intent = new Intent(app(), Mobile_Recharge.class).putExtra("from_", "Broadband");
        Activity bill = launch(Mobile_Recharge.class, intent);
        assertEquals("Broadband Bill", text(bill, R.id.head));
        click(root(bill), R.id.oprl);
        Activity operators = follow(operator.class);
        clickText(operators, "ACT Fibernet");
        List<String> shown = texts(root(operators));
        // The picker lists only broadband operators, so a mobile operator's name is absent.
        assertTrue(shown.contains("Hathway"));
        assertFalse(shown.contains("Airtel"));
    }

    // ---- helpers ----

    @Before
    public void noContacts() {
        // The rows are a static field shared by every test. Clearing them here keeps one test's
        // contacts out of the next.
        Contacts.rows = new Object[0][];
    }

    /** Prepaid tile, a typed number, continue: the prepaid screen. */
    private static Activity prepaid(String number) {
        Activity contacts = tile(R.id.prepaid, Contactbook.class);
        type(root(contacts), R.id.mobile, number);
        click(root(contacts), R.id.continue_ll);
        // Continue on the contact book starts Mobile_Recharge for the typed number, and follow
        // returns that activity.
        return follow(Mobile_Recharge.class);
    }

    /** DTH tile, then the operator: the DTH recharge screen. */
    private static Activity dth(String operatorName) {
        return dthForm(R.id.dth, operatorName);
    }

    /** A tile that opens the operator picker, then the operator: its form in Mobile_Recharge. */
    private static Activity dthForm(int tileId, String operatorName) {
        Activity operators = tile(tileId, operator.class);
        // clickText picks the operator by the name shown in the list.
        clickText(operators, operatorName);
        return follow(Mobile_Recharge.class);
    }

    /** Home as the signed-in user sees it (the unpaid-ID dialog dismissed), then a tile's screen. */
    private static <T extends Activity> T tile(int tileId, Class<T> screen) {
        Dashboard home = home();
        click(root(home), tileId);
        return follow(screen);
    }

    /** Types each (id, text) pair into the activity's views. */
    private static void fill(Activity activity, Object... pairs) {
        // The varargs alternate an Integer id and its String text. An odd count throws
        // ArrayIndexOutOfBoundsException, and a misplaced type throws ClassCastException.
        for (int i = 0; i < pairs.length; i += 2) type(root(activity), (Integer) pairs[i], (String) pairs[i + 1]);
    }

    /** The device's contacts as the contacts provider answers Contactbook's phone query. */
    public static class Contacts extends ContentProvider {
        /**
         * Static so a test can set the rows before Robolectric creates the provider.
         */
        static Object[][] rows = {};

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded, so queries reach it.
            return true;
        }

        /**
         * Every query gets a new cursor over all rows, whatever its uri, projection, selection or
         * sort. Each row must give its values in the column order declared here.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER, ContactsContract.CommonDataKinds.Phone.CONTACT_ID});
            for (Object[] r : rows) cursor.addRow(r);
            return cursor;
        }

        /**
         * The provider gives no MIME type, inserts nothing and changes no rows.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
