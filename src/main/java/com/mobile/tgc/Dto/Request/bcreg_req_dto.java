/*
 * Collects a full registration form (personal details, address, shop data, image fields and
 * classification values) as twenty-eight strings inside a MOBILEAPPLICATION that Gson writes under
 * MOBILE_APPLICATION. The caller builds the inner object with one long constructor call and wraps
 * it, and no field is read or changed afterwards. Because every value is a String, dates, ids and
 * the pincode reach the JSON exactly as the caller formatted them.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.registerBc (/mobile/aeps/BcRegistration). */
public class bcreg_req_dto {
    /**
     * The outer class adds nothing but this wrapper key, so the form fields sit one level down in
     * the JSON.
     */
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public bcreg_req_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("firstName")
        private String firstName;
        @Expose
        @SerializedName("middleName")
        private String middleName;
        @Expose
        @SerializedName("lastName")
        private String lastName;
        @Expose
        @SerializedName("email")
        private String email;
        @Expose
        @SerializedName("mobileNumber")
        private String mobileNumber;
        @Expose
        @SerializedName("alternateMobileNumber")
        private String alternateMobileNumber;
        /**
         * dob is sent verbatim; no date parsing or format check happens here.
         */
        @Expose
        @SerializedName("dob")
        private String dob;
        /**
         * stateId and districtId go out as strings, so "07" stays "07" rather than becoming 7.
         */
        @Expose
        @SerializedName("stateId")
        private String stateId;
        @Expose
        @SerializedName("districtId")
        private String districtId;
        @Expose
        @SerializedName("address")
        private String address;
        @Expose
        @SerializedName("block")
        private String block;
        @Expose
        @SerializedName("city")
        private String city;
        @Expose
        @SerializedName("landmark")
        private String landmark;
        @Expose
        @SerializedName("location")
        private String location;
        @Expose
        @SerializedName("mohalla")
        private String mohalla;
        /**
         * panNumber is neither validated nor normalised here; case and spacing are kept as given.
         */
        @Expose
        @SerializedName("panNumber")
        private String panNumber;
        @Expose
        @SerializedName("pincode")
        private String pincode;
        @Expose
        @SerializedName("shopName")
        private String shopName;
        /**
         * The four image fields are Strings, so each image must already be encoded as text by the
         * caller, and large images make the whole request body large.
         */
        @Expose
        @SerializedName("idProofImage")
        private String idProofImage;
        @Expose
        @SerializedName("addressProofImage")
        private String addressProofImage;
        @Expose
        @SerializedName("shopPhoto")
        private String shopPhoto;
        @Expose
        @SerializedName("passportPhoto")
        private String passportPhoto;
        @Expose
        @SerializedName("shopType")
        private String shopType;
        @Expose
        @SerializedName("qualification")
        private String qualification;
        @Expose
        @SerializedName("populationType")
        private String populationType;
        @Expose
        @SerializedName("locationType")
        private String locationType;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * Twenty-eight positional String parameters: adjacent ones such as firstName, middleName
         * and lastName, or the four image fields, can be swapped without a compiler error, so
         * callers must follow the declared order exactly. A null argument becomes a missing key
         * under Gson's default settings.
         */
        public MOBILEAPPLICATION(String userId, String firstName, String middleName, String lastName, String email,
                String mobileNumber, String alternateMobileNumber, String dob, String stateId,
                String districtId, String address, String block, String city, String landmark,
                String location, String mohalla, String panNumber, String pincode, String shopName,
                String idProofImage, String addressProofImage, String shopPhoto,
                String passportPhoto, String shopType, String qualification, String populationType,
                String locationType, String tokenNumber) {
            this.userId = userId;
            this.firstName = firstName;
            this.middleName = middleName;
            this.lastName = lastName;
            this.email = email;
            this.mobileNumber = mobileNumber;
            this.alternateMobileNumber = alternateMobileNumber;
            this.dob = dob;
            this.stateId = stateId;
            this.districtId = districtId;
            this.address = address;
            this.block = block;
            this.city = city;
            this.landmark = landmark;
            this.location = location;
            this.mohalla = mohalla;
            this.panNumber = panNumber;
            this.pincode = pincode;
            this.shopName = shopName;
            this.idProofImage = idProofImage;
            this.addressProofImage = addressProofImage;
            this.shopPhoto = shopPhoto;
            this.passportPhoto = passportPhoto;
            this.shopType = shopType;
            this.qualification = qualification;
            this.populationType = populationType;
            this.locationType = locationType;
            this.tokenNumber = tokenNumber;
        }
    }
}
