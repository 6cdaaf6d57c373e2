package com.vivo.vcard.manager;

import android.webkit.WebView;
import com.vivo.vcard.callback.OnTrafficeInfoListener;
import vcard.ActivationResultListener;
import vcard.TrafficInfoListener;
import vcard.VcardConfigListener;

// Stands in for com.vivo.vcard.manager.VCardManager of the vendor SDK, which the build lacks.
public class VCardManager {
    private static volatile VCardManager sInstance;

    public static VCardManager getInstance() {
        if (sInstance == null) {
            synchronized (VCardManager.class) {
                if (sInstance == null) sInstance = new VCardManager();
            }
        }
        return sInstance;
    }
    public void requestConfig(VcardConfigListener p0) {}
    public void requestVcardInfoAndStartListener(TrafficInfoListener p0) {}
    public void clearProxyWebView(WebView p0) {}
    public void unRegisterConfigListener() {}
    public void hookHttpsUrlConnection() {}
    public void unHookHttpsUrlConnection() {}
    public void reportProxyFailed(Object p0, int p1) {}
    public void cleanAndRefresh() {}
    public void unRegisterProxyStateListener() {}
    public void activationFromPhoneNum(String p0, int p1, ActivationResultListener p2) {}
    public void unregisterPhoneNum(OnTrafficeInfoListener p0) {}
}
