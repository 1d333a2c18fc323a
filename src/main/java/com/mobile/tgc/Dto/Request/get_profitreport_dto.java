/*
 * Requests a profit report for a date range and an operator type. All five values, dates included,
 * are plain Strings copied into the inner object and sent under "MOBILE_APPLICATION" with the keys
 * set by @SerializedName.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.getProfitReport (/mobile/ProfitReport). */
public class get_profitreport_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public get_profitreport_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        /**
         * No date format is fixed or checked here; fromDate and toDate reach the JSON exactly as
         * the caller wrote them.
         */
        @Expose
        @SerializedName("fromDate")
        private String fromDate;
        @Expose
        @SerializedName("toDate")
        private String toDate;
        @Expose
        @SerializedName("operatorType")
        private String operatorType;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * fromDate comes before toDate in the parameter list; passing them the other way round
         * compiles and sends a reversed range.
         */
        public MOBILEAPPLICATION(String userId, String fromDate, String toDate, String operatorType,
                String tokenNumber) {
            this.userId = userId;
            this.fromDate = fromDate;
            this.toDate = toDate;
            this.operatorType = operatorType;
            this.tokenNumber = tokenNumber;
        }
    }
}
