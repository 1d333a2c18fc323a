/*
 * Maps a bill-fetch reply into Java objects with Gson, where all fields sit inside one JSON object
 * under the key MOBILE_APPLICATION. Callers read getMobileApplication() and then its getters. Each
 * field takes the value of the JSON key named in its @SerializedName annotation, so renaming a
 * Java field is harmless but changing the annotation string breaks the mapping. There are no
 * setters, so values come only from deserialization.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Response of MobileApi.fetchBill. */
public class get_billFetch_res {
    /**
     * Null when the reply lacks the MOBILE_APPLICATION object, so check it before calling any
     * inner getter.
     */
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MobileApplication mobileApplication;

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public class MobileApplication {
        @Expose
        @SerializedName("billDate")
        private String billDate;
        @Expose
        @SerializedName("billNumber")
        private String billNumber;
        /**
         * Boxed Float, so a missing key leaves it null, and unboxing that into a float throws
         * NullPointerException.
         */
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        @Expose
        @SerializedName("customername")
        private String customername;
        /**
         * Kept as text, unlike currentBalance, so parse it before doing any arithmetic.
         */
        @Expose
        @SerializedName("dueamount")
        private String dueamount;
        @Expose
        @SerializedName("duedate")
        private String duedate;
        @Expose
        @SerializedName("isTransferPin")
        private String isTransferPin;
        @Expose
        @SerializedName("Message")
        private String message;
        @Expose
        @SerializedName("referenceId")
        private String referenceId;
        @Expose
        @SerializedName("response")
        private String response;

        public String getBillDate() {
            return billDate;
        }

        public String getBillNumber() {
            return billNumber;
        }

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public String getCustomername() {
            return customername;
        }

        public String getDueamount() {
            return dueamount;
        }

        public String getDuedate() {
            return duedate;
        }

        public String getIsTransferPin() {
            return isTransferPin;
        }

        public String getMessage() {
            return message;
        }

        public String getReferenceId() {
            return referenceId;
        }

        public String getResponse() {
            return response;
        }
    }
}
