/*
 * Declares what a codec supplies for one exchange: writing request headers and body, flushing and
 * finishing the request, then reading response headers and opening the body, plus cancel and
 * keep-alive control.
 */
package network.http;

import com.vivo.network.okhttp3.internal.http2.StreamResetException;
import com.vivo.network.okhttp3.l0_2;
import com.vivo.network.okhttp3.m0_2;
import com.vivo.network.okhttp3.n0_2;
import com.vivo.network.okhttp3.o0_2;

import java.io.IOException;
import java.net.ProtocolException;

import okio.Sink;

public interface HttpCodec {
    o0_2 openResponseBody(n0_2 response);

    void cancel();

    Sink createRequestBody(l0_2 request, long contentLength);

    void finishRequest();

    void flushRequest();

    /**
     * Declares stream-reset and protocol failures as checked exceptions for callers to handle.
     */
    m0_2 readResponseHeaders(boolean expectContinue) throws StreamResetException, ProtocolException;

    void setKeepAlive(boolean keepAlive);

    void writeRequestHeaders(l0_2 request) throws IOException;
}
