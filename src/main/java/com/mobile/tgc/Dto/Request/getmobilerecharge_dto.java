/*
 * Submits a mobile recharge. The mobile number, operator, amount, circle and a transfer PIN, plus
 * userId and tokenNumber, go into the inner object through one constructor and are serialized
 * under "MOBILE_APPLICATION".
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.rechargeMobile (/mobile/MobileRecharge). */
public class getmobilerecharge_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getmobilerecharge_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("mobileNumber")
        private String mobileNumber;
        @Expose
        @SerializedName("operatorId")
        private String operatorId;
        /**
         * amount is a String, so 199 goes out as "amount":"199"; no range or format check happens
         * here.
         */
        @Expose
        @SerializedName("amount")
        private String amount;
        @Expose
        @SerializedName("circleId")
        private String circleId;
        @Expose
        @SerializedName("transferPin")
        private String transferPin;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * There are seven String parameters, and amount sits between operatorId and circleId. A
         * misplaced argument still compiles and lands under the wrong key.
         */
        public MOBILEAPPLICATION(String userId, String mobileNumber, String operatorId, String amount,
                String circleId, String transferPin, String tokenNumber) {
            this.userId = userId;
            this.mobileNumber = mobileNumber;
            this.operatorId = operatorId;
            this.amount = amount;
            this.circleId = circleId;
            this.transferPin = transferPin;
            this.tokenNumber = tokenNumber;
        }
    }
}
