/*
 * Runs one network request. It adds device and app identification fields to the parameter map,
 * then sends the request through its HttpRequester up to maxRetries times. It stops at the first
 * attempt that leaves the success flag true. Each attempt gets a RequestTracker that wraps a
 * CallbackAdapter around this task and is told whether it is the last attempt.
 */
package net.pelmero;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.util.PointUtils;

import app.callback4.HttpRequester;
import app.callback4.RenderListener;
import app.config4.BaseConfigManager;
import app.lifecycle.RequestTracker;
import app.network2.CallbackAdapter;
import app.util.LogUtils2;
import app.util.SystemPropertiesUtils;
import point.common.Task;

import java.util.concurrent.ConcurrentHashMap;

public final class NetDataRequestTask extends Task {
    public final NetDataLoader loader;
    public final ConcurrentHashMap requestParams;
    public final HttpRequester requestConfig;
    public final String domain;
    public final RenderListener callback;
    public final BaseConfigManager resultHolder;
    public final int timeoutMillis;
    public final int maxRetries;

    public NetDataRequestTask(NetDataLoader loader, ConcurrentHashMap requestParams, HttpRequester requestConfig, String domain, RenderListener callback, BaseConfigManager resultHolder, int timeoutMillis) {
        this.loader = loader;
        this.requestParams = requestParams;
        this.requestConfig = requestConfig;
        this.domain = domain;
        this.callback = callback;
        this.resultHolder = resultHolder;
        this.timeoutMillis = timeoutMillis;
        this.maxRetries = 2;
    }

    @Override
    public final void execute() {
        NetDataLoader loader = this.loader;
        Context appContext = loader.appContext;
        Context context = appContext;
        ConcurrentHashMap params = this.requestParams;
        // With a null map, all device fields are skipped, but the request is still sent.
        if (params != null) {
            String imei = PointUtils.getImei();
            String devicebrand = SystemPropertiesUtils.getProperty("ro.vivo.internet.name", "unknown");
            // The model comes from the internet name if set, else the market name, else
            // Build.MODEL. A property value without "acme" in any case gets an "acme " prefix, so
            // "X60" becomes "acme X60"; Build.MODEL is used as is.
            if (!TextUtils.isEmpty(devicebrand) && !"unknown".equals(devicebrand)) {
                if (!devicebrand.toLowerCase().contains("acme")) {
                    devicebrand = "acme " + devicebrand;
                }
            } else {
                devicebrand = SystemPropertiesUtils.getProperty("ro.vivo.market.name", "unknown");
                if ("unknown".equals(devicebrand) || TextUtils.isEmpty(devicebrand)) {
                    devicebrand = Build.MODEL;
                } else if (!devicebrand.toLowerCase().contains("acme")) {
                    devicebrand = "acme " + devicebrand;
                }
            }
            // This is the same map NetDataLoader stored in requestConfig.params, so these entries
            // reach the request being sent.
            params.put("imei", imei);
            // oaid and vaid are added only above API 28.
            if (Build.VERSION.SDK_INT > 28) {
                params.put("oaid", PointUtils.getOaid());
                params.put("vaid", PointUtils.getVaid());
            }
            params.put("appVersion", SystemPropertiesUtils.getVersionCode(context));
            String versionName;
            try {
                versionName = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Throwable e) {
                LogUtils2.errorWithThrowable("SystemPropertiesUtils", "getVersionName failed", e);
                versionName = "";
            }
            params.put("appVersionName", versionName);
            params.put("sdkVerName", "1.4.4.3");
            params.put("sdkVerCode", String.valueOf(1443));
            params.put("adrVerName", String.valueOf(Build.VERSION.SDK_INT));
            params.put("av", Build.VERSION.RELEASE);
            params.put("e", PointUtils.getEmmcid());
            params.put("model", devicebrand);
        }
        CallbackAdapter adapter = new CallbackAdapter(this);
        int maxRetries = this.maxRetries;
        int maxAttempts = 1;
        // With maxRetries fixed at 2, this gives two attempts; a value below 1 would still give
        // one.
        if (maxRetries >= 1) {
            maxAttempts = maxRetries;
        }
        boolean flag = false;
        for (int i = 0; i < maxAttempts && !flag; i++) {
            boolean isLastAttempt = (i == maxAttempts - 1);
            try {
                // The one-element array lets the tracker report the outcome back. It starts true,
                // so an attempt counts as successful unless it is cleared during sendRequest.
                boolean[] equest_ret = {true};
                ((NetDataRequestTask) adapter.target).requestConfig.sendRequest(new RequestTracker(adapter, equest_ret, isLastAttempt), ((NetDataRequestTask) adapter.target).timeoutMillis);
                flag = equest_ret[0];
                if (!flag) {
                    // No retry warning is logged on the last attempt, since no retry follows.
                    if (i < maxAttempts - 1)
                        LogUtils2.warn("NetDataLoader", "network request failed. retry immediately");
                }
            } catch (Throwable ex) {
                // A throwable is logged and leaves flag unchanged, so the loop goes on to the next
                // attempt if one remains.
                LogUtils2.errorWithThrowable("NetDataLoader", "requestWithRetry: throwable caught", ex);
            }
        }
    }
}
