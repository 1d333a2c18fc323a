/*
 * Serializes a profile lookup as {"MOBILE_APPLICATION":{"userId":…,"tokenNumber":…}} and carries
 * no other data.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.getProfileDetails (/mobile/ProfileDetails). */
public class getprofiledet_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getprofiledet_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * Both values are kept as given. Under Gson's default settings a null one is left out of
         * the JSON rather than sent as null.
         */
        public MOBILEAPPLICATION(String userId, String tokenNumber) {
            this.userId = userId;
            this.tokenNumber = tokenNumber;
        }
    }
}
