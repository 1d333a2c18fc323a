package com.mobile.tgc.Dto.Request;

import c.c.c.v.a_2;
import c.c.c.v.c_2;

public class verifybeneficiary_dto {

    @a_2
    @c_2("MOBILE_APPLICATION")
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

    /**
     * beneficiaryAccountNo and beneficiaryIfsc each have two getter and two setter spellings, one
     * with a capital B and one with a lower-case b. All of them touch the one field.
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
        @c_2("beneficiaryAccountNo")
        private String beneficiaryAccountNo;

        @a_2
        @c_2("beneficiaryIfsc")
        private String beneficiaryIfsc;
        @a_2
        @c_2("bankId")
        private String bankId;

        @a_2
        @c_2("transferPin")
        private String transferPin;

        @a_2
        @c_2("tokenNumber")
        private String tokenNumber;

        /**
         * Order is userId, mobileNumber, beneficiaryAccountNo, beneficiaryIfsc, bankId,
         * transferPin, tokenNumber. All are Strings, so an account number passed in the IFSC slot
         * still compiles. The account number is held as text, which keeps any leading zeros.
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
         * Reads the same field as getBeneficiaryAccountNo, so changing which field one getter
         * reads has to be mirrored in the other.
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

        /**
         * This and setBeneficiaryAccountNo overwrite the same field. The last call wins.
         */
        public void setbeneficiaryAccountNo(String beneficiaryAccountNo) {
            this.beneficiaryAccountNo = beneficiaryAccountNo;
        }

        /**
         * This and setBeneficiaryIfsc overwrite the same field. The last call wins.
         */
        public void setbeneficiaryIfsc(String beneficiaryIfsc) {
            this.beneficiaryIfsc = beneficiaryIfsc;
        }
    }
}
