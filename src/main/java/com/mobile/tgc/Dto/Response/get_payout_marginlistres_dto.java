/*
 * Maps a payout margin listing: MOBILE_APPLICATION carries the balance, a message and a response
 * plus slabList, an array whose elements become slabList rows. Each row gives an amount band as
 * separate fromAmount and toAmount strings, with its commission settings and a settSwitchId.
 * Callers go through getMOBILEAPPLICATION().getslabList(); that getter's lowercase s breaks the
 * usual bean pattern, so look it up by that exact name.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Response of MobileApi.listPayoutMargins. */
public class get_payout_marginlistres_dto {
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
        @SerializedName("Message")
        private String message;
        @Expose
        @SerializedName("response")
        private String response;
        /**
         * The field and its element type share the name slabList: inside this class the name means
         * the row class in a type position and the field in an expression. Null when the key is
         * absent.
         */
        @Expose
        @SerializedName("slabList")
        private List<slabList> slabList = null;

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public String getMessage() {
            return message;
        }

        public String getResponse() {
            return response;
        }

        public List<slabList> getslabList() {
            return slabList;
        }
    }

    /**
     * The band bounds are strings, and comparing them as text puts "100" before "20", since
     * "100".compareTo("20") is negative. Parse them to numbers before any range check.
     */
    public class slabList {
        @Expose
        @SerializedName("commissionAmount")
        private String commissionAmount;
        @Expose
        @SerializedName("fromAmount")
        private String fromAmount;
        @Expose
        @SerializedName("operatorId")
        private String operatorId;
        @Expose
        @SerializedName("receivedAmountType")
        private String receivedAmountType;
        @Expose
        @SerializedName("receivedCommissionAmount")
        private String receivedCommissionAmount;
        @Expose
        @SerializedName("receivedCommissionType")
        private String receivedCommissionType;
        @Expose
        @SerializedName("settSwitchId")
        private String settSwitchId;
        @Expose
        @SerializedName("toAmount")
        private String toAmount;

        public String getCommissionAmount() {
            return commissionAmount;
        }

        public String getFromAmount() {
            return fromAmount;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getReceivedAmountType() {
            return receivedAmountType;
        }

        public String getReceivedCommissionAmount() {
            return receivedCommissionAmount;
        }

        public String getReceivedCommissionType() {
            return receivedCommissionType;
        }

        public String getSettSwitchId() {
            return settSwitchId;
        }

        public String getToAmount() {
            return toAmount;
        }
    }
}
