/*
 * Fans one broadcast action out to many callbacks by registering itself once, either with
 * LocalBroadcastManager or with the application context, as BroadcastManager decides for the
 * action. The first addListener registers it, a forced add re-registers it, and removeListener
 * unregisters it once the last callback is gone. The listening flag tracks registration so
 * register and unregister skip when already in the wanted state.
 */
package com.evmerel.theme.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 只处理广播注册与移除，不包含业务逻辑。
 */
final class ActionReceiver extends BroadcastReceiver {

    private String action;
    /**
     * Callbacks keyed by their hashCode, so a callback whose hash code equals one already held is
     * not stored, and removing either one removes that single entry.
     */
    private HashMap<Integer, BroadcastReceiver> receivers;
    private boolean listening;
    /**
     * Fixed at construction; register and unregister both branch on it, so they always use the
     * same channel.
     */
    private boolean local;

    ActionReceiver(String action) {
        this.action = action;
        listening = false;
        local = BroadcastManager.isLocalBroadcast(action);
        receivers = new HashMap<Integer, BroadcastReceiver>();
    }

    public final synchronized boolean isListening() {
        return listening;
    }

    private void unregister(Context context) {
        if (listening) {
            try {
                if (local) {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                } else {
                    context.unregisterReceiver(this);
                }
            } catch (Exception e) {
                ThemeLog.debug("ThemeBroadcastReceiver", "unregistReceiver error:" + e.getMessage());
            } finally {
                // Cleared in finally so a failed unregister still marks the receiver as not
                // listening and a later add will register it again.
                listening = false;
            }
        }
    }

    @Override
    public final synchronized void onReceive(Context context, Intent intent) {
        ThemeLog.debug("ThemeBroadcastReceiver", "Receive Broadcast, action=" + action);
        // Dispatches over a copy so a callback that adds or removes listeners on this thread
        // during dispatch does not change the map being iterated.
        ArrayList<BroadcastReceiver> callbackList = new ArrayList<BroadcastReceiver>(receivers.values());
        for (BroadcastReceiver receiver : callbackList)  {
            if (receiver != null) {
                receiver.onReceive(context, intent);
            } else {
                ThemeLog.debug("ThemeBroadcastReceiver", "call back is NUll");
            }
        }
    }

    public final synchronized void addListener(BroadcastReceiver callback, boolean force) {
        if (callback == null) {
            return;
        }
        int id = callback.hashCode();
        if (!receivers.containsKey(id)) {
            receivers.put(id, callback);
        }
        Context context = ThemeApp.getInstance();
        // Forcing unregisters first because register skips when already listening, so only this
        // makes the next register run anew.
        if (force) {
            unregister(context);
        }
        if (force || !listening) {
            register(context);
        }
    }

    public final synchronized void removeListener(BroadcastReceiver callback) {
        if (callback == null) {
            return;
        }
        int id = callback.hashCode();
        receivers.remove(id);
        if (receivers.size() == 0) {
            unregister(ThemeApp.getInstance());
        }
    }

    public final synchronized String getLogMsg() {
        return "Broadcat Action:" + this.action + ", isLocal:" + local + ", receiver num:" + receivers.size();
    }

    private void register(Context context) {
        // An empty action is never registered, so listening stays false and every later add tries
        // again.
        if (!TextUtils.isEmpty(action) && !listening) {
            IntentFilter filter = new IntentFilter(action);
            if (local) {
                LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
            } else {
                context.registerReceiver(this, filter);
            }
            listening = true;
        }
    }

}
