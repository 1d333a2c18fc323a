/*
 * Maps a reply whose MOBILE_APPLICATION object carries a coupon amount and coupon operator, a
 * service amount, an operator id, a registration form value, a transfer pin flag, the balance, a
 * message and a response string. Only currentBalance is numeric; every other field is a string
 * read as sent.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Response of MobileApi.getPanIdDetails. */
public class get_planid_res {
    /**
     * Null when the reply lacks the wrapper object, in which case none of the inner getters can be
     * reached.
     */
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MobileApplication mobileApplication;

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public class MobileApplication {
        @Expose
        @SerializedName("couponAmount")
        private String couponAmount;
        @Expose
        @SerializedName("couponOperatorId")
        private String couponOperatorId;
        /**
         * Boxed Float that is null on a missing key, so unboxing it directly into a float throws
         * NullPointerException.
         */
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        /**
         * Kept as a string, not a boolean, so callers compare its text instead of testing it as a
         * flag.
         */
        @Expose
        @SerializedName("isTransferPin")
        private String isTransferPin;
        @Expose
        @SerializedName("Message")
        private String message;
        @Expose
        @SerializedName("operatorId")
        private String operatorId;
        @Expose
        @SerializedName("registrationForm")
        private String registrationForm;
        @Expose
        @SerializedName("response")
        private String response;
        @Expose
        @SerializedName("serviceAmount")
        private String serviceAmount;

        public String getCouponAmount() {
            return couponAmount;
        }

        public String getCouponOperatorId() {
            return couponOperatorId;
        }

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public String getIsTransferPin() {
            return isTransferPin;
        }

        public String getMessage() {
            return message;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getRegistrationForm() {
            return registrationForm;
        }

        public String getResponse() {
            return response;
        }

        public String getServiceAmount() {
            return serviceAmount;
        }
    }
}
