/*
 * Holds the DMT payment reply: the MOBILE_APPLICATION object reports balance, response, message,
 * mode, transaction id, live id and status, plus the amount, charge and total. Both classes
 * implement Serializable, so a parsed reply can be passed through Java serialisation. Each amount
 * is a string, and nothing here checks that the total equals amount plus charge.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Response of MobileApi.sendDmtPayment. */
public class paymnet_transferres_dto implements Serializable {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    /**
     * The inner class holds a reference to its enclosing object, so serialising it also serialises
     * the enclosing instance, which is why that class must stay Serializable too.
     */
    public class MOBILEAPPLICATION implements Serializable {
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        @Expose
        @SerializedName("liveId")
        private String liveId;
        @Expose
        @SerializedName("Message")
        private String message;
        @Expose
        @SerializedName("mode")
        private String mode;
        @Expose
        @SerializedName("response")
        private String response;
        /**
         * Kept as text, like transactionAmount and transactionCharge, so any sum such as "100"
         * plus "5" giving 105 requires parsing each first.
         */
        @Expose
        @SerializedName("totalAmount")
        private String totalAmount;
        @Expose
        @SerializedName("transactionAmount")
        private String transactionAmount;
        @Expose
        @SerializedName("transactionCharge")
        private String transactionCharge;
        @Expose
        @SerializedName("transactionId")
        private String transactionId;
        /**
         * A string status; callers compare its text, and an absent key leaves null.
         */
        @Expose
        @SerializedName("transactionStatus")
        private String transactionStatus;

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public String getLiveId() {
            return liveId;
        }

        public String getMessage() {
            return message;
        }

        public String getMode() {
            return mode;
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

        public String getTransactionId() {
            return transactionId;
        }

        public String getTransactionStatus() {
            return transactionStatus;
        }
    }
}
