/*
 * Models the JSON reply of the recharge report call so Gson can fill it: a root object whose
 * MOBILE_APPLICATION key holds the balance, a message, a response string and a list of transaction
 * rows. Gson sets the private fields by reflection, matching each @SerializedName key, and callers
 * read them through getters, since there are no setters. A key missing from the JSON leaves its
 * field null.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Response of MobileApi.getRechargeReport. */
public class getrechargereportres_dto {
    /**
     * The key must match exactly, so a reply without MOBILE_APPLICATION leaves this null; check
     * getMOBILEAPPLICATION for null before reading nested values.
     */
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public class MOBILEAPPLICATION {
        /**
         * Gson binds a JSON number such as 125.5, or a numeric string, into this Float; an absent
         * key leaves null, and unboxing that throws NullPointerException.
         */
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        /**
         * Capitalised as Message, unlike its sibling keys, and key matching is case-sensitive.
         */
        @Expose
        @SerializedName("Message")
        private String message;
        /**
         * Null, not empty, when the record key is absent; an empty JSON array gives an empty list.
         */
        @Expose
        @SerializedName("record")
        private List<Record> record = null;
        @Expose
        @SerializedName("response")
        private String response;

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public String getMessage() {
            return message;
        }

        public List<Record> getRecord() {
            return record;
        }

        public String getResponse() {
            return response;
        }
    }

    /**
     * One report row; amount and time stay as the raw JSON text, so callers parse numbers or dates
     * themselves.
     */
    public class Record {
        @Expose
        @SerializedName("accountNumber")
        private String accountNumber;
        @Expose
        @SerializedName("liveId")
        private String liveId;
        @Expose
        @SerializedName("operatorIcon")
        private String operatorIcon;
        @Expose
        @SerializedName("operatorName")
        private String operatorName;
        @Expose
        @SerializedName("status")
        private String status;
        @Expose
        @SerializedName("transactionAmount")
        private String transactionAmount;
        @Expose
        @SerializedName("transactionId")
        private String transactionId;
        @Expose
        @SerializedName("transactionTime")
        private String transactionTime;

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getLiveId() {
            return liveId;
        }

        public String getOperatorIcon() {
            return operatorIcon;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public String getStatus() {
            return status;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public String getTransactionTime() {
            return transactionTime;
        }
    }
}
