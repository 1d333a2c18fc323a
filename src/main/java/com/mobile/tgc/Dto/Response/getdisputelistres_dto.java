/*
 * Maps a dispute listing: MOBILE_APPLICATION holds the balance, a message, a response and record,
 * an array of Record rows. Each row describes one entry with its date, amount, mobile number,
 * operator, outlet, status, admin remark and ids. Callers iterate
 * getMOBILEAPPLICATION().getRecord().
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Response of MobileApi.listDisputes. */
public class getdisputelistres_dto {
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
        /**
         * Read from the capitalised Message key, while each Record reads the lowercase message
         * key. JSON keys are case-sensitive, so swapping the two annotations would read the wrong
         * value.
         */
        @Expose
        @SerializedName("Message")
        private String message;
        /**
         * Null when the key is missing; check it before looping.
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
     * All values are strings, including addDate and transactionAmount, so sorting by date or
     * amount needs parsing first. As text, "9" sorts after "10", which puts an amount of 9 after
     * 10 in ascending order.
     */
    public class Record {
        @Expose
        @SerializedName("addDate")
        private String addDate;
        @Expose
        @SerializedName("adminRemark")
        private String adminRemark;
        @Expose
        @SerializedName("liveId")
        private String liveId;
        @Expose
        @SerializedName("message")
        private String message;
        @Expose
        @SerializedName("mobileNumber")
        private String mobileNumber;
        @Expose
        @SerializedName("operatorName")
        private String operatorName;
        @Expose
        @SerializedName("outletName")
        private String outletName;
        @Expose
        @SerializedName("requestStatus")
        private String requestStatus;
        @Expose
        @SerializedName("transactionAmount")
        private String transactionAmount;
        @Expose
        @SerializedName("transactionId")
        private String transactionId;

        public String getAddDate() {
            return addDate;
        }

        public String getAdminRemark() {
            return adminRemark;
        }

        public String getLiveId() {
            return liveId;
        }

        public String getMessage() {
            return message;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public String getOutletName() {
            return outletName;
        }

        public String getRequestStatus() {
            return requestStatus;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public String getTransactionId() {
            return transactionId;
        }
    }
}
