/*
 * Maps a broad JSON reply under MOBILE_APPLICATION: money figures, response and message, social
 * profile URLs, a paid flag, a rental type, news, the outlet and user names, and a banner array.
 * Every scalar is held as a String, so any arithmetic or true/false test has to parse the text
 * first. Gson fills the outer wrapper, then the inner MOBILEAPPLICATION by exact @SerializedName
 * keys. The getters return the stored values unchanged, including null for keys the reply left
 * out.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class getbalres_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;


    public  MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public void setMOBILEAPPLICATION( MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }



    /**
     * This is an inner class and not static, so creating one by hand needs an instance of
     * getbalres_dto.
     */
    public  class MOBILEAPPLICATION {

        /**
         * totalAmount, aepsBalance, transactionAmount, currentBalance and activationAmount are all
         * Strings. Gson's String adapter also accepts a JSON number for these keys and stores its
         * text, so 150.5 arrives as "150.5".
         */
        @Expose
        @SerializedName("totalAmount")
        private String totalAmount;
        @Expose
        @SerializedName("aepsBalance")
        private String aepsBalance;
        /**
         * "Message" is capitalised while the other keys are camelCase, and the match is by exact
         * case.
         */
        @Expose
        @SerializedName("Message")
        private String message;
        @Expose
        @SerializedName("response")
        private String response;
        @Expose
        @SerializedName("transactionAmount")
        private String transactionAmount;
        /**
         * The four social URLs (facebookUrl, youtubeUrl, instagramUrl, twitterUrl) are plain
         * strings with no check that they are well-formed links.
         */
        @Expose
        @SerializedName("facebookUrl")
        private String facebookUrl;
        @Expose
        @SerializedName("youtubeUrl")
        private String youtubeUrl;
        /**
         * This class holds currentBalance as a String, while several sibling replies declare it as
         * a Float. Code that switches between these DTOs must parse the text here.
         */
        @Expose
        @SerializedName("currentBalance")
        private String currentBalance;
        @Expose
        @SerializedName("instagramUrl")
        private String instagramUrl;
        @Expose
        @SerializedName("twitterUrl")
        private String twitterUrl;
        @Expose
        @SerializedName("activationAmount")
        private String activationAmount;
        /**
         * isPaid is text, not a boolean, so a test on it compares strings. A missing key leaves
         * null, which a call such as isPaid.equals(...) would fail on.
         */
        @Expose
        @SerializedName("isPaid")
        private String isPaid;
        /**
         * rentalType is stored exactly as sent. This class gives no set of allowed values.
         */
        @Expose
        @SerializedName("rentalType")
        private String rentalType;
        @Expose
        @SerializedName("news")
        private String news;
        @Expose
        @SerializedName("outletName")
        private String outletName;
        @Expose
        @SerializedName("name")
        private String name;
        /**
         * Banner items stay as untyped JsonElements, and the array is null when the key is absent.
         */
        @Expose
        @SerializedName("banner")
        private JsonArray banner = null;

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

        public JsonArray getBanner() {
            return banner;
        }

        public void setBanner(JsonArray banner) {
            this.banner = banner;
        }

    }

}
