package com.evmerel.theme.DataGather;

import com.evmerel.theme.net.NetworkUtilities;

public final class NetworkPostTask implements Runnable {
    public final String url;

    public NetworkPostTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        // Posts only when the network is connected. Otherwise the url is dropped and never
        // retried.
        if (!NetworkUtilities.isNetworkDisConnect()) {
            NetworkUtilities.doPost(url);
        }
    }
}
