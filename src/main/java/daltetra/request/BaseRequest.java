/*
 * Adds an `ApiReport` to each request. It records the request id, API type and start time at
 * construction, stores the error code on every `notifyError`, and stamps the end time and reports
 * the collected parameters on `finish`.
 */
package daltetra.request;

import app.daltetra.AiLog;
import app.tracking.ApiReport;
import app.util.AppUtils;
import request.RequestBuilder;

public abstract class BaseRequest extends request.BaseRequest {
    /**
     * Created per request and filled in over its life: ids and start time in the constructor, the
     * error code on failure, and the end time on finish.
     */
    public final ApiReport stats = new ApiReport();

    @Override
    public final void finish() {
        // The base class finishes first, so the reported end time comes after its own finish work.
        super.finish();
        this.stats.endTime = System.currentTimeMillis();
        AppUtils.reportAppEvent(this.stats.buildParams());
    }

    @Override
    public final void notifyError(int i, String str) {
        // Each `notifyError` overwrites the code, so the report carries the last error reported.
        super.notifyError(i, str);
        this.stats.errorCode = i;
    }

    public BaseRequest(RequestBuilder requestBuilder) {
        super(requestBuilder);
        this.stats.reqId = this.requestId;
        this.stats.setApiType(this.apiType);
        this.stats.startTime = System.currentTimeMillis();
        // `Throwable` is caught because the `params` branch casts any non-null value to `String`
        // and can throw `ClassCastException`. Any failure here is only logged.
        try {
            // The recycle flag is only read here; its value is not acted upon.
            if (this.fallbackParams != null && this.fallbackParams.get("_DALTETRA_INNER_recycleImage") instanceof String) {
                "true".equals((String) this.fallbackParams.get("_DALTETRA_INNER_recycleImage"));
            } else if (this.params != null && this.params.get("_DALTETRA_INNER_recycleImage") != null) {
                "true".equals((String) this.params.get("_DALTETRA_INNER_recycleImage"));
            }
        } catch (Throwable th) {
            AiLog.errorTagged(this.tag, "recycledImage " + th);
        }
    }
}
