/*
 * Builds an OkHttp request from a Request and runs it synchronously on the calling thread. The
 * response or error goes to the callback. The first task to run builds one OkHttpClient, and every
 * later task reuses it. Headers are copied only when the Request has a map, and any exception
 * thrown while building or executing the call becomes a failure with code -1.
 */
package a9;

import b9.NetConfig;

import com.vivo.ad.overseas.net.callback.Callback;
import com.vivo.ad.overseas.net.error.NetError;
import com.vivo.ad.overseas.net.method.RequestMethod;
import com.vivo.ad.overseas.net.request.Request;
import com.vivo.ad.overseas.net.response.Response;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * Sends one request through OkHttp on NetConfig's shared dispatcher, so that cancelling the
 * dispatcher cancels it: GET with the params in the query, POST with the JSON params as the body.
 */
public class OkHttpRequestTask implements Runnable {
    /**
     * Volatile so that the double-checked lock in client() publishes a fully built client to other
     * threads.
     */
    private static volatile OkHttpClient client;
    private final Request request;
    private final Callback callback;

    public OkHttpRequestTask(Request request, Callback callback) {
        this.request = request;
        this.callback = callback;
    }

    /**
     * NetConfig's dispatcher is read only when the client is first built, with 10 s connect and
     * read timeouts.
     */
    private static OkHttpClient client() {
        if (client == null) {
            synchronized (OkHttpRequestTask.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .dispatcher(NetConfig.getInstance().dispatcher)
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    @Override
    public void run() {
        try {
            String url = request.getUrl();
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            Map<String, String> headers = request.getHeaders();
            if (headers != null) {
                builder.headers(Headers.of(headers));
            }
            if (request.getMethod() == RequestMethod.POST) {
                // A POST without JSON params still sends a body, the empty object "{}".
                String body = request.getJsonParam() != null ? request.getJsonParam().toString() : "{}";
                builder.post(RequestBody.create(body, MediaType.parse(Request.CONTENT_TYPE_JOSN)));
            } else {
                String query = request.getStringParams();
                if (!query.isEmpty()) {
                    url = url + (url.contains("?") ? "&" : "?") + query;
                }
            }
            // execute() blocks this thread, and try-with-resources closes the response after its
            // body has been read into a string.
            try (okhttp3.Response response = client().newCall(builder.url(url).build()).execute()) {
                // Only codes 200 to 299 count as success; any other status goes to onFailed with
                // its HTTP code and message.
                if (response.isSuccessful()) {
                    callback.onSuccess(new Response(response.code(), response.body() != null ? response.body().string() : ""));
                } else {
                    callback.onFailed(new NetError(response.code(), response.message()));
                }
            }
        } catch (Exception e) {
            callback.onFailed(new NetError(-1, e.getMessage()));
        }
    }
}
