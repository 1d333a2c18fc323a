/*
 * Transfers funds to a child user. The inner object carries userId, childUserId, amount, remark,
 * transferType and tokenNumber, all Strings set once by its constructor, and Gson writes it under
 * "MOBILE_APPLICATION".
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.transferFunds (/mobile/FundTransfer). */
public class getfundtransfer_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getfundtransfer_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("childUserId")
        private String childUserId;
        /**
         * amount is sent as text: 250.50, for example, becomes "amount":"250.50". This class does
         * not parse it or reject zero or negative values.
         */
        @Expose
        @SerializedName("amount")
        private String amount;
        @Expose
        @SerializedName("remark")
        private String remark;
        @Expose
        @SerializedName("transferType")
        private String transferType;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * childUserId comes right after userId; swapping them compiles and sends each id under the
         * other's key.
         */
        public MOBILEAPPLICATION(String userId, String childUserId, String amount, String remark, String transferType,
                String tokenNumber) {
            this.userId = userId;
            this.childUserId = childUserId;
            this.amount = amount;
            this.remark = remark;
            this.transferType = transferType;
            this.tokenNumber = tokenNumber;
        }
    }
}
