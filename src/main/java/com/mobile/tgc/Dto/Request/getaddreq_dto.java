/*
 * Submits a fund request with a payment mode, bank, account number, amount, reference, remarks and
 * an image, plus the user id and the token. The nine values go into the inner object through one
 * constructor and are written under "MOBILE_APPLICATION". The outer class adds nothing but that
 * wrapper key.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.addFundRequest (/mobile/AddFundRequest). */
public class getaddreq_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getaddreq_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("modeId")
        private String modeId;
        @Expose
        @SerializedName("bankId")
        private String bankId;
        @Expose
        @SerializedName("accountNumber")
        private String accountNumber;
        /**
         * amount is a String, so 500.00 is sent as "amount":"500.00"; this class does no parsing
         * or range check.
         */
        @Expose
        @SerializedName("amount")
        private String amount;
        @Expose
        @SerializedName("referenceId")
        private String referenceId;
        @Expose
        @SerializedName("remarks")
        private String remarks;
        /**
         * image is carried as one String inside the JSON, so whatever encoding the caller chose
         * travels in the same body and can make it large.
         */
        @Expose
        @SerializedName("image")
        private String image;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * The nine String parameters have a fixed order. A swap such as accountNumber with amount
         * still compiles, so each argument has to be matched to its key.
         */
        public MOBILEAPPLICATION(String userId, String modeId, String bankId, String accountNumber, String amount,
                String referenceId, String remarks, String image, String tokenNumber) {
            this.userId = userId;
            this.modeId = modeId;
            this.bankId = bankId;
            this.accountNumber = accountNumber;
            this.amount = amount;
            this.referenceId = referenceId;
            this.remarks = remarks;
            this.image = image;
            this.tokenNumber = tokenNumber;
        }
    }
}
