/*
 * Holds the proxy that network code should use and derives a per-host Proxy-Authorization value
 * from an order id, order key and package name supplied in a map. Missing or empty input falls
 * back to a direct connection.
 */
package com.vivo.playersdk.common;

import android.text.TextUtils;

import com.vivo.mediabase.utils.Md5Utils;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Map;

public final class ProxyConfig {
    public Proxy proxy = Proxy.NO_PROXY;

    private String authKeyPrefix;
    private String authTokenPrefix;

    public void applyConfig(Map<String, String> data) {
        if (data == null || data.isEmpty()) {
            reset();
            return;
        }
        String type = data.get("type");
        String domain = data.get("domain");
        String port = data.get("port");
        String orderId = data.get("orderId");
        String orderKey = data.get("orderKey");
        String packageName = data.get("packageName");
        // Type, domain and port are required; the other three keys may be missing and then appear
        // as the text null in the prefixes.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(domain) || TextUtils.isEmpty(port)) {
            reset();
            return;

        }
        authKeyPrefix = orderId + "|" + orderKey + "|";
        authTokenPrefix = "1|" + orderId + "|" + packageName + "|";
        proxy = createProxy(type, domain, port);
    }

    private void reset() {
        authKeyPrefix = null;
        authTokenPrefix = null;
        proxy = Proxy.NO_PROXY;
    }

    /**
     * Returns null for a direct connection; otherwise orderId o, orderKey k, packageName p and
     * host h give 1|o|p| followed by the MD5 of o|k|h.
     */
    public String getProxyAuthorization(URL url) {
        if (proxy.type() == Proxy.Type.DIRECT || url == null) {
            return null;

        }
        String host = url.getHost();
        return authTokenPrefix + Md5Utils.md5(authKeyPrefix + host);
    }

    private static Proxy createProxy(String type, String domain, String port) {

        Proxy.Type proxyType = Proxy.Type.DIRECT;
        if ("http".equalsIgnoreCase(type)) {
            proxyType = Proxy.Type.HTTP;
        } else if ("socks".equalsIgnoreCase(type)) {
            proxyType = Proxy.Type.SOCKS;
        }
        // Types other than http or socks, an unparsable port, or a port outside 0 to 65535
        // (rejected by InetSocketAddress) all yield NO_PROXY.
        if (proxyType != Proxy.Type.DIRECT) {
            try {
                int proxyPort = Integer.valueOf(port);
                return new Proxy(proxyType, new InetSocketAddress(domain, proxyPort));

            } catch (Exception e) {
            }
        }
        return Proxy.NO_PROXY;
    }

}
