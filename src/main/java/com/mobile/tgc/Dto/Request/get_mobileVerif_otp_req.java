/*
 * Carries just a mobile number, nested as {"MOBILE_APPLICATION": {"mobileNumber": ...}}, with no
 * userId or tokenNumber.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.getMobileOtp (/mobile/GetMobileOtp). */
public class get_mobileVerif_otp_req {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public get_mobileVerif_otp_req(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("mobileNumber")
        private String mobileNumber;

        /**
         * The number is stored as given; no country code or formatting is added.
         */
        public MOBILEAPPLICATION(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }
    }
}
