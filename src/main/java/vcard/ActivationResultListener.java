/*
 * Sends the result of a phone-number activation back to the web page that asked for it.
 * WebActivationCallback builds this listener with the shared config and the web view, after
 * storing the page url in extraUrl. When the result arrives, the boolean is wrapped in a JSON
 * object under activeStatus and passed to callJs.
 */
package vcard;

import com.evmerel.theme.utils.ThemeLog;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.vcard.callback.OnActivationListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActivationResultListener implements OnActivationListener {
    public final VcardConfig vcardData;
    public final CommonWebView webView;

    public ActivationResultListener(VcardConfig vcardConfig, CommonWebView commonWebView) {
        this.vcardData = vcardConfig;
        this.webView = commonWebView;
    }

    @Override // com.vivo.vcard.callback.OnActivationListener
    public void onActivationResult(boolean result, String client, int code) {
        // The client and code arguments are dropped, so the page receives only the boolean.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("activeStatus", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThemeLog.d("VcardMsg", "callback activation in webview SDK: " + jsonObject.toString());
        // extraUrl is read when the result arrives, not when the listener is built, so a later
        // activation request that overwrites it sends this result to the newer url.
        this.webView.callJs(this.vcardData.extraUrl, null, jsonObject.toString());
    }
}
