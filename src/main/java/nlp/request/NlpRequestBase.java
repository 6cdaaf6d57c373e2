/*
 * Adds a second timing report to every NLP request. The constructor stamps the request id, API
 * type and start time. notifyError records the error code, and finish stamps the end time and
 * sends the report as an app event.
 */
package nlp.request;

import app.tracking.ApiReport;
import app.util.AppUtils;
import request.BaseRequest;
import request.RequestBuilder;

public abstract class NlpRequestBase extends BaseRequest {

    public final ApiReport timing2 = new ApiReport();

    public NlpRequestBase(RequestBuilder builder) {
        super(builder);
        timing2.reqId = requestId;
        timing2.setApiType(apiType);
        timing2.startTime = System.currentTimeMillis();
    }

    @Override
    public final void notifyError(int errorCode, String errorMsg) {
        super.notifyError(errorCode, errorMsg);
        timing2.errorCode = errorCode;
    }

    @Override
    public final void finish() {
        super.finish();
        timing2.endTime = System.currentTimeMillis();
        AppUtils.reportAppEvent(timing2.buildParams());
    }
}
