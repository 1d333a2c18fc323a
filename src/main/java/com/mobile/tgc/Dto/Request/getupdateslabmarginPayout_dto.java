/*
 * Holds one payout margin setting for a slab as JSON under MOBILE_APPLICATION: the slab and
 * operator it applies to, settSwitchId, payoutMode, payoutType and the amount. All values are
 * strings, so mode, type and amount are not checked against any fixed set here.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.updatePayoutMargin (/mobile/UpdatePayoutMargin). */
public class getupdateslabmarginPayout_dto {
    /**
     * This is the only outer field, and Gson writes it as the single top-level key.
     */
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getupdateslabmarginPayout_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
        @SerializedName("settSwitchId")
        private String settSwitchId;
        @Expose
        @SerializedName("operatorId")
        private String operatorId;
        @Expose
        @SerializedName("payoutMode")
        private String payoutMode;
        @Expose
        @SerializedName("payoutType")
        private String payoutType;
        @Expose
        @SerializedName("amount")
        private String amount;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * Takes eight Strings in a fixed order. settSwitchId sits between slabId and operatorId,
         * and payoutMode comes before payoutType, so shifted arguments compile and land under the
         * wrong keys.
         */
        public MOBILEAPPLICATION(String userId, String slabId, String settSwitchId, String operatorId,
                String payoutMode, String payoutType, String amount, String tokenNumber) {
            this.userId = userId;
            this.slabId = slabId;
            this.settSwitchId = settSwitchId;
            this.operatorId = operatorId;
            this.payoutMode = payoutMode;
            this.payoutType = payoutType;
            this.amount = amount;
            this.tokenNumber = tokenNumber;
        }
    }
}
