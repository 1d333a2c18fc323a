package com.mobile.tgc.Dto.Response;

import c.c.c.g_2;
import c.c.c.v.a_2;
import c.c.c.v.c_2;

/**
 * Every amount in this response is a String, not a Float as in the add responses, so callers parse
 * the values themselves.
 */
public class getbalres_dto {

    @a_2
    @c_2("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;


    public  MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public void setMOBILEAPPLICATION( MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }



    /**
     * This is a non-static inner class, so it can only be created through an enclosing
     * getbalres_dto instance.
     */
    public  class MOBILEAPPLICATION {

        @a_2
        @c_2("totalAmount")
        private String totalAmount;
        @a_2
        @c_2("aepsBalance")
        private String aepsBalance;
        @a_2
        @c_2("Message")
        private String message;
        @a_2
        @c_2("response")
        private String response;
        @a_2
        @c_2("transactionAmount")
        private String transactionAmount;
        @a_2
        @c_2("facebookUrl")
        private String facebookUrl;
        @a_2
        @c_2("youtubeUrl")
        private String youtubeUrl;
        /**
         * Kept as a String. Float.parseFloat throws NullPointerException on null and
         * NumberFormatException on non-numeric text such as "N/A", so parse it with both cases in
         * mind.
         */
        @a_2
        @c_2("currentBalance")
        private String currentBalance;
        @a_2
        @c_2("instagramUrl")
        private String instagramUrl;
        @a_2
        @c_2("twitterUrl")
        private String twitterUrl;
        @a_2
        @c_2("activationAmount")
        private String activationAmount;
        /**
         * A String, not a boolean, so any check depends on the exact text and case that was set.
         */
        @a_2
        @c_2("isPaid")
        private String isPaid;
        @a_2
        @c_2("rentalType")
        private String rentalType;
        @a_2
        @c_2("news")
        private String news;
        @a_2
        @c_2("outletName")
        private String outletName;
        @a_2
        @c_2("name")
        private String name;
        /**
         * Explicitly null. It stays null when the key is absent or setBanner is never called.
         */
        @a_2
        @c_2("banner")
        private g_2 banner = null;

        /**
         * totalAmount, aepsBalance, transactionAmount and activationAmount are all text. Parse
         * each one separately, since any of them may be null.
         */
        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getAepsBalance() {
            return aepsBalance;
        }

        public void setAepsBalance(String aepsBalance) {
            this.aepsBalance = aepsBalance;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getResponse() {
            return response;
        }

        public void setResponse(String response) {
            this.response = response;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public void setTransactionAmount(String transactionAmount) {
            this.transactionAmount = transactionAmount;
        }

        public String getFacebookUrl() {
            return facebookUrl;
        }

        public void setFacebookUrl(String facebookUrl) {
            this.facebookUrl = facebookUrl;
        }

        public String getYoutubeUrl() {
            return youtubeUrl;
        }

        public void setYoutubeUrl(String youtubeUrl) {
            this.youtubeUrl = youtubeUrl;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public void setCurrentBalance(String currentBalance) {
            this.currentBalance = currentBalance;
        }

        public String getInstagramUrl() {
            return instagramUrl;
        }

        public void setInstagramUrl(String instagramUrl) {
            this.instagramUrl = instagramUrl;
        }

        public String getTwitterUrl() {
            return twitterUrl;
        }

        public void setTwitterUrl(String twitterUrl) {
            this.twitterUrl = twitterUrl;
        }

        public String getActivationAmount() {
            return activationAmount;
        }

        public void setActivationAmount(String activationAmount) {
            this.activationAmount = activationAmount;
        }

        public String getIsPaid() {
            return isPaid;
        }

        public void setIsPaid(String isPaid) {
            this.isPaid = isPaid;
        }

        public String getRentalType() {
            return rentalType;
        }

        public void setRentalType(String rentalType) {
            this.rentalType = rentalType;
        }

        public String getNews() {
            return news;
        }

        public void setNews(String news) {
            this.news = news;
        }

        public String getOutletName() {
            return outletName;
        }

        public void setOutletName(String outletName) {
            this.outletName = outletName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public g_2 getBanner() {
            return banner;
        }

        public void setBanner(g_2 banner) {
            this.banner = banner;
        }

    }

}
