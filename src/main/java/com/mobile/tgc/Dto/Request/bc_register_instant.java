/*
 * Packs userId, otp and tokenNumber into a nested MOBILE_APPLICATION object for Gson; nothing is
 * computed, only stored and serialized.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.registerInstantBc (/mobile/aeps/InstantBcRegistration). */
public class bc_register_instant {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public bc_register_instant(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        /**
         * otp is a String, so a code such as 012345 keeps its leading zero, which an int field
         * would drop.
         */
        @Expose
        @SerializedName("otp")
        private String otp;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        public MOBILEAPPLICATION(String userId, String otp, String tokenNumber) {
            this.userId = userId;
            this.otp = otp;
            this.tokenNumber = tokenNumber;
        }
    }
}
