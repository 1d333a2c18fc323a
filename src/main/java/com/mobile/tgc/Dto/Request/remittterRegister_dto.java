package com.mobile.tgc.Dto.Request;

import c.c.c.v.a_2;
import c.c.c.v.c_2;

public class remittterRegister_dto {

    @a_2
    @c_2("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;


    public remittterRegister_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public void setMOBILEAPPLICATION(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    /**
     * This class is not static, so every instance needs an enclosing remittterRegister_dto and is
     * created as outer.new MOBILEAPPLICATION(...). The outer constructor takes this inner object,
     * so the outer must be built first with null, then the inner created and set. There is no
     * no-argument constructor. remittter_reg_dto holds the same fields in a static class.
     */
    public class MOBILEAPPLICATION
    {
        @a_2
        @c_2("userId")
        private String userId;
        @a_2
        @c_2("mobileNumber")
        private String mobileNumber;
        @a_2
        @c_2("firstName")
        private String firstName;
        @a_2
        @c_2("lastName")
        private String lastName;
        @a_2
        @c_2("pincode")
        private String pincode;
        @a_2
        @c_2("otp")
        private String otp;
        @a_2
        @c_2("tokenNumber")
        private String tokenNumber;

        /**
         * Takes seven String parameters in the order userId, mobileNumber, firstName, lastName,
         * pincode, otp, tokenNumber. Any swap compiles silently.
         */
        public MOBILEAPPLICATION(String userId, String mobileNumber, String firstName, String lastName, String pincode, String otp, String tokenNumber) {
            this.userId = userId;
            this.mobileNumber = mobileNumber;
            this.firstName = firstName;
            this.lastName = lastName;
            this.pincode = pincode;
            this.otp = otp;
            this.tokenNumber = tokenNumber;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getOtp() {
            return otp;
        }

        public String getPincode() {
            return pincode;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public void setOtp(String otp) {
            this.otp = otp;
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public void setTokenNumber(String tokenNumber) {
            this.tokenNumber = tokenNumber;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
