/*
 * Gson target for the offers reply: the MOBILE_APPLICATION object holds a message, a response and
 * a list of offer rows, each with a desc and an rs string. Unlike most other replies, it has no
 * currentBalance field.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Response of MobileApi.getRoffers. */
public class offer_res {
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
         * Null when the key is missing; an empty array gives an empty list.
         */
        @Expose
        @SerializedName("record")
        private List<Record> record = null;
        @Expose
        @SerializedName("response")
        private String response;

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
        @SerializedName("desc")
        private String desc;
        @Expose
        @SerializedName("rs")
        private String rs;

        /**
         * Getters are named getdesc and getrs, as they stand, and rs remains a string.
         */
        public String getdesc() {
            return desc;
        }

        public String getrs() {
            return rs;
        }
    }
}
