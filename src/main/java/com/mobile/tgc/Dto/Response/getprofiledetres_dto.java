/*
 * Gson binds the profile JSON into a MOBILEAPPLICATION holder with one nested Profile object and
 * two lists, bankAccount and kyc. Profile is a single object, not a list, so it is either one
 * instance or null, while each list may be null, empty or longer. Every field below the holder is
 * a string, ids and pincode included.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Response of MobileApi.getProfileDetails. */
public class getprofiledetres_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public class MOBILEAPPLICATION {
        @Expose
        @SerializedName("bankAccount")
        private List<BankAccount> bankAccount = null;
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        @Expose
        @SerializedName("kyc")
        private List<Kyc> kyc = null;
        @Expose
        @SerializedName("Message")
        private String message;
        @Expose
        @SerializedName("profile")
        private Profile profile;
        @Expose
        @SerializedName("response")
        private String response;

        public List<BankAccount> getBankAccount() {
            return bankAccount;
        }

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public List<Kyc> getKyc() {
            return kyc;
        }

        public String getMessage() {
            return message;
        }

        public Profile getProfile() {
            return profile;
        }

        public String getResponse() {
            return response;
        }
    }

    /**
     * Account entry whose number and ifscCode stay as strings, which keeps any leading zeros that
     * a numeric type would drop.
     */
    public class BankAccount {
        @Expose
        @SerializedName("accountName")
        private String accountName;
        @Expose
        @SerializedName("accountNumber")
        private String accountNumber;
        @Expose
        @SerializedName("bankName")
        private String bankName;
        @Expose
        @SerializedName("ifscCode")
        private String ifscCode;

        public String getAccountName() {
            return accountName;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getBankName() {
            return bankName;
        }

        public String getIfscCode() {
            return ifscCode;
        }
    }

    /**
     * Kyc entry; isOptional and verifyStatus are strings, so callers compare their text rather
     * than test booleans.
     */
    public class Kyc {
        @Expose
        @SerializedName("docName")
        private String docName;
        @Expose
        @SerializedName("docUrl")
        private String docUrl;
        @Expose
        @SerializedName("isOptional")
        private String isOptional;
        @Expose
        @SerializedName("recordId")
        private String recordId;
        @Expose
        @SerializedName("verifyStatus")
        private String verifyStatus;

        public String getDocName() {
            return docName;
        }

        /**
         * Returns the docUrl text as sent; nothing here checks or loads it.
         */
        public String getDocUrl() {
            return docUrl;
        }

        public String getIsOptional() {
            return isOptional;
        }

        public String getRecordId() {
            return recordId;
        }

        public String getVerifyStatus() {
            return verifyStatus;
        }
    }

    /**
     * Profile fields; cityId and stateId are strings, so they match other ids only by text.
     */
    public class Profile {
        @Expose
        @SerializedName("address")
        private String address;
        @Expose
        @SerializedName("cityId")
        private String cityId;
        @Expose
        @SerializedName("email")
        private String email;
        @Expose
        @SerializedName("gstin")
        private String gstin;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("outletName")
        private String outletName;
        @Expose
        @SerializedName("panNumber")
        private String panNumber;
        /**
         * Text, so a value like "011001" keeps its leading zero.
         */
        @Expose
        @SerializedName("pincode")
        private String pincode;
        @Expose
        @SerializedName("stateId")
        private String stateId;

        public String getAddress() {
            return address;
        }

        public String getCityId() {
            return cityId;
        }

        public String getEmail() {
            return email;
        }

        public String getGstin() {
            return gstin;
        }

        public String getName() {
            return name;
        }

        public String getOutletName() {
            return outletName;
        }

        public String getPanNumber() {
            return panNumber;
        }

        public String getPincode() {
            return pincode;
        }

        public String getStateId() {
            return stateId;
        }
    }
}
