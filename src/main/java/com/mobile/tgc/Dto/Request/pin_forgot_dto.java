/*
 * Carries userId, otp, transferPin and tokenNumber, nested under the single JSON key
 * MOBILE_APPLICATION. The caller builds the nested MOBILEAPPLICATION with its four-argument
 * constructor and hands it to the outer constructor. Gson then reads the fields directly, not the
 * getters. Every field is marked @Expose, so it is also written by a Gson built with
 * excludeFieldsWithoutExposeAnnotation.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class pin_forgot_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public pin_forgot_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
        @SerializedName("otp")
        private String otp;
        @Expose
        @SerializedName("transferPin")
        private String transferPin;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * Argument order is userId, otp, transferPin, tokenNumber. All four are Strings, so
         * swapped arguments compile and only show up as wrong values in the JSON.
         */
        public MOBILEAPPLICATION(String userId, String otp, String transferPin, String tokenNumber) {
            this.userId = userId;
            this.otp = otp;
            this.transferPin = transferPin;
            this.tokenNumber = tokenNumber;
        }

        public String getOtp() {
            return otp;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }

        public String getTransferPin() {
            return transferPin;
        }

        public String getUserId() {
            return userId;
        }

        public void setOtp(String otp) {
            this.otp = otp;
        }

        public void setTokenNumber(String tokenNumber) {
            this.tokenNumber = tokenNumber;
        }

        public void setTransferPin(String transferPin) {
            this.transferPin = transferPin;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
