/* Stand-in server (see StandIn): child users. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

class Children {

    static void register(StandIn s) {
        // The user's children (accounts whose parentId is the user), newest first, by mobile or
        // name and page, with the user's slabs and slab type (on Fail too: the add and edit
        // screens read them from this answer).
        s.on("/mobile/ChildList", call -> {
            JsonObject user = call.user();
            String search = call.str("searchText").toLowerCase(Locale.US);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : s.state.rows("accounts")) {
                if (State.text(a, "parentId").equals(State.text(user, "userId"))
                        && (State.text(a, "mobile").contains(search) || State.text(a, "name").toLowerCase(Locale.US).contains(search))) {
                    rows.add(a);
                }
            }
            Collections.reverse(rows);
            JsonArray userList = new JsonArray();
            for (JsonObject a : Reports.page(call, rows)) {
                JsonObject r = new JsonObject();
                r.addProperty("userId", State.text(a, "userId"));
                r.addProperty("name", State.text(a, "name"));
                r.addProperty("outletName", State.text(a, "outletName"));
                r.addProperty("mobileNumber", State.text(a, "mobile"));
                r.addProperty("addDate", String.valueOf(Reports.epoch(State.text(info(s.state, a), "addDate"))));
                r.addProperty("slabId", slabOf(s.state, a));
                r.addProperty("slabName", slabName(s.state, user, slabOf(s.state, a)));
                r.addProperty("isActive", "Yes".equalsIgnoreCase(State.text(a, "isActive")) ? "on" : "off");
                r.addProperty("pincode", State.text(a, "pincode"));
                r.addProperty("address", State.text(a, "address"));
                r.addProperty("currentBalance", State.text(a, "balance"));
                r.addProperty("email", State.text(a, "email"));
                r.addProperty("userType", State.text(a, "userType"));
                r.addProperty("totalChild", String.valueOf(children(s.state, a).size()));
                userList.add(r);
            }
            JsonArray slabList = new JsonArray();
            for (JsonObject slab : slabs(s.state, user)) {
                JsonObject r = new JsonObject();
                r.addProperty("slabId", State.text(slab, "slabId"));
                r.addProperty("slabName", State.text(slab, "slabName"));
                r.addProperty("slabType", State.text(info(s.state, user), "slabType"));
                slabList.add(r);
            }
            JsonObject out = new JsonObject();
            out.addProperty("currentBalance", State.text(user, "balance"));
            out.add("slabList", slabList);
            out.addProperty("slabType", State.text(info(s.state, user), "slabType"));
            if (userList.size() == 0) {
                StandIn.Fail fail = new StandIn.Fail("No record found");
                for (String k : out.keySet()) fail.extra.add(k, out.get(k));
                throw fail;
            }
            out.add("userList", userList);
            return out;
        });

        // A new child of a role the user's type may create (Master Distributor: Distributor or
        // Retailer; Distributor: Retailer), on one of the user's slabs. Unpaid, empty wallet; its
        // password and PIN are "sent" to the mobile (kept on the row, so it can log in).
        s.on("/mobile/AddUser", call -> {
            JsonObject user = call.user();
            String role = call.need("userType", "Role");
            if (!mayCreate(State.text(user, "userType"), role)) {
                throw new StandIn.Fail("A " + State.text(user, "userType") + " can't add a " + role);
            }
            String slabId = call.need("slabId", "Slab");
            if (slabName(s.state, user, slabId).isEmpty()) throw new StandIn.Fail("Select a valid slab");
            String name = call.need("name", "Name");
            String outletName = call.need("outletName", "Outlet name");
            String mobile = call.need("mobileNumber", "Mobile number");
            String email = call.need("email", "Email");
            String address = call.need("address", "Address");
            String pincode = call.need("pincode", "PIN code");
            if (s.state.account(mobile) != null) throw new StandIn.Fail("Mobile number already registered");
            JsonObject fields = new JsonObject();
            fields.addProperty("mobile", mobile);
            fields.addProperty("name", name);
            fields.addProperty("outletName", outletName);
            fields.addProperty("email", email);
            fields.addProperty("address", address);
            fields.addProperty("pincode", pincode);
            fields.addProperty("stateId", State.text(user, "stateId"));
            fields.addProperty("cityId", State.text(user, "cityId"));
            fields.addProperty("userType", role);
            fields.addProperty("parentId", State.text(user, "userId"));
            fields.addProperty("slabId", slabId);
            JsonObject account = s.state.newAccount(fields);
            JsonObject info = new JsonObject();
            info.addProperty("userId", State.text(account, "userId"));
            info.addProperty("addDate", State.now());
            info.addProperty("slabType", State.text(info(s.state, user), "slabType"));
            s.state.add("memberInfo", info);
            JsonObject out = new JsonObject();
            out.addProperty("currentBalance", State.text(user, "balance"));
            out.addProperty("Message", role + " added. User Id " + State.text(account, "userId")
                    + " and password are sent to " + mobile);
            return out;
        });

        // The child's name, outlet, email, address, PIN code and (when sent) slab.
        s.on("/mobile/UpdateChildProfile", call -> {
            JsonObject user = call.user();
            JsonObject child = child(s.state, user, call);
            String slabId = call.str("slabId");
            if (!slabId.isEmpty() && slabName(s.state, user, slabId).isEmpty()) throw new StandIn.Fail("Select a valid slab");
            String name = call.need("name", "Name");
            String outletName = call.need("outletName", "Outlet name");
            String email = call.need("email", "Email");
            String address = call.need("address", "Address");
            String pincode = call.need("pincode", "PIN code");
            child.addProperty("name", name);
            child.addProperty("outletName", outletName);
            child.addProperty("email", email);
            child.addProperty("address", address);
            child.addProperty("pincode", pincode);
            if (!slabId.isEmpty()) child.addProperty("slabId", slabId);
            JsonObject out = new JsonObject();
            out.addProperty("currentBalance", State.text(user, "balance"));
            out.addProperty("Message", "Profile of " + outletName + " updated");
            return out;
        });

        // Turns the child's account off or on (an inactive account can't log in).
        s.on("/mobile/UpdateUserStatus", call -> {
            JsonObject user = call.user();
            JsonObject child = child(s.state, user, call);
            boolean active = !"Yes".equalsIgnoreCase(State.text(child, "isActive"));
            child.addProperty("isActive", active ? "Yes" : "No");
            JsonObject out = new JsonObject();
            out.addProperty("currentBalance", State.text(user, "balance"));
            out.addProperty("isActive", active ? "on" : "off");
            out.addProperty("Message", State.text(child, "outletName") + (active ? " is active" : " is deactivated"));
            return out;
        });

        // A new password for the child, "sent" to its mobile (kept on the row).
        s.on("/mobile/GenerateUserPassword", call -> {
            JsonObject user = call.user();
            JsonObject child = child(s.state, user, call);
            child.addProperty("password", Integer.toString(100000 + new Random().nextInt(900000), 36));
            JsonObject out = new JsonObject();
            out.addProperty("currentBalance", State.text(user, "balance"));
            out.addProperty("Message", "New password sent to " + State.text(child, "mobile"));
            return out;
        });

        // The child's mobile and DTH recharges, by date, number, status and page.
        s.on("/mobile/ChildRechargeReport", call -> {
            JsonObject user = call.user();
            JsonObject child = child(s.state, user, call);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : Reports.filter(s.state, child, call, "", call.str("status"), call.str("mobileNumber"))) {
                String service = State.text(t, "service");
                if (service.equalsIgnoreCase("Prepaid") || service.equalsIgnoreCase("Postpaid")
                        || service.toUpperCase(Locale.US).startsWith("DTH") || service.equalsIgnoreCase("FASTag")) {
                    rows.add(t);
                }
            }
            JsonArray record = new JsonArray();
            for (JsonObject t : Reports.page(call, rows)) {
                record.add(Reports.receipt(s.state, t));
            }
            return Reports.answer(user, record);
        });

        // The child's ledger: every movement of its wallet, by date and page ("outletName" as in
        // the user's own ledger: "<outlet>:<mobile>").
        s.on("/mobile/ChildLadgerReport", call -> {
            JsonObject user = call.user();
            JsonObject child = child(s.state, user, call);
            JsonArray record = new JsonArray();
            for (JsonObject t : Reports.page(call, Reports.filter(s.state, child, call, "", "", ""))) {
                JsonObject other = "Fund Transfer".equals(State.text(t, "service")) ? s.state.account(State.text(t, "number")) : null;
                JsonObject r = new JsonObject();
                r.addProperty("transactionId", State.text(t, "transactionId"));
                r.addProperty("transactionTime", String.valueOf(Reports.epoch(State.text(t, "date"))));
                r.addProperty("outletName", other != null
                        ? State.text(other, "outletName") + ":" + State.text(other, "mobile")
                        : State.text(child, "outletName") + ":" + State.text(t, "number"));
                r.addProperty("transactionType", State.text(t, "crdr"));
                r.addProperty("transactionAmount", State.money(Math.abs(
                        State.balance(t, "closingBalance") - State.balance(t, "openingBalance"))));
                r.addProperty("userBalance", State.text(t, "closingBalance"));
                r.addProperty("liveId", State.text(t, "liveId"));
                r.addProperty("status", State.text(t, "status"));
                record.add(r);
            }
            return Reports.answer(user, record);
        });
    }

    /** The roles an account of the type may create. */
    static boolean mayCreate(String userType, String role) {
        if (userType.equals("Master Distributor")) return role.equals("Distributor") || role.equals("Retailer");
        if (userType.equals("Distributor")) return role.equals("Retailer");
        return false;
    }

    /** The call's child ("childUserId"): an account whose parent is the user, or Fail. */
    static JsonObject child(State state, JsonObject user, StandIn.Call call) {
        JsonObject child = state.find("accounts", "userId", call.need("childUserId", "Member"));
        if (child == null || !State.text(child, "parentId").equals(State.text(user, "userId"))) {
            throw new StandIn.Fail("Member not found");
        }
        return child;
    }

    static List<JsonObject> children(State state, JsonObject account) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : state.rows("accounts")) {
            if (State.text(a, "parentId").equals(State.text(account, "userId"))) rows.add(a);
        }
        return rows;
    }

    /** What this area keeps per account (table "memberInfo": userId, addDate, slabType). */
    static JsonObject info(State state, JsonObject account) {
        JsonObject info = state.find("memberInfo", "userId", State.text(account, "userId"));
        return info == null ? new JsonObject() : info;
    }

    /**
     * The user's slabs not cancelled (rows with the user's userId and isActive not "off"): the slab
     * area's table "slabs" when the state has one, else this area's own seed rows "childSlabs".
     */
    static List<JsonObject> slabs(State state, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject slab : state.rows(state.data.has("slabs") ? "slabs" : "childSlabs")) {
            if (State.text(slab, "userId").equals(State.text(user, "userId")) && !"off".equals(State.text(slab, "isActive"))) {
                rows.add(slab);
            }
        }
        return rows;
    }

    /** The slab the account is on: its own "slabId", else its row in the slab area's "userSlabs" ("" when none). */
    static String slabOf(State state, JsonObject account) {
        JsonObject link = state.find("userSlabs", "userId", State.text(account, "userId"));
        return State.text(account, "slabId").isEmpty() && link != null ? State.text(link, "slabId") : State.text(account, "slabId");
    }

    /** The name of the user's slab with the id, "" when the user has none such. */
    static String slabName(State state, JsonObject user, String slabId) {
        for (JsonObject slab : slabs(state, user)) {
            if (State.text(slab, "slabId").equals(slabId)) return State.text(slab, "slabName");
        }
        return "";
    }
}
