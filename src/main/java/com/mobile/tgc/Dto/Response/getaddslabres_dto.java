/*
 * Holds a JSON reply in which MOBILE_APPLICATION wraps three values: a response string, a Message
 * string and a currentBalance read as a Float. Callers reach the values through
 * getMOBILEAPPLICATION() and then the inner getters, and that first call returns null when the
 * reply lacks the wrapper key.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class getaddslabres_dto {

        @Expose
        @SerializedName("MOBILE_APPLICATION")
        private MOBILEAPPLICATION mOBILEAPPLICATION;

        public MOBILEAPPLICATION getMOBILEAPPLICATION() {
            return mOBILEAPPLICATION;
        }

        public void setMOBILEAPPLICATION(MOBILEAPPLICATION mOBILEAPPLICATION) {
            this.mOBILEAPPLICATION = mOBILEAPPLICATION;
        }

        public class MOBILEAPPLICATION {

            @Expose
            @SerializedName("response")
            private String response;
            @Expose
            @SerializedName("Message")
            private String message;
            /**
             * A Float keeps only about seven significant digits, so a balance sent as 12345678.91
             * reads back as 1.2345679E7. A null here means the key was absent.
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
