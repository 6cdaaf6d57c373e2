package network.http;

import com.vivo.network.okhttp3.c0_2;
import com.vivo.network.okhttp3.d0_2;
import com.vivo.network.okhttp3.j;
import com.vivo.network.okhttp3.l0_2;
import com.vivo.network.okhttp3.n0_2;

import net.fendalix.CaptureRequestInfoManager;

import network.ConnectionAllocator;

import java.io.IOException;
import java.util.List;

/**
 * One step of a call's interceptor chain: the interceptors, the index of the next one to run,
 * the request, the call with its capture manager and the timeouts. proceed hands the request to
 * the interceptor at index with a chain that starts one further.
 */
public final class ChainRequest extends c0_2 {
    public final List interceptors;
    /** The connection allocator, once a connect step has made one; else null. */
    public final ConnectionAllocator allocator;
    public final HttpCodec codec;
    public final Object connection;
    public final int index;
    public final l0_2 request;
    public final j call;
    public final CaptureRequestInfoManager captureInfoManager;
    public final int connectTimeout;
    public final int readTimeout;
    public final int writeTimeout;
    /** How many times this chain has proceeded. */
    public int calls;

    public ChainRequest(List interceptors, ConnectionAllocator allocator, HttpCodec codec, Object connection, int index, l0_2 request,
                        j call, CaptureRequestInfoManager captureInfoManager, int connectTimeout, int readTimeout, int writeTimeout) {
        this.interceptors = interceptors;
        this.allocator = allocator;
        this.codec = codec;
        this.connection = connection;
        this.index = index;
        this.request = request;
        this.call = call;
        this.captureInfoManager = captureInfoManager;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }

    public n0_2 proceed(l0_2 request) throws IOException {
        return proceed(request, allocator, codec, connection);
    }

    /** Runs the next interceptor with the connection state this step set up. */
    public n0_2 proceed(l0_2 request, ConnectionAllocator allocator, HttpCodec codec, Object connection) throws IOException {
        if (index >= interceptors.size()) {
            throw new AssertionError();
        }
        calls++;
        ChainRequest next = new ChainRequest(interceptors, allocator, codec, connection, index + 1, request, call,
                captureInfoManager, connectTimeout, readTimeout, writeTimeout);
        return ((d0_2) interceptors.get(index)).intercept(next);
    }
}
