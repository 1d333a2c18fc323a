/*
 * Asks for operators of one type by nesting userId, operatorType and tokenNumber under
 * MOBILE_APPLICATION when Gson serializes the object.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of MobileApi.getBillPaymentOperators (/mobile/billpayment/GetBillPaymentOperator).
 */
public class getBillPayment_req_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getBillPayment_req_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        /**
         * operatorType is free text here; this class enforces no set of allowed values.
         */
        @Expose
        @SerializedName("operatorType")
        private String operatorType;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * Argument order is userId, operatorType, tokenNumber, and each value is stored as given.
         */
        public MOBILEAPPLICATION(String userId, String operatorType, String tokenNumber) {
            this.userId = userId;
            this.operatorType = operatorType;
            this.tokenNumber = tokenNumber;
        }
    }
}
