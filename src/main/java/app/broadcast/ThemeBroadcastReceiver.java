/*
 * Acts as the single registered receiver for one action and forwards each intent to the listeners
 * stored in receivers, keyed by their hashCode. BroadcastManager sets action, localBroadcast and
 * receivers before the first addListener call. The registered flag records whether this object is
 * currently registered, and localBroadcast chooses between LocalBroadcastManager and the
 * application for both registering and unregistering. Adding the first listener registers the
 * object, and removing the last one unregisters it.
 */
package app.broadcast;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.evmerel.theme.ApplicationHolder;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class ThemeBroadcastReceiver extends BroadcastReceiver {
    public String action;
    public boolean localBroadcast;
    public HashMap receivers;
    public boolean registered;

    /**
     * Not synchronized itself, but every caller shown is a synchronized method. The flag is
     * cleared in finally even when unregistering throws, so a later addListener will register
     * again.
     */
    public final void unregister(Application application) {
        if (this.registered) {
            try {
                if (this.localBroadcast) {
                    LocalBroadcastManager.getInstance(application).unregisterReceiver(this);
                } else {
                    application.unregisterReceiver(this);
                }
            } catch (Exception e2) {
                ThemeLog.debug("ThemeBroadcastReceiver", "unregistReceiver error:" + e2.getMessage());
            } finally {
                this.registered = false;
            }
        }
    }

    /**
     * A receiver whose hashCode equals one already stored is not added; the first stays. With the
     * flag true, the object is unregistered and then registered anew through the block below. With
     * an empty action, nothing is registered and registered stays false.
     */
    public final synchronized void addListener(BroadcastReceiver broadcastReceiver, boolean z2) {
        if (broadcastReceiver != null) {
            int hashCode = broadcastReceiver.hashCode();
            if (!this.receivers.containsKey(Integer.valueOf(hashCode))) {
                this.receivers.put(Integer.valueOf(hashCode), broadcastReceiver);
            }
            if (z2) {
                unregister(ApplicationHolder.getInstance());
            }
            if (z2 || !this.registered) {
                Application applicationHolder = ApplicationHolder.getInstance();
                String str = this.action;
                if (!TextUtils.isEmpty(str) && !this.registered) {
                    IntentFilter intentFilter = new IntentFilter(str);
                    if (this.localBroadcast) {
                        LocalBroadcastManager.getInstance(applicationHolder).registerReceiver(this, intentFilter);
                    } else {
                        AndroidFeatureAdapterUtils.registerReceiverWithWrapper(applicationHolder, this, intentFilter);
                    }
                    this.registered = true;
                }
            }
        }
    }

    public final synchronized String getLogMsg() {
        return "Broadcat Action:" + this.action + ", isLocal:" + this.localBroadcast + ", receiver num:" + this.receivers.size();
    }

    /**
     * Reports registration state, not whether any listeners remain.
     */
    public final synchronized boolean isListening() {
        return this.registered;
    }

    /**
     * Intents for which inLiteAndThemeInstall returns true are dropped. Listeners are called on a
     * copy of the values, so a listener that adds or removes listeners on this object during
     * dispatch does not disturb the loop.
     */
    @Override // android.content.BroadcastReceiver
    public final synchronized void onReceive(Context context, Intent intent) {
        if (!PackageInstallUtils.inLiteAndThemeInstall(intent)) {
            ThemeLog.debug("ThemeBroadcastReceiver", "Receive Broadcast, action=" + this.action);
            for (BroadcastReceiver broadcastReceiver : new ArrayList<BroadcastReceiver>(this.receivers.values())) {
                if (broadcastReceiver != null) {
                    broadcastReceiver.onReceive(context, intent);
                } else {
                    ThemeLog.debug("ThemeBroadcastReceiver", "call back is NUll");
                }
            }
        }
    }

    /**
     * Removal goes by hashCode, so any receiver with an equal hashCode removes the stored one.
     * Emptying the map unregisters this object.
     */
    public final synchronized void removeListener(BroadcastReceiver broadcastReceiver) {
        if (broadcastReceiver != null) {
            this.receivers.remove(Integer.valueOf(broadcastReceiver.hashCode()));
            if (this.receivers.size() == 0) {
                unregister(ApplicationHolder.getInstance());
            }
        }
    }
}
