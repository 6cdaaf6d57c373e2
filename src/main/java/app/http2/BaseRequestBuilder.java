/*
 * Holds per-request HTTP settings as public fields that subclasses turn into an OkHttp Request.
 * enqueue2 requires url to be set, asks the subclass for the Request, then derives a client from
 * the shared one with clamped timeouts, the optional retry and logging interceptors in that order,
 * a hostname verifier and, for tagged requests, an event listener factory. The call is enqueued
 * asynchronously, and its result is delivered to a ResponseHolder built from this builder and the
 * caller's wrapper.
 */
package app.http2;

import android.text.TextUtils;

import com.vivo.daltetra.exception.IllegalUseException;

import belvelia.Wrapper;
import app.eventbus.ResponseHolder;
import app.network5.NetworkEventListener;
import app.network5.NetworkEventListenerFactory;
import net.garrobex.SharedClient;
import net.caldefen.HostnameVerifierDelegate;
import net.caldefen.HttpLogInterceptor;
import net.caldefen.RetryConnectInterceptor;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Collects request settings. Subclasses build the Request, and enqueue2 sends it on a client
 * derived from SharedClient.sharedClient.
 */
public abstract class BaseRequestBuilder {

    public static final MediaType TEXT_PLAIN = MediaType.parse("text/plain; charset=utf-8");
    public static final MediaType APPLICATION_JSON = MediaType.parse("application/json; charset=utf-8");
    public String url;
    public MediaType mediaType;
    public String content;
    public Map headers;
    public Map params;
    public Object tag;
    /**
     * Milliseconds; zero or less keeps the shared client's value, and positive values below 10000
     * are raised to 10000.
     */
    public long connectTimeout;
    public long readTimeout;
    public HttpLogInterceptor loggingInterceptor;
    public RetryConnectInterceptor retryInterceptor;
    /**
     * When true, subclasses create headers if it is null and pass it, with the url, to
     * SupportUtils.sendCloudSignedRequest before copying it into the request.
     */
    public boolean addCommonParams;

    public BaseRequestBuilder() {
    }

    /**
     * The parameter is a boxed Boolean, so null throws NullPointerException on unboxing; each true
     * call installs a fresh interceptor.
     */
    public final void setRetryEnabled(Boolean isRetry) {
        if (isRetry) {
            this.retryInterceptor = new RetryConnectInterceptor();
        } else {
            this.retryInterceptor = null;
        }
    }

    /**
     * Every call replaces any earlier logging interceptor; a null or empty tag falls back to
     * "OkHttp".
     */
    public final void setLogTag(String tag) {
        this.loggingInterceptor = new HttpLogInterceptor();
        if (TextUtils.isEmpty(tag)) {
            tag = "OkHttp";
        }

        this.loggingInterceptor.b = false;
        this.loggingInterceptor.a = tag;
    }

    public abstract Request buildRequest2();

    public final void enqueue2(Wrapper wrapper) {
        if (this.url == null) {
            throw new IllegalUseException("should invoke url(@NotNull) before buildRequest()");
        } else {
            Request request = buildRequest2();
            // newBuilder copies the shared client's settings, so per-request changes here do not
            // alter SharedClient.sharedClient.
            OkHttpClient.Builder clientBuilder = SharedClient.sharedClient.newBuilder();
            long connectTimeout;
            // Example: 3000 becomes 10000, while 15000 is used as is.
            if(this.connectTimeout > 0) {
                connectTimeout = this.connectTimeout;
                if(connectTimeout < 10000) {
                    connectTimeout = 10000;
                }

                clientBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            }

            if(this.readTimeout > 0) {
                // The connectTimeout local is reused for the read timeout, with the same 10000
                // floor.
                connectTimeout = this.readTimeout;
                if(connectTimeout < 10000) {
                    connectTimeout = 10000;
                }

                clientBuilder.readTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            }

            if(this.retryInterceptor != null) {
                clientBuilder.addInterceptor(this.retryInterceptor);
            }

            if(this.loggingInterceptor != null) {
                clientBuilder.addInterceptor(this.loggingInterceptor);
            }

            clientBuilder.hostnameVerifier(HostnameVerifierDelegate.INSTANCE);
            // Turns off OkHttp's own connection-failure retry, leaving that to the retry
            // interceptor when one is set.
            clientBuilder.retryOnConnectionFailure(false);
            // The event listener factory is installed only when a tag is set.
            if(this.tag != null) {
                int callCounter = NetworkEventListener.NO_VALUE;
                clientBuilder.eventListenerFactory(new NetworkEventListenerFactory());
            }

            OkHttpClient client = clientBuilder.build();
            // enqueue returns at once; the outcome arrives later on an OkHttp worker thread.
            client.newCall(request).enqueue(new ResponseHolder(this, wrapper, 14));
        }
    }
}
