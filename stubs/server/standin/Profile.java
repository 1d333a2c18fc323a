/* Stand-in server (see StandIn): profile, KYC, bank account, password, PIN, mobile number. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;

/**
 * Registers the profile handlers on the StandIn server; each reads the calling account through
 * call.user(), changes rows of the shared State in place and reports problems by throwing
 * StandIn.Fail with a message. Most answers start from balance(), which puts the account's balance
 * under "currentBalance". GSTIN and PAN sit in a separate "profiles" row that profileRow creates
 * on first read or update. A PIN reset needs UpdatePinOtp before UpdatePinByOtp. A mobile change
 * needs UpdateMobileOtp before UpdateMobileNumber, which compares both stored OTPs with the
 * request before passing them to checkOtp.
 */
class Profile {

    static void register(StandIn s) {
        // The profile (the account row, with GSTIN and PAN from table "profiles"), the user's KYC
        // documents (table "kycDocuments") and bank accounts (table "profileBankAccounts").
        s.on("/mobile/ProfileDetails", call -> {
            JsonObject user = call.user();
            String userId = State.text(user, "userId");
            JsonObject extra = profileRow(s.state, userId);
            JsonObject profile = new JsonObject();
            for (String key : new String[]{"name", "outletName", "email", "address", "pincode", "stateId", "cityId"}) {
                profile.addProperty(key, State.text(user, key));
            }
            profile.addProperty("gstin", State.text(extra, "gstin"));
            profile.addProperty("panNumber", State.text(extra, "panNumber"));
            JsonArray kyc = new JsonArray();
            for (JsonObject doc : s.state.rows("kycDocuments")) {
                if (!State.text(doc, "userId").equals(userId)) continue;
                JsonObject item = new JsonObject();
                for (String key : new String[]{"recordId", "docName", "isOptional", "verifyStatus", "docUrl"}) {
                    if (doc.has(key)) item.add(key, doc.get(key));
                }
                kyc.add(item);
            }
            JsonArray banks = new JsonArray();
            for (JsonObject bank : s.state.rows("profileBankAccounts")) {
                if (!State.text(bank, "userId").equals(userId)) continue;
                JsonObject item = new JsonObject();
                for (String key : new String[]{"accountName", "bankName", "accountNumber", "ifscCode"}) {
                    item.addProperty(key, State.text(bank, key));
                }
                banks.add(item);
            }
            JsonObject out = balance(user);
            out.add("profile", profile);
            out.add("kyc", kyc);
            out.add("bankAccount", banks);
            return out;
        });

        s.on("/mobile/UpdateProfile", call -> {
            JsonObject user = call.user();
            String name = call.need("name", "Name");
            String outletName = call.need("outletName", "Outlet name");
            String email = call.need("email", "Email");
            String gstin = call.need("gstin", "GST number");
            String panNumber = call.need("panNumber", "PAN number");
            String address = call.need("address", "Address");
            String pincode = call.need("pincode", "PIN code");
            String stateId = call.need("stateId", "State");
            String cityId = call.need("cityId", "City");
            JsonObject city = s.state.find("cities", "cityId", cityId);
            if (city == null || !State.text(city, "stateId").equals(stateId)) throw new StandIn.Fail("Select a valid city");
            user.addProperty("name", name);
            user.addProperty("outletName", outletName);
            user.addProperty("email", email);
            user.addProperty("address", address);
            user.addProperty("pincode", pincode);
            user.addProperty("stateId", stateId);
            user.addProperty("cityId", cityId);
            JsonObject extra = profileRow(s.state, State.text(user, "userId"));
            extra.addProperty("gstin", gstin);
            extra.addProperty("panNumber", panNumber);
            JsonObject record = new JsonObject();
            record.addProperty("name", name);
            record.addProperty("outletName", outletName);
            JsonObject out = balance(user);
            out.add("record", record);
            out.addProperty("Message", "Profile updated successfully");
            return out;
        });

        // A document's image (Base64 JPEG) replaces the earlier one and waits for verification;
        // a verified document can't be replaced.
        s.on("/mobile/UploadKyc", call -> {
            JsonObject user = call.user();
            String userId = State.text(user, "userId");
            String recordId = call.need("recordId", "Document");
            String image = call.need("image", "Image");
            JsonObject doc = s.state.find("kycDocuments", "recordId", recordId);
            if (doc == null || !State.text(doc, "userId").equals(userId)) throw new StandIn.Fail("Invalid document");
            if ("Verified".equals(State.text(doc, "verifyStatus"))) throw new StandIn.Fail("Document is already verified");
            byte[] bytes;
            try {
                bytes = Base64.getDecoder().decode(image);
            } catch (IllegalArgumentException e) {
                throw new StandIn.Fail("Invalid image");
            }
            if (bytes.length < 2 || (bytes[0] & 0xff) != 0xff || (bytes[1] & 0xff) != 0xd8) throw new StandIn.Fail("Invalid image");
            doc.addProperty("image", image);
            doc.addProperty("docUrl", StandIn.SELF + "/kyc/" + userId + "/" + s.state.nextId("DOC") + ".jpg");
            doc.addProperty("verifyStatus", "Pending");
            doc.addProperty("uploadDate", State.now());
            JsonObject out = balance(user);
            out.addProperty("Message", State.text(doc, "docName") + " uploaded successfully");
            return out;
        });

        // The user's bank account: the first row of the user in "profileBankAccounts", added when none.
        s.on("/mobile/UpdateBankAccount", call -> {
            JsonObject user = call.user();
            String userId = State.text(user, "userId");
            String accountName = call.need("accountName", "Account holder name");
            String bankName = call.need("bankName", "Bank name");
            String accountNumber = call.need("accountNumber", "Account number");
            String ifscCode = call.need("ifscCode", "IFSC code").toUpperCase();
            if (!accountNumber.matches("\\d{9,18}")) throw new StandIn.Fail("Invalid account number");
            if (!ifscCode.matches("[A-Z]{4}0[A-Z0-9]{6}")) throw new StandIn.Fail("Invalid IFSC code");
            JsonObject bank = null;
            for (JsonObject row : s.state.rows("profileBankAccounts")) {
                if (State.text(row, "userId").equals(userId)) {
                    bank = row;
                    break;
                }
            }
            if (bank == null) {
                bank = new JsonObject();
                bank.addProperty("userId", userId);
                s.state.add("profileBankAccounts", bank);
            }
            bank.addProperty("accountName", accountName);
            bank.addProperty("bankName", bankName);
            bank.addProperty("accountNumber", accountNumber);
            bank.addProperty("ifscCode", ifscCode);
            JsonObject out = balance(user);
            out.addProperty("Message", "Bank account updated successfully");
            return out;
        });

        s.on("/mobile/UpdatePassword", call -> {
            JsonObject user = call.user();
            String oldPassword = call.need("oldPassword", "Old password");
            String newPassword = call.need("newPassword", "New password");
            if (!State.text(user, "password").equals(oldPassword)) throw new StandIn.Fail("Old password is incorrect");
            user.addProperty("password", newPassword);
            JsonObject out = balance(user);
            out.addProperty("Message", "Password changed successfully");
            return out;
        });

        // The transfer PIN: the request carries the old and new PIN under the password keys.
        s.on("/mobile/UpdatePin", call -> {
            JsonObject user = call.user();
            String oldPin = call.need("oldPassword", "Old PIN");
            String newPin = call.need("newPassword", "New PIN");
            if (!State.text(user, "pin").equals(oldPin)) throw new StandIn.Fail("Old PIN is incorrect");
            checkPinFormat(newPin);
            user.addProperty("pin", newPin);
            JsonObject out = balance(user);
            out.addProperty("Message", "PIN changed successfully");
            return out;
        });

        // A forgotten PIN: an OTP to the registered mobile (purpose "pin", key userId), then the new PIN.
        s.on("/mobile/UpdatePinOtp", call -> {
            JsonObject user = call.user();
            s.state.sendOtp("pin", State.text(user, "userId"));
            JsonObject out = new JsonObject();
            out.addProperty("Message", "OTP sent to " + State.text(user, "mobile"));
            return out;
        });

        s.on("/mobile/UpdatePinByOtp", call -> {
            JsonObject user = call.user();
            String newPin = call.need("transferPin", "New PIN");
            checkPinFormat(newPin);
            s.state.checkOtp("pin", State.text(user, "userId"), call.str("otp"));
            user.addProperty("pin", newPin);
            JsonObject out = new JsonObject();
            out.addProperty("Message", "PIN changed successfully");
            return out;
        });

        // A new mobile number: one OTP to the old number and one to the new (purpose "updateMobile",
        // key the number); both must match before the account takes the new number.
        s.on("/mobile/UpdateMobileOtp", call -> {
            JsonObject user = call.user();
            String newMobile = call.need("mobileNumber", "Mobile number");
            String oldMobile = State.text(user, "mobile");
            if (!newMobile.matches("\\d{10}")) throw new StandIn.Fail("Enter a valid mobile number");
            if (newMobile.equals(oldMobile)) throw new StandIn.Fail("This is already your mobile number");
            if (s.state.account(newMobile) != null) throw new StandIn.Fail("Mobile number already registered");
            s.state.sendOtp("updateMobile", oldMobile);
            s.state.sendOtp("updateMobile", newMobile);
            JsonObject out = balance(user);
            out.addProperty("oldMobile", oldMobile);
            out.addProperty("newMobile", newMobile);
            out.addProperty("Message", "OTP sent to " + oldMobile + " and " + newMobile);
            return out;
        });

        s.on("/mobile/UpdateMobileNumber", call -> {
            JsonObject user = call.user();
            String newMobile = call.need("mobileNumber", "Mobile number");
            String oldMobile = State.text(user, "mobile");
            JsonObject oldRow = s.state.otpRow("updateMobile", oldMobile);
            JsonObject newRow = s.state.otpRow("updateMobile", newMobile);
            if (oldRow == null || newRow == null || !State.text(oldRow, "otp").equals(call.str("oldOtp"))
                    || !State.text(newRow, "otp").equals(call.str("newOtp"))) {
                throw new StandIn.Fail("Invalid OTP");
            }
            if (s.state.account(newMobile) != null) throw new StandIn.Fail("Mobile number already registered");
            s.state.checkOtp("updateMobile", oldMobile, call.str("oldOtp"));
            s.state.checkOtp("updateMobile", newMobile, call.str("newOtp"));
            user.addProperty("mobile", newMobile);
            JsonObject out = balance(user);
            out.addProperty("mobileNumber", newMobile);
            out.addProperty("Message", "Mobile number updated successfully");
            return out;
        });
    }

    /** The user's row in "profiles" (GSTIN, PAN), added empty when the seed has none. */
    private static JsonObject profileRow(State state, String userId) {
        JsonObject row = state.find("profiles", "userId", userId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("userId", userId);
            state.add("profiles", row);
        }
        return row;
    }

    private static void checkPinFormat(String pin) {
        if (!pin.matches("\\d{4}")) throw new StandIn.Fail("PIN must be 4 digits");
    }

    private static JsonObject balance(JsonObject user) {
        JsonObject out = new JsonObject();
        out.addProperty("currentBalance", State.text(user, "balance"));
        return out;
    }
}
