/*
 * Sends userId, mobileNumber and tokenNumber nested under the JSON key MOBILE_APPLICATION. Its
 * fields, keys and constructor match remitter_otp_dto one for one. The two therefore produce
 * identical JSON for the same values and differ only in Java type. The nested object must be built
 * first and passed to the outer constructor.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class remitterDetails_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public remitterDetails_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public void setMOBILEAPPLICATION(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION
    {
        @Expose
        @SerializedName("userId")
        private String userId;
        /**
         * The mobile number is held as a String, so leading zeros, as in "0123456789", survive
         * unchanged into the JSON.
         */
        @Expose
        @SerializedName("mobileNumber")
        private String mobileNumber;

        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * The order is userId, mobileNumber, tokenNumber. Nulls are kept, and a default Gson
         * leaves those keys out.
         */
        public MOBILEAPPLICATION(String userId, String mobileNumber, String tokenNumber) {
            this.userId = userId;
            this.mobileNumber = mobileNumber;
            this.tokenNumber = tokenNumber;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public void setTokenNumber(String tokenNumber) {
            this.tokenNumber = tokenNumber;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
