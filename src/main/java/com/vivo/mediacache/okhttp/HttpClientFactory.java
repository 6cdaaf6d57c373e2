/*
 * Builds request builders and client instances for media-cache HTTP traffic. buildRequest sets the
 * url, can switch the method to HEAD, and attaches proxy credentials and caller headers.
 * buildClient starts from a copy of ClientHolder's shared client. It then layers on per-call event
 * logging, timeouts, an optional Cronet engine, HTTP/2 tuning, the protocol list and proxy
 * routing. Both methods take their proxy decisions from ProxyInfoManager for the given url.
 */
package com.vivo.mediacache.okhttp;

import com.vivo.mediabase.proxy.ProxyInfoManager;
import com.vivo.mediacache.cronet.CronetEngineManager;
import com.vivo.network.okhttp3.Protocol;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import t7.a0_2;
import t7.e0_2;
import t7.j_2;
import t7.p_2;
import t7.v;
import t7.x_2;

/**
 * Builds the requests and clients used by OkHttpControl.
 */
public final class HttpClientFactory {


    /**
     * Base client whose settings are copied by every client built here.
     */
    public enum ClientHolder {
        /**
         * Enum singleton: the JVM builds sharedClient once, when ClientHolder is first used, so
         * every buildClient call copies the same base.
         */
        INSTANCE;

        /**
         * Public and not final, so buildClient copies whatever this holds at that moment;
         * replacing it changes every client built afterwards.
         */
        public v sharedClient;

        ClientHolder() {
            v.b_2 builder = new v.b_2();
            // The base 60000 ms values go into the same two setters that buildClient later calls
            // with connTimeOut and readTimeOut, so each client overrides them.
            builder.a(60000L, TimeUnit.MILLISECONDS);
            builder.b(60000L, TimeUnit.MILLISECONDS);
            builder.w = false;
            builder.v_2 = false;
            builder.t = new j_2(50, 5 * 60, TimeUnit.SECONDS);
            sharedClient = new v(builder);
        }
    }


    /**
     * build a request for okhttp
     */
    public static x_2.a_2 buildRequest(String url, Map<String, String> headers, boolean headOnly, boolean supportProxy) {
        x_2.a_2 builder;
        // When headOnly is false, the builder keeps its default method.
        if (headOnly) {
            builder = new x_2.a_2();
            builder.g(url);
            builder.f("HEAD", null);
        } else {
            builder = new x_2.a_2();
            builder.g(url);
        }

        // The header is added only when the caller allows proxying and ProxyInfoManager also says
        // this url goes through the proxy.
        if (supportProxy) {
            if (ProxyInfoManager.getInstance().shouldUseProxy(url)) {
                builder.a("Proxy-Authorization", ProxyInfoManager.getInstance().getProxyAuthInfo(url));
            }
        }

        // A null map is skipped; otherwise the entries are passed in map iteration order, after
        // any Proxy-Authorization header added above.
        if (null != headers) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.a(header.getKey(), header.getValue());
            }
        }

        return builder;
    }

    /**
     * build a http client for okhttp
     */
    public static v buildClient(String url,
                                IHttpListener listener,
                                int readTimeOut, int connTimeOut,
                                boolean supportHttp2, boolean supportProxy, int pingInterval, int streamWindowSize) {
        // Copying the shared client keeps its settings, including the 60000 ms defaults, unless a
        // step below overrides them.
        v.b_2 builder = new v.b_2(ClientHolder.INSTANCE.sharedClient);

        // When an HTTP call is made, an instance of this factory is invoked to create a new
        // listener instance to receive events for that call. EventListener can be used for
        // for log.

        ApplyStateLog eventListener = new ApplyStateLog(url, listener);
        builder.g = p_2.factory(eventListener);


        // Choose a request timeout to your liking.
        builder.b(readTimeOut, TimeUnit.MILLISECONDS);
        builder.a(connTimeOut, TimeUnit.MILLISECONDS);

        // If Cronet is disabled or has no engine, G keeps the value carried over from the shared
        // client copy.
        if (CronetEngineManager.getInstance().enabled && CronetEngineManager.getInstance().getCronetEngine() != null) {
            builder.G = CronetEngineManager.getInstance().getCronetEngine();
        }

        if (supportHttp2) {
            // A pingInterval of 0 or less leaves B as copied; for example, 15000 yields a 15000 ms
            // interval.
            if (pingInterval > 0) {
                builder.B = u7.c.d("interval", pingInterval, TimeUnit.MILLISECONDS);
            }
        }

        // Set whenever HTTP/2 is on, even for a streamWindowSize of 0 or less; with HTTP/2 off,
        // the copied value stays.
        if (supportHttp2) {
            builder.E = streamWindowSize;
        }

        List<Protocol> protocols;
        if (supportHttp2) {
            protocols = u7.c.q(new Protocol[]{Protocol.HTTP_2, Protocol.HTTP_1_1});
        } else {
            protocols = u7.c.q(new Protocol[]{Protocol.HTTP_1_1});
        }

        // Worked case: with supportHttp2 the list is [HTTP_2, HTTP_1_1]. It holds HTTP_1_1 and
        // contains no H2_PRIOR_KNOWLEDGE, HTTP_1_0 or null, so it reaches the final branch and is
        // stored as an unmodifiable copy.
        List<Protocol> protocolList = new ArrayList<>(protocols);
        if (!protocolList.contains(Protocol.H2_PRIOR_KNOWLEDGE) && !protocolList.contains(Protocol.HTTP_1_1)) {
            throw new IllegalArgumentException("protocols must contain h2_prior_knowledge or http/1.1: " + protocolList);
        } else if (protocolList.contains(Protocol.H2_PRIOR_KNOWLEDGE) && protocolList.size() > 1) {
            throw new IllegalArgumentException("protocols containing h2_prior_knowledge cannot use other protocols: " + protocolList);
        } else if (protocolList.contains(Protocol.HTTP_1_0)) {
            throw new IllegalArgumentException("protocols must not contain http/1.0: " + protocolList);
        } else if (protocolList.contains(null)) {
            throw new IllegalArgumentException("protocols must not contain null");
        } else {
            protocolList.remove(Protocol.SPDY_3);
            builder.c_3 = Collections.unmodifiableList(protocolList);
        }

        // There are three cases. With no proxying allowed and none needed, the connection is
        // direct. A url that needs the proxy gets it below even when supportProxy is false. With
        // supportProxy true and no proxy needed, the copied setting stays.
        if (!supportProxy && !ProxyInfoManager.getInstance().shouldUseProxy(url)) {
            builder.b = Proxy.NO_PROXY;
        }

        //增加proxy配置
        if (ProxyInfoManager.getInstance().shouldUseProxy(url)) {
            builder.b = ProxyInfoManager.getInstance().getProxy();
            //代理验证
            builder.r = new t7.b_2() {
                @Override
                public final x_2 authenticate(e0_2 route, a0_2 response) {
                    x_2.a_2 requestBuilder = new x_2.a_2(response.l);
                    requestBuilder.e("Proxy-Authorization",
                            ProxyInfoManager.getInstance().getProxyAuthInfo(url));
                    return requestBuilder.b();
                }
            };
        }

        // Read from the static flag at build time, so later changes to NetworkConfig affect only
        // clients built afterwards.
        builder.D = NetworkConfig.isCapturePrivateInfoEnable();
        v client = new v(builder);

        return client;
    }
}
