/*
 * Reads the operator catalogue for bill payment. getMOBILEAPPLICATION() gives the balance, status
 * strings and a list of Record operators, and each Record carries a list of OperatorParam entries
 * describing its input fields. Data flows downward only: wrapper to operator to field. Any key
 * missing in the JSON leaves the matching field null, including both lists.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Response of MobileApi.getBillPaymentOperators. */
public class billPayment_res {
    /**
     * Null when the reply lacks MOBILE_APPLICATION, so every chain of getters starts with a null
     * check here.
     */
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public class MOBILEAPPLICATION {
        /**
         * Float wrapper, so this is null when absent; unboxing it into a float throws
         * NullPointerException.
         */
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        /**
         * Kept as the raw string; the class defines no allowed values.
         */
        @Expose
        @SerializedName("isTransferPin")
        private String isTransferPin;
        @Expose
        @SerializedName("Message")
        private String message;
        /**
         * Bound to the singular key "record", unlike the "records" used by the list replies; Gson
         * matches the exact name.
         */
        @Expose
        @SerializedName("record")
        private List<Record> record = null;
        @Expose
        @SerializedName("response")
        private String response;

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
    }

    /**
     * One input field an operator asks for. Every value is a String, so maxLength "10" must be
     * parsed with Integer.parseInt before use as a limit, which throws on null or non-numeric
     * text.
     */
    public class OperatorParam {
        @Expose
        @SerializedName("fieldId")
        private String fieldId;
        @Expose
        @SerializedName("fieldName")
        private String fieldName;
        /**
         * Text rather than a boolean, so compare it as a string; no particular values are fixed by
         * this class.
         */
        @Expose
        @SerializedName("isRequired")
        private String isRequired;
        @Expose
        @SerializedName("maxLength")
        private String maxLength;

        public String getFieldId() {
            return fieldId;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getIsRequired() {
            return isRequired;
        }

        public String getMaxLength() {
            return maxLength;
        }
    }

    /**
     * One operator entry; operatorId is a String, matching the operatorId parameter of the request
     * DTOs, so it can be passed on unchanged.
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
        /**
         * Null when the key is absent, and empty for [], so check before looping over an
         * operator's fields.
         */
        @Expose
        @SerializedName("operatorParams")
        private List<OperatorParam> operatorParams = null;
        @Expose
        @SerializedName("operatorType")
        private String operatorType;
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

        public List<OperatorParam> getOperatorParams() {
            return operatorParams;
        }

        public String getOperatorType() {
            return operatorType;
        }

        public String getStatus() {
            return status;
        }
    }
}
