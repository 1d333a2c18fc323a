/*
 * Maps the remitter lookup reply. Under the MOBILE_APPLICATION key it holds status fields, the
 * sender's details and a list of saved beneficiaries, and each of these has its own nested type
 * that Gson fills from the matching JSON key. Every value is read as a string, including amounts,
 * limits and the is-prefixed flags, so callers parse or compare them themselves. BeneficiaryList
 * is the only type in these response classes with a setter, so a caller can change a parsed row's
 * isVerified.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Response of MobileApi.getRemitterDetails. */
public class remitter_detailsres_dto {
    /**
     * Stays null when the reply has no MOBILE_APPLICATION object, so callers check it before
     * reading any nested field.
     */
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public class MOBILEAPPLICATION {
        @Expose
        @SerializedName("beneficiaryList")
        private List<BeneficiaryList> beneficiaryList = null;
        @Expose
        @SerializedName("commissionAmount")
        private String commissionAmount;
        @Expose
        @SerializedName("isRegister")
        private String isRegister;
        @Expose
        @SerializedName("isTransferPin")
        private String isTransferPin;
        @Expose
        @SerializedName("Message")
        private String message;
        @Expose
        @SerializedName("response")
        private String response;
        @Expose
        @SerializedName("senderDetails")
        private SenderDetails senderDetails;

        public List<BeneficiaryList> getBeneficiaryList() {
            return beneficiaryList;
        }

        public String getCommissionAmount() {
            return commissionAmount;
        }

        public String getIsRegister() {
            return isRegister;
        }

        public String getIsTransferPin() {
            return isTransferPin;
        }

        public String getMessage() {
            return message;
        }

        public String getResponse() {
            return response;
        }

        public SenderDetails getSenderDetails() {
            return senderDetails;
        }
    }

    /**
     * One saved beneficiary: despite the plural name, each instance is a single element of the
     * beneficiaryList array.
     */
    public class BeneficiaryList {
        @Expose
        @SerializedName("account")
        private String account;
        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("ifsc")
        private String ifsc;
        @Expose
        @SerializedName("isVerified")
        private String isVerified;
        @Expose
        @SerializedName("mobile")
        private String mobile;
        @Expose
        @SerializedName("name")
        private String name;

        public String getAccount() {
            return account;
        }

        public String getId() {
            return id;
        }

        public String getIfsc() {
            return ifsc;
        }

        public String getIsVerified() {
            return isVerified;
        }

        /**
         * Changes only this parsed object in memory; nothing is sent anywhere by this call.
         */
        public void setIsVerified(String isVerified) {
            this.isVerified = isVerified;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }
    }

    public class SenderDetails {
        @Expose
        @SerializedName("senderMobile")
        private String senderMobile;
        @Expose
        @SerializedName("senderName")
        private String senderName;
        /**
         * Both limits arrive as strings. Comparing them as text would put "900" after "1000", so
         * convert them to numbers before comparing.
         */
        @Expose
        @SerializedName("senderRemainingLimit")
        private String senderRemainingLimit;
        @Expose
        @SerializedName("senderTotalLimit")
        private String senderTotalLimit;

        public String getSenderMobile() {
            return senderMobile;
        }

        public String getSenderName() {
            return senderName;
        }

        public String getSenderRemainingLimit() {
            return senderRemainingLimit;
        }

        public String getSenderTotalLimit() {
            return senderTotalLimit;
        }
    }
}
