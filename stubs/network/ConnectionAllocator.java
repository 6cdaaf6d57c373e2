package network;

import java.io.IOException;

import net.fendalix.CaptureRequestInfoManager;

import network.http.HttpCodec;

// Stands in for the stream allocation of the network SDK's connection layer, which the build
// lacks: it finds a connection for a call and tracks the call's codec. No connection pool or
// socket layer exists here, so no connection is ever found.
public final class ConnectionAllocator {
    /** Told of the connection each call gets. */
    public CaptureRequestInfoManager eventListener;
    /** Guards codec and the connection. */
    public final Object lock = new Object();
    /** The codec of the call in flight, or null. */
    public HttpCodec codec;
    public RealConnection connection;
    public boolean noNewStreams;
    public com.vivo.network.okhttp3.o_2 pool;
    public com.vivo.network.okhttp3.a address;
    public com.vivo.network.okhttp3.j call;

    public ConnectionAllocator() {
    }

    /** An allocation for the call to the address, out of the pool, telling eventListener. */
    public ConnectionAllocator(com.vivo.network.okhttp3.o_2 pool, com.vivo.network.okhttp3.a address,
            com.vivo.network.okhttp3.j call, CaptureRequestInfoManager eventListener, Object callStackTrace) {
        this.pool = pool;
        this.address = address;
        this.call = call;
        this.eventListener = eventListener;
    }

    public RealConnection findHealthyConnection(int connectTimeout, int readTimeout, int writeTimeout,
            int pingInterval, int maxRetries, boolean retryOnFailure, boolean extensiveHealthChecks,
            boolean allowRetry) throws IOException {
        throw new IOException("no connection can be made: the network SDK's connection layer is absent");
    }

    public RealConnection connection() {
        synchronized (lock) {
            return connection;
        }
    }

    /** No further call may use the connection. */
    public void noNewStreams() {
        synchronized (lock) {
            noNewStreams = true;
        }
    }

    /** The call using codec is done: the allocation forgets the codec. */
    public void streamFinished(boolean noNewStreams, HttpCodec codec, long bytesRead, IOException e) {
        synchronized (lock) {
            if (noNewStreams) {
                this.noNewStreams = true;
            }
            if (this.codec == codec) {
                this.codec = null;
            }
        }
    }
}
