package nlp.engine;

import com.vivo.daltetra.exception.PendingException;

import request.CallbackWrapper;

/**
 * An engine that runs NLP requests and answers through the request's callback.
 */
public interface NlpEngine {
    void startSegment(CallbackWrapper callback) throws PendingException;

    void startTextAnalysis(CallbackWrapper callback) throws PendingException;
}
