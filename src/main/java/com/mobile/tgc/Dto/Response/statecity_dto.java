/*
 * Maps the general-information reply that the start screen loads. It holds contact strings, an
 * app-mode setting, and flat lists of states and cities. The two lists are separate, and each City
 * carries a stateId next to its own cityId, so a caller can pick out the cities of one chosen
 * state. AccountTest reads this object through SplashActivity.stateCity after start-up.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Response of MobileApi.getGeneralInfo. */
public class statecity_dto {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION MOBILE_APPLICATION;

    public MOBILE_APPLICATION getMOBILE_APPLICATION() {
        return MOBILE_APPLICATION;
    }

    public class MOBILE_APPLICATION {
        @Expose
        @SerializedName("appwithoutLogin")
        private String appwithoutLogin;
        /**
         * Null when the key is missing and empty for an empty array. Either way, a list of cities
         * filtered by state then has nothing to show.
         */
        @Expose
        @SerializedName("city")
        private List<City> city = null;
        @Expose
        @SerializedName("custSupportEmail")
        private String custSupportEmail;
        @Expose
        @SerializedName("custSupportMobile")
        private String custSupportMobile;
        @Expose
        @SerializedName("phoneNumber")
        private String phoneNumber;
        @Expose
        @SerializedName("response")
        private String response;
        @Expose
        @SerializedName("salesPersonEmail")
        private String salesPersonEmail;
        /**
         * Order is kept as sent: AccountTest expects the first element to be Maharashtra, and its
         * signup test selects spinner position 1 of a list built from this data.
         */
        @Expose
        @SerializedName("state")
        private List<State> state = null;

        public String getAppwithoutLogin() {
            return appwithoutLogin;
        }

        public List<City> getCity() {
            return city;
        }

        public String getCustSupportEmail() {
            return custSupportEmail;
        }

        public String getCustSupportMobile() {
            return custSupportMobile;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getResponse() {
            return response;
        }

        public String getSalesPersonEmail() {
            return salesPersonEmail;
        }

        public List<State> getState() {
            return state;
        }
    }

    /**
     * Linked to a State only through the shared stateId text. A city whose stateId matches no
     * state never appears under any state.
     */
    public class City {
        @Expose
        @SerializedName("cityId")
        private String cityId;
        @Expose
        @SerializedName("cityName")
        private String cityName;
        @Expose
        @SerializedName("stateId")
        private String stateId;

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        /**
         * Compared as a string, so "02" and "2" would count as different states.
         */
        public String getStateId() {
            return stateId;
        }
    }

    public class State {
        @Expose
        @SerializedName("stateId")
        private String stateId;
        @Expose
        @SerializedName("stateName")
        private String stateName;

        public String getStateId() {
            return stateId;
        }

        public String getStateName() {
            return stateName;
        }
    }
}
