/*
 * Carries a beneficiary's bank details together with the sender's ids, nested under the JSON key
 * MOBILE_APPLICATION. The fields are userId, mobileNumber, beneficiaryAccountNo, beneficiaryIfsc,
 * bankId, transferPin and tokenNumber. The nested object is built with its seven-argument
 * constructor and wrapped by the outer constructor. All fields are marked @Expose and serialized
 * by Gson straight from the fields, so the lower-case duplicate accessors change nothing in the
 * JSON.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class verifybeneficiary_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public verifybeneficiary_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
        @Expose
        @SerializedName("mobileNumber")
        private String mobileNumber;

        /**
         * The account number is a String, so leading zeros, as in "000123456789", reach the JSON
         * intact, where a numeric type would drop them.
         */
        @Expose
        @SerializedName("beneficiaryAccountNo")
        private String beneficiaryAccountNo;

        /**
         * The IFSC is sent exactly as given, with no case or length rule applied. So "abcd0123456"
         * and "ABCD0123456" produce different values.
         */
        @Expose
        @SerializedName("beneficiaryIfsc")
        private String beneficiaryIfsc;
        @Expose
        @SerializedName("bankId")
        private String bankId;

        @Expose
        @SerializedName("transferPin")
        private String transferPin;

        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * The order is userId, mobileNumber, beneficiaryAccountNo, beneficiaryIfsc, bankId,
         * transferPin, tokenNumber. All are Strings, so an account number and IFSC passed the
         * wrong way round compile and are sent under each other's keys.
         */
        public MOBILEAPPLICATION(String userId, String mobileNumber, String beneficiaryAccountNo, String beneficiaryIfsc, String bankId, String transferPin, String tokenNumber) {
            this.userId = userId;
            this.mobileNumber = mobileNumber;
            this.beneficiaryAccountNo = beneficiaryAccountNo;
            this.beneficiaryIfsc = beneficiaryIfsc;
            this.bankId = bankId;
            this.transferPin = transferPin;
            this.tokenNumber = tokenNumber;
        }

        public String getBankId() {
            return bankId;
        }

        public String getBeneficiaryAccountNo() {
            return beneficiaryAccountNo;
        }

        public String getBeneficiaryIfsc() {
            return beneficiaryIfsc;
        }

        public String getMobileNumber() {
            return mobileNumber;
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

        /**
         * getbeneficiaryAccountNo and getbeneficiaryIfsc, and the matching lower-case setters
         * further down, act on the same two fields as the capitalised versions. Either pair can be
         * used with the same effect.
         */
        public String getbeneficiaryAccountNo() {
            return beneficiaryAccountNo;
        }

        public String getbeneficiaryIfsc() {
            return beneficiaryIfsc;
        }

        public void setBankId(String bankId) {
            this.bankId = bankId;
        }

        public void setBeneficiaryAccountNo(String beneficiaryAccountNo) {
            this.beneficiaryAccountNo = beneficiaryAccountNo;
        }

        public void setBeneficiaryIfsc(String beneficiaryIfsc) {
            this.beneficiaryIfsc = beneficiaryIfsc;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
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

        public void setbeneficiaryAccountNo(String beneficiaryAccountNo) {
            this.beneficiaryAccountNo = beneficiaryAccountNo;
        }

        public void setbeneficiaryIfsc(String beneficiaryIfsc) {
            this.beneficiaryIfsc = beneficiaryIfsc;
        }
    }
}
