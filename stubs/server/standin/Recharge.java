/*
 * Stand-in server (see StandIn): mobile, DTH and FASTag recharges, plans, R-offers, DTH customer details,
 * DTH connection and service. Seed stubs/seed/recharge.json: rechargeOperators (per type, status UP or
 * DOWN), circles, numberPrefixes (prefix -> operator and circle codes), plans, rOffers, dthPlans,
 * dthCustomers. Keeps the DTH connection and service forms in table dthRequests.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;

/**
 * Registers the recharge handlers on the StandIn server, reading the seeded tables of State. The
 * lookup endpoints filter plans, R-offers, DTH plans and customers by operator (and circle where
 * one is given), drop those keys from copies with without(), and fail when nothing matches. The
 * payment endpoints first pass operator(), which checks the operator's type and its UP status.
 * They then call settle, which checks the transfer PIN, debits the amount less commission from the
 * wallet and records the transaction. A DTH recharge also adds the amount to the seeded customer's
 * balance, and a DTH connection or service form is stored in dthRequests.
 */
class Recharge {

    static void register(StandIn s) {
        // Every recharge operator (all types; the app keeps those of its type) and the circles.
        s.on("/mobile/GetMobileRechargeOperator", call -> operators(s.state, call.user(), "0", "0"));

        // The operators plus the operator and circle of the number, from the longest seeded prefix ("0" when none).
        s.on("/mobile/other/OperatorCheck", call -> {
            JsonObject user = call.user();
            String mobile = call.need("mobileNumber", "Mobile number");
            JsonObject match = null;
            for (JsonObject p : s.state.rows("numberPrefixes")) {
                String prefix = State.text(p, "prefix");
                if (mobile.startsWith(prefix) && (match == null || prefix.length() > State.text(match, "prefix").length())) {
                    match = p;
                }
            }
            return operators(s.state, user, match == null ? "0" : State.text(match, "selectOperator"),
                    match == null ? "0" : State.text(match, "selectState"));
        });

        // Prepaid plans of the operator and circle, each with its type ("rechargeShortDescription").
        s.on("/mobile/other/GetPlan", call -> {
            call.user();
            String operatorId = call.need("operatorId", "Operator");
            String circleId = call.need("circleId", "Circle");
            JsonArray result = new JsonArray();
            for (JsonObject p : s.state.rows("plans")) {
                if (State.text(p, "operatorId").equals(operatorId) && State.text(p, "circleId").equals(circleId)) {
                    result.add(without(p, "operatorId", "circleId"));
                }
            }
            if (result.size() == 0) throw new StandIn.Fail("No plan found for this operator and circle");
            JsonObject out = new JsonObject();
            out.add("result", result);
            return out;
        });

        // The operator's R-offers in the circle of the number.
        s.on("/mobile/other/GetRoffer", call -> {
            call.user();
            call.need("mobileNumber", "Mobile number");
            String operatorId = call.need("operatorCode", "Operator");
            String circleId = call.need("circleCode", "Circle");
            JsonArray record = new JsonArray();
            for (JsonObject o : s.state.rows("rOffers")) {
                if (State.text(o, "operatorId").equals(operatorId) && State.text(o, "circleId").equals(circleId)) {
                    record.add(without(o, "operatorId", "circleId"));
                }
            }
            if (record.size() == 0) throw new StandIn.Fail("No offer found for this number");
            JsonObject out = new JsonObject();
            out.add("record", record);
            return out;
        });

        // DTH plans of the operator.
        s.on("/mobile/other/DthPlan", call -> {
            call.user();
            call.need("mobileNumber", "Customer number");
            String operatorId = call.need("operatorId", "Operator");
            JsonArray result = new JsonArray();
            for (JsonObject p : s.state.rows("dthPlans")) {
                if (State.text(p, "operatorId").equals(operatorId)) result.add(without(p, "operatorId"));
            }
            if (result.size() == 0) throw new StandIn.Fail("No plan found for this operator");
            JsonObject out = new JsonObject();
            out.add("result", result);
            return out;
        });

        // The DTH customer with this number at this operator.
        s.on("/mobile/other/DthCustomerInfo", call -> {
            call.user();
            JsonObject customer = dthCustomer(s.state, call.need("operatorId", "Operator"),
                    call.need("mobileNumber", "Customer number"));
            if (customer == null) throw new StandIn.Fail("No customer found with this number");
            JsonArray record = new JsonArray();
            record.add(without(customer, "operatorId", "customerNumber"));
            JsonObject out = new JsonObject();
            out.add("record", record);
            return out;
        });

        // Prepaid, postpaid and DTH recharges (DTH sends circle "1"): debits the wallet and records it.
        s.on("/mobile/MobileRecharge", call -> {
            JsonObject user = call.user();
            String number = call.need("mobileNumber", "Mobile number");
            JsonObject op = operator(s.state, call.need("operatorId", "Operator"), "Prepaid", "Postpaid", "DTH");
            String type = State.text(op, "operatorType");
            if (!type.equals("DTH")) {
                if (!number.matches("[0-9]{10}")) throw new StandIn.Fail("Enter a valid mobile number");
                if (s.state.find("circles", "stateId", call.str("circleId")) == null) throw new StandIn.Fail("Select circle code");
            }
            double amount = call.amount("amount");
            JsonObject out = settle(s.state, user, op, number, amount, call.str("transferPin"));
            JsonObject customer = type.equals("DTH") ? dthCustomer(s.state, State.text(op, "operatorId"), number) : null;
            if (customer != null) customer.addProperty("balance", State.money(State.balance(customer, "balance") + amount));
            out.addProperty("Message", "Recharge of Rs " + State.money(amount) + " for " + number + " is successful");
            return out;
        });

        // A new DTH connection or a DTH service request: debits the wallet, records it and keeps the form.
        s.on("/mobile/connection/DTHConnection", call -> {
            JsonObject user = call.user();
            String name = call.need("name", "Name");
            String mobile = call.need("mobileNumber", "Mobile number");
            String address = call.need("address", "Address");
            JsonObject op = operator(s.state, call.need("operatorId", "Operator"), "DTHConnection", "DTHService");
            double amount = call.amount("amount");
            JsonObject out = settle(s.state, user, op, mobile, amount, call.str("transferPin"));
            JsonObject request = new JsonObject();
            request.addProperty("transactionId", State.text(out, "transactionId"));
            request.addProperty("userId", State.text(user, "userId"));
            request.addProperty("operatorId", State.text(op, "operatorId"));
            request.addProperty("type", State.text(op, "operatorType"));
            request.addProperty("name", name);
            request.addProperty("mobileNumber", mobile);
            request.addProperty("address", address);
            request.addProperty("amount", State.money(amount));
            request.addProperty("date", State.now());
            s.state.add("dthRequests", request);
            out.addProperty("Message", State.text(op, "operatorType").equals("DTHService")
                    ? "Service request for " + name + " is booked" : "New connection for " + name + " is booked");
            return out;
        });

        // FASTag recharge of a vehicle.
        s.on("/mobile/billpayment/Fastag", call -> {
            JsonObject user = call.user();
            JsonObject op = operator(s.state, call.need("operatorId", "Operator"), "FASTag");
            String vehicle = call.need("vehicleNumber", "Vehicle number");
            double amount = call.amount("amount");
            JsonObject out = settle(s.state, user, op, vehicle, amount, call.str("transferPin"));
            out.addProperty("Message", "FASTag recharge of Rs " + State.money(amount) + " for " + vehicle + " is successful");
            return out;
        });
    }

