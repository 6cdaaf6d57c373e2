/*
 * Fetches the H5 cashier configuration from the network, parses it with Gson and persists it
 * together with a randomized next-fetch time and the cashier URL. A single process-wide instance
 * holds the parsed ConfigInfo and an in-flight flag shared between a background request thread and
 * the main thread, where the response is parsed. Fetches start either from startLoadH5CashierInfo,
 * throttled by the stored next-request time, or from startLoadConfigInfoWhenPay, at most once per
 * instance. checkCanJumpNative reads the in-memory config, falling back to the persisted copy, to
 * decide whether a version is supported.
 */
package com.vivo.wallet.pay.plugin.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.wallet.pay.plugin.model.ConfigInfo;
import com.vivo.wallet.pay.plugin.net.NetUtils;

public class LoadWebInfoHelper {
    private static final String TAG = "LoadWebInfoHelper";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mIsHasRequestWhenPay;
    public volatile boolean mIsRequesting;
    public ConfigInfo mConfigInfo;

    private LoadWebInfoHelper() {
    }

    public static LoadWebInfoHelper getInstance() {
        return LoadWebInfoHelper.SingletonHolder.getSInstance();
    }

    /**
     * Holder idiom: the instance is created when this nested class is first loaded, which happens
     * on the first getInstance call.
     */
    public static class SingletonHolder {
        private static final LoadWebInfoHelper sInstance = new LoadWebInfoHelper();

        public static LoadWebInfoHelper getSInstance() {
            return sInstance;
        }

        private SingletonHolder() {
        }
    }

    /**
     * intervalTime is in seconds; a random 0–12 h spread is added so devices do not all refetch
     * together, e.g. 3600 s gives now plus 3,600,000 ms plus up to 43,200,000 ms.
     */
    private long getNextRequestTime(int intervalTime) {
        long timestamp = System.currentTimeMillis();
        timestamp += 1000 * intervalTime;
        // The double sum is narrowed back to long by the compound assignment, dropping the
        // fractional milliseconds.
        timestamp += Math.random() * 1000 * 60 * 60 * 12; //加0~12小时之内的随机时间
        return timestamp;
    }

    public boolean isConfigLoadSuccess() {
        return mConfigInfo != null && "0".equals(mConfigInfo.getCode()) && mConfigInfo.getData() != null;
    }

    /**
     * Runs on the main thread via mMainHandler and clears the in-flight flag first so a new fetch
     * can start even if parsing fails.
     */
    private synchronized void parseResultData(Context context, String data) {
        mIsRequesting = false;
        try {
            Gson gson = new Gson();
            // If Gson throws, the previous mConfigInfo is kept; if it returns null, for example on
            // empty input, the config becomes null and nothing is saved.
            mConfigInfo = gson.fromJson(data, ConfigInfo.class);
        } catch (Exception e) {
            WLog.e(TAG, "parseResultData " + e.getMessage());
        }
        if (isConfigLoadSuccess()) {
            // The raw JSON, not the parsed object, is persisted, which is what checkCanJumpNative
            // re-parses after a restart.
            SdkUtils.saveConfigInfo(context, data);
            int intervalTime = mConfigInfo.getData().mIntervalTime;
            WLog.d(TAG, "intervalTime " + intervalTime);
            long nextRequestTime = getNextRequestTime(intervalTime);
            SdkUtils.saveNextRequestTime(context, nextRequestTime);
            WLog.d(TAG, "nextRequestTime " + nextRequestTime);
            String url = mConfigInfo.getData().getConfigUrl();
            // An empty URL leaves any previously saved cashier URL in place.
            if (!TextUtils.isEmpty(url)) {
                SdkUtils.saveCashierUrl(context, url);
            }
        }
    }

    private void preloadConfigInfo(final Context context) {
        // Drops the call while a fetch is in flight; the flag is set inside the worker thread and
        // cleared by onError or parseResultData.
        if (mIsRequesting) {
            WLog.d(TAG, "preloadConfigInfo is mIsRequesting");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                mIsRequesting = true;
                NetUtils.getH5CashierInfo("1.0.0", "h5_cashier",
                        new UnitStringJsonCallBack() {
                            @Override
                            public void onError(int errorCode, Exception e) {
                                mIsRequesting = false;
                                WLog.e(TAG, "getH5CashierInfo error ", e);
                            }

                            @Override
                            public void onResponse(String s, int id) {
                                // The response is handed to the main thread so parsing and the
                                // mConfigInfo update happen there, not on the network callback
                                // thread.
                                mMainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        parseResultData(context, s);
                                    }
                                });
                            }
                        });
            }
        }).start();
    }

    public synchronized boolean checkCanJumpNative(Context context, int version, boolean isPayWay) {
        // When nothing is in memory yet, the last persisted JSON is loaded so decisions survive a
        // process restart.
        if (mConfigInfo == null) {
            try {
                String configData = SdkUtils.getConfigData(context);
                if (!TextUtils.isEmpty(configData)) {
                    Gson gson = new Gson();
                    mConfigInfo = gson.fromJson(configData, ConfigInfo.class);
                }
            } catch (Exception e) {
                WLog.e(TAG, "checkCanJumpNative error:", e);
            }
        }
        if (isConfigLoadSuccess()) {
            ConfigInfo.Data data = mConfigInfo.getData();
            if (isPayWay) {
                // isPayWay selects the wallet-support check; otherwise the pay-support check is
                // used.
                return data.checkCanWalletSupport(context, version);
            }
            return data.checkCanPaySupport(context, version);
        }
        // Without a valid config the answer defaults to allowing the native jump.
        return true;
    }

    public void startLoadConfigInfoWhenPay(Context context) {
        if (mIsHasRequestWhenPay) {
            return;
        }
        preloadConfigInfo(context);
        // Set even when preloadConfigInfo returned early because a fetch was already running, so
        // later payments never trigger another fetch from this method.
        mIsHasRequestWhenPay = true;
    }

    public void startLoadH5CashierInfo(Context context) {
        if (context == null) {
            return;
        }
        long nextRequestTime = SdkUtils.getNextRequestTime(context);
        // Requests are skipped until the persisted next-request time has passed; a time of 0 or
        // less lets the fetch proceed.
        if (System.currentTimeMillis() < nextRequestTime) {
            WLog.d(TAG, "get cache not request");
            return;
        }
        preloadConfigInfo(context);
    }
}
