/*
 * Response body wrapper that answers c() and d() from the wrapped response's r, and hands out r's
 * g() stream through a CountingSource. It carries the client, call, request id and listener that
 * CountingSource needs for its reports.
 */
package capture;

import okio.f_2;
import okio.r_2;

import t7.a0_2;
import t7.d0_2;
import t7.p_2;
import t7.u_2;
import t7.v;
import t7.x_2;

public class CaptureResponseBody extends d0_2 {

    public final v client;
    public final String requestId;
    public a0_2 response;
    public p_2 eventListener;

    public t7.e call;

    public f_2 bufferedSource;

    /**
     * userRequest is accepted but not stored.
     */
    public CaptureResponseBody(v client, t7.e call, String requestId, x_2 userRequest, a0_2 response, p_2 eventListener) {
        this.client = client;
        this.requestId = requestId;
        this.response = response;
        this.eventListener = eventListener;
        this.call = call;
    }

    @Override
    public long c() {
        return response.r.c();
    }

    @Override
    public u_2 d() {
        return response.r.d();
    }

    @Override
    public f_2 g() {
        // Created once and cached, so every caller shares one CountingSource and its byte and time
        // totals. A second wrapper would restart them at zero.
        if (bufferedSource == null) {
            bufferedSource = new r_2(new CountingSource(this, response.r.g()));
        }
        return bufferedSource;
    }


}
