/*
 * Sends analytics reports for an authorization flow through one shared instance. `init` gathers
 * common fields once into a `ReportParams`. Each report method copies those fields into a fresh
 * map with `getPublicParams`, adds an event id and its own entries, and passes the map to
 * `doRequest`. `doRequest` starts a background thread that rewrites empty values to the text
 * "null" and sends the map as a GET through `BaseRequest`. Fields such as appid, openid or
 * authType are read from `baseParams` at each report, so values set through `getReportParams`
 * affect every later report.
 */
package com.evmerel.account.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.d.h;
import com.vivo.d.i;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AccountReportManager {
    public final String TAG = "AccountReportManager";

    /**
     * Shared fields copied into every report. Each `init` call replaces the whole object,
     * discarding anything callers set earlier through `getReportParams`.
     */
    private ReportParams baseParams;

    private Context mContext;

    public static AccountReportManager mReportManager;

    /**
     * Lazily creates the single instance with double-checked locking. Only the context from the
     * first call is used; contexts passed later are ignored.
     */
    public static AccountReportManager getInstance(Context context) {
        if (mReportManager == null) {
            synchronized (AccountReportManager.class) {
                if (mReportManager == null) {
                    mReportManager = new AccountReportManager(context);
                }
            }
        }
        return mReportManager;
    }


    private AccountReportManager(Context context) {
        init(context);
    }

    /**
     * 设置统计需要的通用数据
     */
    public void init(Context context) {
        mContext = context;

        baseParams = new ReportParams();
        //通用数据------------------------------------S
        baseParams.imei = h.getImei(context);//imei
        baseParams.sdkVersion = "1323";//sdk版本

        PackageManager packageManager = mContext.getPackageManager();

        //获取当前宿主app版本号
        try {
            //通过PackageManager类获取应用的信息
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            // If the package lookup fails, `appVersionCode` keeps whatever value `ReportParams`
            // starts with, and `init` carries on.
            baseParams.appVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        baseParams.app_version_code = BBKAccountManager.getInstance(mContext).getVersion(mContext);//鉴权版本
        //通用数据------------------------------------E
    }


    public ReportParams getReportParams() {
        return baseParams;
    }

    /**
     * 公共数据部分
     */
    private HashMap<String, String> getPublicParams() {
        // A new map is built per report, so each background request owns its own copy.
        // `String.valueOf` turns numeric and boolean fields into text, while null string fields
        // stay null until `overWriteParamsValues` replaces them.
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", baseParams.appid);
        params.put("imei", baseParams.imei);
        params.put("appID", baseParams.appID);
        params.put("openid", baseParams.openid);
        params.put("sdkVersion", baseParams.sdkVersion);
        params.put("appVersionCode", String.valueOf(baseParams.appVersionCode));
        params.put("isSilentAuth", String.valueOf(baseParams.isSilentAuth));
        params.put("app_version_code", String.valueOf(baseParams.app_version_code));
        params.put("requestType", String.valueOf(baseParams.requestType));
        return params;
    }

    /**
     * 请求自动登录接口
     */
    public void reportRequestAuth() {
        i.d(TAG, "reportRequestAuth");
        HashMap<String, String> params = getPublicParams();
        params.put("event_id", "00003|011");
        // AuthType comes from `baseParams`, so it must be set before this call to be reported.
        params.put("AuthType", String.valueOf(baseParams.authType));
        doRequest(params, "reportRequestAuth");
    }

    /**
     * 拉起自动登录页面
     */
    public void reportShowAuthPage() {
        i.d(TAG, "reportShowAuthPage");
        HashMap<String, String> params = getPublicParams();
        params.put("event_id", "00004|011");
        params.put("AuthType", String.valueOf(baseParams.authType));
        doRequest(params, "reportShowAuthPage");
    }

    /**
     * 登陆成功
     */
    public void reportAuthSuccess(int successCode) {
        i.d(TAG, "reportAuthSuccess");
        HashMap<String, String> params = getPublicParams();
        // Success and failure share one event id. They are told apart by status "1" or "0" and by
        // whether SuccessCode or ErrorCode is present.
        params.put("event_id", "00005|011");
        params.put("status", "1");
        params.put("SuccessCode", String.valueOf(successCode));
        doRequest(params, "reportAuthSuccess");
    }

    /**
     * 登陆失败
     */
    public void reportAuthFailed(int errorCode) {
        i.d(TAG, "reportAuthFailed");
        HashMap<String, String> params = getPublicParams();
        params.put("event_id", "00005|011");
        params.put("status", "0");
        params.put("ErrorCode", String.valueOf(errorCode));
        doRequest(params, "reportAuthFailed");
    }

    /**
     * 统计网页版授权页加载结果（成功或失败）
     */
    public void reportWebAuthPageLoadResult(boolean result, String timeConsuming, String url, String msg) {
        i.i(TAG, "----------reportWebAuthPageLoadResult()--------------");
        i.d(TAG, "result=" + result + "\ttime=" + timeConsuming + "\tmsg=" + msg);
        // An empty url does not stop the report; it is still sent, with Url rewritten to "null"
        // before the request.
        if (TextUtils.isEmpty(url)) {
            i.e(TAG, "----------url is null , please check !!!----------");
        }

        HashMap<String, String> params = getPublicParams();
        params.put("event_id", "10020|011");
        params.put("status", result ? "1" : "0");
        params.put("RCTime", timeConsuming);
        // AuthType is fixed to "2" here rather than read from `baseParams`.
        params.put("AuthType", "2");
        params.put("Url", url);
        params.put("Msg", msg);

        doRequest(params, "reportWebAuthPageLoadResult");
    }

    private void doRequest(final HashMap<String, String> params, final String action) {
        // Each report runs on its own new thread so the blocking `BaseRequest` call stays off the
        // caller's thread. The listener callbacks also run on this worker thread, and the caller
        // never receives the outcome.
        new Thread() {
            @Override
            public void run() {
                super.run();
                new BaseRequest(new IRequestListener() {

                    @Override
                    public void onRequestFailed() {
                        i.d(TAG + "_" + action, "onRequestFailed");
                    }

                    @Override
                    public void onRequestSuccess() {
                        i.d(TAG + "_" + action, "onRequestSuccess");
                    }
                }).doRequest("https://st-usdk.example/sdk/click1", BaseRequest.TYPE_REQ_GET, overWriteParamsValues(params));
            }
        }.start();

    }

    /**
     * 当params里面有null或空值，就把这个值变为"null"字符串
     */
    final HashMap overWriteParamsValues(HashMap map) {
        // Replacing the value of an existing key does not change the HashMap's structure, so
        // calling `put` inside the entry loop raises no ConcurrentModificationException. Example:
        // {Url="", Msg=null, status="1"} becomes {Url="null", Msg="null", status="1"}.
        Set<Map.Entry<String, String>> sets = map.entrySet();
        for (Map.Entry<String, String> entry : sets) {
            String value = entry.getValue();
            if (TextUtils.isEmpty(value)) {
                map.put(entry.getKey(), "null");
            }
        }
        return map;
    }
}
