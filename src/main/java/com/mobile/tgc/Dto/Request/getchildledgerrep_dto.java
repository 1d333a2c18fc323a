/*
 * Carries a user id, a child user id, a date range, an index and the token under
 * "MOBILE_APPLICATION" for a child ledger report. All six values are Strings, set once by the
 * inner constructor and then read only by Gson.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.getChildLedgerReport (/mobile/ChildLadgerReport). */
public class getchildledgerrep_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getchildledgerrep_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
         * index is a String, so a value of 2 is sent as "index":"2"; this class does no arithmetic
         * or bounds check on it.
         */
        @Expose
        @SerializedName("index")
        private String index;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * childUserId comes right after userId and both are Strings, so passing them in reverse
         * compiles and sends the two ids under each other's keys.
         */
        public MOBILEAPPLICATION(String userId, String childUserId, String fromDate, String toDate, String index,
                String tokenNumber) {
            this.userId = userId;
            this.childUserId = childUserId;
            this.fromDate = fromDate;
            this.toDate = toDate;
            this.index = index;
            this.tokenNumber = tokenNumber;
        }
    }
}
