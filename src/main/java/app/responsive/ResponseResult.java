package app.responsive;

/**
 * The outcome of one SDK network request, handed to its callbacks: the result code, the raw body,
 * the parsed body and, on failure, the exception.
 */
public class ResponseResult {
    /** The kind of request that produced this result. */
    public int type;
    public int code;
    public String url;
    public String domain;
    /** The raw response text. */
    public Object body;
    /** The body as the request's parser read it. */
    public Object data;
    public Exception exception;

    public ResponseResult() {
    }

    public ResponseResult(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ResponseResult{type=" + type + ", code=" + code + ", url='" + url + "', domain='" + domain
                + "', exception=" + exception + '}';
    }
}
