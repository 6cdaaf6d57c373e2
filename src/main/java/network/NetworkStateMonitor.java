package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

/**
 * The network state that web pages check before loading and when showing their error page, read
 * from ConnectivityManager of the current application. getNetworkStatus gives the abnormal state
 * that the error page explains: 32 when the WLAN waits for a sign-in (captive portal), else 0.
 */
public final class NetworkStateMonitor {
    private static final NetworkStateMonitor INSTANCE = new NetworkStateMonitor();

    /** The WLAN needs a sign-in before it carries traffic. */
    public static final int STATUS_WLAN_NOT_CONFIRMED = 32;

    private NetworkStateMonitor() {
    }

    public static NetworkStateMonitor getInstance() {
        return INSTANCE;
    }

    private static ConnectivityManager manager() {
        Context context = AppContextHolder.getCurrentApplication();
        return context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = manager();
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isConnected() {
        return isNetworkAvailable();
    }

    public int getNetworkStatus() {
        ConnectivityManager cm = manager();
        Network network = cm == null ? null : cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        if (caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL)) {
            return STATUS_WLAN_NOT_CONFIRMED;
        }
        return 0;
    }
}
