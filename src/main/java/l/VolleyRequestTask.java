/*
 * Sends one Request through the shared Volley queue and reports the outcome through its Callback.
 * run picks the method, builds the URL and hands Volley a StringRequest. The overrides of that
 * StringRequest supply the request's headers, content type and body.
 */
package l;

import b9.NetRequestQueue;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.vivo.ad.overseas.net.callback.Callback;
import com.vivo.ad.overseas.net.error.NetError;
import com.vivo.ad.overseas.net.method.RequestMethod;
import com.vivo.ad.overseas.net.request.Request;
import com.vivo.ad.overseas.net.response.Response;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * Puts one request on NetRequestQueue's Volley queue: GET with the params in the query, POST
 * with the JSON params as the body. Fails at once when there is no queue yet.
 */
public class VolleyRequestTask implements Runnable {
    private final Request request;
    private final Callback callback;

    public VolleyRequestTask(Request request, Callback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        RequestQueue queue = NetRequestQueue.getInstance().getRequestQueue();
        if (queue == null) {
            // When there is no queue yet, the request is not sent at all. The failure uses code
            // -1, the same code the error path uses when no network response came back.
            callback.onFailed(new NetError(-1, "request queue not ready"));
            return;
        }
        final boolean post = request.getMethod() == RequestMethod.POST;
        String url = request.getUrl();
        String query = request.getStringParams();
        if (!post && !query.isEmpty()) {
            // Params are joined with & when the URL already has a query, and with ? otherwise; for
            // example, path?x=1 with a=2 becomes path?x=1&a=2.
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        // Any Volley success is reported with status 200, whatever the server sent. On error, the
        // HTTP status is used only when a response came back.
        StringRequest stringRequest = new StringRequest(post ? com.android.volley.Request.Method.POST : com.android.volley.Request.Method.GET, url,
                body -> callback.onSuccess(new Response(200, body)),
                error -> callback.onFailed(new NetError(error.networkResponse != null ? error.networkResponse.statusCode : -1, error.getMessage()))) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = request.getHeaders();
                return headers != null ? headers : Collections.emptyMap();
            }

            @Override
            public String getBodyContentType() {
                return post ? Request.CONTENT_TYPE_JOSN : super.getBodyContentType();
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                if (!post) {
                    return super.getBody();
                }
                // A POST without JSON params still sends an empty JSON object as its body.
                String body = request.getJsonParam() != null ? request.getJsonParam().toString() : "{}";
                return body.getBytes(StandardCharsets.UTF_8);
            }
        };
        queue.add(stringRequest);
    }
}
