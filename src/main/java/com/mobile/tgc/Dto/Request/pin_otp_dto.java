/*
 * Wraps two values, userId and tokenNumber, under the JSON key MOBILE_APPLICATION, giving
 * {"MOBILE_APPLICATION":{"userId":...,"tokenNumber":...}}. The nested object is built first and
 * passed to the outer constructor, and both levels are marked @Expose.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class pin_otp_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public pin_otp_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public void setMOBILEAPPLICATION(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION{
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * Null arguments are stored as they are. A default Gson then omits those keys from the
         * output instead of writing null.
         */
        public MOBILEAPPLICATION(String userId, String tokenNumber) {
            this.userId = userId;
            this.tokenNumber = tokenNumber;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public void setTokenNumber(String tokenNumber) {
            this.tokenNumber = tokenNumber;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

}
