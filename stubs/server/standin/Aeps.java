/*
 * Stand-in server (see StandIn): AEPS wallet, history, ledger, payout, BC registration.
 * Seed: stubs/seed/aeps.json. The AEPS transactions the users made on the web ("aepsTransactions":
 * withdrawals and balance enquiries; a successful withdrawal credited the AEPS wallet) and every
 * movement of the AEPS wallet ("aepsLedger", closing balance in "balance"); the payouts made
 * ("payouts") to the user's bank account (Profile's "profileBankAccounts", set in the profile's bank
 * tab); the BC agent registrations
 * ("bcRegistrations": "Full" ones with the documents, waiting for approval, "Instant" ones approved
 * by OTP). The payout modes and their charges are the slabs' (Slabs: "payoutModes", and the slab
 * margins of service "Payout"). The AEPS balance is the account's "aepsBalance", the main wallet its
 * "balance". Each payout is settled at once: no bank is reached.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class Aeps {

    static void register(StandIn s) {
        // Moves an amount of the AEPS balance into the main wallet.
        s.on("/mobile/aeps/WalletTransfer", call -> {
            JsonObject account = call.user();
            double amount = call.amount("amount");
            s.state.debit(account, "aepsBalance", amount);
            s.state.credit(account, "balance", amount);
            JsonObject t = s.state.record(account, "AEPS Wallet Transfer", "", "AEPS Wallet",
                    State.text(account, "userId"), amount, 0, 0, "Credit");
            ledger(s.state, account, State.text(t, "transactionId"), "Debit", amount, "Moved to main wallet");
            JsonObject out = new JsonObject();
            out.addProperty("Message", "₹ " + State.money(amount) + " moved to your main wallet");
            out.addProperty("currentBalance", State.text(account, "balance"));
            return out;
        });

        // The user's AEPS transactions, newest first, by date (dd-MM-yyyy), customer mobile, status and page.
        s.on("/mobile/aeps/AepsHistory", call -> {
            JsonObject account = call.user();
            String mobile = call.str("mobileNumber");
            String status = call.str("status");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : between(s.state, "aepsTransactions", account, call)) {
                if (!mobile.isEmpty() && !State.text(t, "endCustMobile").equals(mobile)) continue;
                if (!status.isEmpty() && !State.text(t, "status").equalsIgnoreCase(status)) continue;
                rows.add(t);
            }
            JsonArray records = new JsonArray();
            for (JsonObject t : Reports.page(call, rows)) {
                JsonObject r = new JsonObject();
                r.addProperty("transactionId", State.text(t, "transactionId"));
                r.addProperty("addDate", String.valueOf(Reports.epoch(State.text(t, "date"))));
                r.addProperty("endCustMobile", State.text(t, "endCustMobile"));
                r.addProperty("transactionAmount", State.text(t, "amount"));
                r.addProperty("transactionStatus", State.text(t, "status"));
                records.add(r);
            }
            return answer(account, records);
        });

        // The movements of the user's AEPS wallet, newest first, by date and page.
        s.on("/mobile/aeps/AepsLedgerReport", call -> {
            JsonObject account = call.user();
            JsonArray records = new JsonArray();
            for (JsonObject l : Reports.page(call, between(s.state, "aepsLedger", account, call))) {
                JsonObject r = new JsonObject();
                r.addProperty("transactionId", State.text(l, "transactionId"));
                r.addProperty("addDate", String.valueOf(Reports.epoch(State.text(l, "date"))));
                r.addProperty("crDr", State.text(l, "crDr"));
                r.addProperty("transactionAmount", State.text(l, "amount"));
                r.addProperty("userBalance", State.text(l, "balance"));
                r.addProperty("transactionStatus", State.text(l, "status"));
                r.addProperty("responseMessage", State.text(l, "message"));
                records.add(r);
            }
            return answer(account, records);
        });

        // The payout screen: the bank account the user pays out to and the AEPS balance it is paid from.
        s.on("/mobile/AccountDetails", call -> {
            JsonObject account = call.user();
            JsonObject bank = s.state.find("profileBankAccounts", "userId", State.text(account, "userId"));
            if (bank == null) throw new StandIn.Fail("No bank account is added for payout");
            JsonObject row = new JsonObject();
            for (String key : new String[]{"accountName", "bankName", "accountNumber", "ifscCode"}) {
                row.addProperty(key, State.text(bank, key));
            }
            JsonArray userAccount = new JsonArray();
            userAccount.add(row);
            JsonObject out = new JsonObject();
            out.add("userAccount", userAccount);
            out.addProperty("isTransferPin", State.text(account, "isTransferPin"));
            out.addProperty("currentBalance", State.balance(account, "aepsBalance"));
            return out;
        });

        // Settles an amount of the AEPS balance to the user's bank account, by the payout mode
        // (Slabs' "payoutModes": transactionMode, amount range, operatorId) whose range holds the
        // amount; the user's slab margin for it (service "Payout") is the charge when negative.
        s.on("/mobile/aeps/Payout", call -> {
            JsonObject account = call.user();
            JsonObject bank = s.state.find("profileBankAccounts", "userId", State.text(account, "userId"));
            if (bank == null) throw new StandIn.Fail("No bank account is added for payout");
            String transactionMode = call.need("transactionMode", "Transfer mode");
            double amount = call.amount("amount");
            JsonObject mode = null;
            for (JsonObject m : s.state.rows("payoutModes")) {
                if (State.text(m, "transactionMode").equalsIgnoreCase(transactionMode)
                        && amount >= State.balance(m, "fromAmount") && amount <= State.balance(m, "toAmount")) {
                    mode = m;
                }
            }
            if (mode == null) throw new StandIn.Fail(transactionMode + " payout is not offered for ₹ " + State.money(amount));
            s.state.checkPin(account, call.str("transferPin"));
            double commission = s.state.commission(account, "Payout", State.text(mode, "operatorId"), amount);
            double charge = Math.max(0, -commission);
            s.state.debit(account, "aepsBalance", amount - commission);
            JsonObject p = new JsonObject();
            p.addProperty("payoutId", s.state.nextId("PO"));
            p.addProperty("userId", State.text(account, "userId"));
            p.addProperty("mode", State.text(mode, "transactionMode"));
            p.addProperty("amount", State.money(amount));
            p.addProperty("charge", State.money(charge));
            p.addProperty("commission", State.money(Math.max(0, commission)));
            for (String key : new String[]{"accountName", "bankName", "accountNumber", "ifscCode"}) {
                p.addProperty(key, State.text(bank, key));
            }
            p.addProperty("status", "Success");
            p.addProperty("date", State.now());
            s.state.add("payouts", p);
            ledger(s.state, account, State.text(p, "payoutId"), "Debit", amount - commission,
                    "Payout to " + State.text(bank, "accountNumber") + " by " + State.text(mode, "transactionMode"));
            JsonObject out = new JsonObject();
            out.addProperty("Message", "Payout of ₹ " + State.money(amount) + " to " + State.text(bank, "bankName")
                    + " A/c " + State.text(bank, "accountNumber") + " is done");
            out.addProperty("currentBalance", State.text(account, "balance"));
            return out;
        });

        // The full BC agent registration: the three steps' fields and four documents, for approval.
        s.on("/mobile/aeps/BcRegistration", call -> {
            JsonObject account = call.user();
            String userId = State.text(account, "userId");
            if (s.state.find("bcRegistrations", "userId", userId) != null) {
                throw new StandIn.Fail("BC registration is already submitted");
            }
            JsonObject reg = new JsonObject();
            reg.addProperty("requestId", s.state.nextId("BC"));
            reg.addProperty("userId", userId);
            reg.addProperty("type", "Full");
            String[][] fields = {{"firstName", "First name"}, {"lastName", "Last name"}, {"email", "Email"},
                    {"mobileNumber", "Mobile number"}, {"dob", "Date of birth"}, {"qualification", "Qualification"},
                    {"address", "Address"}, {"mohalla", "Mohalla"}, {"block", "Block"}, {"city", "City"},
                    {"landmark", "Landmark"}, {"location", "Location"}, {"stateId", "State"}, {"districtId", "District"},
                    {"pincode", "Pincode"}, {"shopName", "Shop name"}, {"shopType", "Shop type"},
                    {"locationType", "Location type"}, {"populationType", "Population"}, {"panNumber", "PAN number"},
                    {"idProofImage", "ID proof"}, {"addressProofImage", "Address proof"}, {"shopPhoto", "Shop photo"},
                    {"passportPhoto", "Passport size photo"}};
            for (String[] field : fields) {
                reg.addProperty(field[0], call.need(field[0], field[1]));
            }
            reg.addProperty("middleName", call.str("middleName"));
            reg.addProperty("alternateMobileNumber", call.str("alternateMobileNumber"));
            JsonObject district = s.state.find("aepsDistricts", "districtid", State.text(reg, "districtId"));
            if (district == null || !State.text(district, "stateid").equals(State.text(reg, "stateId"))) {
                throw new StandIn.Fail("Select a district of the state");
            }
            reg.addProperty("status", "Pending");
            reg.addProperty("date", State.now());
            s.state.add("bcRegistrations", reg);
            JsonObject out = new JsonObject();
            out.addProperty("Message", "BC registration submitted, your request id is " + State.text(reg, "requestId"));
            out.addProperty("currentBalance", State.balance(account, "balance"));
            return out;
        });

        // Instant BC registration: an OTP to the mobile shown, kept for the user's next call.
        s.on("/mobile/aeps/InstantRegisterOtp", call -> {
            JsonObject account = call.user();
            String mobile = call.need("mobileNumber", "Mobile number");
            if (!mobile.matches("[0-9]{10}")) throw new StandIn.Fail("Invalid mobile number");
            notAgent(s.state, account);
            s.state.sendOtp("bcInstant", State.text(account, "userId"));
            s.state.otpRow("bcInstant", State.text(account, "userId")).addProperty("mobile", mobile);
            JsonObject out = new JsonObject();
            out.addProperty("Message", "OTP sent to " + mobile);
            return out;
        });

        s.on("/mobile/aeps/InstantBcRegistration", call -> {
            JsonObject account = call.user();
            String userId = State.text(account, "userId");
            notAgent(s.state, account);
            JsonObject otp = s.state.otpRow("bcInstant", userId);
            String mobile = otp == null ? "" : State.text(otp, "mobile");
            s.state.checkOtp("bcInstant", userId, call.str("otp"));
            JsonObject reg = new JsonObject();
            reg.addProperty("requestId", s.state.nextId("BC"));
            reg.addProperty("userId", userId);
            reg.addProperty("type", "Instant");
            reg.addProperty("mobileNumber", mobile);
            reg.addProperty("status", "Approved");
            reg.addProperty("date", State.now());
            s.state.add("bcRegistrations", reg);
            JsonObject out = new JsonObject();
            out.addProperty("Message", "You are registered as a BC agent, your id is " + State.text(reg, "requestId"));
            return out;
        });
    }

    /** Fail when the user already has an approved BC registration. */
    static void notAgent(State state, JsonObject account) {
        for (JsonObject reg : state.rows("bcRegistrations")) {
            if (State.text(reg, "userId").equals(State.text(account, "userId")) && State.text(reg, "status").equals("Approved")) {
                throw new StandIn.Fail("You are already registered as a BC agent");
            }
        }
    }

    /** Adds a movement of the AEPS wallet; "aepsBalance" must already hold the closing balance. */
    static void ledger(State state, JsonObject account, String transactionId, String crDr, double amount, String message) {
        JsonObject l = new JsonObject();
        l.addProperty("transactionId", transactionId);
        l.addProperty("userId", State.text(account, "userId"));
        l.addProperty("crDr", crDr);
        l.addProperty("amount", State.money(amount));
        l.addProperty("balance", State.text(account, "aepsBalance"));
        l.addProperty("status", "Success");
        l.addProperty("message", message);
        l.addProperty("date", State.now());
        state.add("aepsLedger", l);
    }

    /** The user's rows of the table, newest first, between the call's "fromDate" and "toDate" (when given). */
    static List<JsonObject> between(State state, String table, JsonObject account, StandIn.Call call) {
        String from = Reports.day(call.str("fromDate"));
        String to = Reports.day(call.str("toDate"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : state.rows(table)) {
            String date = State.text(t, "date").substring(0, 10);
            if (!State.text(t, "userId").equals(State.text(account, "userId"))) continue;
            if (!from.isEmpty() && date.compareTo(from) < 0 || !to.isEmpty() && date.compareTo(to) > 0) continue;
            rows.add(t);
        }
        Collections.reverse(rows);
        return rows;
    }

    /** A page of records with the main balance, or Fail when the page is empty. */
    static JsonObject answer(JsonObject account, JsonArray records) {
        if (records.size() == 0) throw new StandIn.Fail("No record found");
        JsonObject out = new JsonObject();
        out.addProperty("currentBalance", State.balance(account, "balance"));
        out.add("records", records);
        return out;
    }
}
