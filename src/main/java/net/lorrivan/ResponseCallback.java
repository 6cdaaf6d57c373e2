package net.lorrivan;

/**
 * Answer of one HttpRequest: the parsed value on success, or an error code and message.
 */
public interface ResponseCallback<T> {
    void onSuccess(T data);

    void onFailure(int code, String msg);
}
