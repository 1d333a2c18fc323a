/*
 * Carries one denomination margin update for a slab and operator as JSON nested under
 * MOBILE_APPLICATION. fromAmount, toAmount and amount are all strings, so no numeric range or sign
 * is enforced here, and the values reach the body exactly as the caller formatted them.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.updateDenominationMargin (/mobile/UpdateDenominationMargin). */
public class getupdate_denom_slabmargin_dto {
    /**
     * This is the single outer field, so the whole body is one key that maps to the eight-field
     * inner object.
     */
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getupdate_denom_slabmargin_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("slabId")
        private String slabId;
        @Expose
        @SerializedName("operatorId")
        private String operatorId;
        @Expose
        @SerializedName("fromAmount")
        private String fromAmount;
        @Expose
        @SerializedName("toAmount")
        private String toAmount;
        @Expose
        @SerializedName("amount")
        private String amount;
        @Expose
        @SerializedName("denomId")
        private String denomId;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * Takes eight Strings, with fromAmount and toAmount side by side, so swapping them gives a
         * reversed range and no compile error. For example, fromAmount "10" and toAmount "100"
         * serialize as "fromAmount":"10","toAmount":"100", with no check that 10 is below 100.
         */
        public MOBILEAPPLICATION(String userId, String slabId, String operatorId, String fromAmount, String toAmount,
                String amount, String denomId, String tokenNumber) {
            this.userId = userId;
            this.slabId = slabId;
            this.operatorId = operatorId;
            this.fromAmount = fromAmount;
            this.toAmount = toAmount;
            this.amount = amount;
            this.denomId = denomId;
            this.tokenNumber = tokenNumber;
        }
    }
}
