/*
 * Stand-in server (see StandIn): slabs, margins, margin rates, profit report. Seed stubs/seed/slabs.json:
 * slabs (slabId, userId = the owner, slabName, slabDetails, isActive "on" or "off"), userSlabs (the slab
 * each seeded account is on, by userId), slabMargins (what State.commission reads: slabId, service,
 * operatorId, margin, isPercent; a negative margin is a surcharge; DMT, denomination and payout rows
 * also carry their rangeId, denomId or settSwitchId with fromAmount and toAmount), dmtRanges,
 * denominations, payoutModes. A slab's margins are what was last saved for it; a saved margin takes
 * the type (commission or surcharge, percent or fixed) of the margin its owner receives for the same.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Slabs {

    static void register(StandIn s) {
        // The user's slabs, a page at a time; "setting" is "off" for a Retailer, who may not add one
        // (also on Fail: the app reads it there).
        s.on("/mobile/SlabList", call -> {
            JsonObject user = call.user();
            JsonArray userList = new JsonArray();
            for (JsonObject slab : Reports.page(call, owned(s.state, user))) {
                JsonObject r = new JsonObject();
                r.addProperty("slabId", State.text(slab, "slabId"));
                r.addProperty("slabName", State.text(slab, "slabName"));
                r.addProperty("slabDetails", State.text(slab, "slabDetails"));
                r.addProperty("isActive", State.text(slab, "isActive"));
                userList.add(r);
            }
            JsonObject out = new JsonObject();
            out.addProperty("currentBalance", State.text(user, "balance"));
            out.addProperty("setting", retailer(user) ? "off" : "on");
            if (userList.size() == 0) {
                StandIn.Fail fail = new StandIn.Fail("No slab found");
                for (String k : out.keySet()) fail.extra.add(k, out.get(k));
                throw fail;
            }
            out.add("userList", userList);
            return out;
        });

        // A new active slab of the user, with no margins yet.
        s.on("/mobile/AddSlab", call -> {
            JsonObject user = call.user();
            if (retailer(user)) throw new StandIn.Fail("A Retailer can't create slabs");
            String name = call.need("slabName", "Slab name");
            String details = call.need("slabDetails", "Slab description");
            JsonObject slab = new JsonObject();
            slab.addProperty("slabId", s.state.nextId("SL"));
            slab.addProperty("userId", State.text(user, "userId"));
            slab.addProperty("slabName", name);
            slab.addProperty("slabDetails", details);
            slab.addProperty("isActive", "on");
            s.state.add("slabs", slab);
            return answer(user, "Slab " + name + " added");
        });

        s.on("/mobile/UpdateSlab", call -> {
            JsonObject user = call.user();
            JsonObject slab = slab(s.state, user, call);
            String name = call.need("slabName", "Slab name");
            String details = call.need("slabDetails", "Slab description");
            slab.addProperty("slabName", name);
            slab.addProperty("slabDetails", details);
            return answer(user, "Slab " + name + " updated");
        });

        // Cancels an active slab or activates a cancelled one; "isActive" is the new state.
        s.on("/mobile/UpdateSlabStatus", call -> {
            JsonObject user = call.user();
            JsonObject slab = slab(s.state, user, call);
            boolean active = !"on".equals(State.text(slab, "isActive"));
            slab.addProperty("isActive", active ? "on" : "off");
            JsonObject out = answer(user, "Slab " + State.text(slab, "slabName") + (active ? " is active" : " is cancelled"));
            out.addProperty("isActive", State.text(slab, "isActive"));
            return out;
        });

        // Every operator (recharges, bills, PAN coupons) with the slab's margin and the one the user receives.
        s.on("/mobile/SlabMarginList", call -> {
            JsonObject user = call.user();
            JsonObject slab = slab(s.state, user, call);
            JsonArray userList = new JsonArray();
            for (JsonObject op : operators(s.state)) {
                JsonObject r = new JsonObject();
                r.addProperty("operatorId", State.text(op, "operatorId"));
                r.addProperty("operatorName", State.text(op, "operatorName"));
                show(r, s.state, user, slab, State.text(op, "operatorType"), State.text(op, "operatorId"), "fromAmount", "");
                userList.add(r);
            }
            JsonObject out = answer(user, "");
            out.add("userList", userList);
            return out;
        });

        s.on("/mobile/UpdateSlabMargin", call -> {
            JsonObject user = call.user();
            JsonObject slab = open(s.state, user, call);
            JsonObject op = operator(s.state, call.need("operatorId", "Operator"));
            save(s.state, user, slab, State.text(op, "operatorType"), State.text(op, "operatorId"), "fromAmount", "", null, call.amount("amount"));
            return answer(user, "Margin for " + State.text(op, "operatorName") + " saved");
        });

        // One row per DMT amount range ("operatorId" is the range's id).
        s.on("/mobile/DmtSlabMarginList", call -> {
            JsonObject user = call.user();
            JsonObject slab = slab(s.state, user, call);
            JsonArray userList = new JsonArray();
            for (JsonObject range : s.state.rows("dmtRanges")) {
                JsonObject r = new JsonObject();
                r.addProperty("operatorId", State.text(range, "rangeId"));
                r.addProperty("amountRange", range(range));
                show(r, s.state, user, slab, "DMT", "", "rangeId", State.text(range, "rangeId"));
                userList.add(r);
            }
            JsonObject out = answer(user, "");
            out.add("userList", userList);
            return out;
        });

        s.on("/mobile/UpdateDmtSlabMargin", call -> {
            JsonObject user = call.user();
            JsonObject slab = open(s.state, user, call);
            JsonObject range = s.state.find("dmtRanges", "rangeId", call.need("operatorId", "Amount range"));
            if (range == null) throw new StandIn.Fail("Invalid amount range");
            save(s.state, user, slab, "DMT", "", "rangeId", State.text(range, "rangeId"), range, call.amount("amount"));
            return answer(user, "DMT margin for ₹ " + range(range) + " saved");
        });

        s.on("/mobile/DenomMarginList", call -> {
            JsonObject user = call.user();
            JsonObject slab = slab(s.state, user, call);
            JsonArray list = new JsonArray();
            for (JsonObject denom : s.state.rows("denominations")) {
                JsonObject op = operator(s.state, State.text(denom, "operatorId"));
                JsonObject r = new JsonObject();
                r.addProperty("denomId", State.text(denom, "denomId"));
                r.addProperty("operatorId", State.text(op, "operatorId"));
                r.addProperty("operatorName", State.text(op, "operatorName"));
                r.addProperty("denFromAmount", State.text(denom, "fromAmount"));
                r.addProperty("denToAmount", State.text(denom, "toAmount"));
                show(r, s.state, user, slab, State.text(op, "operatorType"), State.text(op, "operatorId"), "denomId", State.text(denom, "denomId"));
                list.add(r);
            }
            JsonObject out = answer(user, "");
            out.add("dMarginList", list);
            return out;
        });

        s.on("/mobile/UpdateDenominationMargin", call -> {
            JsonObject user = call.user();
            JsonObject slab = open(s.state, user, call);
            JsonObject denom = s.state.find("denominations", "denomId", call.need("denomId", "Denomination"));
            if (denom == null) throw new StandIn.Fail("Invalid denomination");
            JsonObject op = operator(s.state, State.text(denom, "operatorId"));
            save(s.state, user, slab, State.text(op, "operatorType"), State.text(op, "operatorId"), "denomId", State.text(denom, "denomId"), denom, call.amount("amount"));
            return answer(user, "Margin for " + State.text(op, "operatorName") + " ₹ " + range(denom) + " saved");
        });

        s.on("/mobile/PayoutMarginList", call -> {
            JsonObject user = call.user();
            JsonObject slab = slab(s.state, user, call);
            JsonArray slabList = new JsonArray();
            for (JsonObject mode : s.state.rows("payoutModes")) {
                JsonObject r = new JsonObject();
                r.addProperty("settSwitchId", State.text(mode, "settSwitchId"));
                r.addProperty("operatorId", State.text(mode, "operatorId"));
                r.addProperty("fromAmount", State.text(mode, "fromAmount"));
                r.addProperty("toAmount", State.text(mode, "toAmount"));
                show(r, s.state, user, slab, "Payout", State.text(mode, "operatorId"), "settSwitchId", State.text(mode, "settSwitchId"));
                slabList.add(r);
            }
            JsonObject out = answer(user, "");
            out.add("slabList", slabList);
            return out;
        });

        s.on("/mobile/UpdatePayoutMargin", call -> {
            JsonObject user = call.user();
            JsonObject slab = open(s.state, user, call);
            JsonObject mode = s.state.find("payoutModes", "settSwitchId", call.need("settSwitchId", "Payout slab"));
            if (mode == null) throw new StandIn.Fail("Invalid payout slab");
            save(s.state, user, slab, "Payout", State.text(mode, "operatorId"), "settSwitchId", State.text(mode, "settSwitchId"), mode, call.amount("amount"));
            return answer(user, State.text(mode, "transactionMode") + " payout margin for ₹ " + range(mode) + " saved");
        });

        // The margins of the slab the user is on, by kind: operators (with their type), DMT ranges,
        // denominations and payout modes.
        s.on("/mobile/MarginRate", call -> {
            JsonObject user = call.user();
            String slabId = slabOf(s.state, user);
            if (slabId.isEmpty()) throw new StandIn.Fail("No slab is assigned to you");
            JsonArray record = new JsonArray();
            JsonArray dmtRecord = new JsonArray();
            JsonArray denomRecord = new JsonArray();
            JsonArray payoutRecord = new JsonArray();
            for (JsonObject m : s.state.rows("slabMargins")) {
                if (!State.text(m, "slabId").equals(slabId)) continue;
                JsonObject r = new JsonObject();
                r.addProperty("commissionAmount", amount(m));
                r.addProperty("commissionType", commissionType(m));
                r.addProperty("amountType", amountType(m));
                if (m.has("rangeId")) {
                    r.addProperty("operatorName", "Money Transfer");
                    r.addProperty("amountRange", range(m));
                    dmtRecord.add(r);
                } else if (m.has("settSwitchId")) {
                    JsonObject mode = s.state.find("payoutModes", "settSwitchId", State.text(m, "settSwitchId"));
                    r.addProperty("operatorName", State.text(mode, "operatorName"));
                    r.addProperty("transactionMode", State.text(mode, "transactionMode"));
                    r.addProperty("fromAmount", State.text(m, "fromAmount"));
                    r.addProperty("toAmount", State.text(m, "toAmount"));
                    payoutRecord.add(r);
                } else {
                    JsonObject op = operator(s.state, State.text(m, "operatorId"));
                    r.addProperty("operatorName", State.text(op, "operatorName"));
                    if (m.has("denomId")) {
                        r.addProperty("denFromAmount", State.text(m, "fromAmount"));
                        r.addProperty("denToAmount", State.text(m, "toAmount"));
                        denomRecord.add(r);
                    } else {
                        r.addProperty("operatorType", State.text(op, "operatorType"));
                        record.add(r);
                    }
                }
            }
            JsonObject out = answer(user, "");
            out.add("record", record);
            out.add("dmtRecord", dmtRecord);
            out.add("denomRecord", denomRecord);
            out.add("payoutRecord", payoutRecord);
            return out;
        });

        // The commission earned on the service between the dates (dd-MM-yyyy): the user's own
        // ("profit"), its members' ("downlineProfit"), and both together per operator ("record").
        s.on("/mobile/ProfitReport", call -> {
            JsonObject user = call.user();
            String service = call.need("operatorType", "Service");
            double profit = 0;
            double downline = 0;
            Map<String, Double> perOperator = new LinkedHashMap<>();
            List<JsonObject> accounts = new ArrayList<>();
            accounts.add(user);
            for (JsonObject a : s.state.rows("accounts")) {
                if (State.text(a, "parentId").equals(State.text(user, "userId"))) accounts.add(a);
            }
            for (JsonObject a : accounts) {
                for (JsonObject t : Reports.filter(s.state, a, call, service, "", "")) {
                    double commission = State.balance(t, "commission");
                    if (a == user) profit += commission;
                    else downline += commission;
                    perOperator.merge(State.text(t, "operatorName"), commission, Double::sum);
                }
            }
            JsonArray record = new JsonArray();
            for (Map.Entry<String, Double> e : perOperator.entrySet()) {
                JsonObject r = new JsonObject();
                r.addProperty("operatorName", e.getKey());
                r.addProperty("operatorCommission", State.money(e.getValue()));
                record.add(r);
            }
            JsonObject out = answer(user, "");
            out.addProperty("profit", State.money(profit));
            out.addProperty("downlineProfit", State.money(downline));
            out.add("record", record);
            return out;
        });
    }

    static boolean retailer(JsonObject user) {
        return "Retailer".equals(State.text(user, "userType"));
    }

    /** The slabs the user owns, in the order they were made. */
    static List<JsonObject> owned(State state, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject slab : state.rows("slabs")) {
            if (State.text(slab, "userId").equals(State.text(user, "userId"))) rows.add(slab);
        }
        return rows;
    }

    /** The call's slab ("slabId"), one the user owns, or Fail. */
    static JsonObject slab(State state, JsonObject user, StandIn.Call call) {
        JsonObject slab = state.find("slabs", "slabId", call.need("slabId", "Slab"));
        if (slab == null || !State.text(slab, "userId").equals(State.text(user, "userId"))) {
            throw new StandIn.Fail("Slab not found");
        }
        return slab;
    }

    /** The call's slab, which must be active for its margins to change. */
    static JsonObject open(State state, JsonObject user, StandIn.Call call) {
        JsonObject slab = slab(state, user, call);
        if (!"on".equals(State.text(slab, "isActive"))) {
            throw new StandIn.Fail("Slab " + State.text(slab, "slabName") + " is cancelled, activate it first");
        }
        return slab;
    }

    /** The slab the account is on: its own "slabId", else its row in "userSlabs" ("" when none), as State.commission reads it. */
    static String slabOf(State state, JsonObject account) {
        JsonObject link = state.find("userSlabs", "userId", State.text(account, "userId"));
        if (!State.text(account, "slabId").isEmpty() || link == null) return State.text(account, "slabId");
        return State.text(link, "slabId");
    }

    /** Every operator a margin is set for: recharges, bills (when that area keeps "billOperators") and PAN coupons. */
    static List<JsonObject> operators(State state) {
        List<JsonObject> ops = new ArrayList<>(state.rows("rechargeOperators"));
        ops.addAll(state.rows("billOperators"));
        if (state.data.has("panService")) {
            JsonObject pan = new JsonObject();
            pan.addProperty("operatorId", State.text(state.data.getAsJsonObject("panService"), "couponOperatorId"));
            pan.addProperty("operatorName", "PAN Coupon");
            pan.addProperty("operatorType", "PANCoupon");
            ops.add(pan);
        }
        return ops;
    }

    static JsonObject operator(State state, String operatorId) {
        for (JsonObject op : operators(state)) {
            if (State.text(op, "operatorId").equals(operatorId)) return op;
        }
        throw new StandIn.Fail("Invalid operator");
    }

    /**
     * The slab's margin row for the service and operator whose key field holds the key (key field
     * "fromAmount" with key "": the operator's row without a range), or null.
     */
    static JsonObject margin(State state, String slabId, String service, String operatorId, String keyField, String key) {
        for (JsonObject m : state.rows("slabMargins")) {
            if (State.text(m, "slabId").equals(slabId) && State.text(m, "service").equalsIgnoreCase(service)
                    && State.text(m, "operatorId").equals(operatorId) && State.text(m, keyField).equals(key)) {
                return m;
            }
        }
        return null;
    }

    /** Adds the slab's margin ("commissionAmount") and the one the user receives ("received...") to a list row. */
    static void show(JsonObject r, State state, JsonObject user, JsonObject slab, String service, String operatorId,
                     String keyField, String key) {
        JsonObject given = margin(state, State.text(slab, "slabId"), service, operatorId, keyField, key);
        JsonObject received = margin(state, slabOf(state, user), service, operatorId, keyField, key);
        if (given != null) r.addProperty("commissionAmount", amount(given));
        if (received != null) {
            r.addProperty("receivedCommissionAmount", amount(received));
            r.addProperty("receivedCommissionType", commissionType(received));
            r.addProperty("receivedAmountType", amountType(received));
        }
    }

    /**
     * Saves the slab's margin for the service, operator and key, of the type the user receives
     * for the same (commission in percent when it receives none); the range comes from the row.
     */
    static void save(State state, JsonObject user, JsonObject slab, String service, String operatorId,
                     String keyField, String key, JsonObject range, double amount) {
        JsonObject m = margin(state, State.text(slab, "slabId"), service, operatorId, keyField, key);
        if (m == null) {
            m = new JsonObject();
            m.addProperty("slabId", State.text(slab, "slabId"));
            m.addProperty("service", service);
            m.addProperty("operatorId", operatorId);
            if (range != null) {
                m.addProperty(keyField, key);
                m.addProperty("fromAmount", State.text(range, "fromAmount"));
                m.addProperty("toAmount", State.text(range, "toAmount"));
            }
            state.add("slabMargins", m);
        }
        JsonObject received = margin(state, slabOf(state, user), service, operatorId, keyField, key);
        boolean surcharge = received != null && State.balance(received, "margin") < 0;
        m.addProperty("margin", plain(surcharge ? -amount : amount));
        m.addProperty("isPercent", received == null ? "Yes" : State.text(received, "isPercent"));
    }

    static String amount(JsonObject m) {
        return plain(Math.abs(State.balance(m, "margin")));
    }

    /** "1" commission, "2" surcharge. */
    static String commissionType(JsonObject m) {
        return State.balance(m, "margin") < 0 ? "2" : "1";
    }

    /** "1" percent, "2" fixed. */
    static String amountType(JsonObject m) {
        return "Yes".equalsIgnoreCase(State.text(m, "isPercent")) ? "1" : "2";
    }

    static String range(JsonObject row) {
        return State.text(row, "fromAmount") + "-" + State.text(row, "toAmount");
    }

    static String plain(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    static JsonObject answer(JsonObject user, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("currentBalance", State.text(user, "balance"));
        if (!message.isEmpty()) out.addProperty("Message", message);
        return out;
    }
}
