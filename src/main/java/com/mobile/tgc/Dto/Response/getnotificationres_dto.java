/*
 * Gson binds the notification list JSON into a MOBILEAPPLICATION holder whose record array becomes
 * Record rows, each with an addDate and a notificationText string. The date stays raw text, so any
 * ordering or formatting is left to the caller.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Response of MobileApi.getNotifications. */
public class getnotificationres_dto {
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
            return record;
        }

        public String getResponse() {
            return response;
        }
    }

    public class Record {
        @Expose
        @SerializedName("addDate")
        private String addDate;
        @Expose
        @SerializedName("notificationText")
        private String notificationText;

        public String getAddDate() {
            return addDate;
        }

        public String getNotificationText() {
            return notificationText;
        }
    }
}
