/*
 * Listener that BaseRequest.finish() calls once, after onRelease, when a request ends.
 */
package request;

public interface ResultCallback {
    void onFinished(BaseRequest request);
}
