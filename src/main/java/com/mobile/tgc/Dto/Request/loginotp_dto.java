/*
 * Builds the OTP login body: the nested object takes six strings, the outer one wraps it, and Gson
 * emits both as {"MOBILE_APPLICATION":{...}}. There are no getters, so the data is only consumed
 * by serialization.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.loginWithOtp (/mobile/LoginOtp). */
public class loginotp_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION MOBILE_APPLICATION;

    public loginotp_dto(MOBILE_APPLICATION MOBILE_APPLICATION) {
        this.MOBILE_APPLICATION = MOBILE_APPLICATION;
    }

    public static class MOBILE_APPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("loginId")
        private String loginId;
        @Expose
        @SerializedName("password")
        private String password;
        @Expose
        @SerializedName("otp")
        private String otp;
        @Expose
        @SerializedName("deviceToken")
        private String deviceToken;
        @Expose
        @SerializedName("deviceId")
        private String deviceId;

        /**
         * The six String parameters are userId, loginId, password, otp, deviceToken, deviceId, in
         * that order, and a swap compiles unnoticed. Nothing is validated: an empty otp is sent as
         * "", while a null otp is left out under Gson's defaults.
         */
        public MOBILE_APPLICATION(String userId, String loginId, String password, String otp, String deviceToken,
                String deviceId) {
            this.userId = userId;
            this.loginId = loginId;
            this.password = password;
            this.otp = otp;
            this.deviceToken = deviceToken;
            this.deviceId = deviceId;
        }
    }
}
