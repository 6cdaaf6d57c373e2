/*
 * Gives every OkHttp call its own NetworkMetricsListener, built from that call's request tag and
 * URL.
 */
package network.metrics;

import okhttp3.Call;
import okhttp3.EventListener;

public class NetworkEventListenerFactory implements EventListener.Factory {
    @Override
    public EventListener create(Call call) {
        return new NetworkMetricsListener(call.request().tag(), call.request().url());
    }
}
