/*
 * Maps the state list reply: getMOBILEAPPLICATION() gives a balance, status strings and a list of
 * State pairs used to pick a state id. Absent keys leave fields null.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Response of MobileApi.getStates. */
public class getStates_res_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public class MOBILEAPPLICATION {
        /**
         * Float wrapper: a missing key gives null, and unboxing that into a float throws
         * NullPointerException.
         */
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
         * Null when "states" is absent; an empty JSON array gives an empty list instead.
         */
        @Expose
        @SerializedName("states")
        private List<State> states = null;

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public String getMessage() {
            return message;
        }

        public String getResponse() {
            return response;
        }

        public List<State> getStates() {
            return states;
        }
    }

    /**
     * One id and name pair, both strings. The id can feed the stateId String of panActivation_req
     * without conversion.
     */
    public class State {
        @Expose
        @SerializedName("stateid")
        private String stateid;
        @Expose
        @SerializedName("statename")
        private String statename;

        public String getStateid() {
            return stateid;
        }

        public String getStatename() {
            return statename;
        }
    }
}
