/*
 * Receives the account-details reply. Gson fills the outer object, the caller reads
 * getMOBILEAPPLICATION() and then the balance, status strings and a list of UserAccount entries.
 * Any key absent from the JSON leaves its field null, so each getter can return null.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Response of MobileApi.getAccountDetails. */
public class account_payout_res {
    /**
     * Stays null if the reply has no MOBILE_APPLICATION key, so getMOBILEAPPLICATION() needs a
     * null check before chaining.
     */
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public class MOBILEAPPLICATION {
        /**
         * Float rather than float, so a missing key yields null, and assigning that to a float
         * variable throws NullPointerException on unboxing.
         */
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        @Expose
        @SerializedName("isTransferPin")
        private String isTransferPin;
        /**
         * The JSON key is "Message" with a capital M, while "response" is lowercase; Gson matches
         * names case-sensitively, so both annotations must keep their exact case.
         */
        @Expose
        @SerializedName("Message")
        private String message;
        @Expose
        @SerializedName("response")
        private String response;
        /**
         * Null rather than empty when the key is absent, so check it before iterating.
         */
        @Expose
        @SerializedName("userAccount")
        private List<UserAccount> userAccount = null;

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public String getIsTransferPin() {
            return isTransferPin;
        }

        public String getMessage() {
            return message;
        }

        public String getResponse() {
            return response;
        }

        public List<UserAccount> getUserAccount() {
            return userAccount;
        }
    }

    /**
     * One bank account entry, with all four values kept as text exactly as received.
     */
    public class UserAccount {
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
}
