/*
 * Maps the reply to a UPI token request: a MOBILE_APPLICATION wrapper holding an order id, the UPI
 * id, the amounts and charge, and the usual message and response strings, each null when its key
 * is absent.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Response of MobileApi.requestUpiToken. */
public class upitokenres_dto {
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
         * Passed through exactly as received; this type does no checking of its format.
         */
        @Expose
        @SerializedName("orderId")
        private String orderId;
        @Expose
        @SerializedName("response")
        private String response;
        @Expose
        @SerializedName("totalAmount")
        private String totalAmount;
        /**
         * transactionAmount, transactionCharge and totalAmount all stay text, so any sum or
         * comparison needs the caller to parse them first.
         */
        @Expose
        @SerializedName("transactionAmount")
        private String transactionAmount;
        @Expose
        @SerializedName("transactionCharge")
        private String transactionCharge;
        @Expose
        @SerializedName("upiId")
        private String upiId;

        public String getMessage() {
            return message;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getResponse() {
            return response;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public String getTransactionCharge() {
            return transactionCharge;
        }

        public String getUpiId() {
            return upiId;
        }
    }
}
