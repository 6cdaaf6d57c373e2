/*
 * Reports an outcome either as a result object or as an integer error code with a message.
 */
package app.callback2;

public interface ResultCallback {
    void onSuccess(Object result);
    void onError(int code, String message);
}
