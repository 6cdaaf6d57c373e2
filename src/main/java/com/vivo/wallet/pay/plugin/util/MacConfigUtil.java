/*
 * Holds the SDK configuration that controls supported pay ways and asset-preload limits, fetched
 * from a remote config endpoint and persisted through SdkUtils. Every getter first lazily loads
 * the stored copy into the static mSdkConfigData, then returns its value or a built-in default
 * when no config exists or the value is not positive. requestMacConfig refreshes the config at
 * most once per stored interval, replacing both the static field and the persisted copy and
 * scheduling the next refresh with a random delay added.
 */
package com.vivo.wallet.pay.plugin.util;

import java.util.Collections;

import android.text.TextUtils;

import com.vivo.wallet.pay.plugin.model.MacConfigResult;
import com.vivo.wallet.pay.plugin.network.GenericsCallback;
import com.vivo.wallet.pay.plugin.network.OkHttpUtils;
import com.vivo.wallet.pay.plugin.network.PostFormBuilder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MacConfigUtil {
    private static final String TAG = "MacConfigUtil";
    private static final String MCE_DOMAIN = "https://mce.wallet.example/api/ptp/index";
    private static final String MCE_DOMAIN_TEST = "http://mce-test.wallet.example/api/ptp/index";
    private static final String MCE_GLOBAL_CONFIG_IDS_KEY = "ids";
    private static final String MCE_GLOBAL_CONFIG_IDS = "10562";
    /**
     * These defaults are returned whenever the config is missing or supplies a value of zero or
     * less.
     */
    private static final int DEFAULT_PRELOAD_VALID_TIME = 10; //默认模版包缓存时间
    private static final int DEFAULT_PRELOAD_SIZE_LIMIT = 20; //默认模版包下载大小限制
    private static final int DEFAULT_PRELOAD_TOTAL_LIMIT = 100; //默认模版包缓存大小限制
    private static final int DEFAULT_PRELOAD_INTERVAL_LIMIT = 5; //默认预下载间隔限制
    private static final int DEFAULT_PRE_PLUGIN_PERIOD = 10; //默认提前加载插件周期
    private static final boolean DEFAULT_PRELOAD_ABTEST = true; //默认是否开启预加载abtest

    /**
     * Null until loaded from storage or set by a successful request; while still null, each getter
     * retries the stored copy.
     */
    private static MacConfigResult.SdkConfigData mSdkConfigData;

    // 默认支持的支付方式key
    public static final List<String> mDefaultSupportPayWayCodeList = Arrays.asList("ALIPAY_APP", "WECHAT_APP", "VIVO_PAY", "WECHAT_CONTRACT", "ALIPAY_CONTRACT", "QQ_PAY");

    /**
     * Returns the field as-is without the lazy load the other getters perform, so it can be null
     * before any getter or request has run.
     */
    public static MacConfigResult.SdkConfigData getSdkConfigData2() {
        return mSdkConfigData;
    }

    public static void setSdkConfigData(MacConfigResult.SdkConfigData sdkConfigData) {
        mSdkConfigData = sdkConfigData;
    }

    public static boolean checkPayWayCodeSupport(String payWayCode) {
        // Empty or null codes are never supported, regardless of config.
        if (TextUtils.isEmpty(payWayCode)) {
            return false;
        }
        initSdkConfigData();
        if (mSdkConfigData != null) {
            // When a config exists, its answer is final; the default list is not consulted even if
            // the config rejects the code.
            return mSdkConfigData.checkPayWayCodeSupport(payWayCode);
        }
        return isDefaultPayWayCode(payWayCode);
    }

    public static int getPrePluginPeriod() {
        initSdkConfigData();
        if (mSdkConfigData == null || mSdkConfigData.getPrePluginPeriod() <= 0) {
            return DEFAULT_PRE_PLUGIN_PERIOD;
        }
        return mSdkConfigData.getPrePluginPeriod();
    }

    public static boolean getPreloadAbTest() {
        initSdkConfigData();
        if (mSdkConfigData == null) {
            // Preloading A/B testing is treated as enabled when no config exists, whereas a loaded
            // config's false value is honored.
            return DEFAULT_PRELOAD_ABTEST;
        }
        return mSdkConfigData.isPreloadAbtest();
    }

    public static List<String> getPreloadAssetsRegex() {
        initSdkConfigData();
        if (mSdkConfigData != null) {
            return mSdkConfigData.getPreloadAssetsRegex();
        }
        // Null, not an empty list, when no config is available, so callers must check for it.
        return null;
    }

    public static int getPreloadIntervalLimit() {
        initSdkConfigData();
        if (mSdkConfigData == null || mSdkConfigData.getPreloadIntervalLimit() <= 0) {
            return DEFAULT_PRELOAD_INTERVAL_LIMIT;
        }
        return mSdkConfigData.getPreloadIntervalLimit();
    }

    public static int getPreloadSizeLimit() {
        initSdkConfigData();
        if (mSdkConfigData == null || mSdkConfigData.getPreloadSizeLimit() <= 0) {
            return DEFAULT_PRELOAD_SIZE_LIMIT;
        }
        return mSdkConfigData.getPreloadSizeLimit();
    }

    public static int getPreloadTotalLimit() {
        initSdkConfigData();
        if (mSdkConfigData == null || mSdkConfigData.getPreloadTotalLimit() <= 0) {
            return DEFAULT_PRELOAD_TOTAL_LIMIT;
        }
        return mSdkConfigData.getPreloadTotalLimit();
    }

    public static int getPreloadValidTime() {
        initSdkConfigData();
        if (mSdkConfigData == null || mSdkConfigData.getPreloadValidTime() <= 0) {
            return DEFAULT_PRELOAD_VALID_TIME;
        }
        return mSdkConfigData.getPreloadValidTime();
    }

    private static void initSdkConfigData() {
        if (mSdkConfigData == null) {
            // May still leave the field null if nothing has been persisted, in which case callers
            // use defaults.
            mSdkConfigData = SdkUtils.getMacConfigData();
        }
    }

    //检测是否是默认配置的可支持的付款方式
    public static boolean isDefaultPayWayCode(String payWayCode) {
        WLog.i(TAG, "checkPayWayCodeSupport isDefaultPayWayCode:" + payWayCode);
        return mDefaultSupportPayWayCodeList.contains(payWayCode);
    }

    public static void requestMacConfig() {
        long nextMacRequestTime = SdkUtils.getNextMacRequestTime(BaseLib.getContext());
        // The persisted next-request time gates the call; until it passes, the cached config is
        // used and no request is made.
        if (System.currentTimeMillis() < nextMacRequestTime) { //请求没有到达时间点
            WLog.d(TAG, "refreshMacConfig get cache not request");
            return;
        }
        WLog.d(TAG, "start refreshMacConfig request");
        Map<String, String> params = new HashMap<>();
        // The config is requested by a fixed id sent as a form parameter.
        params.put(MCE_GLOBAL_CONFIG_IDS_KEY, MCE_GLOBAL_CONFIG_IDS);
        Map<String, String> headerParams = Collections.singletonMap("encryption_header", "11");
        // SdkUtils.isTestEnv picks between the test and production endpoints.
        String domain = SdkUtils.isTestEnv() ? MCE_DOMAIN_TEST : MCE_DOMAIN;
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(domain).tag(TAG);
        postFormBuilder.params(params).headers(headerParams).build().execute(new GenericsCallback<MacConfigResult>() {
            @Override
            public void onResponse(MacConfigResult response, int id) {
                String content;
                if (response != null && response.isSuccess()) {
                    // The config is applied both in memory and in storage so later cold starts
                    // pick it up through initSdkConfigData.
                    MacConfigResult.SdkConfigData sdkConfigData = response.getData().getSdkConfigData();
                    setSdkConfigData(sdkConfigData);
                    SdkUtils.setMacConfigData(sdkConfigData);
                    long requestTime = System.currentTimeMillis();
                    // intervalTime is in minutes here (seconds in LoadWebInfoHelper); e.g. 30
                    // gives now plus 1,800,000 ms, then up to 21,600,000 ms of random spread is
                    // added.
                    requestTime += 1000L * 60 * MacConfigUtil.getSdkConfigData2().getIntervalTime();
                    requestTime += Math.random() * 1000 * 60 * 60 * 6; //加0~6小时之内的随机时间，避免集中到某个时间点
                    SdkUtils.saveMacNextRequestTime(requestTime);

                    content = "refreshMacConfig success:";
                } else {
                    // On failure the next-request time is not updated, so the next call retries
                    // immediately.
                    content = "refreshMacConfig fail:" + (response != null ? response.getCode() : "");
                }
                WLog.i(TAG, content);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors are only logged; the schedule and the cached config stay as they
                // were.
                WLog.i(TAG, "refreshMacConfig error:", e);
            }
        });
    }
}
