/*
 * Singleton receiver that records the network type when it is constructed. On each broadcast it
 * refreshes that value and acts only on a change: it stores the new type, logs it, and submits a
 * DispatchRunnable carrying the type and this receiver to the shared thread pool. Broadcasts that
 * leave the type unchanged are ignored, so listeners are not notified again for the same state.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.core.VCodeThreadPool;

import java.util.HashSet;

import app.menu2.DispatchRunnable;

public class ConnectivityChangeReceiver extends BroadcastReceiver {

    public static final String TAG = RuleUtil.genTag("ConnectivityChangeReceiver");

    public static final ConnectivityChangeReceiver INSTANCE = new ConnectivityChangeReceiver();

    public boolean listening;
    public final HashSet receivers = new HashSet();
    /**
     * Last network type seen; onReceive compares new readings against it.
     */
    public int networkType = 0;

    private ConnectivityChangeReceiver() {
        Context context = TrackerConfigImpl.getInstance().getContext();
        NetworkUtils.updateNetWorkType(context);
        networkType = NetworkUtils.getNetWorkType();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Context context2 = TrackerConfigImpl.getInstance().getContext();
        NetworkUtils.updateNetWorkType(context2);
        int i = NetworkUtils.getNetWorkType();
        if (i == networkType) {
            return;
        }
        networkType = i;
        String format = "on connectivity changed " + i;
        LogUtil.i(TAG, format);
        VCodeThreadPool.getInstance().submit(new DispatchRunnable(i, 6, this));
    }
}
