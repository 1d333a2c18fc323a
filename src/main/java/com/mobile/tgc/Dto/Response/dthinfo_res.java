/*
 * Maps the DTH customer lookup reply. getMOBILEAPPLICATION() exposes the status strings and a list
 * of Record entries with the subscriber's account details. Keys missing from the JSON come back as
 * null.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Response of MobileApi.getDthCustomerInfo. */
public class dthinfo_res {
    /**
     * Null if MOBILE_APPLICATION is absent from the reply, so guard it before chaining getters.
     */
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public class MOBILEAPPLICATION {
        @Expose
        @SerializedName("Message")
        private String message;
        /**
         * Uses the singular key "record" for a list, and is null when that key is missing.
         */
        @Expose
        @SerializedName("record")
        private List<Record> record = null;
        @Expose
        @SerializedName("response")
        private String response;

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
     * One subscriber entry. Every value is text, so balance "350.00" needs parsing before any
     * arithmetic.
     */
    public class Record {
        @Expose
        @SerializedName("balance")
        private String balance;
        @Expose
        @SerializedName("customerName")
        private String customerName;
        @Expose
        @SerializedName("monthlyRecharge")
        private String monthlyRecharge;
        @Expose
        @SerializedName("nextRechargeDate")
        private String nextRechargeDate;
        @Expose
        @SerializedName("status")
        private String status;
        /**
         * The JSON key is all lowercase, "planname", and must stay so for Gson to bind it.
         */
        @Expose
        @SerializedName("planname")
        private String planname;

        public String getBalance() {
            return balance;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getMonthlyRecharge() {
            return monthlyRecharge;
        }

        public String getNextRechargeDate() {
            return nextRechargeDate;
        }

        public String getStatus() {
            return status;
        }

        /**
         * The getter is spelled getplanname, with a lowercase p, so callers must use that exact
         * name.
         */
        public String getplanname() {
            return planname;
        }
    }
}
