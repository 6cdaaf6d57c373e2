package nlp.request;

/**
 * Error codes reported to NLP request callers.
 */
public final class BaseCode {
    // The service answered without a result, as the other "response result is null" errors.
    public static final int CODE_DATA_ERROR = 70006;
}
