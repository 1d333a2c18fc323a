/*
 * Requests a recharge report for a child user, filtered by date range, mobile number and status,
 * with an index and the token. The eight Strings are set once in the inner constructor and
 * serialized under "MOBILE_APPLICATION".
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.getChildRechargeReport (/mobile/ChildRechargeReport). */
public class getchildrecrep_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getchildrecrep_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("childUserId")
        private String childUserId;
        @Expose
        @SerializedName("fromDate")
        private String fromDate;
        @Expose
        @SerializedName("toDate")
        private String toDate;
        /**
         * mobileNumber and status are sent as filter values exactly as given; this class defines
         * no allowed status values and checks none.
         */
        @Expose
        @SerializedName("mobileNumber")
        private String mobileNumber;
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
         * The eight String parameters have a fixed order: childUserId, then fromDate and toDate,
         * then mobileNumber, status and index. A mix-up compiles and sends values under the wrong
         * keys.
         */
        public MOBILEAPPLICATION(String userId, String childUserId, String fromDate, String toDate,
                String mobileNumber, String status, String index, String tokenNumber) {
            this.userId = userId;
            this.childUserId = childUserId;
            this.fromDate = fromDate;
            this.toDate = toDate;
            this.mobileNumber = mobileNumber;
            this.status = status;
            this.index = index;
            this.tokenNumber = tokenNumber;
        }
    }
}
