/*
 * Requests a balance by sending userId, isDashboard and tokenNumber inside a "MOBILE_APPLICATION"
 * object. Gson reads the private fields directly, so no getters are needed.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.getBalance (/mobile/GetBalance). */
public class getbal_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getbal_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        /**
         * isDashboard is a String and not a boolean, so the JSON carries a quoted string here
         * rather than a JSON true or false, and the server receives the caller's exact text.
         */
        @Expose
        @SerializedName("isDashboard")
        private String isDashboard;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        public MOBILEAPPLICATION(String userId, String isDashboard, String tokenNumber) {
            this.userId = userId;
            this.isDashboard = isDashboard;
            this.tokenNumber = tokenNumber;
        }
    }
}
