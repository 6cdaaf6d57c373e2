/*
 * Gson target for a configuration response: the "data" member becomes ConfigsInfo, whose "configs"
 * member becomes Configs, which in turn holds a TestJson under "test.json". Each level is a plain
 * holder. Any member missing from the JSON leaves its field null, or false for the boolean.
 */
package com.vivo.googlepay.sdk.bean.response;

import androidx.annotation.NonNull;

import core.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class ConfigsResponse extends BaseResponse {
    @SerializedName("data")
    private ConfigsInfo mConfigsInfo;

    public ConfigsInfo getConfigsInfo() {
        return mConfigsInfo;
    }

    public void setConfigsInfo(ConfigsInfo configsInfo) {
        this.mConfigsInfo = configsInfo;
    }

    @NonNull
    @Override
    public String toString() {
        return "ConfigsResponse{" +
                "mConfigsInfo=" + mConfigsInfo +
                '}';
    }

    public static class ConfigsInfo {
        @SerializedName("configs")
        private Configs mConfigs;
        /**
         * Gson reads this name literally, so the dots are part of one key named "test.string" and
         * not a path into nested objects.
         */
        @SerializedName("test.string")
        private String mTestString;
        /**
         * Declared as Number rather than a primitive, so a missing value stays null instead of
         * becoming 0.
         */
        @SerializedName("test.number")
        private Number mTestNumber;

        public Configs getConfigs() {
            return mConfigs;
        }

        public Number getTestNumber() {
            return mTestNumber;
        }

        public String getTestString() {
            return mTestString;
        }

        public void setConfigs(Configs configs) {
            this.mConfigs = configs;
        }

        public void setTestNumber(Number testNumber) {
            this.mTestNumber = testNumber;
        }

        public void setTestString(String testString) {
            this.mTestString = testString;
        }

        @NonNull
        @Override
        public String toString() {
            return "ConfigsInfo{" +
                    "mConfigs=" + mConfigs +
                    "mTestString=" + mTestString +
                    "mTestNumber=" + mTestNumber +
                    '}';
        }
    }

    public static class Configs {
        /**
         * A missing key leaves this false, so getSdkEnabled reports false unless the response sets
         * it to true.
         */
        @SerializedName("source.sdk.enabled")
        private boolean mIsSdkEnabled;
        @SerializedName("buried.point.url")
        private String mTrackUrl;
        @SerializedName("test.json")
        private TestJson mTestJson;

        /**
         * This accessor and its setter are private, so only code in this file can call them. Gson
         * fills mTestJson through the field itself, so parsing still populates it.
         */
        private TestJson getTestJson() {
            return mTestJson;
        }

        private void setTestJson(TestJson testJson) {
            this.mTestJson = testJson;
        }

        public boolean getSdkEnabled() {
            return mIsSdkEnabled;
        }

        public String getTrackUrl() {
            return mTrackUrl;
        }

        public void setSdkEnable(boolean isSdkEnabled) {
            this.mIsSdkEnabled = isSdkEnabled;
        }

        public void setTrackUrl(String trackUrl) {
            this.mTrackUrl = trackUrl;
        }

        @Override
        public String toString() {
            return "Configs{" +
                    "mIsSdkEnabled=" + mIsSdkEnabled +
                    ", mTestJson=" + mTestJson +
                    ", mTrackUrl='" + mTrackUrl + '\'' +
                    '}';
        }

        public static class TestJson {
            @SerializedName("name")
            private String mName;

            public String getName() {
                return mName;
            }

            public void setName(String name) {
                this.mName = name;
            }

            @NonNull
            @Override
            public String toString() {
                return "TestJson{" +
                        "mName=" + mName +
                        '}';
            }
        }
    }
}
