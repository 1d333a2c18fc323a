/*
 * Maps a JSON reply shaped as {"MOBILE_APPLICATION": {...}} onto a wrapper and its inner
 * MOBILEAPPLICATION, which holds a response code, a Message text and a Float currentBalance. Gson
 * reads each value by the name in @SerializedName, not by the Java field name.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class getaddreqres_dto {

        @Expose
        @SerializedName("MOBILE_APPLICATION")
        private MOBILEAPPLICATION mOBILEAPPLICATION;

        public MOBILEAPPLICATION getMOBILEAPPLICATION() {
            return mOBILEAPPLICATION;
        }

        public void setMOBILEAPPLICATION(MOBILEAPPLICATION mOBILEAPPLICATION) {
            this.mOBILEAPPLICATION = mOBILEAPPLICATION;
        }

        /**
         * This is an inner class and not static, so it can only be created by hand through an
         * instance of getaddreqres_dto.
         */
        public class MOBILEAPPLICATION {

            @Expose
            @SerializedName("response")
            private String response;
            @Expose
            @SerializedName("Message")
            private String message;
            /**
             * A missing currentBalance key gives null here, not 0, so check for null before using
             * it as a number.
             */
            @Expose
            @SerializedName("currentBalance")
            private Float currentBalance;

            public String getResponse() {
                return response;
            }

            public void setResponse(String response) {
                this.response = response;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public Float getCurrentBalance() {
                return currentBalance;
            }

            public void setCurrentBalance(Float currentBalance) {
                this.currentBalance = currentBalance;
            }

        }
    }
