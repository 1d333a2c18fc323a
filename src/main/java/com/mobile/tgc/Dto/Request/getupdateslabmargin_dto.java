/*
 * Sends one operator margin for a slab, with two free-text remarks, as the nested
 * MOBILE_APPLICATION object. amount stays a string, so a value like "1.50" keeps its exact text,
 * including the trailing zero.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.updateSlabMargin (/mobile/UpdateSlabMargin). */
public class getupdateslabmargin_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getupdateslabmargin_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
        @SerializedName("remarkOne")
        private String remarkOne;
        @Expose
        @SerializedName("remarkTwo")
        private String remarkTwo;
        @Expose
        @SerializedName("amount")
        private String amount;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * remarkOne and remarkTwo are adjacent Strings, as are slabId and operatorId, so swaps
         * compile silently. Under Gson's default settings null remarks are left out of the JSON.
         */
        public MOBILEAPPLICATION(String userId, String slabId, String operatorId, String remarkOne, String remarkTwo,
                String amount, String tokenNumber) {
            this.userId = userId;
            this.slabId = slabId;
            this.operatorId = operatorId;
            this.remarkOne = remarkOne;
            this.remarkTwo = remarkTwo;
            this.amount = amount;
            this.tokenNumber = tokenNumber;
        }
    }
}
