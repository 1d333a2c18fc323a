/*
 * Packs an amount and the caller's identity under MOBILE_APPLICATION for Gson to serialize as the
 * wallet transfer body.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.transferAepsWallet (/mobile/aeps/WalletTransfer). */
public class wallet_transfer_Request {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public wallet_transfer_Request(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * Stored unchecked in the order userId, amount, tokenNumber; amount is text, so 250 is
         * sent as "250".
         */
        public MOBILEAPPLICATION(String userId, String amount, String tokenNumber) {
            this.userId = userId;
            this.amount = amount;
            this.tokenNumber = tokenNumber;
        }
    }
}
