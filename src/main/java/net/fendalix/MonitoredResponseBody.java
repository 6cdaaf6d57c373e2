/*
 * Response body wrapper that forwards c() and d() to the original response's body and, on the
 * first i(), wraps that body's source in a TimingSource. It keeps the request, call, request id
 * and listener that TimingSource needs for its reports.
 */
package net.fendalix;

import com.vivo.network.okhttp3.e0_2;
import com.vivo.network.okhttp3.g0_2;
import com.vivo.network.okhttp3.n0_2;
import com.vivo.network.okhttp3.q0_2;

import okio.BufferedSource;
import okio.Okio;

public final class MonitoredResponseBody extends q0_2 {

    public final g0_2 request;
    public final com.vivo.network.okhttp3.j manager;
    public final String requestId;
    public final n0_2 response;
    public final CaptureRequestInfoManager eventListener;
    public BufferedSource bufferedSource;

    public MonitoredResponseBody(g0_2 request, com.vivo.network.okhttp3.j manager, String requestId, n0_2 response, CaptureRequestInfoManager eventListener) {
        this.request=request;
        this.requestId=requestId;
        this.response=response;
        this.eventListener=eventListener;
        this.manager=manager;
    }

    @Override
    public final long c() {
        return response.x.c();
    }

    @Override
    public final e0_2 d() {
        return response.x.d();
    }

    @Override
    public final BufferedSource i() {
        // The source is built once and cached, so one TimingSource's start time and counters cover
        // every read of this body.
        if(bufferedSource == null) {
            BufferedSource source = (BufferedSource) this.response.x.i();
            bufferedSource = Okio.buffer(new TimingSource(this,source));
        }
        return bufferedSource;
    }

}
