/*
 * Works as one of two interceptor steps, chosen by mode. Mode 0 obtains a healthy connection from
 * the chain's ConnectionAllocator, builds a codec, and reports connection timing to the event
 * listener. It then either continues the chain or, when allowRetry is set, releases the stream and
 * returns null. Mode 1 proceeds and, while no response exists, walks through retries chosen by the
 * call's dnsType and DnsConfigManager switches: evicting host cache entries, retrying, or moving
 * the URL to a backup domain.
 */
package network;

import android.text.TextUtils;

import app.settings.scroll.CommonUtils;

import app.domain2.BackupDomainManager;
import app.dns.DnsConfigManager;
import app.dns.HostCacheDataBase;
import app.dns.HostCacheDeleteCallback;
import app.helper.CommonUtils2;
import app.format.TextHelper;
import app.responsive.LocationConfigHolder;
import app.sqlite.SQLiteManager;

import network.http.ChainRequest;
import network.http.HttpCodec;

import http2.Http2Codec;

import hostcache.HostCacheHolder;

import net.dalrelor.DalreLorStrategyManager;
import net.fendalix.CaptureRequestInfoManager;

import com.vivo.network.okhttp3.b0_2;
import com.vivo.network.okhttp3.c0_2;
import com.vivo.network.okhttp3.d0_2;
import com.vivo.network.okhttp3.g0_2;
import com.vivo.network.okhttp3.j0_2;
import com.vivo.network.okhttp3.k0_2;
import com.vivo.network.okhttp3.l0_2;
import com.vivo.network.okhttp3.n0_2;
import com.vivo.network.okhttp3.internal.connection.RouteException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 拦截器：请求前置后置扩展
 * */
public final class RetryInterceptor implements d0_2 {
    private final int mode;
    /**
     * Holds the client in mode 0; in mode 1, it holds the most recent IOException, which is thrown
     * when the attempts give up.
     */
    private Object value;
    /**
     * In mode 0, it makes the interceptor release the new stream and return null instead of
     * proceeding; in mode 1, it permits retries after the first failure.
     */
    private final boolean allowRetry;

    public RetryInterceptor(g0_2 okHttpClient) {
        mode = 0;
        this.value = okHttpClient;
        allowRetry = false;
    }

    public RetryInterceptor(boolean allowRetry) {
        mode = 1;
        // Starts as a bare IOException, so a throw has something even if proceed returned null
        // without failing.
        value = new IOException();
        this.allowRetry = allowRetry;
    }

    /**
     * Like the one-argument client constructor, but with allowRetry set.
     */
    public RetryInterceptor(g0_2 okHttpClient, int mode) {
        this.mode = 0;
        this.value = okHttpClient;
        allowRetry = true;
    }

    /**
     * Does nothing for a null request, a null request.a or an empty host. Otherwise it removes the
     * entry keyed by the current location hash and host from entries at once, and hands the same
     * database, host and hash to SQLiteManager.initAsync in a HostCacheDeleteCallback.
     */
    public static void evictDnsCache(l0_2 request) {
        if (request != null) {
            b0_2 urlInfo = request.a;
            if (urlInfo != null) {
                String host = urlInfo.d;
                if (!TextUtils.isEmpty(host)) {
                    int connectionType = LocationConfigHolder.defaultConfig.getLocationHash();
                    HostCacheDataBase db = HostCacheDataBase.getInstance();
                    String key = HostCacheDataBase.buildKey(connectionType, host);
                    db.entries.remove(key);
                    HostCacheDeleteCallback callback = new HostCacheDeleteCallback(db, host, connectionType);
                    SQLiteManager.initAsync(HostCacheHolder.instance, CommonUtils.appContext, callback);
                }
            }
        }
    }

