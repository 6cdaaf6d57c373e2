/*
 * Gives each OkHttp call its own NetworkEventListener. When the request tag is an ApiStat, it
 * attaches a new CloudStat to both the tag and the listener, so the call's timings end up on that
 * stat.
 */
package app.network5;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.HttpUrl;

import app.stat.ApiStat;
import app.stat.CloudStat;

public final class NetworkEventListenerFactory implements EventListener.Factory {
    @Override
    public EventListener create(Call call) {
        Object cloudStatStag = call.request().tag();
        HttpUrl url = call.request().url();
        NetworkEventListener eventListener = new NetworkEventListener();
        // Any other tag, or no tag, leaves metrics null, and the listener then only logs.
        if (cloudStatStag instanceof ApiStat) {
            ApiStat cloudApiRespond = (ApiStat) cloudStatStag;
            if (cloudApiRespond != null) {
                eventListener.metrics = cloudApiRespond.cloudStat = new CloudStat();
            }
        }

        if (url != null) {
            String[] pathArray = url.toString().split("\\?");
            CloudStat cloudStat = eventListener.metrics;
            if (cloudStat != null) {
                // apiName is the URL before any query string, with the scheme and host removed; a
                // URL with host h, path /v1/list and query a=1 gives /v1/list.
                cloudStat.apiName = pathArray == null ? "unknown" : pathArray[0].replaceFirst("(http|https)://([^/])*", "");
            }
        }
        return eventListener;
    }
}
