/*
 * Stand-in server (see StandIn): electricity, gas, water, insurance and loan bills. Seed
 * stubs/seed/bills.json: billOperators (billers per type, status UP or DOWN, each with the input
 * fields it asks for: fieldId option1..option5, fieldName, isRequired, maxLength) and bills (the
 * open bills of each biller, keyed by the consumer's option values: customer name, bill and due
 * dates, bill number, amount, status Open or Paid). A fetch hands out a referenceId for the bill;
 * a payment closes the bill.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;

class Bills {

    static void register(StandIn s) {
        // The billers of one type, each with its input fields.
        s.on("/mobile/billpayment/GetBillPaymentOperator", call -> {
            JsonObject user = call.user();
            String type = call.need("operatorType", "Operator type");
            JsonArray record = new JsonArray();
            for (JsonObject op : s.state.rows("billOperators")) {
                if (State.text(op, "operatorType").equals(type)) record.add(op);
            }
            JsonObject out = new JsonObject();
            out.addProperty("currentBalance", State.balance(user, "balance"));
            out.addProperty("isTransferPin", State.text(user, "isTransferPin"));
            out.add("record", record);
            return out;
        });

        // The open bill of the consumer the option values name; the payment gets its referenceId.
        s.on("/mobile/billpayment/BillFetch", call -> {
            JsonObject user = call.user();
            JsonObject op = operator(s.state, call.need("operatorId", "Operator"), "Electricity", "Insurance", "Loan Repayment");
            JsonObject bill = openBill(s.state, op, call);
            bill.addProperty("referenceId", s.state.nextId("REF"));
            JsonObject out = new JsonObject();
            out.addProperty("currentBalance", State.balance(user, "balance"));
            out.addProperty("isTransferPin", State.text(user, "isTransferPin"));
            out.addProperty("customername", State.text(bill, "customerName"));
            out.addProperty("billDate", State.text(bill, "billDate"));
            out.addProperty("duedate", State.text(bill, "dueDate"));
            out.addProperty("billNumber", State.text(bill, "billNumber"));
            out.addProperty("dueamount", State.text(bill, "amount"));
            out.addProperty("referenceId", State.text(bill, "referenceId"));
            return out;
        });

        // Fetched bills are paid by their referenceId.
        s.on("/mobile/billpayment/ElectricityBillPay", call -> payFetched(s.state, call, "Electricity"));
        s.on("/mobile/billpayment/Insurance", call -> payFetched(s.state, call, "Insurance"));
        s.on("/mobile/billpayment/LoanRepayment", call -> payFetched(s.state, call, "Loan Repayment"));

        // Gas and water bills are paid without a fetch, by the consumer's option values.
        s.on("/mobile/billpayment/BillPayment", call -> {
            JsonObject user = call.user();
            JsonObject op = operator(s.state, call.need("operatorId", "Operator"), "GAS", "Water");
            JsonObject bill = openBill(s.state, op, call);
            return pay(s.state, user, op, bill, call.amount("amount"), call.str("transferPin"));
        });
    }

    private static JsonObject payFetched(State state, StandIn.Call call, String type) {
        JsonObject user = call.user();
        JsonObject op = operator(state, call.need("operatorId", "Operator"), type);
        JsonObject bill = state.find("bills", "referenceId", call.need("referenceId", "Reference id"));
        if (bill == null || !State.text(bill, "operatorId").equals(State.text(op, "operatorId"))
                || !"Open".equals(State.text(bill, "status"))) {
            throw new StandIn.Fail("Fetch the bill again");
        }
        return pay(state, user, op, bill, call.amount("amount"), call.str("transferPin"));
    }

    /** The biller with the id, of one of the types and UP, or Fail. */
    private static JsonObject operator(State state, String operatorId, String... types) {
        JsonObject op = state.find("billOperators", "operatorId", operatorId);
        if (op == null || !Arrays.asList(types).contains(State.text(op, "operatorType"))) {
            throw new StandIn.Fail("Invalid operator");
        }
        if ("DOWN".equals(State.text(op, "status"))) throw new StandIn.Fail("This operator is down, try again later");
        return op;
    }

    /**
     * The biller's bill whose option values (those the bill row keeps) match the request, after the
     * biller's required fields are checked; Fail when the consumer is unknown or nothing is due.
     */
    private static JsonObject openBill(State state, JsonObject op, StandIn.Call call) {
        for (JsonElement e : op.getAsJsonArray("operatorParams")) {
            JsonObject param = e.getAsJsonObject();
            if ("on".equals(State.text(param, "isRequired"))) {
                call.need(State.text(param, "fieldId"), State.text(param, "fieldName"));
            }
        }
        JsonObject found = null;
        for (JsonObject bill : state.rows("bills")) {
            if (!State.text(bill, "operatorId").equals(State.text(op, "operatorId"))) continue;
            boolean match = true;
            for (String key : new String[]{"option1", "option2", "option3", "option4", "option5"}) {
                if (bill.has(key) && !State.text(bill, key).equalsIgnoreCase(call.str(key))) match = false;
            }
            if (match) {
                found = bill;
                break;
            }
        }
        if (found == null) throw new StandIn.Fail("No bill found for this consumer");
        if (!"Open".equals(State.text(found, "status"))) throw new StandIn.Fail("No bill is due for this consumer");
        return found;
    }

    /**
     * Checks the transfer PIN, debits the amount net of the account's commission, records the
     * transaction (service = biller type), closes the bill and returns the receipt fields.
     */
    private static JsonObject pay(State state, JsonObject user, JsonObject op, JsonObject bill, double amount, String pin) {
        state.checkPin(user, pin);
        String service = State.text(op, "operatorType");
        String operatorId = State.text(op, "operatorId");
        String consumer = State.text(bill, "option1");
        double commission = state.commission(user, service, operatorId, amount);
        state.debit(user, "balance", amount - commission);
        JsonObject t = state.record(user, service, operatorId, State.text(op, "operatorName"), consumer, amount, 0, commission, "Debit");
        bill.addProperty("status", "Paid");
        bill.addProperty("paidAmount", State.money(amount));
        bill.addProperty("transactionId", State.text(t, "transactionId"));
        JsonObject out = new JsonObject();
        out.addProperty("accountNumber", consumer);
        out.addProperty("crDrAmountt", State.money(amount - commission));
        out.addProperty("currentBalance", State.text(user, "balance"));
        out.addProperty("rechargeStatus", State.text(t, "status"));
        out.addProperty("transactionAmount", State.money(amount));
        out.addProperty("transactionId", State.text(t, "transactionId"));
        out.addProperty("Message", "Bill of Rs " + State.money(amount) + " for " + consumer + " is paid");
        return out;
    }
}
