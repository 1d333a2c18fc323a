/*
 * Gson target for both login replies: the MOBILE_APPLICATION object carries session values
 * (authoKey, tokenNumber), user identity (userId, parentId, userType, name, outletName,
 * mobileNumber), an isOtp flag, a news string, banner data and the balance. Every scalar is a
 * String, including currentBalance, which the other reply wrappers read as a Float. Banner data
 * stays as a raw Gson tree that callers must walk themselves. No setters exist, so the values come
 * only from deserialisation.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Response of MobileApi.loginWithOtp and MobileApi.login. */
public class loginres_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public class MOBILEAPPLICATION {
        @Expose
        @SerializedName("authoKey")
        private String authoKey;
        /**
         * A raw JsonArray, not a typed list, so each element's structure is read by the caller; a
         * missing key leaves null.
         */
        @Expose
        @SerializedName("banner")
        private JsonArray banner = null;
        /**
         * A String here, so callers parse it, for example Float.parseFloat("250.75") gives 250.75,
         * and must handle null or non-numeric text.
         */
        @Expose
        @SerializedName("currentBalance")
        private String currentBalance;
        /**
         * Kept as text; callers compare its string value rather than a boolean.
         */
        @Expose
        @SerializedName("isOtp")
        private String isOtp;
        @Expose
        @SerializedName("Message")
        private String message;
        @Expose
        @SerializedName("mobileNumber")
        private String mobileNumber;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("news")
        private String news;
        @Expose
        @SerializedName("outletName")
        private String outletName;
        @Expose
        @SerializedName("parentId")
        private String parentId;
        @Expose
        @SerializedName("response")
        private String response;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("userType")
        private String userType;

        public String getAuthoKey() {
            return authoKey;
        }

        public JsonArray getBanner() {
            return banner;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public String getIsOtp() {
            return isOtp;
        }

        public String getMessage() {
            return message;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getName() {
            return name;
        }

        public String getNews() {
            return news;
        }

        public String getOutletName() {
            return outletName;
        }

        public String getParentId() {
            return parentId;
        }

        public String getResponse() {
            return response;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserType() {
            return userType;
        }
    }
}
