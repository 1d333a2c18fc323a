/*
 * Carries userId, an otp, a password and deviceId under "MOBILE_APPLICATION"; no tokenNumber is
 * included.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.requestForgotPasswordOtp (/mobile/ForgotPasswordOtp). */
public class getforgetpassotp_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getforgetpassotp_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        /**
         * otp is a String, so leading zeros survive: "012345", for example, stays six characters.
         */
        @Expose
        @SerializedName("otp")
        private String otp;
        @Expose
        @SerializedName("password")
        private String password;
        @Expose
        @SerializedName("deviceId")
        private String deviceId;

        /**
         * The order is userId, otp, password, deviceId. otp and password are both Strings, so
         * swapping them compiles and sends each under the other's key.
         */
        public MOBILEAPPLICATION(String userId, String otp, String password, String deviceId) {
            this.userId = userId;
            this.otp = otp;
            this.password = password;
            this.deviceId = deviceId;
        }
    }
}
