/*
 * Builds a money transfer to a saved beneficiary. Nine strings go into the nested object, which
 * the outer wrapper places under MOBILE_APPLICATION for Gson. There are no accessors, so the
 * fields are read only during serialization.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.sendDmtPayment (/mobile/dmt/PaymentTransfer). */
public class paymenttransfer_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public paymenttransfer_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
        @SerializedName("beneficiaryId")
        private String beneficiaryId;
        @Expose
        @SerializedName("beneficiaryAccountNo")
        private String beneficiaryAccountNo;
        @Expose
        @SerializedName("amount")
        private String amount;
        /**
         * A plain string with no enum behind it, so any value compiles and is passed through
         * unchanged.
         */
        @Expose
        @SerializedName("transferMode")
        private String transferMode;
        @Expose
        @SerializedName("deviceId")
        private String deviceId;
        @Expose
        @SerializedName("transferPin")
        private String transferPin;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * Order: userId, mobileNumber, beneficiaryId, beneficiaryAccountNo, amount, transferMode,
         * deviceId, transferPin, tokenNumber. With nine same-typed parameters, a transposed pair
         * such as beneficiaryId and beneficiaryAccountNo compiles and is sent as is. amount stays
         * text, so 1000 becomes "1000" in the JSON.
         */
        public MOBILEAPPLICATION(String userId, String mobileNumber, String beneficiaryId,
                String beneficiaryAccountNo, String amount, String transferMode, String deviceId,
                String transferPin, String tokenNumber) {
            this.userId = userId;
            this.mobileNumber = mobileNumber;
            this.beneficiaryId = beneficiaryId;
            this.beneficiaryAccountNo = beneficiaryAccountNo;
            this.amount = amount;
            this.transferMode = transferMode;
            this.deviceId = deviceId;
            this.transferPin = transferPin;
            this.tokenNumber = tokenNumber;
        }
    }
}
