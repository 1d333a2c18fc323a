/*
 * Maps the transaction history reply: getMOBILEAPPLICATION() returns a balance, status strings and
 * a list of Record rows, one per transaction. Fields whose keys are missing in the JSON stay null.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Response of MobileApi.getAepsHistory. */
public class aeps_transaction_res {
    /**
     * Null if the reply has no MOBILE_APPLICATION key, so guard it before calling the nested
     * getters.
     */
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public class MOBILEAPPLICATION {
        /**
         * Float wrapper, so this is null when the key is absent; unboxing it into a float throws
         * NullPointerException.
         */
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        @Expose
        @SerializedName("Message")
        private String message;
        /**
         * Null, rather than empty, when the key is missing.
         */
        @Expose
        @SerializedName("records")
        private List<Record> records = null;
        @Expose
        @SerializedName("response")
        private String response;

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public String getMessage() {
            return message;
        }

        public List<Record> getRecords() {
            return records;
        }

        public String getResponse() {
            return response;
        }
    }

    /**
     * One transaction. Every value is a String, so transactionAmount "75.00" must be parsed before
     * use as a number.
     */
    public class Record {
        @Expose
        @SerializedName("addDate")
        private String addDate;
        /**
         * Bound to "endCustMobile" exactly; Gson needs the key to match with the same case.
         */
        @Expose
        @SerializedName("endCustMobile")
        private String endCustMobile;
        @Expose
        @SerializedName("transactionAmount")
        private String transactionAmount;
        @Expose
        @SerializedName("transactionId")
        private String transactionId;
        @Expose
        @SerializedName("transactionStatus")
        private String transactionStatus;

        public String getAddDate() {
            return addDate;
        }

        public String getEndCustMobile() {
            return endCustMobile;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public String getTransactionStatus() {
            return transactionStatus;
        }
    }
}
