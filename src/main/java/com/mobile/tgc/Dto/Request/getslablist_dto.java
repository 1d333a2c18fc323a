/*
 * Wraps a slab-list query as {"MOBILE_APPLICATION":{"userId","index","tokenNumber"}}, with the
 * same three keys and constructor order as getnotification_dto.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.listSlabs (/mobile/SlabList). */
public class getslablist_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getslablist_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("index")
        private String index;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * The fields are private and have no accessors. Gson reads them by reflection, so this
         * constructor is the only ordinary way to set them.
         */
        public MOBILEAPPLICATION(String userId, String index, String tokenNumber) {
            this.userId = userId;
            this.index = index;
            this.tokenNumber = tokenNumber;
        }
    }
}
