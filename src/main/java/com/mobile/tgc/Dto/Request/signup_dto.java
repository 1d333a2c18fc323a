/*
 * Carries an eleven-field signup body (userType, name, outletName, mobileNumber, email, address,
 * pincode, stateId, cityId, referalId, deviceId) under the JSON key MOBILE_APPLICATION. Unlike the
 * other request wrappers in this package, it sends no userId or tokenNumber. The nested
 * MOBILE_APPLICATION has no no-argument constructor, so the caller must fill it through its
 * eleven-argument constructor. The result is then passed to the outer constructor. Every value is
 * a String, including the ids.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.SerializedName;

/**
 * Unlike most request classes in this package, neither the outer field nor the nested fields carry
 * @Expose; they carry only @SerializedName.
 */
public class signup_dto {

    @SerializedName("MOBILE_APPLICATION")
    private signup_dto.MOBILE_APPLICATION MOBILE_APPLICATION;

    public signup_dto(MOBILE_APPLICATION MOBILE_APPLICATION) {
        this.MOBILE_APPLICATION = MOBILE_APPLICATION;
    }

    public MOBILE_APPLICATION getMOBILE_APPLICATION() {
        return MOBILE_APPLICATION;
    }

    public void setMOBILE_APPLICATION(MOBILE_APPLICATION MOBILE_APPLICATION) {
        this.MOBILE_APPLICATION = MOBILE_APPLICATION;
    }

    public static class MOBILE_APPLICATION {
        @SerializedName("userType")
        private String userType;
        @SerializedName("name")
        private String name;
        @SerializedName("outletName")
        private String outletName;
        @SerializedName("mobileNumber")
        private String mobileNumber;
        @SerializedName("email")
        private String email;
        @SerializedName("address")
        private String address;
        @SerializedName("pincode")
        private String pincode;
        /**
         * stateId and cityId are Strings, so ids are sent quoted, for example "stateId":"12"
         * rather than 12.
         */
        @SerializedName("stateId")
        private String stateId;
        @SerializedName("cityId")
        private String cityId;
        /**
         * The JSON key is the exact text referalId. Changing this annotation value changes the key
         * that the receiver gets.
         */
        @SerializedName("referalId")
        private String referalId;
        @SerializedName("deviceId")
        private String deviceId;


        /**
         * The argument order is not the alphabetical order of the getters: it is userType, name,
         * outletName, mobileNumber, email, address, pincode, stateId, cityId, referalId, deviceId.
         * With eleven String parameters, a shifted argument compiles and sends each value under
         * the wrong key. Passing email before mobileNumber is one example.
         */
        public MOBILE_APPLICATION(String userType, String name, String outletName, String mobileNumber, String email, String address, String pincode, String stateId, String cityId, String referalId, String deviceId) {
            this.userType = userType;
            this.name = name;
            this.outletName = outletName;
            this.mobileNumber = mobileNumber;
            this.email = email;
            this.address = address;
            this.pincode = pincode;
            this.stateId = stateId;
            this.cityId = cityId;
            this.referalId = referalId;
            this.deviceId = deviceId;
        }

        public String getAddress() {
            return address;
        }

        public String getCityId() {
            return cityId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getEmail() {
            return email;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getName() {
            return name;
        }

        public String getOutletName() {
            return outletName;
        }

        public String getPincode() {
            return pincode;
        }

        public String getReferalId() {
            return referalId;
        }

        public String getStateId() {
            return stateId;
        }

        public String getUserType() {
            return userType;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOutletName(String outletName) {
            this.outletName = outletName;
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public void setReferalId(String referalId) {
            this.referalId = referalId;
        }

        public void setStateId(String stateId) {
            this.stateId = stateId;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }
    }

}
