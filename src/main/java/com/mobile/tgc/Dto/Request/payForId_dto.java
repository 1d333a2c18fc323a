/*
 * Wraps userId, isConfirm and tokenNumber under MOBILE_APPLICATION for Gson to serialize as the
 * account-charge body.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.payAccountCharge (/mobile/PayAccountCharge). */
public class payForId_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public payForId_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        /**
         * A free-form string; this class restricts it to no fixed set of values.
         */
        @Expose
        @SerializedName("isConfirm")
        private String isConfirm;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * Three String parameters in the order userId, isConfirm, tokenNumber. A swap still
         * compiles, so check the order at call sites.
         */
        public MOBILEAPPLICATION(String userId, String isConfirm, String tokenNumber) {
            this.userId = userId;
            this.isConfirm = isConfirm;
            this.tokenNumber = tokenNumber;
        }
    }
}
