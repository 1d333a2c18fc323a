/*
 * Sends a state id with the user id and the token to look up the districts of that state. Gson
 * writes the fields under "MOBILE_APPLICATION" using their @SerializedName keys.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.getDistrictsByState (/mobile/aeps/GetDistrictByState). */
public class getdistrict_req_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getdistrict_req_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("stateId")
        private String stateId;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * stateId is the middle parameter; all three are Strings, so the compiler does not check
         * argument order.
         */
        public MOBILEAPPLICATION(String userId, String stateId, String tokenNumber) {
            this.userId = userId;
            this.stateId = stateId;
            this.tokenNumber = tokenNumber;
        }
    }
}
