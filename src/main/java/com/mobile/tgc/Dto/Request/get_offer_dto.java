/*
 * Builds the JSON body for an offer lookup, nesting one inner object under the key
 * "MOBILE_APPLICATION". Gson reads the private fields by reflection, so the JSON keys come from
 * @SerializedName and not from the Java field names. @Expose keeps each field in the output when
 * Gson is set to write only exposed fields. The caller builds the inner object first and then
 * passes it to the outer constructor.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.getRoffers (/mobile/other/GetRoffer). */
public class get_offer_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public get_offer_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("mobileNumber")
        private String mobileNumber;
        @Expose
        @SerializedName("operatorCode")
        private String operatorCode;
        @Expose
        @SerializedName("circleCode")
        private String circleCode;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * All five parameters are Strings, so swapping operatorCode and circleCode still compiles
         * and sends each value under the other's key.
         */
        public MOBILEAPPLICATION(String userId, String mobileNumber, String operatorCode, String circleCode,
                String tokenNumber) {
            this.userId = userId;
            this.mobileNumber = mobileNumber;
            this.operatorCode = operatorCode;
            this.circleCode = circleCode;
            this.tokenNumber = tokenNumber;
        }
    }
}
