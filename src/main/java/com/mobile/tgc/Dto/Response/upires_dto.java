/*
 * Maps the reply to a UPI payment post: a MOBILE_APPLICATION wrapper holding the payment status,
 * amounts, charge, balance, date and transaction id, all as strings that are null when absent.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Response of MobileApi.postDynamicUrl. */
public class upires_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public class MOBILEAPPLICATION {
        /**
         * A String here, whereas the history and beneficiary-verification replies declare
         * currentBalance as Float. Code shared between these replies cannot read the balance the
         * same way.
         */
        @Expose
        @SerializedName("currentBalance")
        private String currentBalance;
        @Expose
        @SerializedName("date")
        private String date;
        @Expose
        @SerializedName("Message")
        private String message;
        @Expose
        @SerializedName("paymentStatus")
        private String paymentStatus;
        /**
         * requestAmount, totalAmount and transactionCharge are independent strings. Nothing in
         * this type computes one from the others or checks that they agree.
         */
        @Expose
        @SerializedName("requestAmount")
        private String requestAmount;
        @Expose
        @SerializedName("response")
        private String response;
        @Expose
        @SerializedName("totalAmount")
        private String totalAmount;
        @Expose
        @SerializedName("transactionCharge")
        private String transactionCharge;
        @Expose
        @SerializedName("transactionId")
        private String transactionId;

        public String getCurrentBalance() {
            return currentBalance;
        }

        /**
         * Kept as the raw text from the server; it is not parsed into a date type.
         */
        public String getDate() {
            return date;
        }

        public String getMessage() {
            return message;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public String getRequestAmount() {
            return requestAmount;
        }

        public String getResponse() {
            return response;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getTransactionCharge() {
            return transactionCharge;
        }

        public String getTransactionId() {
            return transactionId;
        }
    }
}
