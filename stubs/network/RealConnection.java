package network;

import com.vivo.network.okhttp3.g0_2;

import http2.Http2Codec;
import http2.Http2Connection;

import java.io.IOException;

import network.http.ChainRequest;
import network.http.HttpCodec;

// Stands in for a pooled connection of the network SDK's connection layer, which the build lacks.
public final class RealConnection {
    /** When the connection was made, in ms. */
    public final long createTime = System.currentTimeMillis();
    /** Since when the connection carries no call, in System.nanoTime() units. */
    public long idleAtNanos = System.nanoTime();
    /** The HTTP/2 session; null for an HTTP/1 connection. */
    public Http2Connection http2Connection;

    /** Whether calls share this connection, as HTTP/2 calls do. */
    public boolean isMultiplexed() {
        return http2Connection != null;
    }

    /** The codec of one call on this connection: a stream of the session for HTTP/2. */
    public HttpCodec newCodec(g0_2 client, ChainRequest chain, ConnectionAllocator allocator) throws IOException {
        if (http2Connection == null) {
            throw new IOException("no HTTP/1 codec here");
        }
        return new Http2Codec();
    }
}
