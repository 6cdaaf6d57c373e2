/*
 * Broadcast receiver held by ThemeApp that reacts to CONNECTIVITY_ACTION. Each such broadcast
 * posts a NetworkChangeRunnable to ThreadManager and may trigger a member-information query. It
 * then stores the new connection type in the app's networkType field for the next broadcast to
 * compare against.
 */
package com.evmerel.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    public final ThemeApp app;

    public NetworkChangeReceiver(ThemeApp app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts rejected by ThemeUtils.inLiteAndThemeInstall and null intents are dropped
        // before anything is logged; other actions are logged and then ignored.
        if (ThemeUtils.inLiteAndThemeInstall(intent) || intent == null) {
            return;
        }

        String action = intent.getAction();
        ThemeLog.nof("ThemeApp", "onReceive action: " + action);

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            int type = NetworkUtilities.getConnectionType();
            ThemeLog.nofv("ThemeApp", "receiver action ConnectivityManager.CONNECTIVITY_ACTION");
            // Posted for every connectivity broadcast, before and regardless of the member-info
            // check.
            ThreadManager.getInstance().postRunnable(new NetworkChangeRunnable(context));
            // app.networkType holds the previous connection type. Member info is queried only on a
            // change from type 0 to a non-zero type, and at most once per 5000 ms.
            if (app.networkType == 0 &&
                type != 0 &&
                ThemeUtils.isViewTimeLimitClick(5000)) {
                    ThemeUtils.queryRequestMemberInformation(true, true);
            }
            // Updated even when the query is throttled, so a reconnect inside the 5000 ms window
            // does not cause a query on a later broadcast while the type stays non-zero.
            app.networkType = type;
        }
    }
}
