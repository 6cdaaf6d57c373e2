/*
 * Retries a failed request through the chain in stages, choosing each stage from the listener's
 * dnsType and two HttpDnsConfigManager settings. Every attempt goes through proceedCatching, which
 * turns an IOException into a null response and keeps the exception in lastException, so a null
 * response means the attempt failed. Before each retry, evictDnsCache drops the host's in-memory
 * entry from HostCacheManager for the current wifi id. A stage that switches to a backup domain
 * either returns a response or throws, and if every stage leaves the response null, the last
 * recorded exception is thrown.
 */
package app.net;

import android.text.TextUtils;

import java.io.IOException;

import app.net.domain.DomainBackupManager;
import app.prefs2.HostCacheManager;
import app.prefs2.HttpDnsConfigManager;

import capture.CaptureEventListener;

import logging.NetLogger;

import network.NetworkLocationInfo;

import t7.a0_2;
import t7.s_2;
import t7.t_2;
import t7.x_2;

import x7.f_2;

public class DnsRetryInterceptor implements t_2 {
    /**
     * Holds the most recent IOException from an attempt. It starts as an empty IOException, so
     * every throw of it below has a non-null exception even if no attempt recorded one.
     */
    public IOException lastException = new IOException();

    @Override
    public a0_2 intercept(t_2.a_2 chain) throws IOException {
        x_2 request = ((f_2) chain).f;
        CaptureEventListener eventListener = ((f_2) chain).g.o();
        a0_2 response = proceedCatching(chain, request);
        // First retry: when the first attempt fails and dnsType is -1, the cached host is evicted
        // and the same request is sent once more.
        if (response == null && eventListener.dnsType == -1) {
            NetLogger.logInfo("RetryAndChangeUrlInterceptor", "need try net dns due to dns cache has failed");
            evictDnsCache(request);
            response = proceedCatching(chain, request);
        }
        // serverList is the boolean that gates every switch to a backup domain; in this block it
        // applies when dnsType is 4 or 5.
        if (response == null && HttpDnsConfigManager.getInstance().serverList) {
            if (eventListener.dnsType == 4 || eventListener.dnsType == 5) {
                NetLogger.logInfo("RetryAndChangeUrlInterceptor", "had try local dns but failed and can not use http dns, so try alternate domain");
                evictDnsCache(request);
                response = retryWithBackupDomain(chain, request);
                ((f_2) chain).g.l(true);
            }
        }

        // With httpsServerList 0, a failure while dnsType is 0 goes straight to the backup domain,
        // again only when serverList is set.
        if (HttpDnsConfigManager.getInstance().httpsServerList == 0 && response == null && eventListener.dnsType == 0) {
            if (HttpDnsConfigManager.getInstance().serverList) {
                NetLogger.logInfo("RetryAndChangeUrlInterceptor", "had try local dns but failed, so try alternate domain");
                evictDnsCache(request);
                response = retryWithBackupDomain(chain, request);
                ((f_2) chain).g.l(true);
            }
        }
        // With httpsServerList 1, dnsType 0 gets one more attempt on the same request, and dnsType
        // 1 gets the backup domain. dnsType is read from the listener again for the second check,
        // after that attempt.
        if (HttpDnsConfigManager.getInstance().httpsServerList == 1) {
            if (response == null && eventListener.dnsType == 0) {
                NetLogger.logInfo("RetryAndChangeUrlInterceptor", "local dns success but the response is null, so try http dns");
                evictDnsCache(request);
                ((f_2) chain).g.j(true);
                response = proceedCatching(chain, request);
            }
            if (response == null && eventListener.dnsType == 1) {
                if (HttpDnsConfigManager.getInstance().serverList) {
                    NetLogger.logInfo("RetryAndChangeUrlInterceptor", "had try local and http dns, but still failed, try back domain");
                    evictDnsCache(request);
                    ((f_2) chain).g.j(false);
                    response = retryWithBackupDomain(chain, request);
                    ((f_2) chain).g.l(true);
                }
            }
        }
        // With httpsServerList 2, the block mirrors the one above, using dnsType 3 for the plain
        // retry and dnsType 2 for the backup-domain retry.
        if (HttpDnsConfigManager.getInstance().httpsServerList == 2) {
            if (response == null && eventListener.dnsType == 3) {
                NetLogger.logInfo("RetryAndChangeUrlInterceptor", "http dns success but the response is null, so try local dns");
                evictDnsCache(request);
                ((f_2) chain).g.t(true);
                response = proceedCatching(chain, request);
            }
            if (response == null && eventListener.dnsType == 2) {
                if (HttpDnsConfigManager.getInstance().serverList) {
                    NetLogger.logInfo("RetryAndChangeUrlInterceptor", "had try local and http dns, but still failed, try back domain");
                    evictDnsCache(request);
                    ((f_2) chain).g.t(false);
                    response = retryWithBackupDomain(chain, request);
                    ((f_2) chain).g.l(true);
                }
            }
        }

        // The response can be null here only when no backup-domain stage ran, because that method
        // throws on failure. The host entry is evicted before rethrowing.
        if (response == null) {
            evictDnsCache(request);
            throw lastException;
        }

        return response;
    }

