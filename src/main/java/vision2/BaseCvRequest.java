/*
 * Copies a builder's values into a new ApiRequest at construction and keeps the timeout and the
 * callback as fields; the bitmap and data references are shared with the builder, not copied.
 */
package vision2;

import com.vivo.daltetra.cv.local.internal.ApiRequest;

import app.log.AppUtils;

public abstract class BaseCvRequest {
    public final long timeout;
    public final ApiRequest request = new ApiRequest();
    public final AppUtils apiCallback ;
    public BaseCvRequest(RequestBuilder builder) {
        this.timeout = builder.timeout;
        this.apiCallback = builder.apiCallback;
        request.r = builder.reqId;
        request.H = timeout;
        request.s = builder.api;
        request.t = builder.type;
        request.D = builder.data;
        // The three remaining request fields are set to null whatever the builder holds.
        request.C = null;
        request.E = builder.bitmap;
        request.F = null;
        request.G = null;
    }
}
