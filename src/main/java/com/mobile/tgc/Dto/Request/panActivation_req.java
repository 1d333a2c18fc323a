/*
 * Collects the identity and address details for a PAN activation into one nested object. The outer
 * wrapper puts it under MOBILE_APPLICATION, and Gson turns it into JSON. Every value is text and
 * is sent exactly as passed to the constructor.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.activatePan (/mobile/billpayment/PanActivation). */
public class panActivation_req {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public panActivation_req(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("operatorId")
        private String operatorId;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("panNumber")
        private String panNumber;
        @Expose
        @SerializedName("aadharNumber")
        private String aadharNumber;
        @Expose
        @SerializedName("address")
        private String address;
        /**
         * stateId is a String, the same type as getStates_res_dto.State.getStateid, so a value
         * read from there can be passed with no conversion.
         */
        @Expose
        @SerializedName("stateId")
        private String stateId;
        @Expose
        @SerializedName("districtId")
        private String districtId;
        @Expose
        @SerializedName("pincode")
        private String pincode;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * Ten String parameters: userId, operatorId, name, panNumber, aadharNumber, address,
         * stateId, districtId, pincode, tokenNumber. Because every parameter has the same type, a
         * misordered call compiles silently. No format checks are made, so a pincode such as
         * 560001 goes out as "560001".
         */
        public MOBILEAPPLICATION(String userId, String operatorId, String name, String panNumber, String aadharNumber,
                String address, String stateId, String districtId, String pincode,
                String tokenNumber) {
            this.userId = userId;
            this.operatorId = operatorId;
            this.name = name;
            this.panNumber = panNumber;
            this.aadharNumber = aadharNumber;
            this.address = address;
            this.stateId = stateId;
            this.districtId = districtId;
            this.pincode = pincode;
            this.tokenNumber = tokenNumber;
        }
    }
}
