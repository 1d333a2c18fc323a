/*
 * Builds the JSON body that Gson writes as {"MOBILE_APPLICATION": {...}}. Callers create the inner
 * MOBILEAPPLICATION with every value already a string, then wrap it with the outer constructor.
 * Nothing is read back, since neither class has getters; the fields exist only to be serialized.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.registerBeneficiary (/mobile/dmt/BeneficiaryRegistration). */
public class addbeneficiary_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public addbeneficiary_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("mobileNumber")
        private String mobileNumber;
        @Expose
        @SerializedName("beneficiaryName")
        private String beneficiaryName;
        @Expose
        @SerializedName("beneficiaryIfsc")
        private String beneficiaryIfsc;
        @Expose
        @SerializedName("beneficiaryAccountNo")
        private String beneficiaryAccountNo;
        @Expose
        @SerializedName("bankId")
        private String bankId;
        @Expose
        @SerializedName("beneficiaryMobile")
        private String beneficiaryMobile;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * Eight String parameters are stored by position, so swapping two of them, such as
         * beneficiaryIfsc and beneficiaryAccountNo, still compiles and sends each value under the
         * other's key.
         */
        public MOBILEAPPLICATION(String userId, String mobileNumber, String beneficiaryName, String beneficiaryIfsc,
                String beneficiaryAccountNo, String bankId, String beneficiaryMobile,
                String tokenNumber) {
            this.userId = userId;
            this.mobileNumber = mobileNumber;
            this.beneficiaryName = beneficiaryName;
            this.beneficiaryIfsc = beneficiaryIfsc;
            this.beneficiaryAccountNo = beneficiaryAccountNo;
            this.bankId = bankId;
            this.beneficiaryMobile = beneficiaryMobile;
            this.tokenNumber = tokenNumber;
        }
    }
}
