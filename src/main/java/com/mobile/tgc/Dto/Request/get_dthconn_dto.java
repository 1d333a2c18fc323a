/*
 * Connection request body: a customer's name, mobileNumber and address, plus amount, transferPin
 * and operatorId, nested under MOBILE_APPLICATION by Gson together with userId and tokenNumber.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.connectDth (/mobile/connection/DTHConnection). */
public class get_dthconn_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public get_dthconn_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("mobileNumber")
        private String mobileNumber;
        @Expose
        @SerializedName("address")
        private String address;
        /**
         * amount and transferPin are text fields; nothing here checks that amount is numeric or
         * that the PIN has any particular length.
         */
        @Expose
        @SerializedName("amount")
        private String amount;
        @Expose
        @SerializedName("transferPin")
        private String transferPin;
        /**
         * operatorId comes after transferPin in both field and parameter order here, unlike the
         * bill bodies, where it follows userId.
         */
        @Expose
        @SerializedName("operatorId")
        private String operatorId;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * Eight positional strings; name, mobileNumber and address are adjacent Strings, so
         * misordering them compiles and mislabels the data.
         */
        public MOBILEAPPLICATION(String userId, String name, String mobileNumber, String address, String amount,
                String transferPin, String operatorId, String tokenNumber) {
            this.userId = userId;
            this.name = name;
            this.mobileNumber = mobileNumber;
            this.address = address;
            this.amount = amount;
            this.transferPin = transferPin;
            this.operatorId = operatorId;
            this.tokenNumber = tokenNumber;
        }
    }
}
