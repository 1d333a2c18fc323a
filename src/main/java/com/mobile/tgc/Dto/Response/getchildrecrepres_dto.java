/*
 * Holds a JSON reply listing transactions: MOBILE_APPLICATION carries a response code, a Message,
 * a Float currentBalance and a record array. Gson makes each array element a Record with
 * string-valued amount, time, id, status, account and operator fields. Read it by calling
 * getMOBILEAPPLICATION() and then getRecord(), and check each step for null, since an absent key
 * leaves the field unset.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class getchildrecrepres_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public void setMOBILEAPPLICATION(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    /**
     * This is a non-static inner class, so code outside Gson creates it through an outer instance.
     */
    public class MOBILEAPPLICATION {

        @Expose
        @SerializedName("response")
        private String response;
        @Expose
        @SerializedName("Message")
        private String message;
        /**
         * A missing currentBalance key yields null, and unboxing that null throws
         * NullPointerException.
         */
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        /**
         * getRecord returns this list itself, so edits through the returned list change this
         * object; when the key is absent it is null, not an empty list.
         */
        @Expose
        @SerializedName("record")
        private List<Record> record = null;

        public String getResponse() {
            return response;
        }

        public void setResponse(String response) {
            this.response = response;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public void setCurrentBalance(Float currentBalance) {
            this.currentBalance = currentBalance;
        }

        public List<Record> getRecord() {
            return record;
        }

        public void setRecord(List<Record> record) {
            this.record = record;
        }

    }
    /**
     * Record is a separate shape from the ledger Record in the sibling class: it adds
     * accountNumber and operator fields and drops userBalance and transactionType.
     */
    public class Record {

        /**
         * transactionAmount is a String, so totals across records need each value parsed first.
         */
        @Expose
        @SerializedName("transactionAmount")
        private String transactionAmount;
        @Expose
        @SerializedName("transactionTime")
        private String transactionTime;
        @Expose
        @SerializedName("liveId")
        private String liveId;
        @Expose
        @SerializedName("accountNumber")
        private String accountNumber;
        /**
         * operatorIcon is kept as the raw string from the reply; this class neither loads nor
         * checks it.
         */
        @Expose
        @SerializedName("operatorIcon")
        private String operatorIcon;
        @Expose
        @SerializedName("operatorName")
        private String operatorName;
        /**
         * status is free text here; this class defines no fixed set of values for callers to
         * switch on.
         */
        @Expose
        @SerializedName("status")
        private String status;
        @Expose
        @SerializedName("transactionId")
        private String transactionId;

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public void setTransactionAmount(String transactionAmount) {
            this.transactionAmount = transactionAmount;
        }

        public String getTransactionTime() {
            return transactionTime;
        }

        public void setTransactionTime(String transactionTime) {
            this.transactionTime = transactionTime;
        }

        public String getLiveId() {
            return liveId;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }

        public String getOperatorIcon() {
            return operatorIcon;
        }

        public void setOperatorIcon(String operatorIcon) {
            this.operatorIcon = operatorIcon;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

    }
}
