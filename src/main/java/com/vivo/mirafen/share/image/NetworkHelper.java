/*
 * Lazily obtains the system ConnectivityManager through the context held by ShareUtils and keeps
 * it in a static field that the singleton and the static getter share. The constructor tries once,
 * when the instance is first built. getConnectivityManager retries on every call until a context
 * is available, so callers can get null before ShareUtils has a context.
 */
package com.vivo.mirafen.share.image;

import android.content.Context;
import android.net.ConnectivityManager;

import com.vivo.mirafen.share.ShareUtils;

public class NetworkHelper {

    private static NetworkHelper instance;
    private static ConnectivityManager connectivityManager;

    private NetworkHelper() {
        if (ShareUtils.getInstance().context != null) {
            connectivityManager = (ConnectivityManager) ShareUtils.getInstance().context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
    }

    public static NetworkHelper getInstance() {
        if (instance == null) {
            synchronized (NetworkHelper.class) {
                if (instance == null) {
                    instance = new NetworkHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Works without getInstance() ever being called, because the cached field is static.
     */
    public static ConnectivityManager getConnectivityManager() {
        if (connectivityManager != null) {
            return connectivityManager;
        }
        if (ShareUtils.getInstance().context != null) {
            connectivityManager = (ConnectivityManager) ShareUtils.getInstance().context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }
}
