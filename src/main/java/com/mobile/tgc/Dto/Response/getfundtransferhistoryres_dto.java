/*
 * Gson reflection turns the fund transfer history JSON into this tree. MOBILE_APPLICATION becomes
 * the MOBILEAPPLICATION holder, which carries the balance, the message and response strings, and a
 * record array read as Record rows. Fields are private with getters only, so these classes read
 * the parsed values but never change them.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Response of MobileApi.getFundTransferHistory. */
public class getfundtransferhistoryres_dto {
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
        @SerializedName("record")
        private List<Record> record = null;
        @Expose
        @SerializedName("response")
        private String response;

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public String getMessage() {
            return message;
        }

        public List<Record> getRecord() {
            // Hands back the stored list itself, so a caller that sorts or edits it changes what
            // later readers of this object see.
            return record;
        }

        public String getResponse() {
            return response;
        }
    }

    /**
     * Amounts, balance and time arrive as strings; a JSON number such as 250.5 binds as the text
     * "250.5", so callers parse it before any arithmetic.
     */
    public class Record {
        @Expose
        @SerializedName("mobileNumber")
        private String mobileNumber;
        @Expose
        @SerializedName("outletName")
        private String outletName;
        @Expose
        @SerializedName("transactionAmount")
        private String transactionAmount;
        @Expose
        @SerializedName("transactionId")
        private String transactionId;
        @Expose
        @SerializedName("transactionTime")
        private String transactionTime;
        @Expose
        @SerializedName("userBalance")
        private String userBalance;

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getOutletName() {
            return outletName;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public String getTransactionTime() {
            return transactionTime;
        }

        public String getUserBalance() {
            return userBalance;
        }
    }
}
