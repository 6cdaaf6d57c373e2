/*
 * Retries a request through the OkHttp chain up to four times in all, waiting 30, 50 and 100 ms
 * before the second, third and fourth tries. Socket timeouts, socket errors and IOExceptions
 * caused by an EOFException are logged and retried. Any other IOException propagates at once. A
 * fresh RetryState per call holds the attempt count and the response.
 */
package app.net.request;

import java.io.EOFException;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import ai.core.SdkHelper;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import text2.ConcatUtils;

public class RetryConnectInterceptor implements Interceptor {
    public static class RetryState {
        public Request request;
        public Response response;
        public int[] delays = {30, 50, 100};
        public int attempt = 0;
        public int maxAttempts = 0;
        public RetryState(Request request) {
            super();
            // delays has three entries, so maxAttempts is 4: one first try plus one try after each
            // delay.
            this.maxAttempts = delays.length + 1;
            this.request = request;
        }
    }
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        RetryState retryState = new RetryState(request);
        while (retryState.response == null && retryState.attempt < retryState.maxAttempts) {
            // wait before each retry, with a growing delay
            if (retryState.attempt >= 1 && retryState.attempt <= retryState.delays.length) {
                int delay = retryState.delays[retryState.attempt - 1];
                // Object.wait needs the monitor of retryState, hence the synchronized block; an
                // interrupt only ends the wait early and is logged.
                synchronized (retryState) {
                    try {
                        retryState.wait(delay);
                    } catch (InterruptedException e) {
                        SdkHelper.logErrorWithTag("RetryConnectInterceptor",e.getMessage());
                    }
                }
            }
            // the last attempt runs without catching, so its failure reaches the caller
            boolean shouldExecute = ++retryState.attempt >= retryState.maxAttempts;
            if (shouldExecute) {
                // continue rechecks the loop condition, which then ends the loop because attempt
                // now equals maxAttempts.
                retryState.response = chain.proceed(retryState.request);
                continue;
            }
            try {
                retryState.response = chain.proceed(retryState.request);
            } catch (SocketTimeoutException e) {
                SdkHelper.logDebugWithTag("RetryConnectInterceptor", ConcatUtils.newBuilderWith("retry reason: ").append(e.getMessage()).toString());
            } catch (SocketException e) {
                SdkHelper.logDebugWithTag("RetryConnectInterceptor", ConcatUtils.newBuilderWith("retry reason: ").append(e.getMessage()).toString());
            } catch (IOException e) {
                Throwable t = e.getCause();
                if (t != null && t instanceof EOFException) {
                    SdkHelper.logDebugWithTag("RetryConnectInterceptor", ConcatUtils.newBuilderWith("retry reason: ").append(t.getMessage()).toString());

                } else {
                    throw e;
                }
            }
        }
        // attempt counts the tries made, so success on the second try logs retry count = 1, and a
        // first-try success logs nothing.
        if (retryState.attempt > 1) {
            SdkHelper.logInfoWithTag("RetryConnectInterceptor", ConcatUtils.newBuilderWith("retry count = ").append(retryState.attempt - 1).toString());
        }
        if (retryState.response == null) {
            throw new IOException("http error onFailed");
        }
        return retryState.response;
    }
}
