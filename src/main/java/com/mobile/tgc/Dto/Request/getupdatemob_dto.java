/*
 * Submits a mobile number change with two one-time codes, newOtp and oldOtp, inside the
 * MOBILE_APPLICATION object that Gson writes as the body.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.updateMobileNumber (/mobile/UpdateMobileNumber). */
public class getupdatemob_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getupdatemob_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("mobileNumber")
        private String mobileNumber;
        @Expose
        @SerializedName("newOtp")
        private String newOtp;
        @Expose
        @SerializedName("oldOtp")
        private String oldOtp;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * newOtp comes before oldOtp. Both are Strings, so swapping them compiles and sends each
         * code under the other's key.
         */
        public MOBILEAPPLICATION(String userId, String mobileNumber, String newOtp, String oldOtp, String tokenNumber) {
            this.userId = userId;
            this.mobileNumber = mobileNumber;
            this.newOtp = newOtp;
            this.oldOtp = oldOtp;
            this.tokenNumber = tokenNumber;
        }
    }
}
