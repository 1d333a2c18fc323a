/*
 * Stand-in server (see StandIn): PAN agent and coupons, money transfer to bank accounts.
 * Seed: stubs/seed/dmt.json. The PAN service ("panService": operator ids, service and coupon amounts)
 * and the users registered as PSA agents ("psaRegistrations"); the states and districts of the aeps/
 * endpoints ("aepsStates", "aepsDistricts"; any screen's form may use them); the banks known by IFSC
 * prefix ("dmtBanks"); senders with their monthly limit ("dmtSenders"), their beneficiaries
 * ("dmtBeneficiaries") and transfers ("dmtTransfers"); the verification fee, the limit of a new sender
 * and the transfer charge rule ("dmtSettings": chargePercent of the amount, at least minimumCharge).
 * Each transfer is settled at once: no bank is reached.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class Dmt {

    static void register(StandIn s) {
        // PAN: the registration form while the user is no PSA agent, the coupon purchase afterwards.
        s.on("/mobile/billpayment/PanIdDetail", call -> {
            JsonObject account = call.user();
            JsonObject pan = s.state.data.getAsJsonObject("panService");
            JsonObject out = new JsonObject();
            out.addProperty("registrationForm", s.state.find("psaRegistrations", "userId", State.text(account, "userId")) == null ? "Yes" : "No");
            out.addProperty("operatorId", State.text(pan, "operatorId"));
            out.addProperty("serviceAmount", State.text(pan, "serviceAmount"));
            out.addProperty("couponOperatorId", State.text(pan, "couponOperatorId"));
            out.addProperty("couponAmount", State.text(pan, "couponAmount"));
            out.addProperty("isTransferPin", State.text(account, "isTransferPin"));
            out.addProperty("currentBalance", State.balance(account, "balance"));
            return out;
        });

        s.on("/mobile/aeps/GetStates", call -> {
            JsonObject account = call.user();
            JsonObject out = new JsonObject();
            out.add("states", s.state.data.get("aepsStates"));
            out.addProperty("currentBalance", State.balance(account, "balance"));
            return out;
        });

        s.on("/mobile/aeps/GetDistrictByState", call -> {
            JsonObject account = call.user();
            String stateId = call.need("stateId", "State");
            if (s.state.find("aepsStates", "stateid", stateId) == null) throw new StandIn.Fail("Invalid state");
            JsonArray districts = new JsonArray();
            for (JsonObject d : s.state.rows("aepsDistricts")) {
                if (State.text(d, "stateid").equals(stateId)) districts.add(d);
            }
            JsonObject out = new JsonObject();
            out.add("district", districts);
            out.addProperty("currentBalance", State.balance(account, "balance"));
            return out;
        });

        // PSA agent registration: pays the service amount from the wallet.
        s.on("/mobile/billpayment/PanActivation", call -> {
            JsonObject account = call.user();
            JsonObject pan = s.state.data.getAsJsonObject("panService");
            if (!call.str("operatorId").equals(State.text(pan, "operatorId"))) throw new StandIn.Fail("Invalid operator");
            if (s.state.find("psaRegistrations", "userId", State.text(account, "userId")) != null) {
                throw new StandIn.Fail("PSA registration is already done");
            }
            JsonObject reg = new JsonObject();
            reg.addProperty("userId", State.text(account, "userId"));
            reg.addProperty("psaId", s.state.nextId("PSA"));
            reg.addProperty("name", call.need("name", "Name"));
            reg.addProperty("panNumber", call.need("panNumber", "PAN number"));
            reg.addProperty("aadharNumber", call.need("aadharNumber", "Aadhaar number"));
            reg.addProperty("address", call.need("address", "Address"));
            String stateId = call.need("stateId", "State");
            String districtId = call.need("districtId", "District");
            JsonObject district = s.state.find("aepsDistricts", "districtid", districtId);
            if (district == null || !State.text(district, "stateid").equals(stateId)) throw new StandIn.Fail("Select a district of the state");
            reg.addProperty("stateId", stateId);
            reg.addProperty("districtId", districtId);
            reg.addProperty("pincode", call.need("pincode", "Pincode"));
            reg.addProperty("coupons", "0");
            reg.addProperty("date", State.now());
            double amount = State.balance(pan, "serviceAmount");
            s.state.debit(account, "balance", amount);
            s.state.record(account, "PAN Activation", State.text(pan, "operatorId"), "PSA Registration",
                    State.text(reg, "panNumber"), amount, 0, 0, "Debit");
            s.state.add("psaRegistrations", reg);
            JsonObject out = new JsonObject();
            out.addProperty("Message", "PSA registration done, your PSA id is " + State.text(reg, "psaId"));
            out.addProperty("currentBalance", State.balance(account, "balance"));
            return out;
        });

        // PAN coupons: quantity x coupon amount, less the slab's commission.
        s.on("/mobile/billpayment/PancardCoupon", call -> {
            JsonObject account = call.user();
            JsonObject pan = s.state.data.getAsJsonObject("panService");
            JsonObject reg = s.state.find("psaRegistrations", "userId", State.text(account, "userId"));
            if (reg == null) throw new StandIn.Fail("Complete the PSA registration first");
            String operatorId = State.text(pan, "couponOperatorId");
            if (!call.str("operatorId").equals(operatorId)) throw new StandIn.Fail("Invalid operator");
            int quantity;
            try {
                quantity = Integer.parseInt(call.str("quantity"));
            } catch (NumberFormatException e) {
                quantity = 0;
            }
            if (quantity < 1 || quantity > 100) throw new StandIn.Fail("Select number of coupon.");
            s.state.checkPin(account, call.str("transferPin"));
            double amount = quantity * State.balance(pan, "couponAmount");
            double commission = s.state.commission(account, "PANCoupon", operatorId, amount);
            s.state.debit(account, "balance", amount - commission);
            JsonObject t = s.state.record(account, "PANCoupon", operatorId, "PAN Coupon", State.text(reg, "psaId"),
                    amount, 0, commission, "Debit");
            reg.addProperty("coupons", String.valueOf(Integer.parseInt(State.text(reg, "coupons")) + quantity));
            JsonObject out = new JsonObject();
            out.addProperty("Message", quantity + " PAN coupon(s) issued to PSA id " + State.text(reg, "psaId"));
            out.addProperty("rechargeStatus", "Success");
            out.addProperty("transactionId", State.text(t, "transactionId"));
            out.addProperty("transactionAmount", State.money(amount));
            out.addProperty("crDrAmountt", State.money(amount - commission));
            out.addProperty("accountNumber", State.text(reg, "psaId"));
            out.addProperty("currentBalance", State.text(account, "balance"));
            return out;
        });

        // A sender, registered or not, with the limits and beneficiaries of a registered one.
        s.on("/mobile/dmt/GetSenderInfo", call -> {
            JsonObject account = call.user();
            String mobile = senderMobile(call);
            JsonObject sender = s.state.find("dmtSenders", "mobile", mobile);
            JsonObject out = new JsonObject();
            out.addProperty("isRegister", sender == null ? "No" : "Yes");
            out.addProperty("isTransferPin", State.text(account, "isTransferPin"));
            out.addProperty("commissionAmount", State.text(settings(s), "verificationFee"));
            JsonObject details = new JsonObject();
            JsonArray list = new JsonArray();
            if (sender != null) {
                details.addProperty("senderMobile", mobile);
                details.addProperty("senderName", State.text(sender, "firstName") + " " + State.text(sender, "lastName"));
                details.addProperty("senderTotalLimit", State.text(sender, "monthlyLimit"));
                details.addProperty("senderRemainingLimit", String.valueOf((long) Math.floor(remaining(s, sender))));
                for (JsonObject b : s.state.rows("dmtBeneficiaries")) {
                    if (!State.text(b, "senderMobile").equals(mobile)) continue;
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"id", "name", "account", "ifsc", "mobile", "isVerified"}) {
                        row.addProperty(key, State.text(b, key));
                    }
                    list.add(row);
                }
            }
            out.add("senderDetails", details);
            out.add("beneficiaryList", list);
            out.addProperty("Message", sender == null ? "Sender is not registered" : "Sender found");
            return out;
        });

        s.on("/mobile/dmt/GetSenderRegisterOtp", call -> {
            call.user();
            String mobile = senderMobile(call);
            if (s.state.find("dmtSenders", "mobile", mobile) != null) throw new StandIn.Fail("Sender is already registered");
            s.state.sendOtp("senderRegister", mobile);
            JsonObject out = new JsonObject();
            out.addProperty("Message", "OTP sent to " + mobile);
            return out;
        });

        s.on("/mobile/dmt/SenderRegister", call -> {
            JsonObject account = call.user();
            String mobile = senderMobile(call);
            if (s.state.find("dmtSenders", "mobile", mobile) != null) throw new StandIn.Fail("Sender is already registered");
            JsonObject sender = new JsonObject();
            sender.addProperty("mobile", mobile);
            sender.addProperty("firstName", call.need("firstName", "First name"));
            sender.addProperty("lastName", call.need("lastName", "Last name"));
            sender.addProperty("pincode", call.need("pincode", "PIN"));
            s.state.checkOtp("senderRegister", mobile, call.str("otp"));
            sender.addProperty("monthlyLimit", State.text(settings(s), "newSenderLimit"));
            sender.addProperty("registeredBy", State.text(account, "userId"));
            s.state.add("dmtSenders", sender);
            JsonObject out = new JsonObject();
            out.addProperty("Message", "Sender registered");
            return out;
        });

        s.on("/mobile/dmt/BeneficiaryRegistration", call -> {
            call.user();
            JsonObject sender = sender(s, call);
            String name = call.need("beneficiaryName", "Beneficiary name");
            String accountNo = call.need("beneficiaryAccountNo", "Account number");
            String ifsc = call.need("beneficiaryIfsc", "IFSC").toUpperCase(Locale.US);
            String mobile = call.need("beneficiaryMobile", "Mobile number");
            JsonObject bank = bank(s, ifsc);
            for (JsonObject b : s.state.rows("dmtBeneficiaries")) {
                if (State.text(b, "senderMobile").equals(State.text(sender, "mobile")) && State.text(b, "account").equals(accountNo)
                        && State.text(b, "ifsc").equals(ifsc)) {
                    throw new StandIn.Fail("Beneficiary is already added");
                }
            }
            JsonObject b = new JsonObject();
            b.addProperty("id", s.state.nextId("BN"));
            b.addProperty("senderMobile", State.text(sender, "mobile"));
            b.addProperty("name", name);
            b.addProperty("account", accountNo);
            b.addProperty("ifsc", ifsc);
            b.addProperty("mobile", mobile);
            b.addProperty("bankId", State.text(bank, "bankId"));
            b.addProperty("isVerified", "0");
            s.state.add("dmtBeneficiaries", b);
            JsonObject out = new JsonObject();
            out.addProperty("Message", "Beneficiary added");
            return out;
        });

        // Account verification: charges the verification fee ("commissionAmount" of GetSenderInfo).
        s.on("/mobile/dmt/VerifyBeneficiary", call -> {
            JsonObject account = call.user();
            JsonObject sender = sender(s, call);
            String accountNo = call.need("beneficiaryAccountNo", "Account number");
            String ifsc = call.need("beneficiaryIfsc", "IFSC");
            JsonObject b = null;
            for (JsonObject row : s.state.rows("dmtBeneficiaries")) {
                if (State.text(row, "senderMobile").equals(State.text(sender, "mobile")) && State.text(row, "account").equals(accountNo)
                        && State.text(row, "ifsc").equalsIgnoreCase(ifsc)) {
                    b = row;
                }
            }
            if (b == null) throw new StandIn.Fail("Beneficiary not found");
            if ("1".equals(State.text(b, "isVerified"))) throw new StandIn.Fail("Account is already verified");
            s.state.checkPin(account, call.str("transferPin"));
            double fee = State.balance(settings(s), "verificationFee");
            s.state.debit(account, "balance", fee);
            JsonObject bank = bank(s, State.text(b, "ifsc"));
            s.state.record(account, "Account Validation", State.text(bank, "bankId"), State.text(bank, "bankName"), accountNo, fee, 0, 0, "Debit");
            b.addProperty("isVerified", "1");
            JsonObject out = new JsonObject();
            out.addProperty("Message", "Account verified: " + State.text(b, "name"));
            out.addProperty("currentBalance", State.balance(account, "balance"));
            return out;
        });

        // A transfer to a verified beneficiary, within the sender's remaining monthly limit.
        s.on("/mobile/dmt/PaymentTransfer", call -> {
            JsonObject account = call.user();
            JsonObject sender = sender(s, call);
            JsonObject b = beneficiary(s, sender, call);
            if (!State.text(b, "account").equals(call.str("beneficiaryAccountNo"))) throw new StandIn.Fail("Beneficiary not found");
            if (!"1".equals(State.text(b, "isVerified"))) throw new StandIn.Fail("Beneficiary is not verified");
            double amount = call.amount("amount");
            String mode = call.need("transferMode", "Transfer mode");
            s.state.checkPin(account, call.str("transferPin"));
            double left = remaining(s, sender);
            if (amount > left + 1e-9) {
                throw new StandIn.Fail("Amount exceeds the sender's remaining monthly limit of ₹ " + (long) Math.floor(left));
            }
            JsonObject settings = settings(s);
            double charge = Math.max(amount * State.balance(settings, "chargePercent") / 100, State.balance(settings, "minimumCharge"));
            JsonObject bank = bank(s, State.text(b, "ifsc"));
            double commission = s.state.commission(account, "DMT", State.text(bank, "bankId"), amount);
            s.state.debit(account, "balance", amount + charge - commission);
            JsonObject t = s.state.record(account, "DMT", State.text(bank, "bankId"), State.text(bank, "bankName"),
                    State.text(b, "account"), amount, charge, commission, "Debit");
            JsonObject transfer = new JsonObject();
            transfer.addProperty("transactionId", State.text(t, "transactionId"));
            transfer.addProperty("userId", State.text(account, "userId"));
            transfer.addProperty("senderMobile", State.text(sender, "mobile"));
            transfer.addProperty("beneficiaryId", State.text(b, "id"));
            transfer.addProperty("amount", State.money(amount));
            transfer.addProperty("mode", mode);
            transfer.addProperty("deviceId", call.str("deviceId"));
            transfer.addProperty("date", State.text(t, "date"));
            s.state.add("dmtTransfers", transfer);
            JsonObject out = new JsonObject();
            out.addProperty("Message", "Transfer successful");
            out.addProperty("transactionStatus", "Success");
            out.addProperty("transactionId", State.text(t, "transactionId"));
            out.addProperty("liveId", State.text(t, "liveId"));
            out.addProperty("transactionAmount", State.money(amount));
            out.addProperty("transactionCharge", State.money(charge));
            out.addProperty("totalAmount", State.money(amount + charge));
            out.addProperty("mode", mode);
            out.addProperty("currentBalance", State.balance(account, "balance"));
            return out;
        });

        s.on("/mobile/dmt/DeleteBeneficiary", call -> {
            call.user();
            JsonObject sender = sender(s, call);
            s.state.remove("dmtBeneficiaries", beneficiary(s, sender, call));
            JsonObject out = new JsonObject();
            out.addProperty("Message", "Beneficiary deleted");
            return out;
        });
    }

    static JsonObject settings(StandIn s) {
        return s.state.data.getAsJsonObject("dmtSettings");
    }

    /** The sender's mobile number ("mobileNumber"): ten digits, or Fail. */
    static String senderMobile(StandIn.Call call) {
        String mobile = call.need("mobileNumber", "Sender number");
        if (!mobile.matches("[0-9]{10}")) throw new StandIn.Fail("Enter a valid sender number");
        return mobile;
    }

    /** The registered sender of the call, or Fail. */
    static JsonObject sender(StandIn s, StandIn.Call call) {
        JsonObject sender = s.state.find("dmtSenders", "mobile", senderMobile(call));
        if (sender == null) throw new StandIn.Fail("Sender is not registered");
        return sender;
    }

    /** The sender's beneficiary of "beneficiaryId", or Fail. */
    static JsonObject beneficiary(StandIn s, JsonObject sender, StandIn.Call call) {
        String id = call.need("beneficiaryId", "Beneficiary");
        for (JsonObject b : s.state.rows("dmtBeneficiaries")) {
            if (State.text(b, "id").equals(id) && State.text(b, "senderMobile").equals(State.text(sender, "mobile"))) return b;
        }
        throw new StandIn.Fail("Beneficiary not found");
    }

    /** The bank of an IFSC code (its first four letters), or Fail. */
    static JsonObject bank(StandIn s, String ifsc) {
        if (ifsc.length() == 11) {
            JsonObject bank = s.state.find("dmtBanks", "ifscPrefix", ifsc.substring(0, 4));
            if (bank != null) return bank;
        }
        throw new StandIn.Fail("Invalid IFSC code");
    }

    /** The sender's monthly limit less this month's transfers. */
    static double remaining(StandIn s, JsonObject sender) {
        String month = new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
        double used = 0;
        for (JsonObject t : s.state.rows("dmtTransfers")) {
            if (State.text(t, "senderMobile").equals(State.text(sender, "mobile")) && State.text(t, "date").startsWith(month)) {
                used += State.balance(t, "amount");
            }
        }
        return State.balance(sender, "monthlyLimit") - used;
    }
}
