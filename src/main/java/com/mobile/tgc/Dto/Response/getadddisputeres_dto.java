/*
 * Models a JSON reply whose one top-level key, MOBILE_APPLICATION, wraps a response string, a
 * Message string and a numeric currentBalance. Gson fills the outer object first and then the
 * inner MOBILEAPPLICATION, matching each field through its @SerializedName key.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class getadddisputeres_dto {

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
         * This is a non-static inner class, so Java code that builds one by hand needs an outer
         * instance, as in dto.new MOBILEAPPLICATION().
         */
        public class MOBILEAPPLICATION {

            @Expose
            @SerializedName("response")
            private String response;
            /**
             * The JSON key is "Message" with a capital M, and Gson matches names by exact case, so
             * a lowercase "message" key would leave this field null.
             */
            @Expose
            @SerializedName("Message")
            private String message;
            /**
             * The boxed Float stays null when the key is absent, and unboxing that null into a
             * float throws NullPointerException.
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
