/*
 * Bridge for page script, exposed under KUYIN_JS_INTERFACE_NAME, that mostly forwards to the
 * hosting activity by reflection, several calls under different activity method names. It also
 * sends a broadcast for an operator type. It also returns the device's phone number encrypted and
 * wrapped with a result code by EncryptUtils.getResponse.
 */
package com.evmerel.theme.h5module.jsinterface;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.h5module.activity.BaseHtmlActivity;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.EncryptUtils;
import com.evmerel.theme.utils.ThemeLog;

import org.json.JSONException;

import vivo.restrictedusage.annotation.RestrictedUsage;

@RestrictedUsage(supportRegions = {1})
public class RingJsInterface extends JsInterface {
    private static final String KUYIN_JS_INTERFACE_NAME = "KuYinExt";
    private static final String TAG = "RingJsInterface";

    public RingJsInterface(BaseHtmlActivity activity) {
        super(activity);
        JS_INTERFACE_NAME = KUYIN_JS_INTERFACE_NAME;
    }

    @JavascriptInterface
    public void setTitle(String title) {
        // The page name setTitle maps to the activity's changeTitle(String); renaming either side
        // breaks the link quietly, since lookup failures are only logged.
        invokeRealInterface("changeTitle", title, String.class);
    }

    @JavascriptInterface
    public void openSms() {
        invokeRealInterface("openSms");
    }

    @JavascriptInterface
    public void sendRing(String path) {
        // Forwards the path to the activity's sendRingMsgToMsgBox(String).
        invokeRealInterface("sendRingMsgToMsgBox", path, String.class);
    }

    @JavascriptInterface
    public void interceptBackEvent(boolean intercept) {
        // boolean.class matches a primitive interceptBackEvent(boolean) parameter on the activity.
        invokeRealInterface("interceptBackEvent", intercept, boolean.class);
    }

    @JavascriptInterface
    public void backToClient() {
        invokeRealInterface("backToClient");
    }

    @JavascriptInterface
    public void getGoldCoinBalance(int type) {
        invokeRealInterface("getGoldCoinBalance", type,int.class);
    }

    @JavascriptInterface
    @SuppressLint({"SecDev_Perf_07"})
    public void sendOperator(String type) {
        // Sent without a receiver permission or target package, carrying the page's type string
        // under operator_type.
        Intent intent = new Intent("com.evmerel.theme.kuyin.send_operator");
        intent.putExtra("operator_type", type);
        ThemeApp.getInstance().sendBroadcast(intent);
    }
    @JavascriptInterface
    public void showPointWidgetGuideDialog() {
        invokeRealInterface("showPointWidgetGuideDialog");
    }

    @JavascriptInterface
    public String getEncryptedPhone() throws JSONException {
        // Stays at this code if getSimCardNumber or encryptRSAOAEP throws, so the catch reports it
        // with empty data.
        String resultCode = "0003"; // 内部错误
        try {
            // 获取本机号码
            String phoneNumber = ThemeUtils.getSimCardNumber();
            if (phoneNumber == null || phoneNumber.isEmpty()) {
                resultCode = "0001"; // 未获取到本机号码
                return EncryptUtils.getResponse(resultCode, "");
            }
            // The phone number itself is the value passed to encryptRSAOAEP.
            String dynamicAesKey = phoneNumber;
            // 加密
            String encryptedData = EncryptUtils.encryptRSAOAEP(dynamicAesKey);
            if (encryptedData == null || encryptedData.isEmpty()) {
                resultCode = "0002"; // 加密失败
                return EncryptUtils.getResponse(resultCode, "");
            } else {
                resultCode = "0000"; // 成功信息
                return EncryptUtils.getResponse(resultCode, encryptedData);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "getEncryptedPhone: " + e.getMessage());
            return EncryptUtils.getResponse(resultCode, "");
        }
    }
}
