package b9;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Selects every request of the queue it was made for, so cancelAll drops them all.
 */
public class RequestCancelFilter implements RequestQueue.RequestFilter {
    private final NetRequestQueue queue;

    public RequestCancelFilter(NetRequestQueue queue) {
        this.queue = queue;
    }

    @Override
    public boolean apply(Request<?> request) {
        return queue != null;
    }
}
