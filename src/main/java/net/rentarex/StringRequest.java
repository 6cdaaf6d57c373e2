/*
 * Volley request that decodes the response body as text and passes it to a listener. The charset
 * is taken from the response headers, and cache metadata is parsed from the response. Cancelling
 * drops the listener, so a late response is not delivered.
 */
package net.rentarex;

import java.io.UnsupportedEncodingException;

import app.log.AppUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.Listener;

public class StringRequest extends Request {
    /**
     * Guards mListener, because cancel and response delivery can run on different threads.
     */
    private final Object mLock;
    private Listener mListener;

    public void deliverResponse(Object response) {
        // Bridges the raw Request type; the response must be a String or the cast throws
        // ClassCastException.
        deliverResponse((String) response);
    }

    public void deliverResponse(String response) {
        Listener listener;
        // The listener is copied under the lock and called outside it, so the callback never runs
        // while holding mLock.
        synchronized (this.mLock) {
            listener = this.mListener;
        }
        // A null listener means the request was cancelled; the response is silently dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    public StringRequest(int method, String url, Listener listener, ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mLock = new Object();
        this.mListener = listener;
    }

    public void cancel() {
        super.cancel();
        // Clearing the listener after super.cancel() ensures a response that races with the cancel
        // finds no one to notify.
        synchronized (this.mLock) {
            this.mListener = null;
        }
    }

    public Response parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Uses the charset named in the response headers, if the helper finds one.
            parsed = new String(response.data, AppUtils.getCharsetFromHeaders(response.headers));
        } catch (UnsupportedEncodingException e) {
            // Fall back to the platform default charset
            parsed = new String(response.data);
        }
        // The parsed text is paired with cache entry data derived from the response headers.
        return Response.success(parsed, AppUtils.parseCacheHeaders(response));
    }
}
