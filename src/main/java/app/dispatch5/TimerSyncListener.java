/*
 * Singleton listener, created lazily and registered with NetworkMonitor.INSTANCE; its state and
 * connectivity callbacks only synchronize on that singleton.
 */
package app.dispatch5;

import app.responsive.LocationStateListener;
import app.responsive.NetworkMonitor;

public final class TimerSyncListener implements LocationStateListener {

    //注册监听者
    public static TimerSyncListener getInstance() {
        // Double-checked locking on the volatile INSTANCE. The listener is registered before it is
        // published, so any thread that sees a non-null INSTANCE sees one already added to
        // NetworkMonitor.
        if (INSTANCE == null) {
            synchronized (TimerSyncListener.class) {
                if (INSTANCE == null) {
                    TimerSyncListener listener = new TimerSyncListener();
                    NetworkMonitor.INSTANCE.addListener(listener);
                    INSTANCE = listener;
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void onStateChanged(int state) {
        // only waits for the instance lock
        synchronized (TimerSyncListener.getInstance()) {
        }
    }

    @Override
    public void onConnectivityChanged() {
        // only waits for the instance lock
        synchronized (TimerSyncListener.getInstance()) {
        }
    }

    public static volatile TimerSyncListener INSTANCE = null;
}
