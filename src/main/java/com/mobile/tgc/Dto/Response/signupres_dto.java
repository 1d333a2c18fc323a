/*
 * Maps the reply to an account signup: a MOBILE_APPLICATION wrapper holding the server's message
 * and response strings, each null when its key is absent.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Response of MobileApi.signupUser. */
public class signupres_dto {
    /**
     * The field shares its name with its type, and the getter is getMOBILE_APPLICATION with an
     * underscore, unlike the getMOBILEAPPLICATION used by most of the other replies.
     */
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION MOBILE_APPLICATION;

    public MOBILE_APPLICATION getMOBILE_APPLICATION() {
        return MOBILE_APPLICATION;
    }

    public class MOBILE_APPLICATION {
        @Expose
        @SerializedName("Message")
        private String message;
        @Expose
        @SerializedName("response")
        private String response;

        public String getMessage() {
            return message;
        }

        public String getResponse() {
            return response;
        }
    }
}
