/*
 * Reports how the authorization page loaded, with two methods that page JavaScript can call.
 * AuthorizeWebViewClient sets pageUrl just before it triggers sendError or the timing script, so
 * each report carries the URL of the page that caused it.
 */
package com.evmerel.account.oauth.activity;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.evmerel.account.base.AccountReportManager;
import com.vivo.log.Logger;

import org.json.JSONObject;

/**
 * 授权页性能监控
 *
 */
public class WebViewMonitor {
    private Context context;
    private String pageUrl;
    final AuthorizeActivity activity;

    public WebViewMonitor(AuthorizeActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * This value is kept until the next call, so a report made without a fresh set carries the
     * previous URL.
     */
    public void setPageUrl(String url) {
        pageUrl = url;
    }

    @JavascriptInterface
    public void sendError(final String error) {
        Logger.d(TAG, "sendError(),msg=" + error);
        AccountReportManager.getInstance(context.getApplicationContext()).reportWebAuthPageLoadResult(false,"null",pageUrl,error);
    }

    @JavascriptInterface
    public void sendResource(final String json) {
        Logger.d(TAG, "handleResource(),jsonStr=" + json);
        try {
            JSONObject resourceObject = new JSONObject(json);
            long loadEventEnd = resourceObject.optLong("loadEventEnd");
            long navigationStart = resourceObject.optLong("navigationStart");
            // optLong yields 0 for a missing key, and abs makes the result non-negative; for
            // example, loadEventEnd 1500 and navigationStart 1000 give 500 ms.
            long timer = Math.abs(loadEventEnd - navigationStart);
            // The cast to int keeps only the low 32 bits of the difference.
            int pageLoadTotalTime = (int) timer;
            Logger.d(TAG,"pageLoadTotalTime="+pageLoadTotalTime);

            //授权页加载页面成功上报
            AccountReportManager.getInstance(context.getApplicationContext()).reportWebAuthPageLoadResult(true,String.valueOf(pageLoadTotalTime),pageUrl,"null");

        } catch (Exception e) {
            Logger.e(TAG, "handleResource()", e);
        }
    }

    public static final String TAG = AuthorizeActivity.TAG;
}
