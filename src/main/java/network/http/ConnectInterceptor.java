/*
 * Connects a request to the next stage of an interceptor chain, or fails on purpose, depending on
 * kind. For any nonzero kind it builds an address from the request URL and client fields and wraps
 * it, with the pool and call, in a ConnectionAllocator. It then calls the interceptor at the
 * chain's current index with a new ChainRequest at index plus one that carries the allocator, the
 * same request and timeouts. Kind 0 always throws an IOException without touching the chain.
 */
package network.http;

import com.vivo.network.okhttp3.b0_2;
import com.vivo.network.okhttp3.c0_2;
import com.vivo.network.okhttp3.d0_2;
import com.vivo.network.okhttp3.g0_2;
import com.vivo.network.okhttp3.j;
import com.vivo.network.okhttp3.l0_2;
import com.vivo.network.okhttp3.l_2;
import com.vivo.network.okhttp3.n0_2;
import com.vivo.network.okhttp3.o_2;
import com.vivo.network.okhttp3.u;

import net.fendalix.CaptureRequestInfoManager;

import network.ConnectionAllocator;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public final class ConnectInterceptor implements d0_2 {
    public final g0_2 client;
    /**
     * 0 selects the failing branch; every other value takes the connecting branch.
     */
    public final int kind;

    public ConnectInterceptor(g0_2 client, int kind) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public final n0_2 intercept(c0_2 chain) throws IOException {
        switch (this.kind) {
            default: {
                ChainRequest chainRequest = (ChainRequest) chain;
                j call = chainRequest.call;
                CaptureRequestInfoManager captureRequestInfoManager = chainRequest.captureInfoManager;
                g0_2 client = this.client;
                o_2 pool = client.P;
                l0_2 request = chainRequest.request;
                b0_2 url = request.a;
                SSLSocketFactory sSLSocketFactory;
                HostnameVerifier hostnameVerifier;
                l_2 certificatePinner;
                // Only the exact lowercase "https" scheme supplies the three TLS values; any other
                // scheme passes null for all three.
                if (url.a.equals("https")) {
                    sSLSocketFactory = client.J;
                    hostnameVerifier = client.L;
                    certificatePinner = client.M;
                } else {
                    sSLSocketFactory = null;
                    hostnameVerifier = null;
                    certificatePinner = null;
                }
                String host = url.d;
                int port = url.e;
                u dns = client.Q;
                SocketFactory socketFactory = client.I;
                com.vivo.network.okhttp3.b_2 authenticator = client.N;
                Proxy proxy = client.x;
                List protocols = client.y;
                List connectionSpecs = client.z;
                ProxySelector proxySelector = client.E;
                com.vivo.network.okhttp3.a address = new com.vivo.network.okhttp3.a(host, port, dns, socketFactory, sSLSocketFactory,
                        hostnameVerifier, certificatePinner, authenticator, proxy, protocols, connectionSpecs, proxySelector);
                ConnectionAllocator allocator = new ConnectionAllocator(pool, address, call, captureRequestInfoManager, null);
                // The next interceptor's response is discarded and I/O failures are ignored.
                try {
                    int size = chainRequest.interceptors.size();
                    int index = chainRequest.index;
                    // AssertionError is not an IOException, so an index past the end escapes the
                    // catch below.
                    if (index >= size) {
                        throw new AssertionError();
                    }
                    // Counts the call before the next interceptor runs, so it is counted even if
                    // that interceptor throws.
                    chainRequest.calls++;
                    List interceptors = chainRequest.interceptors;
                    // The next chain differs from this one only in its allocator and its index,
                    // which is one higher; the two null arguments are passed as they stand.
                    ChainRequest nextChain = new ChainRequest(interceptors, allocator, null, null, index + 1, request,
                            chainRequest.call, chainRequest.captureInfoManager, chainRequest.connectTimeout,
                            chainRequest.readTimeout, chainRequest.writeTimeout);
                    ((d0_2) interceptors.get(index)).intercept(nextChain);
                } catch (IOException e) {
                }
                return null;
            }
            case 0: {
                // Thrown for every request with kind 0, before the chain is read.
                throw new IOException("java.net.UnknownHostException: Unable to resolve host");
            }
        }
    }
}
