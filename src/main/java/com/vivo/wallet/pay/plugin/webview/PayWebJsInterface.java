/*
 * Bridges JavaScript in the payment web page to native code: the page reports results, asks for a
 * reload or close, registers referer strings, queries installed package versions and flags native
 * actions. Result calls overwrite one shared PayResultCodeInfo. close() hands whatever it holds at
 * that moment to VivoPayTask before finishing the activity, so result calls must come before
 * close(). JavascriptInterface methods run on a WebView background thread, and only
 * handleNativeAction moves its work to the main thread through mainHandler.
 */
package com.vivo.wallet.pay.plugin.webview;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.vivo.wallet.pay.plugin.R;
import com.vivo.wallet.pay.plugin.VivoPayTask;
import com.vivo.wallet.pay.plugin.model.PayResultCodeInfo;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import pay.bridge.SdkUtils;

public class PayWebJsInterface {
    public Activity mActivity;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts as user-cancelled (see constructor), so closing before any result is reported returns
     * code 20002.
     */
    public PayResultCodeInfo payResultCodeInfo = new PayResultCodeInfo();
    public PayWebHost payWebHost;
    /**
     * Names of actions flagged by handleNativeAction; created lazily and changed only from the
     * runnable it posts to the main thread.
     */
    public Set<String> pendingActions;
    /**
     * Keyed by item; a second addUrlRefer with the same item replaces the earlier value.
     */
    public final ConcurrentHashMap<String, String> urlRefers = new ConcurrentHashMap<>();

    public interface PayWebHost {
    }

    public PayWebJsInterface(Activity activity) {
        this.mActivity = activity;
        this.payResultCodeInfo.setPayResultCode(20002);
        this.payResultCodeInfo.setPayResultInfo(this.mActivity.getString(R.string.pay_plugin_user_cancel));
    }

    @JavascriptInterface
    public void reload() {
        PayWebHost payWebHost = this.payWebHost;
        if (payWebHost != null) {
            // The host must be a PayWebActivity or this cast throws; reload asks that activity to
            // load its currentUrl again.
            PayWebActivity activity = (PayWebActivity) payWebHost;
            Log.d("PayWebActivity", "reload");
            activity.loadUrl(activity.currentUrl);
        }
    }

    @JavascriptInterface
    public void returnPayResult(String result) {
        try {
            // getString throws when a key is missing, so both payResult and errormsg are required;
            // the catch below logs and leaves the previous result untouched.
            JSONObject resultObj = new JSONObject(result);
            String payResult = resultObj.getString("payResult");
            String errmsg = resultObj.getString("errormsg");
            Log.i("PayWebJs", "returnPayResult payResult== " + payResult);
            if ("1".equals(payResult)) {
                this.payResultCodeInfo.setPayResultCode(20000);
                this.payResultCodeInfo.setPayResultInfo(this.mActivity.getString(R.string.pay_plugin_result_success));
            } else if ("2".equals(payResult) || "4".equals(payResult) || "5".equals(payResult) || "3".equals(payResult)) {
                this.payResultCodeInfo.setPayResultCode(20001);
                // Example: {"payResult":"3","errormsg":""} stores code 20001 with the generic
                // failed text, while a non-empty errormsg is passed on as the message.
                if (!TextUtils.isEmpty(errmsg)) {
                    this.payResultCodeInfo.setPayResultInfo(errmsg);
                } else {
                    this.payResultCodeInfo.setPayResultInfo(this.mActivity.getString(R.string.pay_plugin_result_failed));
                }
            }
        } catch (Exception e) {
            Log.e("PayWebJs", "pay result return error: " + e.getMessage());
        }
    }

    @JavascriptInterface
    public void returnVCoinPayResult(String result) {
        try {
            JSONObject resultObj = new JSONObject(result);
            // Only code and errormsg are used, but all four getString calls must succeed or
            // nothing is stored.
            String code = resultObj.getString("code");
            // required fields; a missing one is handled as an error
            resultObj.getString("msg");
            String errmsg = resultObj.getString("errormsg");
            resultObj.getString("vcoinBalance");
            Log.i("PayWebJs", "returnVCoinPayResult code== " + code);
            // The page's codes map onto the stored ones: "10000" becomes 20000 and "20000" becomes
            // 20001; any other code changes nothing.
            if ("10000".equals(code)) {
                this.payResultCodeInfo.setPayResultCode(20000);
                this.payResultCodeInfo.setPayResultInfo(this.mActivity.getString(R.string.pay_plugin_result_success));
            } else if ("20000".equals(code)) {
                this.payResultCodeInfo.setPayResultCode(20001);
                if (!TextUtils.isEmpty(errmsg)) {
                    this.payResultCodeInfo.setPayResultInfo(errmsg);
                } else {
                    this.payResultCodeInfo.setPayResultInfo(this.mActivity.getString(R.string.pay_plugin_result_failed));
                }
            }
        } catch (Exception e) {
            Log.e("PayWebJs", "pay result return error: " + e.getMessage());
        }
    }

    @JavascriptInterface
    public void close() {
        Log.d("PayWebJs", "close h5 cashier: " + this.payResultCodeInfo.getPayResultCode());
        // The result is delivered before finish(), so it reaches the caller even when the activity
        // is no longer valid and is not finished.
        VivoPayTask.getInstance().returnResult(this.payResultCodeInfo);
        if (SdkUtils.isActivityValid(this.mActivity)) {
            this.mActivity.finish();
        }
    }

    @JavascriptInterface
    public boolean addUrlRefer(String item, String urlRefer) {
        // Null or empty arguments are rejected and reported to the page as false.
        if (TextUtils.isEmpty(item) || TextUtils.isEmpty(urlRefer)) {
            return false;
        }
        this.urlRefers.put(item, urlRefer);
        return true;
    }

    @JavascriptInterface
    public int checkPackageVersionCode(String name) {
        // Stays 0 when the package is not installed, because getPackageInfo then throws
        // NameNotFoundException, which is caught here.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = this.mActivity.getPackageManager().getPackageInfo(name, 0);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @JavascriptInterface
    public void handleNativeAction(final String actionName, final int actionType) {
        // Posting to the main looper keeps every change to pendingActions on one thread.
        this.mainHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                Log.i("PayWebJs", "handleNativeAction actionName:" + actionName + " actionType:" + actionType);
                if (PayWebJsInterface.this.pendingActions == null) {
                    PayWebJsInterface.this.pendingActions = new HashSet<>();
                }
                // actionType 1 adds the name and 0 removes it; any other type only makes sure the
                // set exists.
                if (actionType == 1) {
                    PayWebJsInterface.this.pendingActions.add(actionName);
                } else if (actionType == 0) {
                    PayWebJsInterface.this.pendingActions.remove(actionName);
                }
            }
        });
    }
}
