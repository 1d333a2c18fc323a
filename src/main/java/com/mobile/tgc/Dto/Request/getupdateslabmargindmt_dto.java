/*
 * A reduced margin body with userId, slabId, operatorId, amount and tokenNumber, and no remarks,
 * nested under MOBILE_APPLICATION.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.updateDmtSlabMargin (/mobile/UpdateDmtSlabMargin). */
public class getupdateslabmargindmt_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getupdateslabmargindmt_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
        @SerializedName("amount")
        private String amount;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * Matches getupdateslabmargin_dto's inner constructor minus its two remark parameters.
         * Porting a call from there means dropping the fourth and fifth arguments, not the last
         * two.
         */
        public MOBILEAPPLICATION(String userId, String slabId, String operatorId, String amount, String tokenNumber) {
            this.userId = userId;
            this.slabId = slabId;
            this.operatorId = operatorId;
            this.amount = amount;
            this.tokenNumber = tokenNumber;
        }
    }
}
