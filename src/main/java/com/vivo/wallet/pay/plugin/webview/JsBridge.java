/*
 * Exposes methods that a WebView page's JavaScript can call to report a payment outcome, ask for a
 * reload, or close. returnPayResult updates one result object that close later hands to
 * VivoPayTask before finishing the host Activity. Because that object starts as the user-cancel
 * code and message, closing before any recognized result arrives reports a cancel.
 */
package com.vivo.wallet.pay.plugin.webview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.vivo.wallet.pay.plugin.R;
import com.vivo.wallet.pay.plugin.VivoPayTask;
import com.vivo.wallet.pay.plugin.model.PayResultCodeInfo;

import org.json.JSONObject;

public final class JsBridge {
    public ReloadListener listener;
    private Context context;
    /**
     * Shared between returnPayResult, which overwrites it, and close, which reports it.
     */
    private PayResultCodeInfo resultInfo;

    public JsBridge(Context context) {
        this.context = context;
        this.resultInfo = new PayResultCodeInfo();
        resultInfo.setPayResultCode(20002);
        resultInfo.setPayResultInfo(context.getString(R.string.pay_user_cancel));
    }

    @JavascriptInterface
    public void close() {
        Log.d("PayWebJs", "close h5 cashier: " + resultInfo.getPayResultCode() + "  " + resultInfo.getPayResultInfo());
        // Reports whatever resultInfo holds now: the last recognized result, or the initial
        // cancel.
        VivoPayTask.getInstance().returnResult(resultInfo);
        // Only an Activity context is finished; with any other context the result is still
        // returned but nothing closes.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @JavascriptInterface
    public void reload() {
        if (listener != null) {
            listener.onReload();
        }
    }

    @JavascriptInterface
    public void returnPayResult(String response) {
        Log.i("PayWebJs", "payEnd response== " + response);
        try {
            JSONObject jsonRet = new JSONObject(response);
            // getString throws if a key is absent, so a response missing payResult, tradeOrderNo
            // or errormsg skips every update and keeps the prior result.
            String payResult = jsonRet.getString("payResult");
            jsonRet.getString("tradeOrderNo");
            String errormsg = jsonRet.getString("errormsg");
            if ("1".equals(payResult)) {
                resultInfo.setPayResultCode(20000);
                resultInfo.setPayResultInfo(context.getString(R.string.pay_result_success));
            } else if ("2".equals(payResult) || "4".equals(payResult)
                    || "5".equals(payResult) || "3".equals(payResult)) {
                // Values 2 to 5 share one failure code; the page's errormsg is used when
                // non-empty, else the default failure text. Any other value changes nothing.
                resultInfo.setPayResultCode(20001);
                if (TextUtils.isEmpty(errormsg)) {
                    resultInfo.setPayResultInfo(context.getString(R.string.pay_result_failed));
                } else {
                    resultInfo.setPayResultInfo(errormsg);
                }
            }
        } catch (Exception e) {
            Log.e("PayWebJs", "pay result return error: " + e.getMessage());
        }
    }

    public interface ReloadListener {
        void onReload();
    }
}
