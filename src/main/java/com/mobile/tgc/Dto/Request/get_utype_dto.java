/*
 * Sends only a user id under "MOBILE_APPLICATION"; unlike most request bodies here, it carries no
 * tokenNumber.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.getChildTypes (/mobile/GetChildTypes). */
public class get_utype_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public get_utype_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;

        /**
         * With Gson's default settings, a null userId leaves the inner object empty, giving
         * {"MOBILE_APPLICATION":{}}.
         */
        public MOBILEAPPLICATION(String userId) {
            this.userId = userId;
        }
    }
}
