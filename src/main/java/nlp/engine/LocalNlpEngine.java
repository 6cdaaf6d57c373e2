package nlp.engine;

import app.daltetra.AiLog;
import request.CallbackWrapper;

/**
 * The shared in-process NLP engine. This build carries no local NLP model, so every request
 * is answered with an error at once.
 */
public final class LocalNlpEngine implements NlpEngine {
    /** Error code of a request that no engine can serve. */
    private static final int ERROR_NOT_SUPPORTED = 70003;

    public static volatile LocalNlpEngine instance;

    public final int mode;

    public LocalNlpEngine(int mode) {
        this.mode = mode;
    }

    @Override
    public void startSegment(CallbackWrapper callback) {
        fail(callback, "segment");
    }

    @Override
    public void startTextAnalysis(CallbackWrapper callback) {
        fail(callback, "text analysis");
    }

    private static void fail(CallbackWrapper callback, String what) {
        AiLog.error("local nlp engine has no " + what);
        if (callback != null) {
            callback.onError(ERROR_NOT_SUPPORTED, "local nlp engine not supported");
        }
    }
}