    /** The answer of GetMobileRechargeOperator and OperatorCheck. */
    private static JsonObject operators(State state, JsonObject user, String selectOperator, String selectState) {
        JsonArray record = new JsonArray();
        for (JsonObject op : state.rows("rechargeOperators")) record.add(op);
        JsonArray stateList = new JsonArray();
        for (JsonObject c : state.rows("circles")) stateList.add(c);
        JsonObject out = new JsonObject();
        out.addProperty("currentBalance", State.balance(user, "balance"));
        out.addProperty("isTransferPin", State.text(user, "isTransferPin"));
        out.addProperty("selectOperator", selectOperator);
        out.addProperty("selectState", selectState);
        out.add("record", record);
        out.add("stateList", stateList);
        return out;
    }

    /** The operator with the id, of one of the types and UP, or Fail. */
    private static JsonObject operator(State state, String operatorId, String... types) {
        JsonObject op = state.find("rechargeOperators", "operatorId", operatorId);
        if (op == null || !Arrays.asList(types).contains(State.text(op, "operatorType"))) {
            throw new StandIn.Fail("Invalid operator");
        }
        if ("DOWN".equals(State.text(op, "status"))) throw new StandIn.Fail("This operator is down, try again later");
        return op;
    }

    private static JsonObject dthCustomer(State state, String operatorId, String number) {
        for (JsonObject c : state.rows("dthCustomers")) {
            if (State.text(c, "operatorId").equals(operatorId) && State.text(c, "customerNumber").equals(number)) return c;
        }
        return null;
    }

    /**
     * Checks the transfer PIN, debits the amount net of the account's commission, records the
     * transaction (service = operator type) and returns the receipt fields the app reads.
     */
    private static JsonObject settle(State state, JsonObject user, JsonObject op, String number, double amount, String pin) {
        state.checkPin(user, pin);
        String service = State.text(op, "operatorType");
        String operatorId = State.text(op, "operatorId");
        double commission = state.commission(user, service, operatorId, amount);
        state.debit(user, "balance", amount - commission);
        JsonObject t = state.record(user, service, operatorId, State.text(op, "operatorName"), number, amount, 0, commission, "Debit");
        JsonObject out = new JsonObject();
        out.addProperty("accountNumber", number);
        out.addProperty("crDrAmountt", State.money(amount - commission));
        out.addProperty("currentBalance", State.text(user, "balance"));
        out.addProperty("rechargeStatus", State.text(t, "status"));
        out.addProperty("transactionAmount", State.money(amount));
        out.addProperty("transactionId", State.text(t, "transactionId"));
        return out;
    }

    private static JsonObject without(JsonObject row, String... keys) {
        JsonObject copy = row.deepCopy();
        for (String k : keys) copy.remove(k);
        return copy;
    }
}
