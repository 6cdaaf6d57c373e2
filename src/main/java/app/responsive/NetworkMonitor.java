/*
 * Singleton that relays the platform's connectivity-change broadcast to registered
 * LocationStateListener objects. context must be set before addListener. With a null context,
 * registration throws, is caught, and is skipped. The listener list is copy-on-write, so the
 * receiver can iterate it while listeners are being added.
 */
package app.responsive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkMonitor {
        public static final NetworkMonitor INSTANCE = new NetworkMonitor();

        public Context context;
        /**
         * Holds LocationStateListener objects; onReceive casts each element to that type.
         */
        public CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
        public boolean registered;
        public ConnectivityReceiver receiver = new ConnectivityReceiver();

        /** Tells every listener of each connectivity change. */
        public final class ConnectivityReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                for (Object l : listeners) {
                    ((LocationStateListener) l).onConnectivityChanged();
                }
            }
        }

        /**
         * Registration is attempted before the add, so a failed registration still keeps the
         * listener. A listener already present by equals is not added twice.
         */
        public final void addListener(LocationStateListener l) {

            if (!this.registered) {
                try {
                    IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                    this.context.registerReceiver(this.receiver, intentFilter);
                    this.registered = true;
                } catch (Exception ignored) {
                    // Registration is tried again on the next call.
                }
            }

            CopyOnWriteArrayList list = this.listeners;
            if (!list.contains(l)) {
                list.add(l);
            }
        }
}
