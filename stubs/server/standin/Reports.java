/* Stand-in server (see StandIn): transaction history, disputes, reports, fund requests. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

class Reports {

    /** Rows in one page of a list ("index" is the page number, from 0). */
    static final int PAGE = 10;

    static void register(StandIn s) {
        // The History tab: every transaction of the user, by date (dd-MM-yyyy), type ("All" or a
        // service), status, number and page.
        s.on("/mobile/TransactionHistory", call -> {
            JsonObject user = call.user();
            String type = call.str("operatorType");
            String status = call.str("status");
            String mobile = call.str("mobileNumber");
            JsonArray record = new JsonArray();
            for (JsonObject t : page(call, filter(s.state, user, call, type, status, mobile))) {
                record.add(receipt(s.state, t));
            }
            return answer(user, record);
        });

        // The recharge report: the user's mobile and DTH recharges, by date, number, status and page.
        s.on("/mobile/RechargeReport", call -> {
            JsonObject user = call.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : filter(s.state, user, call, "", call.str("status"), call.str("mobileNumber"))) {
                String service = State.text(t, "service");
                if (service.equalsIgnoreCase("Prepaid") || service.equalsIgnoreCase("Postpaid")
                        || service.toUpperCase(Locale.US).startsWith("DTH") || service.equalsIgnoreCase("FASTag")) {
                    rows.add(t);
                }
            }
            JsonArray record = new JsonArray();
            for (JsonObject t : page(call, rows)) {
                record.add(receipt(s.state, t));
            }
            return answer(user, record);
        });

        // A dispute on a wallet or AEPS transaction of the user or of a member of the user's downline.
        s.on("/mobile/AddDispute", call -> {
            JsonObject user = call.user();
            String transactionId = call.need("transactionId", "Transaction");
            String message = call.need("message", "Message");
            JsonObject t = transaction(s.state, transactionId);
            if (t == null || !mine(s.state, user, t)) throw new StandIn.Fail("Transaction not found");
            JsonObject d = new JsonObject();
            d.addProperty("disputeId", s.state.nextId("DS"));
            d.addProperty("userId", State.text(user, "userId"));
            d.addProperty("transactionId", transactionId);
            d.addProperty("message", message);
            d.addProperty("adminRemark", "");
            d.addProperty("requestStatus", "Pending");
            d.addProperty("date", State.now());
            s.state.add("disputes", d);
            JsonObject out = new JsonObject();
            out.addProperty("Message", "Dispute raised for " + transactionId);
            out.addProperty("currentBalance", State.balance(user, "balance"));
            return out;
        });

        // The user's disputes, newest first, with the transaction each one is about.
        s.on("/mobile/DisputeList", call -> {
            JsonObject user = call.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : s.state.rows("disputes")) {
                if (State.text(d, "userId").equals(State.text(user, "userId"))) rows.add(d);
            }
            Collections.reverse(rows);
            JsonArray record = new JsonArray();
            for (JsonObject d : page(call, rows)) {
                JsonObject t = transaction(s.state, State.text(d, "transactionId"));
                JsonObject owner = s.state.account(State.text(t, "userId"));
                JsonObject r = new JsonObject();
                r.addProperty("transactionId", State.text(d, "transactionId"));
                r.addProperty("addDate", String.valueOf(epoch(State.text(d, "date"))));
                r.addProperty("message", State.text(d, "message"));
                r.addProperty("adminRemark", State.text(d, "adminRemark"));
                r.addProperty("requestStatus", State.text(d, "requestStatus"));
                r.addProperty("liveId", State.text(t, "liveId"));
                r.addProperty("mobileNumber", State.text(t, t.has("number") ? "number" : "endCustMobile"));
                r.addProperty("operatorName", State.text(t, t.has("operatorName") ? "operatorName" : "type"));
                r.addProperty("outletName", owner == null ? "" : State.text(owner, "outletName"));
                r.addProperty("transactionAmount", State.text(t, "amount"));
                record.add(r);
            }
            return answer(user, record);
        });

        // The ledger: every movement of the user's wallet, by date and page. "outletName" is
        // "<outlet>:<mobile>" of the other member of a fund transfer, else the user's own outlet
        // and the transaction's number.
        s.on("/mobile/LadgerReport", call -> {
            JsonObject user = call.user();
            JsonArray record = new JsonArray();
            for (JsonObject t : page(call, filter(s.state, user, call, "", "", ""))) {
                JsonObject other = "Fund Transfer".equals(State.text(t, "service")) ? s.state.account(State.text(t, "number")) : null;
                JsonObject r = new JsonObject();
                r.addProperty("transactionId", State.text(t, "transactionId"));
                r.addProperty("transactionTime", String.valueOf(epoch(State.text(t, "date"))));
                r.addProperty("outletName", other != null
                        ? State.text(other, "outletName") + ":" + State.text(other, "mobile")
                        : State.text(user, "outletName") + ":" + State.text(t, "number"));
                r.addProperty("transactionType", State.text(t, "crdr"));
                r.addProperty("transactionAmount", State.money(Math.abs(
                        State.balance(t, "closingBalance") - State.balance(t, "openingBalance"))));
                r.addProperty("userBalance", State.text(t, "closingBalance"));
                r.addProperty("status", State.text(t, "status"));
                record.add(r);
            }
            return answer(user, record);
        });

        // Fund transfers the user sent (Debit) and received (Credit), with the other member.
        s.on("/mobile/FundTransferHistory", call -> transfers(s.state, call, "Debit"));
        s.on("/mobile/FundReceiveHistory", call -> transfers(s.state, call, "Credit"));

        // The user's fund requests, by date and status ("Accepted" asks for the approved ones),
        // with the banks, payment modes and accounts a new request is made with (on Fail too).
        s.on("/mobile/FundOrderHistory", call -> {
            JsonObject user = call.user();
            String status = call.str("status").equalsIgnoreCase("Accepted") ? "Approved" : call.str("status");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject q : requests(s.state, call, status)) {
                if (State.text(q, "userId").equals(State.text(user, "userId"))) rows.add(q);
            }
            JsonObject parent = s.state.account(State.text(user, "parentId"));
            JsonArray record = new JsonArray();
            for (JsonObject q : page(call, rows)) {
                JsonObject r = new JsonObject();
                r.addProperty("requestId", State.text(q, "requestId"));
                r.addProperty("referenceId", State.text(q, "referenceId"));
                r.addProperty("amount", State.text(q, "amount"));
                r.addProperty("status", State.text(q, "status"));
                r.addProperty("addDate", String.valueOf(epoch(State.text(q, "date"))));
                r.addProperty("approveDate", State.text(q, "approveDate").isEmpty() ? "" : String.valueOf(epoch(State.text(q, "approveDate"))));
                r.addProperty("requestTo", parent == null ? "Admin" : State.text(parent, "outletName"));
                record.add(r);
            }
            JsonObject lists = new JsonObject();
            lists.add("banks", s.state.data.get("fundBanks"));
            lists.add("paymentMode", s.state.data.get("fundPaymentModes"));
            lists.add("accountNumbers", s.state.data.get("fundAccounts"));
            if (record.size() == 0) {
                StandIn.Fail fail = new StandIn.Fail("No record found");
                for (String k : lists.keySet()) fail.extra.add(k, lists.get(k));
                throw fail;
            }
            JsonObject out = answer(user, record);
            for (String k : lists.keySet()) out.add(k, lists.get(k));
            return out;
        });

        // A request to the user's parent for funds paid into one of the accounts, with an optional
        // receipt photo (Base64 JPEG). It waits as "Pending": no endpoint approves it.
        s.on("/mobile/AddFundRequest", call -> {
            JsonObject user = call.user();
            double amount = call.amount("amount");
            JsonObject q = new JsonObject();
            q.addProperty("requestId", s.state.nextId("RQ"));
            q.addProperty("userId", State.text(user, "userId"));
            q.addProperty("bankId", call.need("bankId", "Bank"));
            q.addProperty("modeId", call.need("modeId", "Payment mode"));
            q.addProperty("accountNumber", call.need("accountNumber", "Account number"));
            q.addProperty("referenceId", call.need("referenceId", "Reference number"));
            q.addProperty("remarks", call.str("remarks"));
            q.addProperty("amount", State.money(amount));
            q.addProperty("status", "Pending");
            q.addProperty("date", State.now());
            q.addProperty("approveDate", "");
            try {
                Base64.getMimeDecoder().decode(call.str("image"));
            } catch (IllegalArgumentException e) {
                throw new StandIn.Fail("Could not read the receipt image");
            }
            q.addProperty("image", call.str("image"));
            q.addProperty("imgUrl", StandIn.SELF + "/receipts/" + State.text(q, "requestId") + ".jpg");
            s.state.add("fundRequests", q);
            JsonObject out = new JsonObject();
            out.addProperty("Message", "Fund request " + State.text(q, "requestId") + " sent");
            out.addProperty("currentBalance", State.balance(user, "balance"));
            return out;
        });

        // The fund requests of the user's downline (accounts whose parentId is the user), by date,
        // the requester's mobile, status and page.
        s.on("/mobile/FundOrderReceivedHistory", call -> {
            JsonObject user = call.user();
            String mobile = call.str("mobileNumber");
            JsonArray record = new JsonArray();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject q : requests(s.state, call, call.str("status"))) {
                JsonObject member = s.state.account(State.text(q, "userId"));
                if (member != null && State.text(member, "parentId").equals(State.text(user, "userId"))
                        && (mobile.isEmpty() || State.text(member, "mobile").equals(mobile))) {
                    rows.add(q);
                }
            }
            for (JsonObject q : page(call, rows)) {
                JsonObject member = s.state.account(State.text(q, "userId"));
                JsonObject r = new JsonObject();
                r.addProperty("requestId", State.text(q, "requestId"));
                r.addProperty("referenceId", State.text(q, "referenceId"));
                r.addProperty("amount", State.text(q, "amount"));
                r.addProperty("status", State.text(q, "status"));
                r.addProperty("addDate", String.valueOf(epoch(State.text(q, "date"))));
                r.addProperty("imgUrl", State.text(q, "imgUrl"));
                r.addProperty("mobileNumber", State.text(member, "mobile"));
                r.addProperty("outletName", State.text(member, "outletName"));
                record.add(r);
            }
            return answer(user, record);
        });
    }

    /** The fund transfers of the user on one side ("Debit" sent, "Credit" received). */
    static JsonObject transfers(State state, StandIn.Call call, String crdr) {
        JsonObject user = call.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : filter(state, user, call, "Fund Transfer", "", "")) {
            if (State.text(t, "crdr").equals(crdr)) rows.add(t);
        }
        JsonArray record = new JsonArray();
        for (JsonObject t : page(call, rows)) {
            JsonObject other = state.account(State.text(t, "number"));
            JsonObject r = new JsonObject();
            r.addProperty("transactionId", State.text(t, "transactionId"));
            r.addProperty("transactionTime", String.valueOf(epoch(State.text(t, "date"))));
            r.addProperty("mobileNumber", other == null ? State.text(t, "number") : State.text(other, "mobile"));
            r.addProperty("outletName", other == null ? "" : State.text(other, "outletName"));
            r.addProperty("transactionAmount", State.text(t, "amount"));
            r.addProperty("userBalance", State.text(t, "closingBalance"));
            record.add(r);
        }
        return answer(user, record);
    }

    /**
     * The user's transactions, newest first, between the call's "fromDate" and "toDate" (when
     * given), of the type, status and number (each when not empty; type "All" is every type).
     */
    static List<JsonObject> filter(State state, JsonObject user, StandIn.Call call, String type, String status, String number) {
        String from = day(call.str("fromDate"));
        String to = day(call.str("toDate"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : state.rows("transactions")) {
            String date = State.text(t, "date").substring(0, 10);
            if (!State.text(t, "userId").equals(State.text(user, "userId"))) continue;
            if (!from.isEmpty() && date.compareTo(from) < 0 || !to.isEmpty() && date.compareTo(to) > 0) continue;
            if (!type.isEmpty() && !type.equalsIgnoreCase("All") && !sameType(State.text(t, "service"), type)) continue;
            if (!status.isEmpty() && !sameStatus(State.text(t, "status"), status)) continue;
            if (!number.isEmpty() && !State.text(t, "number").equals(number)) continue;
            rows.add(t);
        }
        Collections.reverse(rows);
        return rows;
    }

    /** The fund requests, newest first, between the call's dates, of the status (when not empty). */
    static List<JsonObject> requests(State state, StandIn.Call call, String status) {
        String from = day(call.str("fromDate"));
        String to = day(call.str("toDate"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject q : state.rows("fundRequests")) {
            String date = State.text(q, "date").substring(0, 10);
            if (!from.isEmpty() && date.compareTo(from) < 0 || !to.isEmpty() && date.compareTo(to) > 0) continue;
            if (!status.isEmpty() && !State.text(q, "status").equalsIgnoreCase(status)) continue;
            rows.add(q);
        }
        Collections.reverse(rows);
        return rows;
    }

    /** The History's type "Account Validation" is any validation; the others name the service. */
    static boolean sameType(String service, String type) {
        return service.equalsIgnoreCase(type)
                || type.endsWith("Validation") && service.endsWith("Validation");
    }

    /** The recharge report asks for failed ones as "Failure". */
    static boolean sameStatus(String status, String asked) {
        return status.equalsIgnoreCase(asked) || asked.equalsIgnoreCase("Failure") && status.equals("Failed");
    }

    /** A wallet transaction, or else an AEPS transaction, by its id. */
    static JsonObject transaction(State state, String transactionId) {
        JsonObject t = state.find("transactions", "transactionId", transactionId);
        return t != null ? t : state.find("aepsTransactions", "transactionId", transactionId);
    }

    /** A transaction of the user, or of a member whose parent is the user. */
    static boolean mine(State state, JsonObject user, JsonObject t) {
        JsonObject owner = state.account(State.text(t, "userId"));
        String userId = State.text(user, "userId");
        return owner != null && (State.text(owner, "userId").equals(userId) || State.text(owner, "parentId").equals(userId));
    }

    /** The page the call's "index" asks for. */
    static List<JsonObject> page(StandIn.Call call, List<JsonObject> rows) {
        int index;
        try {
            index = Integer.parseInt(call.str("index"));
        } catch (NumberFormatException e) {
            index = 0;
        }
        int start = Math.min(Math.max(index, 0) * PAGE, rows.size());
        return rows.subList(start, Math.min(start + PAGE, rows.size()));
    }

    /** A page of records with the user's balance, or Fail when the page is empty. */
    static JsonObject answer(JsonObject user, JsonArray record) {
        if (record.size() == 0) throw new StandIn.Fail("No record found");
        JsonObject out = new JsonObject();
        out.addProperty("currentBalance", State.balance(user, "balance"));
        out.add("record", record);
        return out;
    }

    /** A transaction as the History and the recharge report show it (time in epoch seconds). */
    static JsonObject receipt(State state, JsonObject t) {
        JsonObject r = new JsonObject();
        r.addProperty("transactionId", State.text(t, "transactionId"));
        r.addProperty("transactionTime", String.valueOf(epoch(State.text(t, "date"))));
        r.addProperty("operatorName", State.text(t, "operatorName"));
        r.addProperty("operatorIcon", icon(state, t));
        r.addProperty("accountNumber", State.text(t, "number"));
        r.addProperty("transactionAmount", State.text(t, "amount"));
        r.addProperty("liveId", State.text(t, "liveId"));
        r.addProperty("status", State.text(t, "status"));
        return r;
    }

    /**
     * The "operatorIcon" of the transaction's operator (same operatorId and operatorName) in the
     * operator tables, or (a transaction without one, such as a fund transfer) its service name,
     * which loads no picture.
     */
    static String icon(State state, JsonObject t) {
        for (String table : state.data.keySet()) {
            if (!state.data.get(table).isJsonArray()) continue;
            for (JsonElement e : state.data.getAsJsonArray(table)) {
                if (!e.isJsonObject()) continue;
                JsonObject op = e.getAsJsonObject();
                if (!State.text(op, "operatorIcon").isEmpty() && !State.text(t, "operatorId").isEmpty()
                        && State.text(op, "operatorId").equals(State.text(t, "operatorId"))
                        && State.text(op, "operatorName").equalsIgnoreCase(State.text(t, "operatorName"))) {
                    return State.text(op, "operatorIcon");
                }
            }
        }
        return State.text(t, "service");
    }

    /** A request date "dd-MM-yyyy" as the records keep it ("yyyy-MM-dd"), "" when not given. */
    static String day(String date) {
        if (date.isEmpty()) return "";
        try {
            SimpleDateFormat in = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            in.setLenient(false);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(in.parse(date));
        } catch (ParseException e) {
            throw new StandIn.Fail("Invalid date " + date);
        }
    }

    /** A record's date ("yyyy-MM-dd HH:mm:ss") in epoch seconds, as the app's lists read it. */
    static long epoch(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }
}
