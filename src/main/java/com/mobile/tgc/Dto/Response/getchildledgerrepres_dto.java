/*
 * Holds a JSON reply of ledger lines: MOBILE_APPLICATION carries a response code, a Message, a
 * Float currentBalance and a record array. Gson turns each array element into a Record, whose
 * eight fields are all strings, amounts and times included. Callers go from getMOBILEAPPLICATION()
 * to getRecord(), and both can return null when the reply omits the key.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class getchildledgerrepres_dto {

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
     * This is an inner class, so making one by hand needs an outer getchildledgerrepres_dto
     * instance.
     */
    public class MOBILEAPPLICATION {

        @Expose
        @SerializedName("response")
        private String response;
        @Expose
        @SerializedName("Message")
        private String message;
        /**
         * This top-level balance is a boxed Float, while each Record carries its own userBalance
         * as a String.
         */
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        /**
         * The list is null, not empty, when "record" is absent, so check it before looping.
         * getRecord hands back this same list, so changes made through it show in this object.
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
     * Record is an inner class of the outer DTO, not of MOBILEAPPLICATION; Gson builds one per
     * element of the record array.
     */
    public class Record {

        @Expose
        @SerializedName("transactionAmount")
        private String transactionAmount;
        /**
         * userBalance is kept as text, so an ordering or total across records means parsing each
         * value.
         */
        @Expose
        @SerializedName("userBalance")
        private String userBalance;
        @Expose
        @SerializedName("transactionId")
        private String transactionId;
        @Expose
        @SerializedName("liveId")
        private String liveId;
        @Expose
        @SerializedName("status")
        private String status;
        @Expose
        @SerializedName("transactionType")
        private String transactionType;
        @Expose
        @SerializedName("outletName")
        private String outletName;
        /**
         * transactionTime is the raw string from the reply; no date format is applied, so sorting
         * it as text only works if the format sorts that way.
         */
        @Expose
        @SerializedName("transactionTime")
        private String transactionTime;

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public void setTransactionAmount(String transactionAmount) {
            this.transactionAmount = transactionAmount;
        }

        public String getUserBalance() {
            return userBalance;
        }

        public void setUserBalance(String userBalance) {
            this.userBalance = userBalance;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        public String getLiveId() {
            return liveId;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTransactionType() {
            return transactionType;
        }

        public void setTransactionType(String transactionType) {
            this.transactionType = transactionType;
        }

        public String getOutletName() {
            return outletName;
        }

        public void setOutletName(String outletName) {
            this.outletName = outletName;
        }

        public String getTransactionTime() {
            return transactionTime;
        }

        public void setTransactionTime(String transactionTime) {
            this.transactionTime = transactionTime;
        }

    }
}
