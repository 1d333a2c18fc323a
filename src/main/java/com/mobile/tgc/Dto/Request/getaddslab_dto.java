/*
 * Creates a slab by sending its name and details with the user id and the token. The caller builds
 * the inner object and wraps it, and Gson turns it into {"MOBILE_APPLICATION": {...}}.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.addSlab (/mobile/AddSlab). */
public class getaddslab_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getaddslab_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("slabName")
        private String slabName;
        /**
         * slabDetails is a single String. If the caller puts structured data in it, that data is
         * sent as one quoted, escaped value and not as nested JSON.
         */
        @Expose
        @SerializedName("slabDetails")
        private String slabDetails;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        public MOBILEAPPLICATION(String userId, String slabName, String slabDetails, String tokenNumber) {
            this.userId = userId;
            this.slabName = slabName;
            this.slabDetails = slabDetails;
            this.tokenNumber = tokenNumber;
        }
    }
}
