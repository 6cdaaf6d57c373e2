package net.caldefen;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method and URL and the response code and time under the tag in {@link #a};
 * when {@link #b} is set, the request and response headers too.
 */
public final class HttpLogInterceptor implements Interceptor {
    /** The log tag. */
    public String a = "HttpLogInterceptor";
    /** Whether headers are logged as well. */
    public boolean b;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(a, "--> " + request.method() + " " + request.url());
        if (b) {
            Log.d(a, request.headers().toString());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1_000_000L;
        Log.d(a, "<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)");
        if (b) {
            Log.d(a, response.headers().toString());
        }
        return response;
    }
}
