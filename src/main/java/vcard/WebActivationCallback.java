/*
 * Handles an activation request from a web page. It parses phoneNum and operatorType from the JSON
 * payload, stores the page url in the shared config's extraUrl and asks the SDK to activate the
 * number. ActivationResultListener then sends the outcome back to the page.
 */
package vcard;

import android.text.TextUtils;

import com.vivo.ic.webview.CallBack;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.vcard.manager.VCardManager;

import org.json.JSONException;
import org.json.JSONObject;

import wallpaper2.MiscHelpers;

public final class WebActivationCallback implements CallBack {
    public final VcardConfig ci;
    public final CommonWebView wv;

    public WebActivationCallback(VcardConfig vcardConfig, CommonWebView commonWebView) {
        this.ci = vcardConfig;
        this.wv = commonWebView;
    }

    @Override // com.vivo.ic.webview.CallBack
    public void onCallBack(String data, String url) {
        MiscHelpers.logDebugConcat("receive activation in webview SDK: ", url, "VcardMsg");
        try {
            JSONObject jsonObject = new JSONObject(data);
            String phoneNum = jsonObject.optString("phoneNum");
            // optInt gives 0 when operatorType is missing or not a number, and optString gives ""
            // when phoneNum is missing.
            int operatorType = jsonObject.optInt("operatorType");
            // extraUrl is stored before the empty check, so even a request without a number
            // replaces the target url of any result still pending.
            this.ci.extraUrl = url;
            if (!TextUtils.isEmpty(phoneNum)) {
                VCardManager.getInstance().activationFromPhoneNum(phoneNum, operatorType, new ActivationResultListener(this.ci, this.wv));
            }
        } catch (JSONException e) {
            // Malformed JSON is printed and ignored, and no reply reaches the page.
            e.printStackTrace();
        }
    }
}
