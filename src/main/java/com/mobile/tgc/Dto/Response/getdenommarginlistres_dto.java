/*
 * Maps a denomination margin listing: MOBILE_APPLICATION holds the balance, a message, a response
 * and dMarginList, an array whose elements become dMarginLis rows. Each row carries one band
 * bounded by denFromAmount and denToAmount, with its denomId, operator and commission settings.
 * Callers reach the rows through getMOBILEAPPLICATION().getdMarginList().
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Response of MobileApi.listDenominationMargins. */
public class getdenommarginlistres_dto {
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
         * The key and field are dMarginList while the element type is dMarginLis. Keep the
         * annotation string as it is, since Gson matches on it and not on the type name. Null when
         * the key is missing.
         */
        @Expose
        @SerializedName("dMarginList")
        private List<dMarginLis> dMarginList = null;

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public String getMessage() {
            return message;
        }

        public String getResponse() {
            return response;
        }

        public List<dMarginLis> getdMarginList() {
            return dMarginList;
        }
    }

    /**
     * A row with a denomId, operator id and name, band bounds and commission fields, all strings.
     * Parse the bounds before range tests: as text, "700" compares greater than "1000", so an
     * amount of 700 would fail a string check against the band "500" to "1000".
     */
    public class dMarginLis {
        @Expose
        @SerializedName("commissionAmount")
        private String commissionAmount;
        @Expose
        @SerializedName("denFromAmount")
        private String denFromAmount;
        @Expose
        @SerializedName("denToAmount")
        private String denToAmount;
        @Expose
        @SerializedName("denomId")
        private String denomId;
        @Expose
        @SerializedName("operatorId")
        private String operatorId;
        @Expose
        @SerializedName("operatorName")
        private String operatorName;
        @Expose
        @SerializedName("receivedAmountType")
        private String receivedAmountType;
        @Expose
        @SerializedName("receivedCommissionAmount")
        private String receivedCommissionAmount;
        @Expose
        @SerializedName("receivedCommissionType")
        private String receivedCommissionType;

        public String getCommissionAmount() {
            return commissionAmount;
        }

        public String getDenFromAmount() {
            return denFromAmount;
        }

        public String getDenToAmount() {
            return denToAmount;
        }

        public String getDenomId() {
            return denomId;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getOperatorName() {
            return operatorName;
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
    }
}
