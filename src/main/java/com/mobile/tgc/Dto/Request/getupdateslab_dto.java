/*
 * Carries slabName and slabDetails for the slab given by slabId, together with userId and
 * tokenNumber, in the nested MOBILE_APPLICATION object.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.updateSlab (/mobile/UpdateSlab). */
public class getupdateslab_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getupdateslab_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("slabId")
        private String slabId;
        @Expose
        @SerializedName("slabName")
        private String slabName;
        @Expose
        @SerializedName("slabDetails")
        private String slabDetails;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * slabName and slabDetails are adjacent Strings, so swapping them compiles. slabDetails is
         * sent as a single string, so the caller must encode any structure inside it.
         */
        public MOBILEAPPLICATION(String userId, String slabId, String slabName, String slabDetails,
                String tokenNumber) {
            this.userId = userId;
            this.slabId = slabId;
            this.slabName = slabName;
            this.slabDetails = slabDetails;
            this.tokenNumber = tokenNumber;
        }
    }
}
