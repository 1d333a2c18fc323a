/*
 * Gson binds the operator lookup JSON into a MOBILEAPPLICATION holder. The holder carries two
 * lists, record rows describing operators and stateList rows describing states, plus top-level
 * selectOperator and selectState strings. The same selectOperator and selectState keys also appear
 * inside the rows. Gson fills each level from its own JSON object, so the holder's values and a
 * row's values are read independently.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Response of MobileApi.checkOperator and MobileApi.getMobileRechargeOperators. */
public class getmoboperatorres_dto {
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
        /**
         * Kept as a string rather than a boolean, so callers compare its text instead of testing a
         * flag.
         */
        @Expose
        @SerializedName("isTransferPin")
        private String isTransferPin;
        @Expose
        @SerializedName("Message")
        private String message;
        @Expose
        @SerializedName("record")
        private List<Record> record = null;
        @Expose
        @SerializedName("response")
        private String response;
        /**
         * Envelope-level value, separate from Record.selectOperator; each is set only from the key
         * in its own object.
         */
        @Expose
        @SerializedName("selectOperator")
        private String selectOperator;
        @Expose
        @SerializedName("selectState")
        private String selectState;
        @Expose
        @SerializedName("stateList")
        private List<StateList> stateList = null;

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public String getIsTransferPin() {
            return isTransferPin;
        }

        public String getMessage() {
            return message;
        }

        public List<Record> getRecord() {
            return record;
        }

        public String getResponse() {
            return response;
        }

        public String getSelectOperator() {
            return selectOperator;
        }

        public String getSelectState() {
            return selectState;
        }

        public List<StateList> getStateList() {
            return stateList;
        }
    }

    /**
     * Operator row whose id, icon, type and status all stay as strings; operatorId holds text even
     * when the JSON sends a number.
     */
    public class Record {
        @Expose
        @SerializedName("operatorIcon")
        private String operatorIcon;
        @Expose
        @SerializedName("operatorId")
        private String operatorId;
        @Expose
        @SerializedName("operatorName")
        private String operatorName;
        @Expose
        @SerializedName("operatorType")
        private String operatorType;
        @Expose
        @SerializedName("selectOperator")
        private String selectOperator;
        @Expose
        @SerializedName("status")
        private String status;

        public String getOperatorIcon() {
            return operatorIcon;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public String getOperatorType() {
            return operatorType;
        }

        public String getSelectOperator() {
            return selectOperator;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * State row; stateId is text, so matching it against another id is a string comparison, in
     * which "07" and "7" differ.
     */
    public class StateList {
        @Expose
        @SerializedName("selectState")
        private String selectState;
        @Expose
        @SerializedName("stateId")
        private String stateId;
        @Expose
        @SerializedName("stateName")
        private String stateName;

        public String getSelectState() {
            return selectState;
        }

        public String getStateId() {
            return stateId;
        }

        public String getStateName() {
            return stateName;
        }
    }
}
