/*
 * Files a dispute against one transaction. The caller builds the inner object with the user id,
 * the transaction id, the message text and the token, wraps it, and Gson writes it as
 * {"MOBILE_APPLICATION": {...}}.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.addDispute (/mobile/AddDispute). */
public class getadddispute_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getadddispute_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("transactionId")
        private String transactionId;
        /**
         * The message is sent word for word; Gson escapes quotes and control characters, so free
         * text cannot break the JSON structure.
         */
        @Expose
        @SerializedName("message")
        private String message;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * transactionId comes before message; both are Strings, so swapping them compiles.
         */
        public MOBILEAPPLICATION(String userId, String transactionId, String message, String tokenNumber) {
            this.userId = userId;
            this.transactionId = transactionId;
            this.message = message;
            this.tokenNumber = tokenNumber;
        }
    }
}
