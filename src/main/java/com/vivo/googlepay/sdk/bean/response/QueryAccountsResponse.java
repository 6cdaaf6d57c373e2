/*
 * Gson target for an account query whose "data" member becomes an AccountInfo. The outer class
 * offers only a getter, so the account comes from parsing and not from callers. The inner class
 * has a getter and a setter for every field.
 */
package com.vivo.googlepay.sdk.bean.response;

import core.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class QueryAccountsResponse extends BaseResponse {
    @SerializedName("data")
    private AccountInfo mAccountInfo;

    public AccountInfo getAccountInfo() {
        return mAccountInfo;
    }

    public static class AccountInfo {
        /**
         * Every account value, including balance and ratio, is kept as a string, so callers must
         * parse any numbers themselves.
         */
        @SerializedName("openid")
        private String mOpenId;
        @SerializedName("status")
        private String mStatus;
        @SerializedName("balance")
        private String mBalance;
        @SerializedName("ratio")
        private String mRatio;
        /**
         * These two fields carry no SerializedName, so under Gson's default naming their JSON keys
         * are the field names themselves, "mCode" and "mMessage", not "code" and "message".
         */
        private String mCode;
        private String mMessage;

        @SerializedName("countryCode")
        private String mCountryCode;
        /**
         * Times are kept as the raw strings from the JSON; no format is assumed or checked here.
         */
        @SerializedName("createTime")
        private String mCreateTime;
        @SerializedName("updateTime")
        private String mUpdateTime;

        public String getBalance() {
            return mBalance;
        }

        public String getCode() {
            return mCode;
        }

        public String getCountryCode() {
            return mCountryCode;
        }

        public String getCreateTime() {
            return mCreateTime;
        }

        public String getMessage() {
            return mMessage;
        }

        public String getOpenId() {
            return mOpenId;
        }

        public String getRatio() {
            return mRatio;
        }

        public String getStatus() {
            return mStatus;
        }

        public String getUpdateTime() {
            return mUpdateTime;
        }

        public void setBalance(String balance) {
            this.mBalance = balance;
        }

        public void setCode(String code) {
            this.mCode = code;
        }

        public void setCountryCode(String countryCode) {
            this.mCountryCode = countryCode;
        }

        public void setCreateTime(String createTime) {
            this.mCreateTime = createTime;
        }

        public void setMessage(String message) {
            this.mMessage = message;
        }

        public void setOpenId(String openId) {
            this.mOpenId = openId;
        }

        public void setRatio(String ratio) {
            this.mRatio = ratio;
        }

        public void setStatus(String status) {
            this.mStatus = status;
        }

        public void setUpdateTime(String updateTime) {
            this.mUpdateTime = updateTime;
        }
    }
}
