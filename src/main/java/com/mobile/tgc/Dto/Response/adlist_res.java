/*
 * Reads the advertisement list reply: getMOBILEAPPLICATION() gives the response status and a list
 * of Record entries, each holding the text and two addresses for one advertisement. Keys missing
 * from the JSON leave fields null.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Response of MobileApi.getAdList. */
public class adlist_res {
    /**
     * Null if the reply lacks MOBILE_APPLICATION, so check it before calling getRecords or
     * getResponse.
     */
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public class MOBILEAPPLICATION {
        /**
         * Null, not an empty list, when "records" is absent; a JSON [] gives an empty list
         * instead.
         */
        @Expose
        @SerializedName("records")
        private List<Record> records = null;
        @Expose
        @SerializedName("response")
        private String response;

        public List<Record> getRecords() {
            return records;
        }

        public String getResponse() {
            return response;
        }
    }

    /**
     * One advertisement; imageUrl and webUrl are strings, and the class does not check their
     * format.
     */
    public class Record {
        @Expose
        @SerializedName("description")
        private String description;
        @Expose
        @SerializedName("imageUrl")
        private String imageUrl;
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("webUrl")
        private String webUrl;

        public String getDescription() {
            return description;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getWebUrl() {
            return webUrl;
        }
    }
}
