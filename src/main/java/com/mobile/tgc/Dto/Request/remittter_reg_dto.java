/*
 * Builds the same seven-field body as remittterRegister_dto under the JSON key MOBILE_APPLICATION.
 * Its nested class, however, is static and also has a no-argument constructor. That lets a caller
 * create the nested object on its own before wrapping it in the outer constructor, either all at
 * once or empty and then filled through setters. Only fields that were set appear in output from a
 * default Gson, since null fields are skipped.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class remittter_reg_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private remittter_reg_dto.MOBILEAPPLICATION mOBILEAPPLICATION;

    public remittter_reg_dto(remittter_reg_dto.MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public remittter_reg_dto.MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public void setMOBILEAPPLICATION(remittter_reg_dto.MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION
    {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("mobileNumber")
        private String mobileNumber;
        @Expose
        @SerializedName("firstName")
        private String firstName;
        @Expose
        @SerializedName("lastName")
        private String lastName;
        @Expose
        @SerializedName("pincode")
        private String pincode;
        @Expose
        @SerializedName("otp")
        private String otp;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * Leaves all seven fields null for filling through the setters. Gson also uses a
         * no-argument constructor, when one exists, to create the object while reading JSON into
         * this class.
         */
        public MOBILEAPPLICATION() {
        }

        /**
         * The argument order is userId, mobileNumber, firstName, lastName, pincode, otp,
         * tokenNumber, the same order as the JSON keys declared above. As all are Strings, a
         * misplaced argument compiles without warning.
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
