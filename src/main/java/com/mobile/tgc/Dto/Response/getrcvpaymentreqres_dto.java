/*
 * Gson binds the received fund order history JSON into a MOBILEAPPLICATION holder whose record
 * array becomes Record rows. Each row carries a mobile number, outlet name, amount, ids, status,
 * addDate and an imgUrl, all as strings exactly as sent.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Response of MobileApi.getFundOrderReceivedHistory. */
public class getrcvpaymentreqres_dto {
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
            // Returns the stored list itself, so edits by one caller show up for every later one.
            return record;
        }

        public String getResponse() {
            return response;
        }
    }

    /**
     * Row fields bind by exact key, so a reply using RequestId instead of requestId leaves that
     * field null without an error.
     */
    public class Record {
        @Expose
        @SerializedName("addDate")
        private String addDate;
        @Expose
        @SerializedName("amount")
        private String amount;
        @Expose
        @SerializedName("imgUrl")
        private String imgUrl;
        @Expose
        @SerializedName("mobileNumber")
        private String mobileNumber;
        @Expose
        @SerializedName("outletName")
        private String outletName;
        @Expose
        @SerializedName("referenceId")
        private String referenceId;
        @Expose
        @SerializedName("requestId")
        private String requestId;
        @Expose
        @SerializedName("status")
        private String status;

        public String getAddDate() {
            return addDate;
        }

        public String getAmount() {
            // Amount as text; a JSON 500 binds as "500", so parse it before summing rows.
            return amount;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getOutletName() {
            return outletName;
        }

        public String getReferenceId() {
            return referenceId;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getStatus() {
            return status;
        }
    }
}
