/*
 * Gson target for the profile update reply: the MOBILE_APPLICATION object carries balance,
 * message, response and one Record with the updated name and outlet name. Unlike the report
 * replies, record here is a single object rather than a list.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Response of MobileApi.updateProfile. */
public class getupdateprofileres_dto {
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
        /**
         * Expects a JSON object; an array under this key makes Gson throw JsonSyntaxException, and
         * an absent key leaves null.
         */
        @Expose
        @SerializedName("record")
        private Record record;
        @Expose
        @SerializedName("response")
        private String response;

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public String getMessage() {
            return message;
        }

        public Record getRecord() {
            return record;
        }

        public String getResponse() {
            return response;
        }
    }

    /**
     * Both fields are plain strings, null when their keys are missing.
     */
    public class Record {
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("outletName")
        private String outletName;

        public String getName() {
            return name;
        }

        public String getOutletName() {
            return outletName;
        }
    }
}
