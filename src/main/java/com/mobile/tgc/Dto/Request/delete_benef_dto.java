/*
 * Gson body for deleting a DMT beneficiary: the constructor's four strings sit in one nested
 * object wrapped under the key MOBILE_APPLICATION, and @Expose lets a Gson built to require it
 * still write every field.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.deleteBeneficiary (/mobile/dmt/DeleteBeneficiary). */
public class delete_benef_dto {
    /**
     * The whole request sits under this one key, set only through the constructor.
     */
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public delete_benef_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
        @SerializedName("beneficiaryId")
        private String beneficiaryId;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * Each argument is stored unchecked; a null one is left out of the JSON under Gson's
         * default settings.
         */
        public MOBILEAPPLICATION(String userId, String mobileNumber, String beneficiaryId, String tokenNumber) {
            this.userId = userId;
            this.mobileNumber = mobileNumber;
            this.beneficiaryId = beneficiaryId;
            this.tokenNumber = tokenNumber;
        }
    }
}
