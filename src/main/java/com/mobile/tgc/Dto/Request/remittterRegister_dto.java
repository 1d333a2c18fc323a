/*
 * Holds a seven-field body (userId, mobileNumber, firstName, lastName, pincode, otp, tokenNumber)
 * under the JSON key MOBILE_APPLICATION, with the same fields and keys as remittter_reg_dto. Here
 * the nested MOBILEAPPLICATION is an inner class rather than a static one, so each instance is
 * tied to an enclosing remittterRegister_dto. The build order therefore runs outer first. Create
 * the outer object, create the nested one through that instance, then store it with
 * setMOBILEAPPLICATION.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class remittterRegister_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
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
     * Without static, this class can only be instantiated as outer.new MOBILEAPPLICATION(...).
     * Because the outer constructor itself takes a MOBILEAPPLICATION, a first outer object has to
     * be created with null and filled in afterwards.
     */
    public class MOBILEAPPLICATION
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
        /**
         * The pincode is a String, so a value such as "012345" keeps its leading zero in the JSON.
         */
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
         * The argument order follows the field order above: userId, mobileNumber, firstName,
         * lastName, pincode, otp, tokenNumber. With seven String parameters, a misplaced argument
         * compiles and is sent under the wrong key.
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
