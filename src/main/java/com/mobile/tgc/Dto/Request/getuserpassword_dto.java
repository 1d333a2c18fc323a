/*
 * Names the child user for a password generation call. The body carries userId, childUserId and
 * tokenNumber under MOBILE_APPLICATION and no password value.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.generateUserPassword (/mobile/GenerateUserPassword). */
public class getuserpassword_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getuserpassword_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * The argument list is identical to getupdateuserstatus_dto's inner constructor. userId
         * comes before childUserId, and a swapped call still compiles.
         */
        public MOBILEAPPLICATION(String userId, String childUserId, String tokenNumber) {
            this.userId = userId;
            this.childUserId = childUserId;
            this.tokenNumber = tokenNumber;
        }
    }
}
