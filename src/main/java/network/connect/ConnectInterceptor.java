/*
 * Acts as the interceptor stage that obtains a connection for a request and builds an HTTP codec
 * on it. It then records connection timing and identity on the allocation's event listener and
 * hands the request to the next chain stage. The chain must be a RealInterceptorChain carrying a
 * StreamAllocation, which receives the codec under its lock. WebSocket mode stops here, releasing
 * the allocation and returning null instead of proceeding.
 */
package network.connect;

import com.vivo.network.okhttp3.internal.connection.RouteException;

import java.io.IOException;
import java.util.Objects;

import httpcore.HttpClient;
import httpcore.HttpResponse;
import httpcore.Interceptor;
import httpcore.Request;
import httpchain.HttpCodec;
import httpchain.RealInterceptorChain;
import http2.Http2Codec;

public final class ConnectInterceptor implements Interceptor {
    public final HttpClient client;
    public final boolean forWebSocket;

    public ConnectInterceptor(HttpClient client) {
        this.client = client;
        this.forWebSocket = false;
    }

    public ConnectInterceptor(HttpClient client, boolean forWebSocket) {
        this.client = client;
        this.forWebSocket = forWebSocket;
    }

    @Override
    public HttpResponse intercept(Interceptor.Chain chain) throws IOException {
        RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
        Request request = realInterceptorChain.request;
        StreamAllocation streamAllocation = realInterceptorChain.streamAllocation;
        // A chain without a stream allocation fails here with a NullPointerException before any
        // connection work.
        Objects.requireNonNull(streamAllocation);
        HttpCodec newCodec;
        try {
            RealInterceptorChain realInterceptorChainNew = (RealInterceptorChain) chain;
            // Timeouts come from the chain and retry and ping settings from the client; the
            // boolean is true for every method other than GET.
            HttpConnection findConnection = streamAllocation.findConnection(realInterceptorChainNew.connectTimeout, realInterceptorChainNew.readTimeout, realInterceptorChainNew.writeTimeout, this.client.pingInterval, this.client.maxRetries, this.client.retryOnFailure, !request.method.equals("GET"), this.forWebSocket);
            newCodec = findConnection.newCodec(this.client, chain, streamAllocation);
            streamAllocation.eventListener.connectionId(findConnection.hashCode());
            streamAllocation.eventListener.connectionCreateTime(findConnection.createdAt);
            // Idle time is converted from nanoseconds to milliseconds, e.g. idleAt 7,000,000 ns
            // ago gives 7.
            streamAllocation.eventListener.connectionIdleTime((System.nanoTime() - findConnection.idleAt) / 1000000);
            // For multiplexed connections the codec is cast to Http2Codec, so the listener can
            // track the shared connection and its stream codec.
            if (findConnection.isMultiplexed()) {
                streamAllocation.eventListener.setCurrentUseConnection(findConnection);
                streamAllocation.eventListener.setCurrentUseHttp2Codec((Http2Codec) newCodec);
            }
            synchronized (streamAllocation.lock) {
                streamAllocation.codec = newCodec;
            }
        } catch (IOException e) {
            // I/O failures while finding a connection or creating the codec are rethrown as
            // RouteException, separating connect failures from later request failures.
            throw new RouteException(e);
        }
        HttpConnection connection = streamAllocation.getConnection();
        // In WebSocket mode the stream is finished without a body length (-1) and no response is
        // produced here.
        if (this.forWebSocket) {
            streamAllocation.release();
            streamAllocation.streamFinished(false, newCodec, -1L, null);
            synchronized (this.client.lock) {
            }
            return null;
        }
        synchronized (this.client.lock) {
        }
        // The remaining chain stages receive the codec and connection chosen above.
        return realInterceptorChain.proceed(request, streamAllocation, newCodec, connection);
    }
}
