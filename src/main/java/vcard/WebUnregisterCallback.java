/*
 * Web-page handler that logs the request and asks the SDK to unregister the phone number; the
 * payload itself is not used.
 */
package vcard;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.ic.webview.CallBack;
import com.vivo.vcard.callback.OnTrafficeInfoListener;
import com.vivo.vcard.manager.VCardManager;

public final class WebUnregisterCallback implements CallBack {
    @Override // com.vivo.ic.webview.CallBack
    public void onCallBack(String data, String url) {
        ThemeLog.d("VcardMsg", "unregister, " + url + "," + data);
        // The application context object must implement OnTrafficeInfoListener; otherwise this
        // cast throws ClassCastException.
        VCardManager.getInstance().unregisterPhoneNum((OnTrafficeInfoListener) ThemeApp.getInstance().getApplicationContext());
    }
}
