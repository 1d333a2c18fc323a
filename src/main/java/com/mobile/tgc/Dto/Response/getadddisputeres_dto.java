package com.mobile.tgc.Dto.Response;

import c.c.c.v.a_2;
import c.c.c.v.c_2;

/**
 * Holds one MOBILE_APPLICATION entry. The getter returns null until the setter has run, so callers
 * check it before reading response or message.
 */
public class getadddisputeres_dto {

        @a_2
        @c_2("MOBILE_APPLICATION")
        private MOBILEAPPLICATION mOBILEAPPLICATION;

        public MOBILEAPPLICATION getMOBILEAPPLICATION() {
            return mOBILEAPPLICATION;
        }

        public void setMOBILEAPPLICATION(MOBILEAPPLICATION mOBILEAPPLICATION) {
            this.mOBILEAPPLICATION = mOBILEAPPLICATION;
        }

        /**
         * This is a non-static inner class, so code outside needs an enclosing instance to build
         * one, as in outer.new MOBILEAPPLICATION().
         */
        public class MOBILEAPPLICATION {

            @a_2
            @c_2("response")
            private String response;
            @a_2
            @c_2("Message")
            private String message;
            @a_2
            @c_2("currentBalance")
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
