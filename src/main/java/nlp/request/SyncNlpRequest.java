/*
 * Runs an NLP request built by NlpRequestBuilder. requestMode picks the engine, apiType picks the
 * operation, and the attached CallbackWrapper carries the input and receives the result.
 * Completion goes through notifySuccess or notifyError, and finish sends NlpRequestBase's timing
 * report.
 */
package nlp.request;

import com.vivo.daltetra.exception.PendingException;

import app.daltetra.AiLog;
import app.nlp.OfflineNlp;
import nlp.engine.LocalNlpEngine;
import nlp.engine.NlpEngine;
import request.CallbackWrapper;
import request.RequestBuilder;

public final class SyncNlpRequest extends NlpRequestBase {
    public int dataParseVersion;
    public int requestMode;
    public CallbackWrapper nlpRequest;
    public int retryCount;

    public SyncNlpRequest(RequestBuilder builder) {
        super(builder);
    }

    @Override
    public final void execute() {
        NlpEngine engine = null;
        // Mode 1 uses a shared LocalNlpEngine and mode 2 the OfflineNlp singleton. Any other mode
        // leaves engine null and ends the request with error 70001.
        switch (requestMode) {
            case 1:
                // lazily created shared instance
                if (LocalNlpEngine.instance == null) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from each creating an engine.
                    synchronized (LocalNlpEngine.class) {
                        if (LocalNlpEngine.instance == null) {
                            LocalNlpEngine.instance = new LocalNlpEngine(0);
                        }
                    }
                }
                engine = LocalNlpEngine.instance;
                break;
            case 2:
                engine = OfflineNlp.getInstance();
                break;
        }
        if (engine == null) {
            AiLog.error("Error! Get nlpEngine is null, plz check requestMode!");
            this.notifyError(70001, "params error, get nlpEngine is null");
            return;
        }
        try {
            // Only 2002 (segment) and 2006 (text analysis) dispatch. Any other apiType returns
            // without a callback.
            switch (apiType) {
                case 2002:
                    engine.startSegment(nlpRequest);
                    break;
                case 2006:
                    engine.startTextAnalysis(nlpRequest);
                    break;
            }
        } catch (PendingException ex) {
            AiLog.error("pending exception");
        }
    }

    @Override
    public final void onTimeout() {
        notifyError(70005, "request timeout, time = " + timeout);
    }

    @Override
    public final void onCancel() {
        nlpRequest.isReady = true;
    }

    @Override
    public final void notifySuccess(String bodyResult) {
        if (!checkValid()) {
            return;
        }
        // Delivers inline when already on the callback handler's looper; otherwise it posts the
        // callback and finish together to that handler.
        if (callbackHandler.getLooper() == requestThread.getLooper()) {
            callback.onError(200, "success", apiType, getTiming(), bodyResult);
            finish();
        } else {
            callbackHandler.post(() -> {
                callback.onError(200, "success", apiType, getTiming(), bodyResult);
                finish();
            });
        }
    }

    @Override
    public final void onRelease() {
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        AiLog.debugTagged(tag, "onFinished, Type = " + apiType + " cost = " + costTime);
    }

}
