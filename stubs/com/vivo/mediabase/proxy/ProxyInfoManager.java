// Stands in for the vendor media base SDK's com.vivo.mediabase.proxy.ProxyInfoManager: the
// network proxy that media downloads go through, kept as a ProxyConfig.
package com.vivo.mediabase.proxy;

import com.vivo.playersdk.common.ProxyConfig;

import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.Map;

public final class ProxyInfoManager {
    private static final ProxyInfoManager sInstance = new ProxyInfoManager();
    private final ProxyConfig mConfig = new ProxyConfig();

    public static ProxyInfoManager getInstance() {
        return sInstance;
    }

    /** Takes the proxy settings (type, domain, port, orderId, orderKey, packageName); empty clears them. */
    public synchronized void setProxy(Map<String, String> config) {
        mConfig.applyConfig(config);
    }

    public synchronized Proxy getProxy() {
        return mConfig.proxy;
    }

    public synchronized boolean shouldUseProxy(String url) {
        return mConfig.proxy.type() != Proxy.Type.DIRECT;
    }

    /** The Proxy-Authorization value for the URL's host; null without a proxy or for a bad URL. */
    public synchronized String getProxyAuthInfo(String url) {
        try {
            return mConfig.getProxyAuthorization(url == null ? null : new URL(url));
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
