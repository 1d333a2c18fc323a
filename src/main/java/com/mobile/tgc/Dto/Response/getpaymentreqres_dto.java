/*
 * Gson binds the fund order history JSON into a MOBILEAPPLICATION holder. The holder keeps the
 * request rows in record and has three lookup lists: accountNumbers, banks and paymentMode.
 * AccountNumber and Bank both carry a bankId string, so a caller can pair an account with its
 * bankName by comparing those strings. Each list is filled only from its own key and is null when
 * that key is missing.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Response of MobileApi.getFundOrderHistory. */
public class getpaymentreqres_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public class MOBILEAPPLICATION {
        @Expose
        @SerializedName("accountNumbers")
        private List<AccountNumber> accountNumbers = null;
        @Expose
        @SerializedName("banks")
        private List<Bank> banks = null;
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        @Expose
        @SerializedName("Message")
        private String message;
        @Expose
        @SerializedName("paymentMode")
        private List<PaymentMode> paymentMode = null;
        @Expose
        @SerializedName("record")
        private List<Record> record = null;
        @Expose
        @SerializedName("response")
        private String response;

        public List<AccountNumber> getAccountNumbers() {
            return accountNumbers;
        }

        public List<Bank> getBanks() {
            return banks;
        }

        /**
         * Boxed Float, null when currentBalance is absent.
         */
        public Float getCurrentBalance() {
            return currentBalance;
        }

        public String getMessage() {
            return message;
        }

        public List<PaymentMode> getPaymentMode() {
            return paymentMode;
        }

        public List<Record> getRecord() {
            // Returns the stored list itself, not a copy.
            return record;
        }

        public String getResponse() {
            return response;
        }
    }

    /**
     * Request row; amount, ids, status and both dates stay as strings, and an approveDate key
     * missing from a row leaves that field null.
     */
    public class Record {
        @Expose
        @SerializedName("addDate")
        private String addDate;
        @Expose
        @SerializedName("amount")
        private String amount;
        @Expose
        @SerializedName("approveDate")
        private String approveDate;
        @Expose
        @SerializedName("referenceId")
        private String referenceId;
        @Expose
        @SerializedName("requestId")
        private String requestId;
        @Expose
        @SerializedName("requestTo")
        private String requestTo;
        @Expose
        @SerializedName("status")
        private String status;

        public String getAddDate() {
            return addDate;
        }

        public String getAmount() {
            return amount;
        }

        public String getApproveDate() {
            return approveDate;
        }

        public String getReferenceId() {
            return referenceId;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getRequestTo() {
            return requestTo;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * Account entry; bankId is text, so matching it to Bank.getBankId() needs equals rather than
     * ==, since Gson creates separate String objects.
     */
    public class AccountNumber {
        @Expose
        @SerializedName("accountNumber")
        private String accountNumber;
        @Expose
        @SerializedName("bankId")
        private String bankId;
        @Expose
        @SerializedName("recordId")
        private String recordId;

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getBankId() {
            return bankId;
        }

        public String getRecordId() {
            return recordId;
        }
    }

    /**
     * Lookup entry pairing a bankId with a bankName, both strings.
     */
    public class Bank {
        @Expose
        @SerializedName("bankId")
        private String bankId;
        @Expose
        @SerializedName("bankName")
        private String bankName;

        public String getBankId() {
            return bankId;
        }

        public String getBankName() {
            return bankName;
        }
    }

    /**
     * Mode entry; modeId and paymentMode are both strings read from each object in the paymentMode
     * array.
     */
    public class PaymentMode {
        @Expose
        @SerializedName("modeId")
        private String modeId;
        @Expose
        @SerializedName("paymentMode")
        private String paymentMode;

        public String getModeId() {
            return modeId;
        }

        public String getPaymentMode() {
            return paymentMode;
        }
    }
}
