/*
 * Sends a user's bank account details as one MOBILE_APPLICATION object. accountName, bankName,
 * accountNumber and ifscCode are plain strings, so leading zeros in accountNumber survive
 * unchanged.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.updateBankAccount (/mobile/UpdateBankAccount). */
public class getupdatebank_dto {
    /**
     * Gson writes this field under the fixed key MOBILE_APPLICATION, so the capitalization of the
     * Java name does not affect the JSON.
     */
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getupdatebank_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("accountName")
        private String accountName;
        @Expose
        @SerializedName("bankName")
        private String bankName;
        @Expose
        @SerializedName("accountNumber")
        private String accountNumber;
        @Expose
        @SerializedName("ifscCode")
        private String ifscCode;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * No format check of accountNumber or ifscCode happens here; the body carries whatever the
         * caller passes.
         */
        public MOBILEAPPLICATION(String userId, String accountName, String bankName, String accountNumber,
                String ifscCode, String tokenNumber) {
            this.userId = userId;
            this.accountName = accountName;
            this.bankName = bankName;
            this.accountNumber = accountNumber;
            this.ifscCode = ifscCode;
            this.tokenNumber = tokenNumber;
        }
    }
}
