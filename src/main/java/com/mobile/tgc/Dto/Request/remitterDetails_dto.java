package com.mobile.tgc.Dto.Request;

import c.c.c.v.a_2;
import c.c.c.v.c_2;

public class remitterDetails_dto {
    @a_2
    @c_2("MOBILE_APPLICATION")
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

    /**
     * Has the same three fields as remitter_otp_dto.MOBILEAPPLICATION but is a separate type. A
     * change to one is not reflected in the other.
     */
    public static class MOBILEAPPLICATION
    {
        @a_2
        @c_2("userId")
        private String userId;
        @a_2
        @c_2("mobileNumber")
        private String mobileNumber;

        @a_2
        @c_2("tokenNumber")
        private String tokenNumber;

        /**
         * Order is userId, mobileNumber, tokenNumber. All are Strings, so any swap compiles. No
         * argument is checked for null or format.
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
