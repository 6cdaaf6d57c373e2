/*
 * Sets the retry policy for the install-notify POST. Any IOException is retried while
 * executionCount is at most 3, whatever the exception type or context, so a request is tried at
 * most four times.
 */
package app.oma;

import com.evmerel.theme.utils.ThemeLog;

import java.io.IOException;

import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * 对网络请求执行重试逻辑
 */
public final class OmaRetryHandler extends DefaultHttpRequestRetryHandler {
    public OmaRetryHandler() {
    }

    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        ThemeLog.i("DownloadManager/OMA", "Retry the request...");
        return executionCount <= 3;
    }
}
