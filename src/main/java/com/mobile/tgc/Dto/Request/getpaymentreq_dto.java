/*
 * Wraps six strings (user, date range, status, index and token) as one object nested under
 * MOBILE_APPLICATION, for example {"MOBILE_APPLICATION":{"userId":"…","fromDate":"…",…}}.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.getFundOrderHistory (/mobile/FundOrderHistory). */
public class getpaymentreq_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getpaymentreq_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("fromDate")
        private String fromDate;
        @Expose
        @SerializedName("toDate")
        private String toDate;
        @Expose
        @SerializedName("status")
        private String status;
        @Expose
        @SerializedName("index")
        private String index;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * Values are stored unparsed, and fromDate and toDate are never compared, so a reversed
         * range passes through as given. All six parameters are Strings, so an out-of-order call
         * compiles silently.
         */
        public MOBILEAPPLICATION(String userId, String fromDate, String toDate, String status, String index,
                String tokenNumber) {
            this.userId = userId;
            this.fromDate = fromDate;
            this.toDate = toDate;
            this.status = status;
            this.index = index;
            this.tokenNumber = tokenNumber;
        }
    }
}
