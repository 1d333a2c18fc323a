/*
 * Identifies a child user for a status update. The nested MOBILE_APPLICATION object holds userId,
 * childUserId and tokenNumber and carries no status value.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.updateUserStatus (/mobile/UpdateUserStatus). */
public class getupdateuserstatus_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getupdateuserstatus_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
         * userId comes before childUserId. Both are Strings, so reversing them compiles and sends
         * each id under the other's key.
         */
        public MOBILEAPPLICATION(String userId, String childUserId, String tokenNumber) {
            this.userId = userId;
            this.childUserId = childUserId;
            this.tokenNumber = tokenNumber;
        }
    }
}
