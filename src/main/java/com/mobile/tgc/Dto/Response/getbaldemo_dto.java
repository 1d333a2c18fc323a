/*
 * Reads a JSON reply whose MOBILE_APPLICATION object holds news text, a Message, a response code
 * and a banner array. Gson fills the wrapper, then the inner MOBILEAPPLICATION through its
 * @SerializedName keys; the banner stays an untyped JsonArray for the caller to walk.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class getbaldemo_dto {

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
     * This is an inner class and not static, so building one in code takes an outer instance.
     */
    public  class MOBILEAPPLICATION {

        @Expose
        @SerializedName("news")
        private String news;
        @Expose
        @SerializedName("Message")
        private String message;
        @Expose
        @SerializedName("response")
        private String response;


        /**
         * Banner entries are kept as raw Gson JsonElements, not typed objects. The field stays
         * null when the key is absent, so check it before iterating.
         */
        @Expose
        @SerializedName("banner")
        private JsonArray banner = null;


        public String getNews() {
            return news;
        }

        public void setNews(String news) {
            this.news = news;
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

        public JsonArray getBanner() {
            return banner;
        }

        public void setBanner(JsonArray banner) {
            this.banner = banner;
        }

    }

}
