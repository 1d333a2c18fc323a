/*
 * Holds a transaction-history query under the JSON key MOBILE_APPLICATION. Its fields are userId,
 * a fromDate and toDate range, operatorType, status, index, mobileNumber and tokenNumber. The
 * nested class can be built complete with its eight-argument constructor, or empty and filled
 * through setters, and is then wrapped by the outer constructor. Dates and index are plain
 * Strings, so neither their format nor the order of the two dates is checked here.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class transactionhistory_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public transactionhistory_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public void setMOBILEAPPLICATION(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("fromDate")
        private String fromDate;
        @Expose
        @SerializedName("toDate")
        private String toDate;
        @Expose
        @SerializedName("operatorType")
        private String operatorType;


        @Expose
        @SerializedName("status")
        private String status;

        /**
         * index travels as a String, for example "index":"0", not as a JSON number.
         */
        @Expose
        @SerializedName("index")
        private String index;

        @Expose
        @SerializedName("mobileNumber")
        private String mobileNumber;

        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * Leaves every field null, so a caller can set only the filters it needs. A default Gson
         * drops the null ones, so an unset status is simply absent from the request.
         */
        public MOBILEAPPLICATION() {
        }

        /**
         * The order is userId, fromDate, toDate, operatorType, status, index, mobileNumber,
         * tokenNumber. Swapping fromDate and toDate compiles and reverses the range that is sent.
         */
        public MOBILEAPPLICATION(String userId, String fromDate, String toDate, String operatorType, String status, String index, String mobileNumber, String tokenNumber) {
            this.userId = userId;
            this.fromDate = fromDate;
            this.toDate = toDate;
            this.operatorType = operatorType;
            this.status = status;
            this.index = index;
            this.mobileNumber = mobileNumber;
            this.tokenNumber = tokenNumber;
        }

        public String getFromDate() {
            return fromDate;
        }

        public String getIndex() {
            return index;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getOperatorType() {
            return operatorType;
        }

        public String getStatus() {
            return status;
        }

        public String getToDate() {
            return toDate;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * getstatus, and setstatus below, read and write the same status field as getStatus and
         * setStatus. Gson works from fields, so the extra pair does not create a second status
         * key.
         */
        public String getstatus() {
            return status;
        }

        public void setFromDate(String fromDate) {
            this.fromDate = fromDate;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public void setOperatorType(String operatorType) {
            this.operatorType = operatorType;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setToDate(String toDate) {
            this.toDate = toDate;
        }

        public void setTokenNumber(String tokenNumber) {
            this.tokenNumber = tokenNumber;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setstatus(String status) {
            this.status = status;
        }
    }

}
