/*
 * Pairs a mobile number with an OTP under MOBILE_APPLICATION for Gson; this body carries neither
 * userId nor tokenNumber.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.verifyMobileOtp (/mobile/VerifyMobileOtp). */
public class get_Verif_otp_req {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public get_Verif_otp_req(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("mobileNumber")
        private String mobileNumber;
        /**
         * otp is a String, so leading zeros are kept in the JSON.
         */
        @Expose
        @SerializedName("otp")
        private String otp;

        public MOBILEAPPLICATION(String mobileNumber, String otp) {
            this.mobileNumber = mobileNumber;
            this.otp = otp;
        }
    }
}
