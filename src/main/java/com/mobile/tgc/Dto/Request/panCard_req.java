/*
 * Describes a coupon purchase as JSON: the nested object's five strings are wrapped under
 * MOBILE_APPLICATION when Gson serializes the outer instance.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.purchasePancardCoupon (/mobile/billpayment/PancardCoupon). */
public class panCard_req {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public panCard_req(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("operatorId")
        private String operatorId;
        /**
         * quantity is text, so a count of 3 must be supplied as "3" and is sent as a JSON string.
         */
        @Expose
        @SerializedName("quantity")
        private String quantity;
        @Expose
        @SerializedName("transferPin")
        private String transferPin;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * Order is userId, operatorId, quantity, transferPin, tokenNumber. The values are stored
         * as given, with no checks on empty or null strings.
         */
        public MOBILEAPPLICATION(String userId, String operatorId, String quantity, String transferPin,
                String tokenNumber) {
            this.userId = userId;
            this.operatorId = operatorId;
            this.quantity = quantity;
            this.transferPin = transferPin;
            this.tokenNumber = tokenNumber;
        }
    }
}
