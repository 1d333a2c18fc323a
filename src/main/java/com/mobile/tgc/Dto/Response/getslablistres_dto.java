/*
 * Gson target for the reply that lists slabs: the MOBILE_APPLICATION object carries balance,
 * message, response, a setting string and a userList of slab entries. Each entry holds an id,
 * name, details and active flag, all as strings. The entry class has setters for every field
 * except slabId, so a caller can edit a parsed entry in memory while its id stays as received.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Response of MobileApi.listSlabs. */
public class getslablistres_dto {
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
        @Expose
        @SerializedName("Message")
        private String message;
        @Expose
        @SerializedName("response")
        private String response;
        /**
         * Kept as a plain string with no structure imposed here.
         */
        @Expose
        @SerializedName("setting")
        private String setting;
        /**
         * Null when the userList key is missing; an empty array yields an empty list.
         */
        @Expose
        @SerializedName("userList")
        private List<UserList> userList = null;

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public String getMessage() {
            return message;
        }

        public String getResponse() {
            return response;
        }

        public String getSetting() {
            return setting;
        }

        public List<UserList> getUserList() {
            return userList;
        }
    }

    /**
     * Bound to each element of the userList array; isActive is text, so callers compare its string
     * value rather than a boolean.
     */
    public class UserList {
        @Expose
        @SerializedName("isActive")
        private String isActive;
        @Expose
        @SerializedName("slabDetails")
        private String slabDetails;
        @Expose
        @SerializedName("slabId")
        private String slabId;
        @Expose
        @SerializedName("slabName")
        private String slabName;

        public String getIsActive() {
            return isActive;
        }

        /**
         * Changes only this object in memory; nothing here sends the value to the server.
         */
        public void setIsActive(String isActive) {
            this.isActive = isActive;
        }

        public String getSlabDetails() {
            return slabDetails;
        }

        public void setSlabDetails(String slabDetails) {
            this.slabDetails = slabDetails;
        }

        public String getSlabId() {
            return slabId;
        }

        public String getSlabName() {
            return slabName;
        }

        public void setSlabName(String slabName) {
            this.slabName = slabName;
        }
    }
}