    /**
     * Sends the request on through the chain and returns null instead of throwing on IOException,
     * recording that exception in lastException. Other exception types still propagate.
     */
    public final a0_2 proceedCatching(t_2.a_2 chain, x_2 request) {
        a0_2 response = null;
        try {
            response = ((f_2) chain).a(request);
        } catch (IOException e) {
            lastException = e;
        }
        return response;
    }

    /**
     * Rebuilds the URL with the backup host that DomainBackupManager maps to the original host,
     * then sends it once. Throws lastException when no backup host is known, when url is empty or
     * has no "//", or when the new attempt fails; in that last case the backup host's cache entry
     * is evicted first.
     */
    public final a0_2 retryWithBackupDomain(t_2.a_2 chain, x_2 request) throws IOException {
        s_2 httpUrl = request.a_5;
        String url = httpUrl.h;
        String originHost = httpUrl.d;
        String backUrl;
        String backHost = DomainBackupManager.getInstance().backupDomains.get(originHost);
        if (!TextUtils.isEmpty(backHost)) {
            if (!TextUtils.isEmpty(backHost) && !TextUtils.isEmpty(url) && url.indexOf("//") != -1) {
                // Keep the scheme and path, swap the host for the backup host
                String[] strs = url.split("//");
                StringBuilder sb = new StringBuilder();
                sb.append(strs[0]);
                sb.append("//");
                backUrl = sb.toString() + backHost;
                if (strs.length >= 1 && strs[1].indexOf("/") != -1) {
                    String[] strsTemp = strs[1].split("/");
                    if (strsTemp.length > 1) {
                        for (int i = 1; i < strsTemp.length; i++) {
                            backUrl = backUrl + "/" + strsTemp[i];
                        }
                    }
                }
            } else {
                backUrl = "";
            }
        } else {
            backUrl = null;
        }
        if (TextUtils.isEmpty(backUrl)) {
            throw lastException;
        }
        x_2.a_2 builder = new x_2.a_2(request);
        builder.g(backUrl);
        x_2 newRequest = builder.b();
        a0_2 response = proceedCatching(chain, newRequest);
        if (response == null) {
            int wifiId = NetworkLocationInfo.Holder.INSTANCE.getWifiId();
            HostCacheManager.getInstance().removeFromMemory(newRequest.a_5.d, wifiId);
            throw lastException;
        }
        return response;
    }

    /**
     * Removes the in-memory cache entry keyed by the request's host and the current wifi id. A
     * null request, a null URL or an empty host is ignored.
     */
    public final void evictDnsCache(x_2 request) {
        if (request != null && request.a_5 != null && !TextUtils.isEmpty(request.a_5.d)) {
            int wifiId = NetworkLocationInfo.Holder.INSTANCE.getWifiId();
            HostCacheManager.getInstance().removeFromMemory(request.a_5.d, wifiId);
        }
    }
}
