/*
 * Builds an insurance payment body, all nested by Gson under MOBILE_APPLICATION: operatorId, five
 * generic option fields, amount, referenceId and transferPin. The option fields have no fixed
 * meaning in this class, so argument position alone decides which value lands in which option.
 * Unused options may be passed as null; under Gson's default settings they are then left out of
 * the JSON.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.payInsurance (mobile/billpayment/Insurance). */
public class insurance_billPay_req {
    /**
     * This is the sole outer field, which gives the body its single MOBILE_APPLICATION key.
     */
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public insurance_billPay_req(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("operatorId")
        private String operatorId;
        @Expose
        @SerializedName("option1")
        private String option1;
        @Expose
        @SerializedName("option2")
        private String option2;
        @Expose
        @SerializedName("option3")
        private String option3;
        @Expose
        @SerializedName("option4")
        private String option4;
        @Expose
        @SerializedName("option5")
        private String option5;
        @Expose
        @SerializedName("amount")
        private String amount;
        @Expose
        @SerializedName("referenceId")
        private String referenceId;
        @Expose
        @SerializedName("transferPin")
        private String transferPin;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * Takes eleven positional Strings: option1 to option5 follow operatorId in order, then
         * amount, referenceId, transferPin and tokenNumber. A value passed in the wrong slot
         * compiles and is sent under the wrong key, with nothing here to catch it.
         */
        public MOBILEAPPLICATION(String userId, String operatorId, String option1, String option2, String option3,
                String option4, String option5, String amount, String referenceId,
                String transferPin, String tokenNumber) {
            this.userId = userId;
            this.operatorId = operatorId;
            this.option1 = option1;
            this.option2 = option2;
            this.option3 = option3;
            this.option4 = option4;
            this.option5 = option5;
            this.amount = amount;
            this.referenceId = referenceId;
            this.transferPin = transferPin;
            this.tokenNumber = tokenNumber;
        }
    }
}
