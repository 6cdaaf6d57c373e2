/*
 * Receives package added and removed broadcasts and passes the package name from the intent's data
 * to each listener in the secondary list of WebBridgeHelper.
 */
package app.webbridge2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

public final class PackageChangeReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if (intent == null) {
            return;
        }

        // The package name is the scheme-specific part of the data URI, so package:com.example.app
        // gives com.example.app; a broadcast without it is ignored.
        if (intent.getData() == null || TextUtils.isEmpty(intent.getData().getSchemeSpecificPart())) {
            return;
        }
        String action = intent.getAction();
        String packageName = intent.getData().getSchemeSpecificPart();
        Iterator iterator;
        PackageChangeListener packageChangeListener;
        // Only the exact ADDED and REMOVED actions are handled; any other action does nothing.
        if (TextUtils.equals("android.intent.action.PACKAGE_ADDED", action)) {
            // The list is read anew for each broadcast. A null or empty list ends the handling,
            // and null entries are skipped.
            List secondary = (List) WebBridgeHelper.getInstance().secondary;
            if (secondary == null || secondary.size() == 0) {
                return;
            }

            iterator = secondary.iterator();

            while(iterator.hasNext()) {
                packageChangeListener = (PackageChangeListener)iterator.next();
                if (null != packageChangeListener) {
                    packageChangeListener.onPackageAdded(packageName);
                }
            }
        } else if (TextUtils.equals("android.intent.action.PACKAGE_REMOVED", action)) {
            List secondary = (List) WebBridgeHelper.getInstance().secondary;
            if (secondary == null || secondary.size() == 0) {
                return;
            }

            iterator = secondary.iterator();

            while(iterator.hasNext()) {
                packageChangeListener = (PackageChangeListener) iterator.next();
                if (null != packageChangeListener) {
                    packageChangeListener.onPackageRemoved(packageName);
                }
            }
        }

    }
}
