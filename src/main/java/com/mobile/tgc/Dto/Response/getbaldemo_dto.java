package com.mobile.tgc.Dto.Response;

import c.c.c.g_2;
import c.c.c.v.a_2;
import c.c.c.v.c_2;

/**
 * Unlike the add responses, this one carries news and banner and has no currentBalance.
 */
public class getbaldemo_dto {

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
     * This is a non-static inner class, so instances outside this file need an enclosing
     * getbaldemo_dto.
     */
    public  class MOBILEAPPLICATION {

        @a_2
        @c_2("news")
        private String news;
        @a_2
        @c_2("Message")
        private String message;
        @a_2
        @c_2("response")
        private String response;


        /**
         * Starts null and stays null unless setBanner is called, so check it before use.
         */
        @a_2
        @c_2("banner")
        private g_2 banner = null;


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

        public g_2 getBanner() {
            return banner;
        }

        public void setBanner(g_2 banner) {
            this.banner = banner;
        }

    }

}
