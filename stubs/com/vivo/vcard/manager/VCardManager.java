/*
 * A lazily built shared instance whose calls do nothing, apart from storing or clearing two
 * listeners.
 */
package com.vivo.vcard.manager;

import android.content.Context;
import android.webkit.WebView;

import com.vivo.vcard.callback.ConfigListener;
import com.vivo.vcard.callback.OnActivationListener;
import com.vivo.vcard.callback.OnTrafficeInfoListener;
import com.vivo.vcard.callback.ProxyStateListener;
import com.vivo.vcard.pojo.ProxyData;

// Stands in for com.vivo.vcard.manager.VCardManager of the free-data-card SDK, which the build
// lacks: a plain stand-in. No carrier service is reached, so no card is found and no listener is
// called back; an activation answers that it failed.
public class VCardManager {
    private static volatile VCardManager sInstance;
    private ConfigListener mConfigListener;
    private ProxyStateListener mProxyStateListener;

    public static VCardManager getInstance() {
        if (sInstance == null) {
            synchronized (VCardManager.class) {
                if (sInstance == null) sInstance = new VCardManager();
            }
        }
        return sInstance;
    }

    public void init(Context context, String clientId, String appSecret, String nonProxyHosts) {}
    /**
     * The listener is only stored; nothing here ever calls it back.
     */
    public void requestConfig(ConfigListener listener) { mConfigListener = listener; }
    public void unRegisterConfigListener() { mConfigListener = null; }
    public void requestVcardInfoAndStartListener(OnTrafficeInfoListener listener) {}
    public void unregisterPhoneNum(OnTrafficeInfoListener listener) {}
    public void checkProxyState(ProxyData proxyData, ProxyStateListener listener) { mProxyStateListener = listener; }
    public void unRegisterProxyStateListener() { mProxyStateListener = null; }
    public void reportProxyFailed(ProxyData proxyData, int code) {}
    public void cleanAndRefresh() {}
    public void clearProxyWebView(WebView webView) {}
    public void hookHttpsUrlConnection() {}
    public void unHookHttpsUrlConnection() {}

    public void activationFromPhoneNum(String phoneNum, int operatorType, OnActivationListener listener) {
        if (listener != null) {
            listener.onActivationResult(false, null, -1);
        }
    }
}
