/*
 * Creates an OfflineNlpRequest for an input Bundle and attaches a CallbackWrapper that carries the
 * request's apiType, timeout and the Bundle to the offline engine. The wrapper's callback turns
 * the returned Bundle into notifySuccess or notifyError on the request, and the request's ApiStat
 * is shared with the wrapper.
 */
package nlp.request;

import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.daltetra.exception.IllegalUseException;

import app.callback2.ResultCallback;
import app.daltetra.AiLog;
import app.stat.ApiStat;
import app.stat.LocalStat;
import request.BaseRequest;
import request.CallbackWrapper;
import request.RequestBuilder;

public final class OfflineRequestBuilder extends RequestBuilder {
    public Bundle inputBundle;

    @Override
    public final BaseRequest create() {
        // TextUtils.isEmpty(null) is true, so create throws IllegalUseException exactly when
        // inputBundle is null.
        if (TextUtils.isEmpty(null) && inputBundle == null) {
            throw new IllegalUseException("INPUT DATA SHOULD NOT BE NULL");
        }
        OfflineNlpRequest request = new OfflineNlpRequest(this);
        // The first slot of the params array is null, and the Bundle goes in the second.
        Object[] params = new Object[]{null, inputBundle};
        CallbackWrapper callbackData = new CallbackWrapper(request.apiType, new ResultCallback() {
          @Override
          public void onSuccess(Object data) {
            Bundle bundle = (Bundle) data;
            AiLog.debugTagged(request.tag, "callback type = " + request.apiType);
            // Code 200 delivers RESULT_DATA as success. Any other code is logged and passed to
            // notifyError with RESULT_MSG.
            int resultCode = (int) bundle.get(Constants.Args.RESULT_CODE);
            if (resultCode == 200) {
                String result = (String) bundle.get(Constants.Args.RESULT_DATA);
                request.notifySuccess(result);
            } else {
                String resultMsg = (String) bundle.get(Constants.Args.RESULT_MSG);
                String errLog = "hook:" + "nohook" + ". code: " + resultCode + ", msg: " + resultMsg;
                AiLog.error(errLog);
                request.notifyError(resultCode, resultMsg);
            }
          }

          @Override
          public void onError(int code, String message) {
            request.notifyError(code, message);
          }
        }, request.timeout, params);
        request.engineRequest = callbackData;

        ApiStat timing = request.timing;
        if (timing != null) {
            // Local timing is started for every offline request, and LocalStat is created on first
            // use.
            if (timing.localStat == null) {
                timing.localStat = new LocalStat();
            }
            timing.localStat.totalStart = System.currentTimeMillis();
            callbackData.timing = timing;
        }

        return request;
    }
}
