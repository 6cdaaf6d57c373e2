/*
 * Gson model of a config response: code and msg plus a Data block. Data holds per-payType version
 * rules for the pay apk and for the wallet, a list of key/value URL settings and an intervalTime.
 * checkCanPaySupport and checkCanWalletSupport read the installed version from SdkUtils and test
 * it against the VerConfig entries for that payType. getConfigUrl picks out the cashier_url
 * setting. Each class has toJson$/fromJson$ hooks that hand the bean to the optimized JSON
 * runtime.
 */
package com.vivo.wallet.pay.plugin.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.vivo.wallet.pay.plugin.util.SdkUtils;
import com.vivo.wallet.pay.plugin.util.WLog;

import java.io.Serializable;
import java.util.List;

/**
 * 配置信息实体类
 */
public class ConfigInfo implements Serializable {
    private static final String TAG = "ConfigInfo";
    /**
     * The UrlConfig key whose value getConfigUrl returns.
     */
    private static final String KEY_CASHIER_URL = "cashier_url";
    @SerializedName("code")
    private String mCode;
    @SerializedName("data")
    private Data mData;
    @SerializedName("msg")
    private String mMessage;

    public String getCode() {
        return mCode;
    }

    public Data getData() {
        return mData;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public void setData(Data data) {
        this.mData = data;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    /**
     * Lists parsed from the response's data object. The fields are public, and each method below
     * checks its list for null before reading it.
     */
    public static class Data implements Serializable {

        @SerializedName("payVers")
        public List<VerConfig> mPayVerConfigs;

        @SerializedName("walletVers")
        public List<VerConfig> mWalletVerConfigs;

        @SerializedName("configs")
        public List<UrlConfig> mUrlConfigs;

        @SerializedName("intervalTime")
        public int mIntervalTime;

        public boolean checkCanPaySupport(Context context, int payType) {
            int payApkVersionCode = SdkUtils.getPayApkVersionCode(context);
            // A version of 0 or less means the pay apk is not installed, which rules out native
            // pay before any rule is read.
            if (payApkVersionCode <= 0) {
                WLog.i(TAG, "pay apk is not install");
                return false;
            }
            String message;
            // With payType 0 or less, or no rules at all, the method falls through to true: an
            // installed pay apk is allowed unless a matching rule refuses it.
            if (payType > 0 && this.mPayVerConfigs != null && this.mPayVerConfigs.size() > 0) {
                for (final VerConfig verConfig : this.mPayVerConfigs) {
                    // Every entry with the same payType is checked in turn, and any one of them
                    // can refuse.
                    if (verConfig != null && verConfig.mPayType == payType) {
                        // nsv is tested with String.contains on the decimal version, so nsv
                        // "126|127" with an installed version of 127 refuses the jump.
                        if (!TextUtils.isEmpty(verConfig.mNsv)
                                && verConfig.mNsv.contains(String.valueOf(payApkVersionCode))) {
                            WLog.i(TAG, "payType:" + payType + " payVersionCode:" + payApkVersionCode
                                    + " is not support jump pay");
                            return false;
                        }
                        // ssv is a minimum version, and a value of 0 or less turns this check off.
                        // Example: ssv 130 with installed 128 returns false, while installed 130
                        // passes.
                        if (verConfig.mSsv > 0 && verConfig.mSsv > payApkVersionCode) {
                            WLog.i(TAG, "payType:" + payType + " payVersionCode:" + payApkVersionCode
                                    + " but ssv is:" + verConfig.mSsv);
                            return false;
                        }
                    }
                }
                message = "checkCanPaySupport payType:" + payType + " is support";
            } else {
                message = "mPayVerConfigs is null";
            }
            WLog.i(TAG, message);
            return true;
        }

        public boolean checkCanWalletSupport(Context context, int payType) {
            int walletVersionCode = SdkUtils.getWalletVersionCode(context);
            // Applies the same rules as checkCanPaySupport, but to the wallet version and
            // mWalletVerConfigs.
            if (walletVersionCode <= 0) {
                WLog.i(TAG, "wallet app is uninstall");
                return false;
            }
            String message;
            if (payType > 0 && this.mWalletVerConfigs != null && this.mWalletVerConfigs.size() > 0) {
                for (final VerConfig verConfig : this.mWalletVerConfigs) {
                    if (verConfig != null && verConfig.mPayType == payType) {
                        if (!TextUtils.isEmpty(verConfig.mNsv)
                                && verConfig.mNsv.contains(String.valueOf(walletVersionCode))) {
                            WLog.i(TAG, "payType:" + payType + " walletVersionCode:" + walletVersionCode
                                    + " is not support jump wallet");
                            return false;
                        }
                        if (verConfig.mSsv > 0 && verConfig.mSsv > walletVersionCode) {
                            WLog.i(TAG, "payType:" + payType + " walletVersionCode:" + walletVersionCode
                                    + " but ssv is:" + verConfig.mSsv);
                            return false;
                        }
                    }
                }
                message = "checkCanWalletSupport payType:" + payType + " is support";
            } else {
                message = "mWalletVerConfigs is null";
            }
            WLog.i(TAG, message);
            return true;
        }

        public String getConfigUrl() {
            String url = "";
            // Returns the value of the first cashier_url entry, or "" when the list is null, empty
            // or has no such key; a matching entry whose value is null yields null.
            if (this.mUrlConfigs != null && this.mUrlConfigs.size() > 0) {
                for (final UrlConfig urlConfig : this.mUrlConfigs) {
                    if (urlConfig != null && ConfigInfo.KEY_CASHIER_URL.equals(urlConfig.mKey)) {
                        url = urlConfig.mValue;
                        break;
                    }
                }
            }
            return url;
        }

        /** Writes this bean as one JSON object, for its generated type adapter. */
        public void toJson$8(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
            optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
        }

        /** Fills this bean from one JSON object, for its generated type adapter. */
        public void fromJson$8(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
            optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
        }
    }

    /**
     * One key/value setting from configs; only the cashier_url key is read in this class.
     */
    public static class UrlConfig implements Serializable {

        @SerializedName("key")
        public String mKey;

        @SerializedName("value")
        public String mValue;

        /** Writes this bean as one JSON object, for its generated type adapter. */
        public void toJson$9(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
            optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
        }

        /** Fills this bean from one JSON object, for its generated type adapter. */
        public void fromJson$9(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
            optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
        }
    }

    public static class VerConfig implements Serializable {

        /**
         * Compared with the payType passed to the check methods; entries for other types are
         * ignored.
         */
        @SerializedName("payType")
        public int mPayType;
        /**
         * 不支持跳转原生支付的版本号，比如：nsv:"126|127"代表126和127这两个版本不支持跳转原生支付.
         */
        @SerializedName("nsv")
        public String mNsv;
        /**
         * 支持跳转原生支付的最低版本号，版本低于该值时不能跳转原生支付。
         */
        @SerializedName("ssv")
        public int mSsv;

        /** Writes this bean as one JSON object, for its generated type adapter. */
        public void toJson$17(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
            optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
        }

        /** Fills this bean from one JSON object, for its generated type adapter. */
        public void fromJson$17(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
            optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
        }
    }

    /** Writes this bean as one JSON object, for its generated type adapter. */
    public void toJson$39(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
        optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
    }

    /** Fills this bean from one JSON object, for its generated type adapter. */
    public void fromJson$39(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
        optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
    }
}
