/*
 * Translates text for API type 2101 by handing a `CallbackWrapper` to the `EventListener2` that
 * `TextRequestBuilder` assigned, which is the online or offline translator. The wrapper carries
 * the text, mode and params. `onCancel` flags the wrapper so a later send can return early. Any
 * other API type builds nothing and sends nothing.
 */
package daltetra.request;

import android.text.TextUtils;

import belvelia.TaggedDelegate;
import app.daltetra.AiLog;
import app.callback3.EventListener2;
import com.vivo.daltetra.exception.DalteTraInnerException;
import com.vivo.daltetra.exception.PendingException;
import com.vivo.daltetra.exception.ServerErrorException;
import request.CallbackWrapper;
import request.RequestBuilder;

public final class TextRequest extends BaseRequest {
    public static final int DEFAULT_KIND = 0;
    public CallbackWrapper request;
    /**
     * Assigned by `TextRequestBuilder.create`, never here. `execute` assumes it is non-null for
     * API type 2101.
     */
    public EventListener2 sender;
    public String text;
    /**
     * Copied from the builder and passed to the translator as the second wrapper argument.
     */
    public int mode;

    @Override
    public final void execute() {
        int apiType = this.apiType;
        String str = this.text;
        if (apiType == 2101) {
            // The wrapper is built only for 2101, so for other types `request` stays null and
            // `onCancel` does nothing.
            this.request = new CallbackWrapper(-1, new TaggedDelegate(20, this), this.timeout, str, this.mode, this.params);
            this.request.requestId = this.requestId;
            if (this.timing != null) {
                this.request.timing = this.timing;
            }
        }
        AiLog.debugTagged(this.tag, "mText = " + str);
        if (apiType != 2101) {
            return;
        }
        try {
            // Null text is an error (71001), while whitespace-only text succeeds at once with
            // `"{}"` and is never sent.
            if (str == null) {
                notifyError(71001, "params error, mText is null");
            } else if (TextUtils.isEmpty(str.trim())) {
                notifySuccessRaw("{}");
            } else {
                this.sender.onEvent(this.request);
            }
        } catch (PendingException e) {
            AiLog.infoTagged(this.tag, "pending error = " + e);
        } catch (DalteTraInnerException e2) {
            AiLog.infoTagged(this.tag, "sdkInner error = " + e2);
        } catch (ServerErrorException e3) {
            AiLog.infoTagged(this.tag, "server error = " + e3);
        } catch (Exception e4) {
            AiLog.infoTagged(this.tag, "unexpected error = " + e4);
        }
    }

    @Override
    public final void onCancel() {
        // Marks the wrapper so `AiServiceConnection2.handleRequest` returns 3 without an IPC call
        // if it has not sent the request yet.
        if (this.request != null) {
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
            notifyError(71005, "request timeout , time = " + this.timeout);
        }
    }

    public TextRequest(RequestBuilder requestBuilder) {
        super(requestBuilder);
    }
}
