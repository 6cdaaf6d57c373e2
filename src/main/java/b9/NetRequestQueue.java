package b9;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.vivo.ad.overseas.net.NetManager;

import java.net.HttpURLConnection;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The pending ad network requests: the Volley queue and the open HttpURLConnections, so that
 * they can be cancelled together.
 */
public class NetRequestQueue {
    private static final NetRequestQueue INSTANCE = new NetRequestQueue();

    public volatile RequestQueue requestQueue;
    public final Queue<HttpURLConnection> connections = new ConcurrentLinkedQueue<>();

    public static NetRequestQueue getInstance() {
        return INSTANCE;
    }

    /**
     * The Volley queue, made on first use from the NetManager's context; null before NetManager
     * has a context.
     */
    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null && NetManager.getInstance().getContext() != null) {
            requestQueue = Volley.newRequestQueue(NetManager.getInstance().getContext());
        }
        return requestQueue;
    }
}
