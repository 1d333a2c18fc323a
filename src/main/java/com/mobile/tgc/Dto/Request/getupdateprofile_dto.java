/*
 * Collects the user's editable profile fields and serializes them as one MOBILE_APPLICATION
 * object: name, outletName, email, gstin, panNumber, address, pincode, cityId and stateId. Every
 * field is a String, including cityId and stateId, so ids are sent as JSON strings rather than
 * numbers.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.updateProfile (/mobile/UpdateProfile). */
public class getupdateprofile_dto {
    /**
     * This outer field produces the top-level MOBILE_APPLICATION key, and the eleven inner fields
     * sit inside it.
     */
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getupdateprofile_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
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
        @SerializedName("gstin")
        private String gstin;
        @Expose
        @SerializedName("panNumber")
        private String panNumber;
        @Expose
        @SerializedName("address")
        private String address;
        @Expose
        @SerializedName("pincode")
        private String pincode;
        @Expose
        @SerializedName("cityId")
        private String cityId;
        @Expose
        @SerializedName("stateId")
        private String stateId;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * Takes eleven positional Strings, with address before pincode, while
         * getupdatechildprofile_dto takes pincode before address, so calls copied between the two
         * must be reordered. Under Gson's default settings a null cityId or stateId is left out of
         * the JSON rather than sent as null.
         */
        public MOBILEAPPLICATION(String userId, String name, String outletName, String email, String gstin,
                String panNumber, String address, String pincode, String cityId, String stateId,
                String tokenNumber) {
            this.userId = userId;
            this.name = name;
            this.outletName = outletName;
            this.email = email;
            this.gstin = gstin;
            this.panNumber = panNumber;
            this.address = address;
            this.pincode = pincode;
            this.cityId = cityId;
            this.stateId = stateId;
            this.tokenNumber = tokenNumber;
        }
    }
}
