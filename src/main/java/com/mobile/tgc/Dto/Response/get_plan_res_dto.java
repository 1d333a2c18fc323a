/*
 * Maps a mobile recharge plan listing: MOBILE_APPLICATION holds a message, a response and a result
 * array. Each element becomes a Result plan with an amount, descriptions, talktime and validity.
 * Callers read getMOBILEAPPLICATION().getResult() and loop over the plans.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Response of MobileApi.getPlan. */
public class get_plan_res_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public class MOBILEAPPLICATION {
        @Expose
        @SerializedName("Message")
        private String message;
        @Expose
        @SerializedName("response")
        private String response;
        /**
         * Null when the key is missing and empty when the array is empty; handle both before
         * iterating.
         */
        @Expose
        @SerializedName("result")
        private List<Result> result = null;

        public String getMessage() {
            return message;
        }

        public String getResponse() {
            return response;
        }

        public List<Result> getResult() {
            return result;
        }
    }

    /**
     * Every value is a string, so rechargeAmount must be parsed before summing or sorting. Sorted
     * as text, "99" lands after "149" because the character 1 precedes 9.
     */
    public class Result {
        @Expose
        @SerializedName("rechargeAmount")
        private String rechargeAmount;
        @Expose
        @SerializedName("rechargeDescription")
        private String rechargeDescription;
        @Expose
        @SerializedName("rechargeShortDescription")
        private String rechargeShortDescription;
        @Expose
        @SerializedName("rechargeTalktime")
        private String rechargeTalktime;
        @Expose
        @SerializedName("rechargeValidity")
        private String rechargeValidity;

        public String getRechargeAmount() {
            return rechargeAmount;
        }

        public String getRechargeDescription() {
            return rechargeDescription;
        }

        public String getRechargeShortDescription() {
            return rechargeShortDescription;
        }

        public String getRechargeTalktime() {
            return rechargeTalktime;
        }

        public String getRechargeValidity() {
            return rechargeValidity;
        }
    }
}
