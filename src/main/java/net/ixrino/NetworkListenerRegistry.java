/*
 * Adds a listener to the shared ConnectivityReceiver. The receiver is registered for connectivity
 * broadcasts with the application context only when the first new listener is added.
 */
package net.ixrino;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.vcodeimpl.TrackerConfigImpl;

public class NetworkListenerRegistry {

    public static boolean addListener(NetworkListener listener) {
        NetworkListener.ConnectivityReceiver r = NetworkListener.ConnectivityReceiver.INSTANCE;
        synchronized (r.listeners) {
            boolean hasSet = r.listeners.add(listener);
            if (hasSet && !r.registered) {
                r.registered = true;
                IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
                int sdk = android.os.Build.VERSION.SDK_INT;
                // Versions newer than TIRAMISU get the RECEIVER_EXPORTED flag.
                if (sdk > android.os.Build.VERSION_CODES.TIRAMISU) {
                    TrackerConfigImpl.getInstance().getContext().registerReceiver(r, filter, Context.RECEIVER_EXPORTED);
                } else {
                    TrackerConfigImpl.getInstance().getContext().registerReceiver(r, filter);
                }
            }
            // Returns true only if the listener was newly added; a duplicate returns false and
            // changes nothing.
            return !hasSet ? false : true;
        }
    }
}
