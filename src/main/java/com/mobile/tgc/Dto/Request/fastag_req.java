/*
 * Holds operatorId, vehicleNumber, amount and transferPin for one payment inside
 * MOBILEAPPLICATION, which Gson nests under the key MOBILE_APPLICATION together with userId and
 * tokenNumber.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.payFastag (mobile/billpayment/Fastag). */
public class fastag_req {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public fastag_req(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
         * vehicleNumber is sent verbatim; spaces and lowercase letters are neither stripped nor
         * converted here.
         */
        @Expose
        @SerializedName("vehicleNumber")
        private String vehicleNumber;
        /**
         * amount stays a string, so formatting such as decimals is left to the caller.
         */
        @Expose
        @SerializedName("amount")
        private String amount;
        @Expose
        @SerializedName("transferPin")
        private String transferPin;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * Six String parameters in the order shown; values are stored without validation.
         */
        public MOBILEAPPLICATION(String userId, String operatorId, String vehicleNumber, String amount,
                String transferPin, String tokenNumber) {
            this.userId = userId;
            this.operatorId = operatorId;
            this.vehicleNumber = vehicleNumber;
            this.amount = amount;
            this.transferPin = transferPin;
            this.tokenNumber = tokenNumber;
        }
    }
}
