/*
 * Forwards connectivity changes to a TipsJumperActivity held weakly in activityRef. Nothing
 * happens if the activity is gone, the intent is null or its action is not CONNECTIVITY_ACTION;
 * otherwise the activity receives the current connection state.
 */
package welvetia.feedback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.transition.c0_2;

import com.vivo.tipshelper.ui.TipsJumperActivity;
import com.vivo.tipshelper.util.common.SLog;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    public WeakReference activityRef;

    @Override
    public final void onReceive(Context context, Intent intent) {
        TipsJumperActivity activity;
        // Skips the sticky intent that is replayed immediately on registration, so only later
        // broadcasts are forwarded.
        if (isInitialStickyBroadcast()) {
            SLog.v("TipsJumperActivity", "sticky broadcast,return...");
            return;
        }
        Reference reference = this.activityRef;
        if (reference != null && (activity = (TipsJumperActivity) reference.get()) != null && intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            activity.netChanged(c0_2.isNetworkConnected(activity));
        }
    }
}
