/*
 * Describes an edit to a child user's profile, all serialized by Gson under MOBILE_APPLICATION.
 * The nested object pairs the acting userId with the childUserId being changed, plus slabId and
 * contact fields. Both ids are Strings, so only argument position keeps them apart.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.updateChildProfile (/mobile/UpdateChildProfile). */
public class getupdatechildprofile_dto {
    /**
     * This outer wrapper is emitted by Gson as the single top-level key of the request.
     */
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getupdatechildprofile_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
        @SerializedName("slabId")
        private String slabId;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("outletName")
        private String outletName;
        @Expose
        @SerializedName("email")
        private String email;
        @Expose
        @SerializedName("pincode")
        private String pincode;
        @Expose
        @SerializedName("address")
        private String address;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * Takes nine Strings with userId first and childUserId second; swapping them still
         * compiles but sends the acting user's id as the child. pincode is a string, so a value
         * like "012345" keeps its leading zero.
         */
        public MOBILEAPPLICATION(String userId, String childUserId, String slabId, String name, String outletName,
                String email, String pincode, String address, String tokenNumber) {
            this.userId = userId;
            this.childUserId = childUserId;
            this.slabId = slabId;
            this.name = name;
            this.outletName = outletName;
            this.email = email;
            this.pincode = pincode;
            this.address = address;
            this.tokenNumber = tokenNumber;
        }
    }
}
