/* Stand-in server (see StandIn): start, login, joining, password reset, guest mode. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

class Account {

    static void register(StandIn s) {
        // Login by user id or mobile and password. A device the account has not logged in from
        // (table "devices": userId, deviceId) gets an OTP first (purpose "login", key userId).
        s.on("/mobile/AppLogin", call -> {
            JsonObject account = checkPassword(s.state, call);
            String userId = State.text(account, "userId");
            if (!knownDevice(s.state, userId, call.str("deviceId"))) {
                s.state.sendOtp("login", userId);
                StandIn.Fail fail = new StandIn.Fail("OTP sent to your registered mobile number");
                fail.extra.addProperty("isOtp", "Yes");
                fail.extra.addProperty("userId", userId);
                throw fail;
            }
            return session(s.state, account);
        });

        // The OTP of a login from a new device: the device becomes known and the session opens.
        s.on("/mobile/LoginOtp", call -> {
            JsonObject account = s.state.account(call.str("userId"));
            if (account == null || !State.text(account, "password").equals(call.str("password"))) {
                throw loginFail("Invalid User Id or Password");
            }
            String userId = State.text(account, "userId");
            try {
                s.state.checkOtp("login", userId, call.str("otp"));
            } catch (StandIn.Fail f) {
                throw loginFail(f.getMessage());
            }
            addDevice(s.state, userId, call.str("deviceId"));
            return session(s.state, account);
        });

        // Joining: an OTP to a mobile number not registered yet (purpose "mobile", key the number).
        s.on("/mobile/GetMobileOtp", call -> {
            String mobile = call.need("mobileNumber", "Mobile number");
            if (s.state.account(mobile) != null) throw new StandIn.Fail("Mobile number already registered");
            s.state.sendOtp("mobile", mobile);
            JsonObject out = new JsonObject();
            out.addProperty("Message", "OTP sent to " + mobile);
            return out;
        });

        s.on("/mobile/VerifyMobileOtp", call -> {
            String mobile = call.need("mobileNumber", "Mobile number");
            s.state.checkOtp("mobile", mobile, call.str("otp"));
            JsonObject out = new JsonObject();
            out.addProperty("Message", "Mobile number verified");
            return out;
        });

        // The member types the referrer may bring in ("TRUE" or "FALSE" each).
        s.on("/mobile/GetChildTypes", call -> {
            JsonObject referrer = referrer(s.state, call.need("userId", "Referral id"));
            if (referrer == null) throw new StandIn.Fail("Invalid referral id");
            JsonObject out = new JsonObject();
            out.addProperty("masterDistributor", mayAdd(referrer, "Master Distributor") ? "TRUE" : "FALSE");
            out.addProperty("distributor", mayAdd(referrer, "Distributor") ? "TRUE" : "FALSE");
            out.addProperty("retailer", mayAdd(referrer, "Retailer") ? "TRUE" : "FALSE");
            return out;
        });

        // A new member: an account under the referrer (none for "0"), unpaid and with an empty
        // wallet; the password and PIN are "sent" to the mobile, and the signing-up device is known.
        s.on("/mobile/SignupUser", call -> {
            String userType = call.need("userType", "Category");
            String mobile = call.need("mobileNumber", "Mobile number");
            String name = call.need("name", "Name");
            String outletName = call.need("outletName", "Outlet name");
            String email = call.need("email", "Email");
            String address = call.need("address", "Address");
            String pincode = call.need("pincode", "PIN code");
            String stateId = call.need("stateId", "State");
            String cityId = call.need("cityId", "City");
            if (s.state.account(mobile) != null) throw new StandIn.Fail("Mobile number already registered");
            String parentId = "";
            String referralId = call.str("referalId");
            if (!referralId.isEmpty() && !referralId.equals("0")) {
                JsonObject referrer = referrer(s.state, referralId);
                if (referrer == null) throw new StandIn.Fail("Invalid referral id");
                if (!mayAdd(referrer, userType)) throw new StandIn.Fail("Your referrer can't add a " + userType);
                parentId = State.text(referrer, "userId");
            }
            JsonObject fields = new JsonObject();
            fields.addProperty("mobile", mobile);
            fields.addProperty("name", name);
            fields.addProperty("outletName", outletName);
            fields.addProperty("email", email);
            fields.addProperty("address", address);
            fields.addProperty("pincode", pincode);
            fields.addProperty("stateId", stateId);
            fields.addProperty("cityId", cityId);
            fields.addProperty("userType", userType);
            fields.addProperty("parentId", parentId);
            fields.addProperty("slabId", "");
            JsonObject account = s.state.newAccount(fields);
            addDevice(s.state, State.text(account, "userId"), call.str("deviceId"));
            JsonObject out = new JsonObject();
            out.addProperty("Message", "Registration successful. Your User Id " + State.text(account, "userId")
                    + " and password are sent to " + mobile);
            return out;
        });

        // Password reset: an OTP for the account (purpose "password", key userId), then the new password.
        s.on("/mobile/ForgotPassword", call -> {
            JsonObject account = s.state.account(call.need("userId", "User Id"));
            if (account == null) throw new StandIn.Fail("Invalid User Id");
            s.state.sendOtp("password", State.text(account, "userId"));
            JsonObject out = new JsonObject();
            out.addProperty("Message", "OTP sent to your registered mobile number");
            return out;
        });

        s.on("/mobile/ForgotPasswordOtp", call -> {
            JsonObject account = s.state.account(call.need("userId", "User Id"));
            if (account == null) throw new StandIn.Fail("Invalid User Id");
            String password = call.need("password", "Password");
            s.state.checkOtp("password", State.text(account, "userId"), call.str("otp"));
            account.addProperty("password", password);
            JsonObject out = new JsonObject();
            out.addProperty("Message", "Password changed successfully");
            return out;
        });

        // The news line and banners (table "banners": imgUrl) shown to everyone, and the ads.
        s.on("/mobile/GetBannerAndNews", call -> {
            JsonObject out = new JsonObject();
            out.addProperty("news", State.text(s.state.data, "news"));
            out.add("banner", banners(s.state));
            return out;
        });

        s.on("/mobile/AdList", call -> {
            JsonArray records = new JsonArray();
            for (JsonObject ad : s.state.rows("ads")) records.add(ad.deepCopy());
            JsonObject out = new JsonObject();
            out.add("records", records);
            return out;
        });
    }

    /** The account of the login's user id (or mobile) and password; a wrong one answers Fail. */
    private static JsonObject checkPassword(State state, StandIn.Call call) {
        JsonObject account = state.account(call.str("userId"));
        if (account == null || !State.text(account, "password").equals(call.str("password"))) {
            throw loginFail("Invalid User Id or Password");
        }
        if (!"Yes".equalsIgnoreCase(State.text(account, "isActive"))) {
            throw loginFail("Your account is inactive, please contact your distributor");
        }
        return account;
    }

    /** A login Fail: Login reads "isOtp" on every Fail. */
    private static StandIn.Fail loginFail(String message) {
        StandIn.Fail fail = new StandIn.Fail(message);
        fail.extra.addProperty("isOtp", "No");
        return fail;
    }

    private static boolean knownDevice(State state, String userId, String deviceId) {
        for (JsonObject d : state.rows("devices")) {
            if (State.text(d, "userId").equals(userId) && State.text(d, "deviceId").equals(deviceId)) return true;
        }
        return false;
    }

    private static void addDevice(State state, String userId, String deviceId) {
        if (deviceId.isEmpty() || knownDevice(state, userId, deviceId)) return;
        JsonObject d = new JsonObject();
        d.addProperty("userId", userId);
        d.addProperty("deviceId", deviceId);
        state.add("devices", d);
    }

    /** A new session and what Login stores of it. */
    private static JsonObject session(State state, JsonObject account) {
        JsonObject session = state.login(account);
        JsonObject out = new JsonObject();
        out.addProperty("userId", State.text(account, "userId"));
        out.addProperty("authoKey", State.text(session, "authoKey"));
        out.addProperty("tokenNumber", State.text(session, "tokenNumber"));
        out.addProperty("currentBalance", State.text(account, "balance"));
        out.addProperty("outletName", State.text(account, "outletName"));
        out.addProperty("parentId", State.text(account, "parentId"));
        out.addProperty("name", State.text(account, "name"));
        out.addProperty("userType", State.text(account, "userType"));
        out.addProperty("mobileNumber", State.text(account, "mobile"));
        out.addProperty("news", State.text(state.data, "news"));
        out.add("banner", banners(state));
        out.addProperty("isOtp", "No");
        out.addProperty("Message", "Login successful");
        return out;
    }

    private static JsonArray banners(State state) {
        JsonArray banner = new JsonArray();
        for (JsonObject b : state.rows("banners")) banner.add(b.deepCopy());
        return banner;
    }

    /** The referrer's account, by its user id or as the app's share link carries it (Base64 of it). */
    private static JsonObject referrer(State state, String id) {
        JsonObject account = state.account(id);
        if (account != null) return account;
        try {
            return state.account(new String(Base64.getDecoder().decode(id), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Master Distributors bring in Distributors and Retailers, Distributors bring in Retailers. */
    private static boolean mayAdd(JsonObject referrer, String userType) {
        String type = State.text(referrer, "userType");
        if (type.equals("Master Distributor")) return userType.equals("Distributor") || userType.equals("Retailer");
        if (type.equals("Distributor")) return userType.equals("Retailer");
        return false;
    }
}
