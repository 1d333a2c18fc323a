/*
 * Maps a profit report: MOBILE_APPLICATION holds profit, downlineProfit, the balance, a message, a
 * response and a record array of per-operator commission rows. The profit totals arrive as their
 * own fields next to record, and nothing here ties them to the rows. Every total is a string.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Response of MobileApi.getProfitReport. */
public class get_profitreportres_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public class MOBILEAPPLICATION {
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        @Expose
        @SerializedName("downlineProfit")
        private String downlineProfit;
        @Expose
        @SerializedName("Message")
        private String message;
        @Expose
        @SerializedName("profit")
        private String profit;
        /**
         * Null when absent; each element pairs an operator name with its commission text.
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

        public String getDownlineProfit() {
            return downlineProfit;
        }

        public String getMessage() {
            return message;
        }

        public String getProfit() {
            return profit;
        }

        public List<Record> getRecord() {
            return record;
        }

        public String getResponse() {
            return response;
        }
    }

    /**
     * Both values are strings, so parse operatorCommission before adding rows; with text, "10" +
     * "5" concatenates to "105" rather than summing to 15.
     */
    public class Record {
        @Expose
        @SerializedName("operatorCommission")
        private String operatorCommission;
        @Expose
        @SerializedName("operatorName")
        private String operatorName;

        public String getOperatorCommission() {
            return operatorCommission;
        }

        public String getOperatorName() {
            return operatorName;
        }
    }
}
