/*
 * Maps a district lookup: MOBILE_APPLICATION carries the balance, a message, a response and a
 * district array of District entries, each holding an id and a name. Callers read
 * getMOBILEAPPLICATION().getDistrict() and pair each id with its name.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Response of MobileApi.getDistrictsByState. */
public class getdistrict_res_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public class MOBILEAPPLICATION {
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        /**
         * Null when the key is missing and empty for an empty array; handle both before listing
         * districts.
         */
        @Expose
        @SerializedName("district")
        private List<District> district = null;
        @Expose
        @SerializedName("Message")
        private String message;
        @Expose
        @SerializedName("response")
        private String response;

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public List<District> getDistrict() {
            return district;
        }

        public String getMessage() {
            return message;
        }

        public String getResponse() {
            return response;
        }
    }

    public class District {
        /**
         * Ids are strings, so "07" and "7" stay distinct values; compare them as text exactly as
         * received.
         */
        @Expose
        @SerializedName("districtid")
        private String districtid;
        @Expose
        @SerializedName("districtname")
        private String districtname;

        public String getDistrictid() {
            return districtid;
        }

        public String getDistrictname() {
            return districtname;
        }
    }
}
