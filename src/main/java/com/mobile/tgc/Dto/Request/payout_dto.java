/*
 * Holds the body of a payout request, which Gson writes as
 * {"MOBILE_APPLICATION":{"userId":...,"transactionMode":...,"amount":...,"transferPin":...,"tokenNumber":...}}.
 * The outer class only wraps one nested MOBILE_APPLICATION object under that single key. Callers
 * build the nested object first with its five-argument constructor and pass it to the outer
 * constructor. No field carries @Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation
 * would leave every field out.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class payout_dto {

    /**
     * The field, its type and the JSON key all use the name MOBILE_APPLICATION. Java keeps field
     * names and type names apart, so the bare name in a type position always means the nested
     * class.
     */
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION MOBILE_APPLICATION;

    public payout_dto(payout_dto.MOBILE_APPLICATION MOBILE_APPLICATION) {
        this.MOBILE_APPLICATION = MOBILE_APPLICATION;
    }

    public payout_dto.MOBILE_APPLICATION getMOBILE_APPLICATION() {
        return MOBILE_APPLICATION;
    }

    public void setMOBILE_APPLICATION(payout_dto.MOBILE_APPLICATION MOBILE_APPLICATION) {
        this.MOBILE_APPLICATION = MOBILE_APPLICATION;
    }

    public static class MOBILE_APPLICATION {
        @SerializedName("userId")
        private String userId;

        @SerializedName("transactionMode")
        private String transactionMode;

        /**
         * The amount is kept as a String, so Gson sends it quoted, for example "amount":"250.50"
         * rather than a JSON number. No format or range is checked here.
         */
        @SerializedName("amount")
        private String amount;

        @SerializedName("transferPin")
        private String transferPin;

        @SerializedName("tokenNumber")
        private String tokenNumber;

        public MOBILE_APPLICATION(String userId, String transactionMode, String amount, String transferPin, String tokenNumber) {
            this.userId = userId;
            this.transactionMode = transactionMode;
            this.amount = amount;
            this.transferPin = transferPin;
            this.tokenNumber = tokenNumber;
        }
        public String getAmount() {
            return amount;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }

        public String getTransactionMode() {
            return transactionMode;
        }

        public String getTransferPin() {
            return transferPin;
        }

        public String getUserId() {
            return userId;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setTokenNumber(String tokenNumber) {
            this.tokenNumber = tokenNumber;
        }

        public void setTransactionMode(String transactionMode) {
            this.transactionMode = transactionMode;
        }

        public void setTransferPin(String transferPin) {
            this.transferPin = transferPin;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
