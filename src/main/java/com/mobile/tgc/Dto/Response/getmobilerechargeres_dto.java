/*
 * Gson binds the payment and recharge reply here: MOBILE_APPLICATION fills a single
 * MOBILEAPPLICATION holder with status, ids, amounts and balance, and no row list is read. Every
 * field in this holder is a String, currentBalance included, unlike the Float used by the other
 * replies, so callers parse it themselves.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of MobileApi.payLoanRepayment, MobileApi.purchasePancardCoupon, MobileApi.payFastag,
 * MobileApi.payInsurance, MobileApi.rechargeMobile, MobileApi.payBill and
 * MobileApi.payElectricityBill.
 */
public class getmobilerechargeres_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public class MOBILEAPPLICATION {
        @Expose
        @SerializedName("accountNumber")
        private String accountNumber;
        /**
         * The key is spelled crDrAmountt with a double t and must match the JSON exactly; a reply
         * keyed crDrAmount leaves this null.
         */
        @Expose
        @SerializedName("crDrAmountt")
        private String crDrAmountt;
        /**
         * Text here, so a JSON 1500.75 comes back as "1500.75" and needs Float.parseFloat or
         * similar before use.
         */
        @Expose
        @SerializedName("currentBalance")
        private String currentBalance;
        @Expose
        @SerializedName("Message")
        private String message;
        @Expose
        @SerializedName("rechargeStatus")
        private String rechargeStatus;
        @Expose
        @SerializedName("response")
        private String response;
        @Expose
        @SerializedName("transactionAmount")
        private String transactionAmount;
        @Expose
        @SerializedName("transactionId")
        private String transactionId;

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getCrDrAmountt() {
            return crDrAmountt;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public String getMessage() {
            return message;
        }

        public String getRechargeStatus() {
            return rechargeStatus;
        }

        public String getResponse() {
            return response;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public String getTransactionId() {
            return transactionId;
        }
    }
}
