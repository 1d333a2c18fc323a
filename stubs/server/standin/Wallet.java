/* Stand-in server (see StandIn): balance, activation charge, add money, notifications, fund transfer. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Wallet {

    /** Notifications in one page ("index" is the page number, from 0). */
    static final int PAGE = 10;

    static void register(StandIn s) {
        // The home tab: balances, names, the news line and banners (seeded with the login's, in
        // account.json), the social links, and the activation state with the charge of the user's type.
        s.on("/mobile/GetBalance", call -> {
            JsonObject user = call.user();
            JsonObject settings = s.state.data.getAsJsonObject("walletSettings");
            JsonObject charge = charge(s.state, user);
            JsonObject out = new JsonObject();
            out.addProperty("currentBalance", State.text(user, "balance"));
            out.addProperty("aepsBalance", State.text(user, "aepsBalance"));
            out.addProperty("name", State.text(user, "name"));
            out.addProperty("outletName", State.text(user, "outletName"));
            out.addProperty("news", State.text(s.state.data, "news"));
            JsonArray banner = new JsonArray();
            for (JsonObject b : s.state.rows("banners")) banner.add(b.deepCopy());
            out.add("banner", banner);
            for (String key : new String[]{"facebookUrl", "instagramUrl", "youtubeUrl", "twitterUrl"}) {
                out.addProperty(key, State.text(settings, key));
            }
            out.addProperty("isPaid", State.text(user, "isPaid"));
            out.addProperty("activationAmount", State.text(charge, "activationAmount"));
            out.addProperty("transactionAmount", State.text(charge, "transactionAmount"));
            out.addProperty("totalAmount", State.money(total(charge)));
            out.addProperty("rentalType", State.text(charge, "rentalType"));
            return out;
        });

        // Pays the activation charge of the user's type from the wallet; only this makes an ID paid.
        s.on("/mobile/PayAccountCharge", call -> {
            JsonObject user = call.user();
            if ("Yes".equals(State.text(user, "isPaid"))) throw new StandIn.Fail("Your ID is already active");
            JsonObject charge = charge(s.state, user);
            s.state.debit(user, "balance", total(charge));
            user.addProperty("isPaid", "Yes");
            s.state.record(user, "ID Activation", "", State.text(charge, "rentalType"), State.text(user, "userId"),
                    State.balance(charge, "activationAmount"), State.balance(charge, "transactionAmount"), 0, "Debit");
            JsonObject out = new JsonObject();
            out.addProperty("currentBalance", State.text(user, "balance"));
            out.addProperty("Message", "Congratulations! Your ID is now active");
            return out;
        });

        // An add-money order (table "upiOrders") for the amount and UPI app, with its charge and
        // the UPI id the app pays.
        s.on("/mobile/UpiTokenRequest", call -> {
            JsonObject user = call.user();
            double amount = call.amount("amount");
            String upiApp = call.need("upiApp", "UPI app");
            JsonObject settings = s.state.data.getAsJsonObject("walletSettings");
            double charge = Math.round(amount * State.balance(settings, "upiChargePercent")) / 100.0;
            JsonObject order = new JsonObject();
            order.addProperty("orderId", s.state.nextId("ORD"));
            order.addProperty("userId", State.text(user, "userId"));
            order.addProperty("upiApp", upiApp);
            order.addProperty("amount", State.money(amount));
            order.addProperty("charge", State.money(charge));
            order.addProperty("totalAmount", State.money(amount + charge));
            order.addProperty("status", "Pending");
            order.addProperty("date", State.now());
            s.state.add("upiOrders", order);
            JsonObject out = new JsonObject();
            out.addProperty("orderId", State.text(order, "orderId"));
            out.addProperty("upiId", State.text(settings, "upiId"));
            out.addProperty("transactionAmount", State.text(order, "amount"));
            out.addProperty("transactionCharge", State.text(order, "charge"));
            out.addProperty("totalAmount", State.text(order, "totalAmount"));
            out.addProperty("Message", "Order created");
            return out;
        });

        // The UPI app's reply to an order (query: userId, tokenId = orderId, tokenNumber, then the
        // reply's pairs). No payment reaches this stand-in, so every order ends unpaid: no credit.
        s.on("/upi-status-response", call -> {
            JsonObject user = call.user();
            JsonObject order = s.state.find("upiOrders", "orderId", call.need("tokenId", "Order"));
            if (order == null || !State.text(order, "userId").equals(State.text(user, "userId"))) {
                throw new StandIn.Fail("Order not found");
            }
            JsonObject reply = new JsonObject();
            for (Map.Entry<String, String> e : call.query.entrySet()) {
                if (!e.getKey().equals("userId") && !e.getKey().equals("tokenId") && !e.getKey().equals("tokenNumber")) {
                    reply.addProperty(e.getKey(), e.getValue());
                }
            }
            order.add("upiReply", reply);
            order.addProperty("status", "Failure");
            JsonObject out = new JsonObject();
            out.addProperty("currentBalance", State.text(user, "balance"));
            out.addProperty("paymentStatus", "Failure");
            out.addProperty("Message", "Payment not received");
            out.addProperty("transactionId", State.text(order, "orderId"));
            out.addProperty("requestAmount", State.text(order, "amount"));
            out.addProperty("transactionCharge", State.text(order, "charge"));
            out.addProperty("totalAmount", State.text(order, "totalAmount"));
            out.addProperty("date", String.valueOf(epoch(State.text(order, "date"))));
            return out;
        });

        // The user's notifications and those to everyone (userId ""), newest first, by page.
        s.on("/mobile/NotificationList", call -> {
            JsonObject user = call.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : s.state.rows("notifications")) {
                String to = State.text(n, "userId");
                if (to.isEmpty() || to.equals(State.text(user, "userId"))) rows.add(n);
            }
            Collections.reverse(rows);
            int page = call.str("index").isEmpty() ? 0 : Integer.parseInt(call.str("index"));
            JsonArray record = new JsonArray();
            for (JsonObject n : rows.subList(Math.min(page * PAGE, rows.size()), Math.min((page + 1) * PAGE, rows.size()))) {
                JsonObject r = new JsonObject();
                r.addProperty("notificationText", State.text(n, "notificationText"));
                r.addProperty("addDate", String.valueOf(epoch(State.text(n, "addDate"))));
                record.add(r);
            }
            JsonObject out = new JsonObject();
            out.addProperty("currentBalance", State.text(user, "balance"));
            out.add("record", record);
            return out;
        });

        // Moves wallet money between the user and another member: "Credit" pays the member (a QR
        // payment, or a parent crediting a child), "Debit" takes it back from the user's own child.
        s.on("/mobile/FundTransfer", call -> {
            JsonObject user = call.user();
            JsonObject member = s.state.account(call.need("childUserId", "Member"));
            if (member == null) throw new StandIn.Fail("Member not found");
            double amount = call.amount("amount");
            String type = call.str("transferType");
            JsonObject from;
            JsonObject to;
            if (type.equals("Credit")) {
                from = user;
                to = member;
            } else if (type.equals("Debit")) {
                if (!State.text(member, "parentId").equals(State.text(user, "userId"))) {
                    throw new StandIn.Fail("You can debit only your own members");
                }
                from = member;
                to = user;
            } else {
                throw new StandIn.Fail("Select Credit or Debit");
            }
            if (amount > State.balance(from, "balance") + 1e-9) {
                throw new StandIn.Fail(from == user ? "Insufficient balance" : State.text(member, "outletName") + " has insufficient balance");
            }
            String remark = call.str("remark");
            s.state.debit(from, "balance", amount);
            s.state.record(from, "Fund Transfer", "", remark, State.text(to, "userId"), amount, 0, 0, "Debit");
            s.state.credit(to, "balance", amount);
            s.state.record(to, "Fund Transfer", "", remark, State.text(from, "userId"), amount, 0, 0, "Credit");
            JsonObject out = new JsonObject();
            out.addProperty("currentBalance", State.text(user, "balance"));
            out.addProperty("Message", type.equals("Credit")
                    ? "₹ " + State.money(amount) + " sent to " + State.text(member, "outletName")
                    : "₹ " + State.money(amount) + " taken from " + State.text(member, "outletName"));
            return out;
        });
    }

    /** The activation charge of the account's user type (table "activationCharges"). */
    static JsonObject charge(State state, JsonObject account) {
        JsonObject charge = state.find("activationCharges", "userType", State.text(account, "userType"));
        if (charge == null) throw new StandIn.Fail("No activation charge for " + State.text(account, "userType"));
        return charge;
    }

    static double total(JsonObject charge) {
        return State.balance(charge, "activationAmount") + State.balance(charge, "transactionAmount");
    }

    /** A date as the records keep it, in epoch seconds (what the app's date formatters read). */
    static long epoch(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }
}
