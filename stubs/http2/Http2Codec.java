package http2;

import com.vivo.network.okhttp3.l0_2;
import com.vivo.network.okhttp3.m0_2;
import com.vivo.network.okhttp3.n0_2;
import com.vivo.network.okhttp3.o0_2;

import java.io.IOException;

import network.http.HttpCodec;

import okio.Sink;

// Stands in for the HTTP/2 codec of the network SDK's connection layer, which the build lacks: the
// exchange of one call on one stream. No stream is opened here, so nothing is written or read.
public final class Http2Codec implements HttpCodec {
    public final Http2Stream stream = new Http2Stream();

    @Override
    public o0_2 openResponseBody(n0_2 response) {
        return null;
    }

    @Override
    public void cancel() {
    }

    @Override
    public Sink createRequestBody(l0_2 request, long contentLength) {
        return null;
    }

    @Override
    public void finishRequest() {
    }

    @Override
    public void flushRequest() {
    }

    @Override
    public m0_2 readResponseHeaders(boolean expectContinue) {
        return null;
    }

    @Override
    public void setKeepAlive(boolean keepAlive) {
    }

    @Override
    public void writeRequestHeaders(l0_2 request) throws IOException {
        throw new IOException("no HTTP/2 stream");
    }
}
