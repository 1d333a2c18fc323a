/*
 * Wraps login credentials in an inner object that Gson serializes under the MOBILE_APPLICATION
 * key. Values are set once through the constructors and are never read back in Java code.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.login (/mobile/AppLogin). */
public class login_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION MOBILE_APPLICATION;

    public login_dto(MOBILE_APPLICATION MOBILE_APPLICATION) {
        this.MOBILE_APPLICATION = MOBILE_APPLICATION;
    }

    public static class MOBILE_APPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("password")
        private String password;
        @Expose
        @SerializedName("deviceToken")
        private String deviceToken;
        @Expose
        @SerializedName("deviceId")
        private String deviceId;

        /**
         * Arguments are stored unchecked in the order userId, password, deviceToken, deviceId. All
         * are Strings, so swapping two still compiles, and under Gson's defaults a null drops its
         * key.
         */
        public MOBILE_APPLICATION(String userId, String password, String deviceToken, String deviceId) {
            this.userId = userId;
            this.password = password;
            this.deviceToken = deviceToken;
            this.deviceId = deviceId;
        }
    }
}
