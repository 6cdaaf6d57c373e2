/*
 * Rewrites a request URL for Volley's HurlStack so that it names an IP instead of its host. For a
 * host not marked for retry it does a fresh HttpDns lookup, stores the result in DnsHelper and
 * uses the first IP; for a marked host it asks DnsHelper for the next or retry IP. Whenever no IP
 * is available or anything throws, the URL is returned unchanged.
 */
package com.evmerel.theme.net;

import android.text.TextUtils;
import com.android.volley.toolbox.HurlStack.UrlRewriter;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.utils.ThemeLog;
import com.vivo.httpdns.HttpDnsService;

import java.net.URL;
import java.util.Arrays;


public class DnsUrlRewriter implements UrlRewriter {
    private static final String TAG = "Vhs_HttpDns_UrlRewriter";

    @Override
    public String rewriteUrl(String url) {
        try {
            String host = new URL(url).getHost();
            // The fresh-lookup path also refreshes the stored IP list, which resets the walk when
            // the list has changed.
            if (!DnsHelper.getInstance().isRetryHost(host)) {
                String[] ips = HttpDnsService.getIpsByHostSync(host);
                DnsHelper.getInstance().setHostIps(host, ips);
                ThemeLog.i(TAG, "rewriteUrl host = " + host + ", ips: " + Arrays.toString(ips));
                if (ips != null && ips.length > 0) {
                    // Only the first occurrence of the host, a regular expression here, is
                    // replaced.
                    url = url.replaceFirst(host, ips[0]);
                    ThemeLog.i(TAG, "rewriteUrl[sync]: " + url);
                }
            } else {
                String nextOrRetryIp = DnsHelper.getInstance().nextOrRetryIp(host);
                if (!TextUtils.isEmpty(nextOrRetryIp)) {
                    url = url.replaceFirst(host, nextOrRetryIp);
                    ThemeLog.i(TAG, "rewriteUrl[next]: " + url);
                } else {
                    ThemeLog.w(TAG, "has no nextOrRetry ip");
                }
            }
        } catch (Exception e) {
            n_2.w("rewriteUrl Exception: ", e, TAG);
        }
        return url;
    }
}
