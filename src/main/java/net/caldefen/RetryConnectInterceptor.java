/*
 * OkHttp interceptor that sends a request up to four times in total, pausing 30, 50 and 100 ms
 * before the later attempts. A RemoteConfig object serves only as local loop state: mode counts
 * attempts, interval caps them, enabledFlag holds the request and activeFlag the response. The
 * first three attempts swallow socket timeouts, socket errors and I/O errors caused by an
 * EOFException. The fourth attempt lets any failure reach the caller.
 */
package net.caldefen;

import java.io.EOFException;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import app.daltetra.AiLog;
import app.httpdns2.RemoteConfig;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class RetryConnectInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request newRequest = chain.request();
        RemoteConfig remoteConfig = new RemoteConfig();
        // Delays in milliseconds before the second, third and fourth attempt
        remoteConfig.tags = new int[]{30, 50, 100};
        remoteConfig.mode = 0;
        remoteConfig.interval = 4;
        remoteConfig.enabledFlag = newRequest;

        // Stops once a response is stored or four attempts have run. For example, after three
        // failed attempts mode is 3, so the loop waits 100 ms and makes the final attempt.
        while (remoteConfig.activeFlag == null && remoteConfig.mode < remoteConfig.interval) {

            if (remoteConfig.mode >= 1 && remoteConfig.mode <= ((int[]) remoteConfig.tags).length) {
                int sleepTime = ((int[]) remoteConfig.tags)[remoteConfig.mode - 1];

                synchronized (remoteConfig) {
                    try {
                        // A timed wait on the object that only this call holds works as a sleep.
                        // An interrupt is only logged, and the next attempt still runs.
                        remoteConfig.wait((long) sleepTime);
                    } catch (InterruptedException e) {
                        AiLog.errorTagged("RetryConnectInterceptor", e.getMessage());
                    }
                }
            }

            ++remoteConfig.mode;
            if (remoteConfig.mode < remoteConfig.interval) {
                try {
                    remoteConfig.activeFlag = chain.proceed((Request) remoteConfig.enabledFlag);
                } catch (SocketTimeoutException e) {
                    AiLog.debugTagged("RetryConnectInterceptor", "retry reason: " + e.getMessage());
                } catch (SocketException e) {
                    AiLog.debugTagged("RetryConnectInterceptor", "retry reason: " + e.getMessage());
                } catch (IOException e) {
                    // Other I/O errors propagate at once unless their cause is an EOFException.
                    Throwable throwable = e.getCause();
                    if (throwable == null || !(throwable instanceof EOFException)) {
                        throw e;
                    }

                    AiLog.debugTagged("RetryConnectInterceptor", "retry reason: " + throwable.getMessage());
                }
            } else {
                // Last attempt: failures are passed on to the caller
                remoteConfig.activeFlag = chain.proceed((Request) remoteConfig.enabledFlag);
            }
        }

        // mode minus one is the number of retries after the first attempt.
        if (remoteConfig.mode > 1) {
            AiLog.infoTagged("RetryConnectInterceptor", "retry count = " + (remoteConfig.mode - 1));
        }

        Response response = (Response) remoteConfig.activeFlag;
        if (response == null) {
            throw new IOException("http error onFailed");
        } else {
            return response;
        }
    }

}
