/*
 * Carries an amount, the chosen upiApp and an isApp marker under MOBILE_APPLICATION. isApp is a
 * String, not a boolean, so Gson writes it quoted, for example "isApp":"true" rather than true.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.requestUpiToken (/mobile/UpiTokenRequest). */
public class getupitoken_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getupitoken_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("amount")
        private String amount;
        @Expose
        @SerializedName("upiApp")
        private String upiApp;
        @Expose
        @SerializedName("isApp")
        private String isApp;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * amount is kept as text, so its decimal format is sent unchanged. upiApp and isApp are
         * adjacent Strings and can be swapped without a compile error.
         */
        public MOBILEAPPLICATION(String userId, String amount, String upiApp, String isApp, String tokenNumber) {
            this.userId = userId;
            this.amount = amount;
            this.upiApp = upiApp;
            this.isApp = isApp;
            this.tokenNumber = tokenNumber;
        }
    }
}
