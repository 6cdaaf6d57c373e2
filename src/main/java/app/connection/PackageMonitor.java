/*
 * A process-wide singleton that passes package install and removal broadcasts to registered
 * listeners such as AbsConnection. PackageReceiver reads the package name from the intent data and
 * calls each non-null listener for PACKAGE_ADDED or PACKAGE_REMOVED, ignoring other actions. The
 * listener list is read at each broadcast, so listeners added later receive later events.
 */
package app.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.List;

public class PackageMonitor {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance.
     */
    public static volatile PackageMonitor instance;
    public PackageReceiver receiver;
    /**
     * May be null; both dispatch and AbsConnection.init skip it then.
     */
    public List<PackageListener> listeners;

    public static PackageMonitor getInstance() {
        if (instance == null) {
            synchronized (PackageMonitor.class) {
                if (instance == null) {
                    instance = new PackageMonitor();
                }
            }
        }
        return instance;
    }

    public static interface PackageListener {
        void onPackageAdded(String packageName);

        void onPackageRemoved(String packageName);
    }

    public static class PackageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // For package:com.example.app the scheme-specific part is com.example.app; intents
                // with no data or an empty part are ignored.
                if (intent.getData() != null && !TextUtils.isEmpty(intent.getData().getSchemeSpecificPart())) {
                    String action = intent.getAction();
                    String pkgName = intent.getData().getSchemeSpecificPart();
                    List<PackageListener> listeners;
                    if (TextUtils.equals("android.intent.action.PACKAGE_ADDED", action)) {
                        listeners = PackageMonitor.getInstance().listeners;
                        if (listeners != null && listeners.size() != 0) {
                            for (PackageListener listener : listeners) {
                                if (listener != null) {
                                    listener.onPackageAdded(pkgName);
                                }
                            }
                        }
                    } else if (TextUtils.equals("android.intent.action.PACKAGE_REMOVED", action)) {
                        listeners = PackageMonitor.getInstance().listeners;
                        if (listeners != null && listeners.size() != 0) {
                            for (PackageListener listener : listeners) {
                                if (listener != null) {
                                    listener.onPackageRemoved(pkgName);
                                }
                            }
                        }
                    }
                }

            }
        }
    }
}
