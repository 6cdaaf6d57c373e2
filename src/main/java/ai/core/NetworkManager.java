package ai.core;

import android.content.Context;
import android.net.ConnectivityManager;

import com.evmerel.theme.ThemeApp;

/**
 * Shared access to the system connectivity service; callers create the single instance.
 */
public final class NetworkManager {
    public static volatile NetworkManager instance;

    /** The system ConnectivityManager, or null when the service is not available. */
    public ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) ThemeApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
