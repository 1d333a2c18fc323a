/*
 * Maps a reply whose MOBILE_APPLICATION object holds a message and a response plus three separate
 * strings, distributor, masterDistributor and retailer, instead of a list. Each is read through
 * its own getter, and a missing key leaves only that getter returning null.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Response of MobileApi.getChildTypes. */
public class get_utype_res_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public class MOBILEAPPLICATION {
        @Expose
        @SerializedName("distributor")
        private String distributor;
        @Expose
        @SerializedName("masterDistributor")
        private String masterDistributor;
        @Expose
        @SerializedName("Message")
        private String message;
        @Expose
        @SerializedName("response")
        private String response;
        @Expose
        @SerializedName("retailer")
        private String retailer;

        public String getDistributor() {
            return distributor;
        }

        public String getMasterDistributor() {
            return masterDistributor;
        }

        public String getMessage() {
            return message;
        }

        public String getResponse() {
            return response;
        }

        public String getRetailer() {
            return retailer;
        }
    }
}
