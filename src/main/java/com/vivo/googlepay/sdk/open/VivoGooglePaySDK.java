/*
 * The library's public entry point, built on shared singletons. initSdk fills SdkManager and
 * BaseLib, and initGoogleService prepares the Play billing client held by GooglePayManager. pay
 * stores its callback on SdkManager and starts CheckoutActivity with the PayInfo map,
 * queryProducts delegates to GooglePayManager, and queryAccounts posts token and openid to the
 * accounts URL. setCountryCode stores a new code and rebuilds every endpoint URL. initSdk must run
 * first, because PayUtils.createPayInfo and queryAccounts depend on the BaseLib values it sets.
 */
package com.vivo.googlepay.sdk.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import billing.GooglePayManager;

import com.android.billingclient.api.BillingClient;
import com.vivo.googlepay.sdk.bean.response.QueryAccountsResponse;
import com.vivo.googlepay.sdk.mvp.view.CheckoutActivity;

import core.AccountsResponseCallback;
import core.InitTask;
import core.SdkManager;

import http.ApiHelper;
import http.SdkConfig;

import util.BaseLib;
import util.DebugLogger;
import util.ProcessUtils;
import com.vivo.playersdk.common.TaskExecutor;

import java.util.HashMap;
import java.util.List;

/**
 * vivo googlepay sdk 的功能接口类。
 */
