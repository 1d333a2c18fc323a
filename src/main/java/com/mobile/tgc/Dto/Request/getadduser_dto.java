/*
 * Sends the details of a user to add (type, slab, name, outlet name, mobile number, email, address
 * and pincode) together with userId and tokenNumber, all nested under "MOBILE_APPLICATION". The
 * ten values are set only through the inner constructor; the outer class just supplies the wrapper
 * key.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.addUser (/mobile/AddUser). */
public class getadduser_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getadduser_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("userType")
        private String userType;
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
        @SerializedName("mobileNumber")
        private String mobileNumber;
        @Expose
        @SerializedName("email")
        private String email;
        @Expose
        @SerializedName("address")
        private String address;
        /**
         * pincode is a String, so a leading zero is kept as typed, which a numeric field would
         * drop.
         */
        @Expose
        @SerializedName("pincode")
        private String pincode;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * The ten String parameters have a fixed order. mobileNumber and email, or address and
         * pincode, can be swapped without a compile error, so match each argument to its key.
         */
        public MOBILEAPPLICATION(String userId, String userType, String slabId, String name, String outletName,
                String mobileNumber, String email, String address, String pincode,
                String tokenNumber) {
            this.userId = userId;
            this.userType = userType;
            this.slabId = slabId;
            this.name = name;
            this.outletName = outletName;
            this.mobileNumber = mobileNumber;
            this.email = email;
            this.address = address;
            this.pincode = pincode;
            this.tokenNumber = tokenNumber;
        }
    }
}
