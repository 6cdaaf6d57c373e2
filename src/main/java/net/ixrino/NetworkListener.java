/*
 * Callback interface for network-type changes, together with a single BroadcastReceiver that
 * stores the last known type and notifies the registered listeners only when the type actually
 * changes. Dispatch runs on the shared thread pool while holding the listener set's lock, which is
 * the same lock NetworkListenerRegistry uses for adds.
 */
package net.ixrino;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.core.VCodeThreadPool;

import java.util.HashSet;

public interface NetworkListener {
    void onNetworkTypeChanged(@NonNull Bundle bundle);

    public static class ConnectivityReceiver extends BroadcastReceiver {
        public static final String TAG = RuleUtil.genTag(ConnectivityReceiver.class);

        /**
         * Set by NetworkListenerRegistry the first time a new listener is added, so the receiver
         * is registered only once.
         */
        public boolean registered;
        public final HashSet<NetworkListener> listeners;


        /**
         * The last type seen; it starts from the type read in the constructor.
         */
        public int networkType;

        public  final static ConnectivityReceiver INSTANCE = new ConnectivityReceiver();

        private ConnectivityReceiver() {
            listeners = new HashSet<>();
            NetworkUtils.updateNetWorkType(TrackerConfigImpl.getInstance().getContext());
            this.networkType = NetworkUtils.getNetWorkType();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkUtils.updateNetWorkType(TrackerConfigImpl.getInstance().getContext());
            final int type = NetworkUtils.getNetWorkType();
            // A broadcast that reports the same type as before is ignored.
            if (type == networkType) {
                return;
            }
            networkType = type;
            LogUtil.i(TAG, "on connectivity changed " + type);
            VCodeThreadPool.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    // One Bundle is built per change and shared by every listener.
                    Bundle bundle=new Bundle(1);
                    bundle.putInt("network_type", type);
                    synchronized (listeners) {
                        for (NetworkListener listener : listeners) {
                            listener.onNetworkTypeChanged(bundle);
                        }
                    }
                }
            });
        }
    }
}
