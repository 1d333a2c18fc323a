/*
 * Sends userId and deviceId for the forgot-password call; unlike most bodies here, it has no
 * tokenNumber.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.forgotPassword (/mobile/ForgotPassword). */
public class getforgetpass_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getforgetpass_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("deviceId")
        private String deviceId;

        /**
         * Both arguments are Strings stored as given; with Gson's default settings a null one is
         * left out of the JSON.
         */
        public MOBILEAPPLICATION(String userId, String deviceId) {
            this.userId = userId;
            this.deviceId = deviceId;
        }
    }
}