    /**
     * Never returns null: it either returns the response for the rewritten request or throws the
     * IOException last recorded in value.
     */
    public final n0_2 retryWithAlternateDomain(ChainRequest chain, l0_2 request) throws IOException {
        b0_2 urlInfo = request.a;
        String originalUrl = urlInfo.h;
        BackupDomainManager manager = BackupDomainManager.getInstance();
        String backupDomain = (String) manager.domainMap.get(urlInfo.d);
        String newUrl = null;
        // No backup domain, an empty URL or a URL without "//" leaves newUrl null or empty, which
        // leads to the throw below.
        if (!TextUtils.isEmpty(backupDomain)) {
            if (TextUtils.isEmpty(backupDomain) || TextUtils.isEmpty(originalUrl) || originalUrl.indexOf("//") == -1) {
                newUrl = "";
            } else {
                String[] parts = originalUrl.split("//");
                StringBuilder builder = new StringBuilder();
                String prefix = TextHelper.appendTwoStrings(builder, parts[0], "//");
                String result = TextHelper.concatStrings(prefix, backupDomain);
                int partLen = parts.length;
                if (partLen >= 1) {
                    boolean contains = parts[1].indexOf("/") != -1;
                    if (contains) {
                        String[] paths = parts[1].split("/");
                        int pathLen = paths.length;
                        if (pathLen > 1) {
                            for (int i = 1; i < pathLen; i++) {
                                result = TextHelper.newBuilderTwo(result, "/").append(paths[i]).toString();
                            }
                        }
                    }
                }
                newUrl = result;
            }
        }
        boolean isEmpty = TextUtils.isEmpty(newUrl);
        if (isEmpty) {
            throw (IOException) value;
        }
        // Builds a request carrying newUrl through d(), e(newUrl) and a().
        k0_2 builder = request.d();
        builder.e(newUrl);
        l0_2 newRequest = builder.a();
        n0_2 newResponse = tryProceed(chain, newRequest);
        if (newResponse != null) {
            return newResponse;
        }
        // On failure, the rewritten host's cache entry is evicted as well before the recorded
        // failure is thrown.
        int connectionType = LocationConfigHolder.defaultConfig.getLocationHash();
        HostCacheDataBase database = HostCacheDataBase.getInstance();
        b0_2 newUrlInfo = newRequest.a;
        String newHost = newUrlInfo.d;
        String cacheKey = HostCacheDataBase.buildKey(connectionType, newHost);
        database.entries.remove(cacheKey);
        HostCacheDeleteCallback callback = new HostCacheDeleteCallback(database, newHost, connectionType);
        SQLiteManager.initAsync(HostCacheHolder.instance, CommonUtils.appContext, callback);
        throw (IOException) value;
    }

