package nlp.request;

/**
 * Keys of the result bundle that the NLP service returns.
 */
public final class Constants {

    public static final class Args {
        public static final String RESULT_CODE = "result_code";
        public static final String RESULT_DATA = "result_data";
        public static final String RESULT_MSG = "result_msg";
    }
}
