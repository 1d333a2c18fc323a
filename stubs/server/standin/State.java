/*
 * The stand-in server's in-memory state (see StandIn): the tables of the seed files in stubs/seed,
 * loaded at start, plus the sessions and records the app's calls create. Nothing is written back.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class State {

    /** Every top-level key of every seed file: tables (arrays of rows) and single objects. */
    public final JsonObject data = new JsonObject();
    private int counter = 1000;

    /** Loads stubs/seed/*.json (or the folder in the system property "standin.seed"). */
    public static State load() throws IOException {
        State state = new State();
        Path dir = Paths.get(System.getProperty("standin.seed", "stubs/seed"));
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.json")) {
            for (Path file : files) {
                JsonObject seed = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
                for (String key : seed.keySet()) state.data.add(key, seed.get(key));
            }
        }
        return state;
    }

    public static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("response", "Fail");
        o.addProperty("Message", message);
        return o;
    }

    /** The rows of a table, created empty when the seed has none. */
    public List<JsonObject> rows(String table) {
        if (!data.has(table)) data.add(table, new JsonArray());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(table)) rows.add(e.getAsJsonObject());
        return rows;
    }

    public void add(String table, JsonObject row) {
        rows(table);
        data.getAsJsonArray(table).add(row);
    }

    public void remove(String table, JsonObject row) {
        data.getAsJsonArray(table).remove(row);
    }

    /** The first row whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonObject row : rows(table)) {
            if (row.has(field) && row.get(field).getAsString().equalsIgnoreCase(value)) return row;
        }
        return null;
    }

    public static String text(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** An account by its user id or its mobile number. */
    public JsonObject account(String idOrMobile) {
        JsonObject a = find("accounts", "userId", idOrMobile);
        return a != null ? a : find("accounts", "mobile", idOrMobile);
    }

    /**
     * Opens an account from the given fields (mobile, name, outletName, email, address, pincode,
     * stateId, cityId, userType, parentId, slabId): the next user id, a generated password and PIN
     * (sent to the mobile, so kept only here), unpaid, empty wallets, the transfer PIN on.
     */
    public JsonObject newAccount(JsonObject fields) {
        int last = 0;
        for (JsonObject a : rows("accounts")) last = Math.max(last, Integer.parseInt(text(a, "userId")));
        Random random = new Random();
        JsonObject account = fields.deepCopy();
        account.addProperty("userId", String.valueOf(last + 1));
        account.addProperty("password", Integer.toString(100000 + random.nextInt(900000), 36));
        account.addProperty("pin", String.valueOf(1000 + random.nextInt(9000)));
        account.addProperty("balance", "0.00");
        account.addProperty("aepsBalance", "0.00");
        account.addProperty("isPaid", "No");
        account.addProperty("isActive", "Yes");
        account.addProperty("isTransferPin", "on");
        add("accounts", account);
        return account;
    }

    /** Opens a session for the account and returns it (keys "tokenNumber" and "authoKey"). */
    public JsonObject login(JsonObject account) {
        JsonObject s = new JsonObject();
        s.addProperty("userId", text(account, "userId"));
        s.addProperty("tokenNumber", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        s.addProperty("authoKey", UUID.randomUUID().toString());
        add("sessions", s);
        return s;
    }

    /** The account of a session whose token, user id and "Authentication" header all match, or Fail. */
    public JsonObject session(String auth, String userId, String token) {
        JsonObject s = find("sessions", "tokenNumber", token);
        if (s == null || !text(s, "userId").equals(userId) || !text(s, "authoKey").equals(auth)) {
            throw new StandIn.Fail("Session expired, please login again");
        }
        return account(userId);
    }

    public static double balance(JsonObject account, String field) {
        String v = text(account, field);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    public static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** Takes the amount from the wallet field ("balance" or "aepsBalance"), or Fail when it is short. */
    public void debit(JsonObject account, String field, double amount) {
        double have = balance(account, field);
        if (amount > have + 1e-9) throw new StandIn.Fail("Insufficient balance");
        account.addProperty(field, money(have - amount));
    }

    public void credit(JsonObject account, String field, double amount) {
        account.addProperty(field, money(balance(account, field) + amount));
    }

    /** Checks the transfer PIN when the account has it on ("isTransferPin"), or Fail. */
    public void checkPin(JsonObject account, String pin) {
        if ("on".equalsIgnoreCase(text(account, "isTransferPin")) && !text(account, "pin").equals(pin)) {
            throw new StandIn.Fail("Invalid transfer PIN");
        }
    }

    /** "Sends" a new six-digit OTP for the purpose and key (kept in table "otps", where tests read it). */
    public String sendOtp(String purpose, String key) {
        JsonObject row = otpRow(purpose, key);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("purpose", purpose);
            row.addProperty("key", key);
            add("otps", row);
        }
        String otp = String.valueOf(100000 + new Random().nextInt(900000));
        row.addProperty("otp", otp);
        return otp;
    }

    /** Uses up the OTP sent for the purpose and key, or Fail when it doesn't match. */
    public void checkOtp(String purpose, String key, String otp) {
        JsonObject row = otpRow(purpose, key);
        if (row == null || otp.isEmpty() || !text(row, "otp").equals(otp)) throw new StandIn.Fail("Invalid OTP");
        remove("otps", row);
    }

    public JsonObject otpRow(String purpose, String key) {
        for (JsonObject row : rows("otps")) {
            if (text(row, "purpose").equals(purpose) && text(row, "key").equals(key)) return row;
        }
        return null;
    }

    /**
     * The commission the account earns on a transaction: the margin of its slab for the service and
     * operator (table "slabMargins": slabId, service, operatorId, margin, isPercent), 0 without one.
     * The slab is the account's "slabId", else the one table "userSlabs" (userId, slabId) gives it.
     * A row with an amount range (fromAmount, toAmount) counts only for amounts in it, and wins over
     * one without; a row with an empty operatorId counts for every operator of the service. A
     * negative margin is a surcharge.
     */
    public double commission(JsonObject account, String service, String operatorId, double amount) {
        JsonObject link = find("userSlabs", "userId", text(account, "userId"));
        String slabId = text(account, "slabId").isEmpty() && link != null ? text(link, "slabId") : text(account, "slabId");
        JsonObject found = null;
        for (JsonObject m : rows("slabMargins")) {
            if (text(m, "slabId").equals(slabId) && text(m, "service").equalsIgnoreCase(service)
                    && (text(m, "operatorId").equals(operatorId) || text(m, "operatorId").isEmpty())
                    && (!m.has("fromAmount") || amount >= balance(m, "fromAmount") && amount <= balance(m, "toAmount"))
                    && (found == null || m.has("fromAmount"))) {
                found = m;
            }
        }
        if (found == null) return 0;
        double margin = balance(found, "margin");
        return "Yes".equalsIgnoreCase(text(found, "isPercent")) ? amount * margin / 100 : margin;
    }

    /**
     * Records a settled wallet movement of the account in table "transactions" and returns the row:
     * transactionId, userId, service (Prepaid, Postpaid, DTH, Electricity, DMT, Fund Transfer, ...),
     * operatorId, operatorName, number (mobile, consumer or account), amount, charge, commission,
     * crdr ("Debit" or "Credit"), status, liveId, date, openingBalance, closingBalance. The wallet
     * field ("balance") must already hold the closing balance; amount + charge - commission moved.
     */
    public JsonObject record(JsonObject account, String service, String operatorId, String operatorName,
                             String number, double amount, double charge, double commission, String crdr) {
        double closing = balance(account, "balance");
        double moved = amount + charge - commission;
        JsonObject t = new JsonObject();
        t.addProperty("transactionId", nextId("TX"));
        t.addProperty("userId", text(account, "userId"));
        t.addProperty("service", service);
        t.addProperty("operatorId", operatorId);
        t.addProperty("operatorName", operatorName);
        t.addProperty("number", number);
        t.addProperty("amount", money(amount));
        t.addProperty("charge", money(charge));
        t.addProperty("commission", money(commission));
        t.addProperty("crdr", crdr);
        t.addProperty("status", "Success");
        t.addProperty("liveId", nextId("LV"));
        t.addProperty("date", now());
        t.addProperty("openingBalance", money("Credit".equals(crdr) ? closing - moved : closing + moved));
        t.addProperty("closingBalance", money(closing));
        add("transactions", t);
        return t;
    }

    public synchronized String nextId(String prefix) {
        return prefix + (++counter);
    }

    /** Now, as the records keep it. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
