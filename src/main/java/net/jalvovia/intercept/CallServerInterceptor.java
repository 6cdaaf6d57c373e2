/*
 * Performs the network exchange at the end of the interceptor chain, using the codec, allocation,
 * connection and request that RealInterceptorChain holds. It writes the headers, may send the
 * body, finishes the request, and reads response headers, skipping an interim 100 response. It
 * attaches the response body and blocks reuse of the connection when either side sends Connection:
 * close. Each phase is bracketed by eventListener start and end calls.
 */
package net.jalvovia.intercept;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.logging.Logger;

import ai.core.ApiConfig;
import connection.RealConnection;
import connection.StreamAllocation;
import core.Interceptor;
import core.Request;
import core.RequestBody;
import core.Response;
import core.Response.Builder;
import util.Util;
import okio.Buffer;
import okio.ForwardingSink;
import okio.Okio;
import okio.RealBufferedSink;
import okio.Sink;
import text2.ConcatUtils;

public final class CallServerInterceptor implements Interceptor {
    public final boolean forWebSocket;

    public CallServerInterceptor(boolean forWebSocket) {
        this.forWebSocket = forWebSocket;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpCodec httpCodec = ((RealInterceptorChain) chain).httpCodec;
        StreamAllocation streamAllocation = ((RealInterceptorChain) chain).streamAllocation;
        RealConnection connection = ((RealInterceptorChain) chain).connection;
        Request request = ((RealInterceptorChain) chain).request;
        // Taken before the headers are written, then reported as sentRequestAtMillis on the final
        // response.
        long currentTimeMillis = System.currentTimeMillis();
        ((RealInterceptorChain) chain).eventListener.requestHeadersStart(((RealInterceptorChain) chain).call);
        httpCodec.writeRequestHeaders(request);
        ((RealInterceptorChain) chain).eventListener.requestHeadersEnd(((RealInterceptorChain) chain).call, request);
        Builder builder = null;
        if (ApiConfig.permitsRequestBody(request.method) && request.body != null) {
            // For Expect: 100-continue the headers are flushed and the server's answer is read
            // first; a null builder means the body should be sent, and a non-null one is a final
            // response sent in place of it.
            if ("100-continue".equalsIgnoreCase(request.headers.get("Expect"))) {
                httpCodec.flushRequest();
                ((RealInterceptorChain) chain).eventListener.responseHeadersStart(((RealInterceptorChain) chain).call);
                builder = httpCodec.readResponseHeaders(true);
            }
            if (builder == null) {
                ((RealInterceptorChain) chain).eventListener.requestBodyStart(((RealInterceptorChain) chain).call);
                long contentLength = ((RequestBody) request.body).length;
                // Wraps the codec's body sink so the bytes actually written can be passed to
                // requestBodyEnd.
                CountingSink countingSink = new CountingSink(httpCodec.createRequestBody(request, contentLength));
                Logger logger = Okio.logger;
                RealBufferedSink buffer = new RealBufferedSink(countingSink);
                RequestBody requestBody = (RequestBody) request.body;
                buffer.write(requestBody.content, requestBody.offset, requestBody.length);
                buffer.close();
                ((RealInterceptorChain) chain).eventListener.requestBodyEnd(((RealInterceptorChain) chain).call, countingSink.bytesWritten);
            } else if (!connection.isHealthy()) {
                streamAllocation.noNewStreams();
            }
        }
        // Runs on every path, whether or not a body was written, before the response headers are
        // read.
        httpCodec.finishRequest();
        if (builder == null) {
            ((RealInterceptorChain) chain).eventListener.responseHeadersStart(((RealInterceptorChain) chain).call);
            builder = httpCodec.readResponseHeaders(false);
        }
        builder.request = request;
        builder.handshake = streamAllocation.connection().handshake;
        builder.sentRequestAtMillis = currentTimeMillis;
        builder.receivedResponseAtMillis = System.currentTimeMillis();
        Response build = builder.build();
        int i = build.code;
        // A 100 status is only an interim reply, so the headers are read again and timestamped
        // anew to get the real response.
        if (i == 100) {
            Builder readResponseHeaders = httpCodec.readResponseHeaders(false);
            readResponseHeaders.request = request;
            readResponseHeaders.handshake = streamAllocation.connection().handshake;
            readResponseHeaders.sentRequestAtMillis = currentTimeMillis;
            readResponseHeaders.receivedResponseAtMillis = System.currentTimeMillis();
            build = readResponseHeaders.build();
            i = build.code;
        }
        ((RealInterceptorChain) chain).eventListener.responseHeadersEnd(((RealInterceptorChain) chain).call, build);
        // A 101 upgrade on a WebSocket call gets an empty body, so the codec does not open a body
        // stream over the upgraded connection.
        if (!this.forWebSocket || i != 101) {
            Builder builder2 = new Builder(build);
            builder2.body = httpCodec.openResponseBody(build);
            build = builder2.build();
        } else {
            Builder builder3 = new Builder(build);
            builder3.body = Util.EMPTY_BODY;
            build = builder3.build();
        }
        // The request's Connection header is checked first, and only if it is not close is the
        // response's header consulted.
        if ("close".equalsIgnoreCase(build.request.headers.get("Connection"))) {
            streamAllocation.noNewStreams();
        } else {
            String str = build.headers.get("Connection");
            if (str == null) {
                str = null;
            }
            if ("close".equalsIgnoreCase(str)) {
                streamAllocation.noNewStreams();
            }
        }
        // Any status other than 204 or 205 returns here; those two return only when contentLength
        // is not positive, and otherwise a ProtocolException reports the code and the length.
        if ((i != 204 && i != 205) || build.body.contentLength() <= 0) {
            return build;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(ConcatUtils.newBuilderWithInt("HTTP ", i, " had non-zero Content-Length: "));
        sb.append(build.body.contentLength());
        throw new ProtocolException(sb.toString());
    }

    /**
     * bytesWritten grows only after the delegate write returns, so a failed write leaves the count
     * unchanged.
     */
    public static final class CountingSink extends ForwardingSink {
        public long bytesWritten;

        public CountingSink(Sink sink) {
            super(sink);
        }

        @Override
        public void write(Buffer buffer, long j) throws IOException {
            super.write(buffer, j);
            this.bytesWritten += j;
        }
    }
}
