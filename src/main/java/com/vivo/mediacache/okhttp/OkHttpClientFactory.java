/*
 * Builds request builders and HTTP clients for the media cache. buildRequest sets the URL, passes
 * HEAD for read requests, and adds a Proxy-Authorization header on the first cache preparation of
 * a proxied URL, before the caller's headers. buildClient starts each client from one shared base
 * client held by an enum singleton. It then applies per-call settings: a listener adapter over the
 * given IHttpListener, timeouts, an optional Cronet engine, HTTP/2 options, a checked protocol
 * list, and proxy routing with an authenticator.
 */
package com.vivo.mediacache.okhttp;

import com.vivo.mediabase.proxy.ProxyInfoManager;
import com.vivo.mediacache.cronet.CronetManager;
import com.vivo.network.okhttp3.Protocol;
import com.vivo.network.okhttp3.f0_2;
import com.vivo.network.okhttp3.g0_2;
import com.vivo.network.okhttp3.k0_2;
import com.vivo.network.okhttp3.l0_2;
import com.vivo.network.okhttp3.n0_2;
import com.vivo.network.okhttp3.o_2;
import com.vivo.network.okhttp3.r0_2;
import com.vivo.network.okhttp3.x_2;

import app.cronet.CronetBandwidthHelper;
import app.thread2.OkHttpConfigUtils;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class OkHttpClientFactory {

    /**
     * Returns the builder itself, not a built request. The proxy header is added before the
     * caller's entries, which go to builder.c.b in the map's iteration order. A null map adds
     * nothing.
     */
    public static k0_2 buildRequest(String url, Map<String, String> headers, boolean readRequest, boolean firstTimePrepareCache) {
        k0_2 builder;
        if (readRequest) {
            builder = new k0_2();
             builder.e(url);
            builder.c("HEAD", null);
        } else {
            builder = new k0_2();
            builder.e(url);
        }

         //add internal headers here
        if (firstTimePrepareCache && ProxyInfoManager.getInstance().shouldUseProxy(url)) {
            String proxyInfo = ProxyInfoManager.getInstance().getProxyAuthInfo(url);
            builder.c.b("Proxy-Authorization", proxyInfo);
        }

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                builder.c.b(key, value);
            }
        }
        return builder;
    }

    /**
     * The JVM creates INSTANCE once, on first use, so every buildClient call starts from this same
     * client, including builder.P made from o_2 with 50 and 5*60 seconds.
     */
    public enum SharedClientHolder {
        INSTANCE;

        g0_2 client;

        SharedClientHolder() {
            f0_2 builder = new f0_2();
            builder.U = OkHttpConfigUtils.checkDuration("timeout", 60 * 1000, TimeUnit.MILLISECONDS);
            builder.V = OkHttpConfigUtils.checkDuration("timeout", 60 * 1000, TimeUnit.MILLISECONDS);
            builder.S = false;
            builder.R = false;
            builder.P = new o_2(50, 5 * 60, TimeUnit.SECONDS);
            client = new g0_2(builder);
        }
    }

    public static g0_2 buildClient(final String url, IHttpListener httpListener, int connectTimeout, int readTimeout, boolean enableHttp2, boolean firstTimePrepareCache, int pingInterval, int initialWindowSize) {
        f0_2 builder = new f0_2(SharedClientHolder.INSTANCE.client);
        builder.C = x_2.factory(new HttpListenerAdapter(url, httpListener));
        builder.V = OkHttpConfigUtils.checkDuration("timeout", connectTimeout, TimeUnit.MILLISECONDS);
        builder.U = OkHttpConfigUtils.checkDuration("timeout", readTimeout, TimeUnit.MILLISECONDS);
        // Cronet is used only when CronetManager reports enabled and returns an engine. The
        // bandwidth helper is then created lazily with double-checked locking, and
        // registerCallback is called on every such build.
        if (CronetManager.getInstance().enabled && CronetManager.getInstance().getCronetEngine() != null) {
            builder.v = CronetManager.getInstance().getCronetEngine();
            // 懒加载单例
            if (CronetBandwidthHelper.sInstance == null) {
                synchronized (CronetBandwidthHelper.class) {
                    if (CronetBandwidthHelper.sInstance == null) {
                        CronetBandwidthHelper helper = new CronetBandwidthHelper();
                        helper.mIsCallbackRegistered = false;
                        CronetBandwidthHelper.sInstance = helper;
                    }
                }
            }
            CronetBandwidthHelper.sInstance.registerCallback();
        }
        // HTTP/2 settings apply only when enableHttp2 is set. A pingInterval of zero or less
        // leaves builder.X as inherited, while initialWindowSize goes to builder.t whatever its
        // value.
        if (enableHttp2) {
            if (pingInterval > 0) {
                builder.X = OkHttpConfigUtils.checkDuration("interval", pingInterval, TimeUnit.MILLISECONDS);
            }
        }

        if (enableHttp2) {
            builder.t = initialWindowSize;
        }

        List<Protocol> protocols;
        if (enableHttp2) {
            protocols = OkHttpConfigUtils.immutableList(Protocol.HTTP_2, Protocol.HTTP_1_1);
        } else {
            protocols = OkHttpConfigUtils.immutableList(Protocol.HTTP_1_1);
        }
        // The checks run on a mutable copy. The list is [HTTP_2, HTTP_1_1] with HTTP/2 and
        // [HTTP_1_1] without, so none of the exceptions below is thrown for the lists built here.
        ArrayList<Protocol> protocolList = new ArrayList<Protocol>(protocols);
        // Validate that the protocol list contains the required protocols.
        if (!protocolList.contains(Protocol.H2_PRIOR_KNOWLEDGE)
            && !protocolList.contains(Protocol.HTTP_1_1)) {
            throw new IllegalArgumentException("protocols must contain h2_prior_knowledge or http/1.1: " + protocolList);
        }
        if (protocolList.contains(Protocol.H2_PRIOR_KNOWLEDGE)
            && protocolList.size() > 1) {
            throw new IllegalArgumentException("protocols containing h2_prior_knowledge cannot use other protocols: " + protocolList);
        }
        if (protocolList.contains(Protocol.HTTP_1_0)) {
            throw new IllegalArgumentException("protocols must not contain http/1.0: " + protocolList);
        }
        if (protocolList.contains(null)) {
            throw new IllegalArgumentException("protocols must not contain null");
        }

        protocolList.remove(Protocol.SPDY_3);

        builder.y = Collections.unmodifiableList(protocolList);

        //如果既没用代理也没有钩住代理的地址则不需要使用代理
        if (!firstTimePrepareCache && !ProxyInfoManager.getInstance().shouldUseProxy(url)) {
            builder.x = Proxy.NO_PROXY;
        }

        if (ProxyInfoManager.getInstance().shouldUseProxy(url)) {
            builder.x = ProxyInfoManager.getInstance().getProxy();
            // The authenticator rebuilds the request from response.r and replaces
            // Proxy-Authorization via c.j, using info fetched for the captured url at each
            // challenge.
            builder.N = new com.vivo.network.okhttp3.b_2() {

                @Override
                public l0_2 authenticate(r0_2 route, n0_2 response) {
                    k0_2 requestBuilder = response.r.d();
                    String proxyInfo = ProxyInfoManager.getInstance().getProxyAuthInfo(url);
                    requestBuilder.c.j("Proxy-Authorization", proxyInfo);
                    return requestBuilder.a();
                }
            };
        }

        builder.s = NetworkConfig.isCapturePrivateInfoEnable();

        g0_2 client = new g0_2(builder);
        return client;
    }
}
