/*
 * Gson binds the margin rate JSON into one MOBILEAPPLICATION holder with four separate row lists.
 * The record rows carry an operator name and type. The denomRecord rows carry a from and to
 * amount. The payoutRecord rows carry from and to amounts plus a transaction mode, and the
 * dmtRecord rows carry a single amountRange string. All four row types share amountType,
 * commissionAmount, commissionType and operatorName, and all their values stay strings. Each list
 * is read on its own, and any of them is null if its key is absent.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Response of MobileApi.getMarginRate. */
public class getmarginrateres_dto {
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
        @SerializedName("denomRecord")
        private List<denomRecord> denomRecord = null;
        @Expose
        @SerializedName("Message")
        private String message;
        @Expose
        @SerializedName("payoutRecord")
        private List<payoutRecord> payoutRecord = null;
        @Expose
        @SerializedName("record")
        private List<Record> record = null;
        @Expose
        @SerializedName("response")
        private String response;
        /**
         * Declared last but bound by its dmtRecord key, so field order in this class has no effect
         * on parsing.
         */
        @Expose
        @SerializedName("dmtRecord")
        private List<dmtRecord> dmtRecord = null;

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public List<denomRecord> getDenomRecord() {
            return denomRecord;
        }

        public String getMessage() {
            return message;
        }

        public List<payoutRecord> getPayoutRecord() {
            return payoutRecord;
        }

        public List<Record> getRecord() {
            return record;
        }

        public String getResponse() {
            return response;
        }

        /**
         * This accessor keeps the lowercase spelling getdmtRecord, unlike its neighbours, so
         * callers must use that exact name.
         */
        public List<dmtRecord> getdmtRecord() {
            return dmtRecord;
        }
    }

    /**
     * Flat operator row with no amount bounds; commissionAmount stays text, so a JSON 2.5 reads
     * back as "2.5" and must be parsed before use.
     */
    public class Record {
        @Expose
        @SerializedName("amountType")
        private String amountType;
        @Expose
        @SerializedName("commissionAmount")
        private String commissionAmount;
        @Expose
        @SerializedName("commissionType")
        private String commissionType;
        @Expose
        @SerializedName("operatorName")
        private String operatorName;
        @Expose
        @SerializedName("operatorType")
        private String operatorType;

        public String getAmountType() {
            return amountType;
        }

        public String getCommissionAmount() {
            return commissionAmount;
        }

        public String getCommissionType() {
            return commissionType;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public String getOperatorType() {
            return operatorType;
        }
    }

    /**
     * Row bounded by denFromAmount and denToAmount, both strings; comparing them as text puts
     * "100" before "20", so convert them to numbers before any range check.
     */
    public class denomRecord {
        @Expose
        @SerializedName("amountType")
        private String amountType;
        @Expose
        @SerializedName("commissionAmount")
        private String commissionAmount;
        @Expose
        @SerializedName("commissionType")
        private String commissionType;
        @Expose
        @SerializedName("denFromAmount")
        private String denFromAmount;
        @Expose
        @SerializedName("denToAmount")
        private String denToAmount;
        @Expose
        @SerializedName("operatorName")
        private String operatorName;

        public String getAmountType() {
            return amountType;
        }

        public String getCommissionAmount() {
            return commissionAmount;
        }

        public String getCommissionType() {
            return commissionType;
        }

        public String getDenFromAmount() {
            return denFromAmount;
        }

        public String getDenToAmount() {
            return denToAmount;
        }

        public String getOperatorName() {
            return operatorName;
        }
    }

    public class dmtRecord {
        @Expose
        @SerializedName("amountType")
        private String amountType;
        @Expose
        @SerializedName("commissionAmount")
        private String commissionAmount;
        @Expose
        @SerializedName("commissionType")
        private String commissionType;
        @Expose
        @SerializedName("operatorName")
        private String operatorName;
        /**
         * A single string, unlike the from and to pairs of denomRecord and payoutRecord, so its
         * content is used exactly as sent.
         */
        @Expose
        @SerializedName("amountRange")
        private String amountRange;

        public String getAmountType() {
            return amountType;
        }

        public String getCommissionAmount() {
            return commissionAmount;
        }

        public String getCommissionType() {
            return commissionType;
        }

        public String getOperatorName() {
            return operatorName;
        }

        /**
         * The lowercase accessor name getamountRange is the one callers must call.
         */
        public String getamountRange() {
            return amountRange;
        }
    }

    /**
     * Adds transactionMode to the from and to amounts, so two rows can share an amount span and
     * differ only in mode.
     */
    public class payoutRecord {
        @Expose
        @SerializedName("amountType")
        private String amountType;
        @Expose
        @SerializedName("commissionAmount")
        private String commissionAmount;
        @Expose
        @SerializedName("commissionType")
        private String commissionType;
        @Expose
        @SerializedName("fromAmount")
        private String fromAmount;
        @Expose
        @SerializedName("operatorName")
        private String operatorName;
        @Expose
        @SerializedName("toAmount")
        private String toAmount;
        @Expose
        @SerializedName("transactionMode")
        private String transactionMode;

        public String getAmountType() {
            return amountType;
        }

        public String getCommissionAmount() {
            return commissionAmount;
        }

        public String getCommissionType() {
            return commissionType;
        }

        public String getFromAmount() {
            return fromAmount;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public String getToAmount() {
            return toAmount;
        }

        public String getTransactionMode() {
            return transactionMode;
        }
    }
}
