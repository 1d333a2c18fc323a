/*
 * Deserialisation target for a JSON reply that nests a response code, a Message and a Float
 * currentBalance under the MOBILE_APPLICATION key. The outer getter yields the inner object, whose
 * getters return whatever Gson stored, including null for keys that were missing.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class getadduserres_dto {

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
         * This is an inner class, so outside Gson an instance needs an enclosing
         * getadduserres_dto.
         */
        public class MOBILEAPPLICATION {

            @Expose
            @SerializedName("response")
            private String response;
            /**
             * The capital M in "Message" must match the reply exactly, because Gson compares key
             * names by case.
             */
            @Expose
            @SerializedName("Message")
            private String message;
            /**
             * The value is a boxed Float, so an absent key gives null and auto-unboxing it throws
             * NullPointerException.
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