    /**
     * Turns an IOException into a null return and keeps it in value, so each failure overwrites
     * the previous one; other exception types propagate.
     */
    public final n0_2 tryProceed(ChainRequest chain, l0_2 request) {
        n0_2 response = null;
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            this.value = e;
            return response;
        }
    }

    @Override
    public final n0_2 intercept(c0_2 anObject) throws IOException {
        n0_2 result;
        switch (mode) {
            case 0: {
                ChainRequest chain = (ChainRequest) anObject;
                l0_2 request = chain.request;
                ConnectionAllocator allocator = (ConnectionAllocator) chain.allocator;
                // Extensive health checks are requested whenever request.b is not "GET".
                boolean isNotGet = !request.b.equals("GET");
                g0_2 okHttpClient = (g0_2) this.value;
                boolean allowRetry = this.allowRetry;
                ChainRequest chain1 = (ChainRequest) anObject;
                int connectTimeoutMillis = chain1.connectTimeout;
                int readTimeoutMillis = chain1.readTimeout;
                int writeTimeoutMillis = chain1.writeTimeout;
                int pingIntervalMillis = okHttpClient.X;
                int maxRetries = okHttpClient.t;
                boolean connectionRetryEnabled = okHttpClient.T;
                boolean doExtensiveHealthChecks = isNotGet;
                HttpCodec newCodec;
                try {
                    // Any IOException from finding the connection, building the codec or the
                    // listener calls is wrapped in RouteException.
                    RealConnection newRc = allocator.findHealthyConnection(connectTimeoutMillis, readTimeoutMillis, writeTimeoutMillis, pingIntervalMillis, maxRetries, connectionRetryEnabled, doExtensiveHealthChecks, allowRetry);
                    newCodec = newRc.newCodec(okHttpClient, (ChainRequest) anObject, allocator);
                    allocator.eventListener.connectionId(newRc.hashCode());
                    allocator.eventListener.connectionCreateTime(newRc.createTime);
                    // Whole milliseconds since idleAtNanos, e.g. 2,500,000,000 ns gives 2500; the
                    // value is also stored in the call's A field.
                    long idleTime = (System.nanoTime() - newRc.idleAtNanos) / 1000000L;
                    allocator.eventListener.connectionIdleTime(idleTime);
                    ((j0_2) ((ChainRequest) anObject).call).A = idleTime;
                    boolean isHttp2 = newRc.isMultiplexed();
                    // For a multiplexed connection, newCodec is cast to Http2Codec, so the codec
                    // must be of that type there.
                    if (isHttp2) {
                        allocator.eventListener.setCurrentUseConnection(newRc);
                        allocator.eventListener.setCurrentUseHttp2Codec((Http2Codec) newCodec);
                    }
                    Object object = allocator.lock;
                    synchronized (object) {
                        allocator.codec = newCodec;
                    }
                } catch (IOException e) {
                    throw new RouteException(e);
                }
                RealConnection connection = allocator.connection();
                // With allowRetry, the allocator is told to take no new streams, streamFinished is
                // called with false, the codec and -1, and null is returned.
                if (!allowRetry) {
                    Object object2 = ((g0_2) this.value).P;
                    synchronized (object2) {
                    }
                    result = chain1.proceed(request, allocator, newCodec, connection);
                } else {
                    allocator.noNewStreams();
                    allocator.streamFinished(false, newCodec, -1L, null);
                    Object object2 = ((g0_2) this.value).P;
                    synchronized (object2) {
                        result = null;
                    }
                }
                return result;
            }
            default: {
                ChainRequest chainRequest = (ChainRequest) anObject;
                l0_2 request1 = chainRequest.request;
                // The call's flags s, t, u, v and r are set around matching retries, and F
                // supplies the dnsType that every branch tests.
                j0_2 retryAndFollowUpListener = (j0_2) chainRequest.call;
                CaptureRequestInfoManager capture = retryAndFollowUpListener.F;
                n0_2 response = tryProceed(chainRequest, request1);
                // The first attempt failed and retries are off: evict the host entry and throw
                // that failure.
                if (response == null && !allowRetry) {
                    CommonUtils2.logInfo("RetryAndChangeUrlInterceptor", "do not allow retry");
                    evictDnsCache(request1);
                    throw (IOException) value;
                }

                // Each block below runs only while response is still null; dnsType and the
                // DnsConfigManager switches are reread at every test.
                if (response == null && capture.dnsType == 6) {
                    CommonUtils2.logInfo("RetryAndChangeUrlInterceptor",
                            "need try net dns due to ip direct first has failed");
                    retryAndFollowUpListener.s = true;
                    response = tryProceed(chainRequest, request1);
                }

                if (response == null && capture.dnsType == -1) {
                    CommonUtils2.logInfo("RetryAndChangeUrlInterceptor",
                            "need try net dns due to dns cache has failed");
                    evictDnsCache(request1);
                    response = tryProceed(chainRequest, request1);
                }

                // Because retryWithAlternateDomain returns a response or throws, no later block
                // retries after any call to it.
                if (response == null && DnsConfigManager.getInstance().alternateDomainEnabled) {
                    int type = capture.dnsType;
                    if (type == 4 || type == 5) {
                        CommonUtils2.logInfo("RetryAndChangeUrlInterceptor",
                                "had try local dns but failed and can not use http dns, so try alternate domain");
                        evictDnsCache(request1);
                        response = retryWithAlternateDomain(chainRequest, request1);
                        retryAndFollowUpListener.v = true;
                    }
                }

                if (DnsConfigManager.getInstance().httpDnsEnabled == 0 && response == null &&
                        capture.dnsType == 0 &&
                        DnsConfigManager.getInstance().alternateDomainEnabled) {
                    CommonUtils2.logInfo("RetryAndChangeUrlInterceptor",
                            "had try local dns but failed, so try alternate domain");
                    evictDnsCache(request1);
                    response = retryWithAlternateDomain(chainRequest, request1);
                    retryAndFollowUpListener.v = true;
                }

                // When httpDnsEnabled is 1, dnsType 0 gets one more attempt with t set; if dnsType
                // then reads 1, t is cleared and the backup domain is tried.
                if (DnsConfigManager.getInstance().httpDnsEnabled == 1) {
                    if (response == null && capture.dnsType == 0) {
                        CommonUtils2.logInfo("RetryAndChangeUrlInterceptor",
                                "local dns success but the response is null, so try http dns");
                        evictDnsCache(request1);
                        retryAndFollowUpListener.t = true;
                        response = tryProceed(chainRequest, request1);
                    }

                    if (response == null && capture.dnsType == 1 &&
                            DnsConfigManager.getInstance().alternateDomainEnabled) {
                        CommonUtils2.logInfo("RetryAndChangeUrlInterceptor",
                                "had try local and http dns, but still failed, try back domain");
                        evictDnsCache(request1);
                        retryAndFollowUpListener.t = false;
                        response = retryWithAlternateDomain(chainRequest, request1);
                        retryAndFollowUpListener.v = true;
                    }
                }

                // Mirrors the block above, using dnsType 3 and 2 and the u flag.
                if (DnsConfigManager.getInstance().httpDnsEnabled == 2) {
                    if (response == null && capture.dnsType == 3) {
                        CommonUtils2.logInfo("RetryAndChangeUrlInterceptor",
                                "http dns success but the response is null, so try local dns");
                        evictDnsCache(request1);
                        retryAndFollowUpListener.u = true;
                        response = tryProceed(chainRequest, request1);
                    }

                    if (response == null && capture.dnsType == 2 &&
                            DnsConfigManager.getInstance().alternateDomainEnabled) {
                        CommonUtils2.logInfo("RetryAndChangeUrlInterceptor",
                                "had try local and http dns, but still failed, try back domain");
                        evictDnsCache(request1);
                        retryAndFollowUpListener.u = false;
                        response = retryWithAlternateDomain(chainRequest, request1);
                        retryAndFollowUpListener.v = true;
                    }
                }

                // A last attempt runs only if s is unset and ipsByDomain holds entries for the
                // host; ipEmpty is true when the list has entries.
                if (response == null && !retryAndFollowUpListener.s && DnsConfigManager.getInstance().dalreLorGuaranteed) {
                    String easyHost = request1.a.d;
                    if (easyHost != null) {
                        DalreLorStrategyManager manager = DalreLorStrategyManager.getInstance();
                        ArrayList ipList = (ArrayList) manager.ipsByDomain.get(easyHost);
                        boolean ipEmpty = ipList != null && !ipList.isEmpty();
                        if (ipEmpty) {
                            CommonUtils2.logInfo("RetryAndChangeUrlInterceptor", "had try ip guaranteed strategy");
                            evictDnsCache(request1);
                            retryAndFollowUpListener.r = true;
                            response = tryProceed(chainRequest, request1);
                        }
                    }
                }

                // Every route failed: evict once more and throw the most recent failure.
                if (response == null) {
                    evictDnsCache(request1);
                    throw (IOException) value;
                }
                return response;
            }
        }
    }
}
