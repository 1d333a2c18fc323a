/*
 * Carries the mobile number, operator and circle for which plans are wanted, nested as
 * {"MOBILE_APPLICATION": {...}}. Callers fill the inner object through its one constructor and
 * then wrap it. Nothing in either class reads the fields back, so the only use shown here is
 * serialization by Gson.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.getPlan (/mobile/other/GetPlan). */
public class get_plan_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public get_plan_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("mobileNumber")
        private String mobileNumber;
        /**
         * The keys here are operatorId and circleId, while the offer request uses operatorCode and
         * circleCode. The JSON carries only these names, so the right request class has to be
         * picked for each call.
         */
        @Expose
        @SerializedName("operatorId")
        private String operatorId;
        @Expose
        @SerializedName("circleId")
        private String circleId;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        public MOBILEAPPLICATION(String userId, String mobileNumber, String operatorId, String circleId,
                String tokenNumber) {
            this.userId = userId;
            this.mobileNumber = mobileNumber;
            this.operatorId = operatorId;
            this.circleId = circleId;
            this.tokenNumber = tokenNumber;
        }
    }
}
