/*
 * The nested MOBILE_APPLICATION object carries userId, oldPassword, newPassword and tokenNumber.
 * When this body is used for a PIN change, the PIN values travel under the password keys.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of MobileApi.updatePin (/mobile/UpdatePin) and MobileApi.updatePassword
 * (/mobile/UpdatePassword).
 */
public class getupdatepass_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getupdatepass_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("oldPassword")
        private String oldPassword;
        @Expose
        @SerializedName("newPassword")
        private String newPassword;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * oldPassword comes before newPassword. Both are Strings, so a swapped call compiles and
         * sends the new value as the old one. No equality or strength check is made here.
         */
        public MOBILEAPPLICATION(String userId, String oldPassword, String newPassword, String tokenNumber) {
            this.userId = userId;
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
            this.tokenNumber = tokenNumber;
        }
    }
}
