/*
 * Builds a SyncNlpRequest from this builder's fields, filling in defaults first. It then wires a
 * CallbackWrapper whose callback turns the engine's result Bundle into notifySuccess or
 * notifyError on that request. The wrapper is stored on the request and shares its request id and
 * ApiStat, so the engine side and the request report into the same timing.
 */
package nlp.request;

import android.text.TextUtils;

import java.util.Map;

import android.os.Bundle;

import app.callback2.ResultCallback;
import app.daltetra.AiLog;
import app.stat.ApiStat;
import app.stat.LocalStat;
import request.BaseRequest;
import request.CallbackWrapper;
import request.RequestBuilder;

public final class NlpRequestBuilder extends RequestBuilder {
    public String dataSource;
    public int requestType;
    public int retryLimit;

    @Override
    public final BaseRequest create() {
        // Defaults: a null or empty dataSource becomes "", a retryLimit of -1 becomes 2, and a
        // requestType of 0 becomes 1. Any other values pass through unchanged.
        if (TextUtils.isEmpty(dataSource)) {
            dataSource = "";
        }

        if (retryLimit == -1) {
            retryLimit = 2;
        }

        if (requestType == 0) {
            requestType = 1;
        }


        SyncNlpRequest request = new SyncNlpRequest(this);
        int reqType = requestType;
        String dataSource = this.dataSource;

        // The parse version is 1 unless params holds a non-empty "dataParseVer". For example, "3"
        // gives 3, while a non-numeric value makes parseInt throw NumberFormatException out of
        // create.
        request.dataParseVersion = 1;
        final Map<String, String> params = request.params;
        if (params != null && !TextUtils.isEmpty(params.get("dataParseVer"))) {
            request.dataParseVersion = Integer.parseInt(params.get("dataParseVer"));
        }
        request.requestMode = reqType;
        request.retryCount = retryLimit;

        CallbackWrapper callbackWrapper = new CallbackWrapper(
                -1,
                new ResultCallback() {
                  @Override
                  public void onSuccess(Object result) {
                    Bundle bundle = (Bundle) result;
                    AiLog.debugTagged(request.tag, "callback type = " + request.apiType);
                    // Returns before any bundle.get call, which would throw on a null Bundle, and
                    // reports the case as a data error instead.
                    if (bundle == null) {
                        request.notifyError(BaseCode.CODE_DATA_ERROR, "error null bundled result");
                        return;
                    }
                    int resultCode = (int) bundle.get(Constants.Args.RESULT_CODE);
                    // Only 200 counts as success. Any other code is logged with its message and
                    // passed on unchanged as the error code.
                    if (resultCode == 200) {
                        String text = (String) bundle.get(Constants.Args.RESULT_DATA);
                        request.notifySuccess(text);
                    } else {
                        String resultMsg = (String) bundle.get(Constants.Args.RESULT_MSG);
                        String errLog = "NO_MASTER" + "nohook" + ". code: " + resultCode + ", msg: " + resultMsg;
                        AiLog.error(errLog);
                        request.notifyError(resultCode, resultMsg);
                    }
                  }

                  @Override
                  public void onError(int code, String message) {
                    request.notifyError(code, message);
                  }
                },
                request.timeout, dataSource, params);
        request.nlpRequest = callbackWrapper;
        callbackWrapper.requestId = request.requestId;

        ApiStat timing = request.timing;
        if (timing != null) {
            // The local timing start is stamped only for request types 2 and 4, and the LocalStat
            // is created on first use.
            if (reqType == 2 || reqType == 4) {
                if (timing.localStat == null) {
                    timing.localStat = new LocalStat();
                }
                timing.localStat.totalStart = System.currentTimeMillis();
            }
            callbackWrapper.timing = timing;
        }

        return request;
    }
}
