/*
 * Lists the denomination margins for one slab: userId, slabId and tokenNumber are placed in the
 * inner object and sent as {"MOBILE_APPLICATION": {...}}. The shape matches the payout margin
 * request field for field, but each class is the body of its own call.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.listDenominationMargins (/mobile/DenomMarginList). */
public class getdenommarginlist_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getdenommarginlist_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * Arguments are stored unchanged; no field is checked for null or blank.
         */
        public MOBILEAPPLICATION(String userId, String slabId, String tokenNumber) {
            this.userId = userId;
            this.slabId = slabId;
            this.tokenNumber = tokenNumber;
        }
    }
}
