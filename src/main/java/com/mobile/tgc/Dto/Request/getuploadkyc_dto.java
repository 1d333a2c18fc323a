/*
 * Carries one image tied to recordId. image is a plain String field, so the picture must already
 * be encoded as text before this object is built.
 */
package com.mobile.tgc.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Request body of MobileApi.uploadKyc (/mobile/UploadKyc). */
public class getuploadkyc_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getuploadkyc_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("recordId")
        private String recordId;
        @Expose
        @SerializedName("image")
        private String image;
        @Expose
        @SerializedName("tokenNumber")
        private String tokenNumber;

        /**
         * Nothing limits the length of image, so the whole encoded picture goes inline into the
         * JSON body that Gson produces.
         */
        public MOBILEAPPLICATION(String userId, String recordId, String image, String tokenNumber) {
            this.userId = userId;
            this.recordId = recordId;
            this.image = image;
            this.tokenNumber = tokenNumber;
        }
    }
}
