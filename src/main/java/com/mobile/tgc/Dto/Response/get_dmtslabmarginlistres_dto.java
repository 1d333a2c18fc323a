/*
 * Maps a DMT slab margin listing: the MOBILE_APPLICATION object holds status fields plus a
 * userList array, and each element becomes a UserList row. Gson fills the list from the JSON array
 * in its order. Callers walk getMOBILEAPPLICATION().getUserList() to read each row's range and
 * commission values. All row values stay as strings, so any numbers must be parsed by the reader.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Response of MobileApi.listDmtSlabMargins. */
public class get_dmtslabmarginlistres_dto {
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
         * Null when the userList key is absent, which differs from an empty array, which yields an
         * empty list; guard against both before iterating.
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

        public List<UserList> getUserList() {
            return userList;
        }
    }

    /**
     * One slab row. Its amountRange is a single string here, not the separate fromAmount and
     * toAmount bounds that the payout listing rows carry, so the two row types cannot be read the
     * same way.
     */
    public class UserList {
        @Expose
        @SerializedName("amountRange")
        private String amountRange;
        @Expose
        @SerializedName("commissionAmount")
        private String commissionAmount;
        @Expose
        @SerializedName("operatorId")
        private String operatorId;
        @Expose
        @SerializedName("receivedAmountType")
        private String receivedAmountType;
        @Expose
        @SerializedName("receivedCommissionAmount")
        private String receivedCommissionAmount;
        @Expose
        @SerializedName("receivedCommissionType")
        private String receivedCommissionType;

        public String getAmountRange() {
            return amountRange;
        }

        public String getCommissionAmount() {
            return commissionAmount;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getReceivedAmountType() {
            return receivedAmountType;
        }

        public String getReceivedCommissionAmount() {
            return receivedCommissionAmount;
        }

        public String getReceivedCommissionType() {
            return receivedCommissionType;
        }
    }
}
