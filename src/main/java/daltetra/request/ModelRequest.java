/*
 * Sends a model request (API type 2106) or a model query (API type 2107) for a single text through
 * static methods on `OnlineNmtTranslator`. `execute` wraps the text and parameters in a
 * `CallbackWrapper` whose callback forwards success or error to this request. `onCancel` marks
 * that wrapper so a connection that has not yet sent it returns early instead.
 */
package daltetra.request;

import android.text.TextUtils;

import app.callback2.ResultCallback;
import androidx.compose.material.ripple.n_2;

import app.daltetra.AiLog;
import com.vivo.daltetra.exception.DalteTraInnerException;
import com.vivo.daltetra.exception.PendingException;
import com.vivo.daltetra.exception.ServerErrorException;
import nmt.service.OnlineNmtTranslator;
import request.CallbackWrapper;
import request.RequestBuilder;

public final class ModelRequest extends BaseRequest {
    public static final int KIND = 0;
    public OnlineNmtTranslator client;
    /**
     * Null until `execute` runs, which is why `onCancel` checks it before marking it.
     */
    public CallbackWrapper request;
    public String text;

    @Override
    public final void execute() {
        ResultCallback modelCallback = new ResultCallback() {
            // Success casts the result to `String`, so a non-string result would throw here.
            @Override
            public void onSuccess(Object result) {
                // A null response is sent on as "{}", as TextRequest does.
                notifySuccessRaw(result == null ? "{}" : (String) result);
            }

            @Override
            public void onError(int code, String message) {
                notifyError(code, message);
            }
        };
        // Id -1 with arguments `{text, params}`. The request's own id is copied onto the wrapper
        // right after.
        this.request = new CallbackWrapper(-1, modelCallback, this.timeout, new Object[] {this.text, this.params});
        this.request.requestId = this.requestId;
        // The same `ApiStat` object is shared, so IPC timing marked further down the chain lands
        // on this request's record.
        if (this.timing != null) {
            this.request.timing = this.timing;
        }
        AiLog.debugTagged(this.tag, n_2.j("mText = ", this.text));
        try {
            // Any API type other than 2106 or 2107 sends nothing and reports no error.
            if (this.apiType == 2106) {
                // A null or whitespace-only text is an error (71001). `TextRequest` instead
                // answers a blank text with `"{}"`.
                if (this.text == null || TextUtils.isEmpty(this.text.trim())) {
                    notifyError(71001, "params error,mText is null");
                } else {
                    OnlineNmtTranslator.sendModelRequest(this.request);
                }
            } else if (this.apiType == 2107) {
                if (this.text == null || TextUtils.isEmpty(this.text.trim())) {
                    notifyError(71001, "params error, mText is null");
                } else {
                    OnlineNmtTranslator.sendModelQuery(this.request);
                }
            }
        } catch (PendingException e) {
            AiLog.warnTagged(this.tag, "pending error = " + e);
        } catch (DalteTraInnerException e2) {
            AiLog.warnTagged(this.tag, "sdkInner error = " + e2);
        } catch (ServerErrorException e3) {
            AiLog.warnTagged(this.tag, "server error = " + e3);
        } catch (Exception e4) {
            AiLog.warnTagged(this.tag, "unexpected error = " + e4);
        }
    }

    @Override
    public final void onCancel() {
        if (this.request != null) {
            // `AiServiceConnection2.handleRequest` checks this flag once bound and returns 3
            // without making the IPC call.
            this.request.isReady = true;
        }
    }

    @Override
    public final void onRelease() {
        AiLog.infoTagged(this.tag, "onFinish, apiType == " + this.apiType + " requestId = " + this.requestId);
    }

    @Override
    public final void onTimeout() {
        if (checkValid()) {
            AiLog.infoTagged(this.tag, "onTimeout");
            // The timeout error 71005 is raised only when `checkValid` passes, and its message
            // includes the configured timeout.
            notifyError(71005, "request timeout, time = " + this.timeout);
        }
    }

    public ModelRequest(RequestBuilder requestBuilder) {
        super(requestBuilder);
    }
}
