/*
 * Carries a JSON reply that lists users and slabs: MOBILE_APPLICATION holds a userList array, a
 * slabList array, a slabType, a response code, a Message and a Float currentBalance. Gson maps
 * array elements to UserList and SlabList entries by their @SerializedName keys. Unlike the other
 * reply classes, the outer type and both list element types have constructors, so code can also
 * assemble a reply by hand. Every inner type is a non-static inner class, so a manual build takes
 * an enclosing instance.
 */
package com.mobile.tgc.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class getchildlistres_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    /**
     * This is the only constructor on the outer class, so hand-built instances supply the payload
     * up front. Passing null makes getMOBILEAPPLICATION() return null until the setter is called.
     */
    public getchildlistres_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        super();
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public void setMOBILEAPPLICATION(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public class MOBILEAPPLICATION {

        @Expose
        @SerializedName("userList")
        private List<UserList> userList = null;
        @Expose
        @SerializedName("response")
        private String response;
        @Expose
        @SerializedName("slabList")
        private List<SlabList> slabList = null;
        @Expose
        @SerializedName("Message")
        private String message;
        /**
         * slabType appears both here, for the whole reply, and on each SlabList entry; the two are
         * separate fields.
         */
        @Expose
        @SerializedName("slabType")
        private String slabType;
        /**
         * The balance here is a boxed Float, while UserList.currentBalance is a String for the
         * same JSON key name.
         */
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;

        /**
         * The no-argument form creates the object with every field null. Building it still needs
         * an outer instance, as in dto.new MOBILEAPPLICATION().
         */
        public MOBILEAPPLICATION() {
        }

        /**
         * The parameter order (response, message, userList, slabList, slabType, currentBalance)
         * differs from the field declaration order, so positional arguments must follow this
         * signature.
         */
        public MOBILEAPPLICATION(String response, String message, List<UserList> userList, List<SlabList> slabList, String slabType, Float currentBalance) {
            super();
            this.response = response;
            this.message = message;
            this.userList = userList;
            this.slabList = slabList;
            this.slabType = slabType;
            this.currentBalance = currentBalance;
        }

        public String getResponse() {
            return response;
        }

        public void setResponse(String response) {
            this.response = response;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<UserList> getUserList() {
            return userList;
        }

        public void setUserList(List<UserList> userList) {
            this.userList = userList;
        }

        public List<SlabList> getSlabList() {
            return slabList;
        }

        public void setSlabList(List<SlabList> slabList) {
            this.slabList = slabList;
        }

        public String getSlabType() {
            return slabType;
        }

        public void setSlabType(String slabType) {
            this.slabType = slabType;
        }

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public void setCurrentBalance(Float currentBalance) {
            this.currentBalance = currentBalance;
        }

    }

    public class SlabList {

        @Expose
        @SerializedName("slabName")
        private String slabName;
        @Expose
        @SerializedName("slabType")
        private String slabType;
        @Expose
        @SerializedName("slabId")
        private String slabId;

        public SlabList() {
        }

        /**
         * The arguments go slabId first, then slabName, then slabType, while the fields are
         * declared as name, type, id. Swapping the first two strings compiles without error but
         * mislabels the slab.
         */
        public SlabList(String slabId, String slabName, String slabType) {
            super();
            this.slabName = slabName;
            this.slabType = slabType;
            this.slabId = slabId;
        }

        public String getSlabName() {
            return slabName;
        }

        public void setSlabName(String slabName) {
            this.slabName = slabName;
        }

        public String getSlabType() {
            return slabType;
        }

        public void setSlabType(String slabType) {
            this.slabType = slabType;
        }

        public String getSlabId() {
            return slabId;
        }

        public void setSlabId(String slabId) {
            this.slabId = slabId;
        }

    }
    /**
     * One user entry from the userList array. Every field is a String, including currentBalance,
     * totalChild, pincode and isActive, so counts, amounts and flags need parsing or a text
     * comparison.
     */
    public class UserList {

        @Expose
        @SerializedName("totalChild")
        private String totalChild;
        @Expose
        @SerializedName("slabName")
        private String slabName;
        @Expose
        @SerializedName("userType")
        private String userType;
        @Expose
        @SerializedName("currentBalance")
        private String currentBalance;
        @Expose
        @SerializedName("address")
        private String address;
        @Expose
        @SerializedName("outletName")
        private String outletName;
        @Expose
        @SerializedName("pincode")
        private String pincode;
        @Expose
        @SerializedName("addDate")
        private String addDate;
        @Expose
        @SerializedName("slabId")
        private String slabId;
        @Expose
        @SerializedName("isActive")
        private String isActive;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("mobileNumber")
        private String mobileNumber;
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("email")
        private String email;

        /**
         * Gives an entry with every field null; it is useful when fields are filled through
         * setters.
         */
        public UserList() {
        }

        /**
         * This takes fourteen Strings in an order unlike the field order: userId, name,
         * outletName, mobileNumber, addDate, slabId, isActive, pincode, address, currentBalance,
         * email, userType, totalChild, slabName. Since all of them are Strings, a misplaced
         * argument still compiles.
         */
        public UserList(String userId, String name, String outletName, String mobileNumber, String addDate, String slabId, String isActive, String pincode, String address, String currentBalance, String email, String userType, String totalChild, String slabName) {
            super();
            this.userId = userId;
            this.name = name;
            this.outletName = outletName;
            this.mobileNumber = mobileNumber;
            this.addDate = addDate;
            this.slabId = slabId;
            this.isActive = isActive;
            this.pincode = pincode;
            this.address = address;
            this.currentBalance = currentBalance;
            this.email = email;
            this.userType = userType;
            this.totalChild = totalChild;
            this.slabName = slabName;
        }

        public String getTotalChild() {
            return totalChild;
        }

        public void setTotalChild(String totalChild) {
            this.totalChild = totalChild;
        }

        public String getSlabName() {
            return slabName;
        }

        public void setSlabName(String slabName) {
            this.slabName = slabName;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public void setCurrentBalance(String currentBalance) {
            this.currentBalance = currentBalance;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getOutletName() {
            return outletName;
        }

        public void setOutletName(String outletName) {
            this.outletName = outletName;
        }

        public String getPincode() {
            return pincode;
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public String getAddDate() {
            return addDate;
        }

        public void setAddDate(String addDate) {
            this.addDate = addDate;
        }

        public String getSlabId() {
            return slabId;
        }

        public void setSlabId(String slabId) {
            this.slabId = slabId;
        }

        public String getIsActive() {
            return isActive;
        }

        public void setIsActive(String isActive) {
            this.isActive = isActive;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

    }
}
