/*
 * Carries userId, mobileNumber and tokenNumber nested under MOBILE_APPLICATION. It has no OTP
 * fields, unlike getupdatemob_dto, which adds newOtp and oldOtp.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.updateMobileOtp (/mobile/UpdateMobileOtp). */
public class getupdatemobotp_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getupdatemobotp_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * mobileNumber is a String, so formatting such as a country prefix or spaces is sent
         * exactly as given.
         */
        public MOBILEAPPLICATION(String userId, String mobileNumber, String tokenNumber) {
            this.userId = userId;
            this.mobileNumber = mobileNumber;
            this.tokenNumber = tokenNumber;
        }
    }
}
