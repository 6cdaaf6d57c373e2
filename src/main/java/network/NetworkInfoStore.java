/*
 * Holds a lock, cached IP and location strings that start empty, and CommonUtils.appContext as
 * read at construction.
 */
package network;

import android.content.Context;

import app.settings.scroll.CommonUtils;

public final class NetworkInfoStore {

    public static NetworkInfoStore instance;
    public final Object lock = new Object();
    public String cachedIp = "";
    public final Context context = CommonUtils.appContext;
    public String cachedLocation = "";
}