public class VivoGooglePaySDK {
    /**
     * 初始化SDK，必须在主线程调用。即Application的onCreate中
     *
     * @param context     初始化sdk的context,不能为null
     * @param appId       初始化sdk的appId,不能为空
     * @param countryCode 国家代码
     */
    public static void initSdk(Context context, String appId, String countryCode) {
        SdkManager sdkManager = SdkManager.getInstance();
        if (context == null) {
            throw new IllegalArgumentException("initSdk\uff0ccontext is null");
        }
        // Compares loopers, so a call from a background thread fails with an exception instead of
        // being ignored.
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException("initSdk must in main thread!");
        }
        // In a secondary process, whose name differs from the package name, the call only logs. No
        // appId, context or country code is set there.
        if (!context.getPackageName().equals(ProcessUtils.getProcessName(context))) {
            // 只在主进程中初始化
            DebugLogger.debug("SdkManager", "initSdk, currentProcessName = " + ProcessUtils.getProcessName(context));
        } else {
            // appId is validated only on the main-process path.
            if (TextUtils.isEmpty(appId)) {
                throw new IllegalArgumentException("appId must not be null!");
            }
            // A code that is not exactly two characters after trimming is only logged.
            // Initialization continues with it.
            if (TextUtils.isEmpty(countryCode) || countryCode.trim().length() != 2) {
                DebugLogger.error("SdkManager", "countryCode is empty or length is not equal to 2, " + countryCode);
            }
            // The trimmed code is stored even when the check above failed, e.g. " us " is stored
            // as "us".
            sdkManager.countryCode = countryCode.trim();
            // Stores the application context, so an Activity passed in is not kept by the
            // singleton.
            sdkManager.context = context.getApplicationContext();
            // InitTask is queued on the shared executor, and initSdk returns without waiting for
            // it to finish.
            TaskExecutor.getExecutor().execute(new InitTask(sdkManager));
            Context appContext = sdkManager.context;
            if (appContext == null) {
                throw new RuntimeException("BaseLib init failed because context null !!!");
            }
            // A BaseLib context that is already set is kept. Only the first successful call
            // assigns it.
            if (BaseLib.context == null) {
                BaseLib.context = appContext.getApplicationContext();
            }
            // Every main-process call turns debug logging on and, below, turns test mode off.
            DebugLogger.debugEnabled = true;
            // Read later by PayUtils.createPayInfo. A second initSdk call overwrites it.
            BaseLib.appId = appId;
            SdkConfig.getInstance().testMode = false;
        }
    }

    /**
     * 初始化Google支付服务
     */
    public static void initGoogleService(Context context, GoogleInitCallback googlePayCallback) {
        GooglePayManager manager = GooglePayManager.getInstance();
        // Replaces any earlier init callback, since only one is held at a time.
        manager.initCallback = googlePayCallback;
        // Resets the shared reconnect counter so this connection attempt starts from zero.
        GooglePayManager.reconnectCount.getAndSet(0);
        // The billing client is built once. Later calls reuse it with the context and purchase
        // listener from the first call.
        if (manager.billingClient == null) {
            manager.billingClient = BillingClient.newBuilder(context).setListener(manager.purchasesUpdatedListener).enablePendingPurchases().build();
        }
        manager.connectBillingService(true);
    }

    /**
     * 释放Google服务初始化回调
     */
    public static void release() {
        // Drops only the callback reference. The billing client stays in GooglePayManager.
        GooglePayManager.getInstance().initCallback = null;
    }


    /**
     * 由开发者主动触发的方法
     * 进行商品支付
     *
     * @param activity    发起支付的activity
     * @param payInfo     支付信息
     * @param payCallback 支付结果回调
     */
    public static void pay(Activity activity, PayInfo payInfo, PayCallback payCallback) {
        SdkManager sdkManager = SdkManager.getInstance();
        // All three arguments must be non-null. Otherwise an error is logged and payCallback is
        // never called.
        if (activity != null && payInfo != null && payCallback != null) {
            payInfo.getOpenId();
            // Stored on the SdkManager singleton, so a newer pay call replaces the callback of an
            // earlier one.
            sdkManager.payCallback = payCallback;
            SerializableMap map = new SerializableMap();
            // The map is wrapped in SerializableMap so it can travel in the Intent's Bundle under
            // the key params.
            map.setMap(payInfo.toMapParams());
            Bundle bundle = new Bundle();
            bundle.putSerializable("params", map);
            Intent intent = new Intent(activity, CheckoutActivity.class);
            intent.putExtras(bundle);
            // The method returns right after starting the activity, before any payment result
            // exists.
            activity.startActivity(intent);
        } else {
            DebugLogger.error("SdkManager", "pay params is invalid, please check your params");
        }
    }

    /**
     * 开发者主动获取所有的商品类型和详情
     * @param ids               开发者商品id数组
     * @param productDetailListCallback    接受商品详情的回调接口
     */
    public static void queryProducts(List<String> ids, ProductDetailsCallback productDetailListCallback) {
        // Delegates directly, with no initialization check of its own.
        GooglePayManager.getInstance().queryProductDetails(ids, productDetailListCallback);
    }

    /**
     * 根据传入账号信息查询接口
     *
     * @param accountToken    Http请求传递参数token
     * @param accountOpenId   Http请求传递参数openid
     * @param accountCallback 查询结果回调接口，sdk未初始化时回调错误状态 -1
     */
    public static void queryAccounts(String accountToken, String accountOpenId,
                                     QueryAccountCallback accountCallback) {
        SdkManager sdkManager = SdkManager.getInstance();
        QueryAccountsResponse.AccountInfo accountInfo = new QueryAccountsResponse.AccountInfo();
        // A null BaseLib context counts as uninitialized. The callback then runs at once on the
        // calling thread with code -1, and no request is sent.
        if (BaseLib.getContext() == null) {
            Log.e("SdkManager", "Sdk has not been initialized");
            accountInfo.setCode("-1");
            accountInfo.setMessage("sdk\u672a\u521d\u59cb\u5316");
            accountCallback.onResult(accountInfo);
        } else {
            // Request keys are token and openid. AccountsResponseCallback receives the same
            // AccountInfo object together with the caller's callback.
            HashMap<String, String> map = new HashMap<>();
            map.put("token", accountToken);
            map.put("openid", accountOpenId);
            ApiHelper.request(ApiHelper.Urls.queryAccountsUrl, map,
                    new AccountsResponseCallback(sdkManager, accountCallback, accountInfo));
        }
    }

    /**
     * 设置countryCode用于请求，并按其更新请求地址
     * @param countryCode 国家代码，请传递 android.telephony.TelephonyManager.getNetworkCountryIso()中返回的字段
     */
    public static void setCountryCode(String countryCode) {
        SdkManager sdkManager = SdkManager.getInstance();
        // Same two-character check as initSdk: a bad code is logged but still stored.
        if (TextUtils.isEmpty(countryCode) || countryCode.trim().length() != 2) {
            DebugLogger.error("SdkManager", "countryCode is empty or length is not equal to 2");
        }
        // The code is stored before the URLs below are rebuilt, so the base URL is read after the
        // new code is in place.
        sdkManager.countryCode = countryCode.trim();
        String previousGatewayUrl = ApiHelper.Urls.gatewayUrl;
        ApiHelper.getBaseUrl();
        // Every endpoint is reassigned from the current base URL, and gatewayUrl and sdkGatewayUrl
        // get the same path. A URL string read from these fields earlier keeps its old value.
        ApiHelper.Urls.gatewayUrl = ApiHelper.getBaseUrl() + "/app/gateway";
        ApiHelper.Urls.comboPayUrl = ApiHelper.getBaseUrl() + "/api/trade/combopay";
        ApiHelper.Urls.googleQueryUrl = ApiHelper.getBaseUrl() + "/api/channel/google/query";
        ApiHelper.Urls.googleReportUrl = ApiHelper.getBaseUrl() + "/api/channel/google/report";
        ApiHelper.Urls.queryAccountsUrl = ApiHelper.getBaseUrl() + "/vcoin/query/accounts";
        ApiHelper.Urls.sdkGatewayUrl = ApiHelper.getBaseUrl() + "/app/gateway";
    }
}
