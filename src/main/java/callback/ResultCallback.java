/*
 * Callback contract delivering either a nullable result or an error code and message.
 */
package callback;

import androidx.annotation.Nullable;

public interface ResultCallback<T> {
    void onSuccess(@Nullable T result);
    void onError(int errorCode, String errorMsg);
}
