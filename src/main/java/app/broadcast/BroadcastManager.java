/*
 * Keeps a process-wide table that maps each broadcast action to one shared ThemeBroadcastReceiver,
 * which passes every received intent on to all listeners added for that action. addListeners
 * creates the entry for an action on first use and lets that entry register itself.
 * removeListeners drops a listener and discards the entry once it stops listening. Sending routes
 * actions found in localActions through LocalBroadcastManager and all other actions through the
 * application context, so senders and listeners depend on the same list. Separate helpers register
 * a caller's receiver directly with a filter, with or without a permission name, and leave the
 * table untouched.
 */
package app.broadcast;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;

import com.evmerel.theme.ApplicationHolder;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.Collection;
import java.util.HashMap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class BroadcastManager {
    /**
     * Created lazily by getInstance and never reset afterwards.
     */
    public static BroadcastManager instance;
    /**
     * Maps action strings to ThemeBroadcastReceiver entries; reads and writes synchronize on the
     * singleton instance.
     */
    public HashMap listenersByAction;
    /**
     * Actions listed here are registered and sent through LocalBroadcastManager instead of system
     * broadcasts.
     */
    public static final String[] localActions = {"android.intent.action.local.scan.finished"};

    /**
     * Passes false as the final flag, so an action that is already registered is not unregistered
     * and registered again.
     */
    public static void addListeners(Context context, String[] strArr, BroadcastReceiver broadcastReceiver) {
        addListeners(context, strArr, broadcastReceiver, false);
    }

    /**
     * Registers the caller's receiver itself for every given action and passes the ACCESS_THEME
     * permission name to the wrapper. It never enters listenersByAction, so removeListeners has no
     * effect on it.
     */
    public static void addListenersByPermissionAccessTheme(Context context, String[] strArr, BroadcastReceiver broadcastReceiver) {
        IntentFilter intentFilter = new IntentFilter();
        for (String str : strArr) {
            intentFilter.addAction(str);
        }
        AndroidFeatureAdapterUtils.registerReceiverWithWrapper(context, broadcastReceiver, intentFilter, "bbk.theme.permission.ACCESS_THEME");
    }

    /**
     * The null check and the assignment are not locked, so callers that synchronize on the result
     * depend on one instance having been created first.
     */
    public static BroadcastManager getInstance() {
        if (instance == null) {
            BroadcastManager broadcastManager = new BroadcastManager();
            broadcastManager.listenersByAction = new HashMap();
            instance = broadcastManager;
        }
        return instance;
    }

    /**
     * Compares only against the first entry of localActions. TextUtils.equals accepts null, so a
     * null action gives false and goes the system route.
     */
    public static boolean isLocalBroadcast(String str) {
        if (TextUtils.equals(localActions[0], str)) {
            return true;
        }
        return false;
    }

    /**
     * Asks the package manager for receiver info for a component named by the receiver's class in
     * this context's package, with 128 (GET_META_DATA). NameNotFoundException is logged and gives
     * false, as does a null argument.
     */
    public static boolean isRegistered(Context context, BroadcastReceiver broadcastReceiver) {
        ActivityInfo receiverInfo;
        if (context == null || broadcastReceiver == null) {
            return false;
        }
        try {
            receiverInfo = context.getPackageManager().getReceiverInfo(new ComponentName(context, broadcastReceiver.getClass()), 128);
        } catch (PackageManager.NameNotFoundException e2) {
            ThemeLog.error("BroadcastManager", "isRegistered: " + e2.getMessage());
            receiverInfo = null;
        }
        if (receiverInfo != null) {
            return true;
        }
        return false;
    }

    /**
     * Writes one debug line per action entry while holding the singleton lock, so the table cannot
     * change mid-iteration.
     */
    public static void printLogMsg() {
        BroadcastManager broadcastManager = getInstance();
        synchronized (broadcastManager) {
            for (ThemeBroadcastReceiver themeBroadcastReceiver : (Collection<ThemeBroadcastReceiver>) broadcastManager.listenersByAction.values()) {
                ThemeLog.debug("BroadcastManager", themeBroadcastReceiver.getLogMsg());
            }
        }
    }

    /**
     * Same as the permission variant but passes no permission; the receiver is not tracked in the
     * table.
     */
    public static void registerReceivers(Context context, String[] strArr, BroadcastReceiver broadcastReceiver) {
        IntentFilter intentFilter = new IntentFilter();
        for (String str : strArr) {
            intentFilter.addAction(str);
        }
        AndroidFeatureAdapterUtils.registerReceiverWithWrapper(context, broadcastReceiver, intentFilter);
    }

    public static void removeListener(Context context, String str, BroadcastReceiver broadcastReceiver) {
        removeListeners(context, new String[]{str}, broadcastReceiver);
    }

    /**
     * A null intent is ignored. Local actions never reach the system, so only receivers registered
     * through LocalBroadcastManager see them.
     */
    public static void sendBroadcast(Intent intent) {
        if (intent != null) {
            if (isLocalBroadcast(intent.getAction())) {
                LocalBroadcastManager.getInstance(ApplicationHolder.getInstance()).sendBroadcast(intent);
            } else {
                ApplicationHolder.getInstance().sendBroadcast(intent);
            }
        }
    }

    /**
     * Uses the same routing, but system broadcasts target the current process's user handle.
     */
    @SuppressLint({"MissingPermission"})
    public static void sendBroadcastAsUser(Intent intent) {
        if (intent != null) {
            if (isLocalBroadcast(intent.getAction())) {
                LocalBroadcastManager.getInstance(ApplicationHolder.getInstance()).sendBroadcast(intent);
            } else {
                ApplicationHolder.getInstance().sendBroadcastAsUser(intent, Process.myUserHandle());
            }
        }
    }

    /**
     * The lock is taken per action, so other threads may interleave between actions of one call.
     * Empty strings are skipped. A repeated action reuses its existing entry. A new entry starts
     * unregistered, and its local or system route is fixed here. When the flag is true, an
     * existing entry re-registers itself.
     */
    public static void addListeners(Context context, String[] strArr, BroadcastReceiver broadcastReceiver, boolean z2) {
        BroadcastManager broadcastManager = getInstance();
        if (strArr != null && strArr.length > 0 && broadcastReceiver != null) {
            for (String str : strArr) {
                synchronized (broadcastManager) {
                    if (!TextUtils.isEmpty(str)) {
                        ThemeBroadcastReceiver themeBroadcastReceiver = (ThemeBroadcastReceiver) broadcastManager.listenersByAction.get(str);
                        if (themeBroadcastReceiver == null) {
                            themeBroadcastReceiver = new ThemeBroadcastReceiver();
                            themeBroadcastReceiver.action = str;
                            themeBroadcastReceiver.registered = false;
                            themeBroadcastReceiver.localBroadcast = isLocalBroadcast(str);
                            themeBroadcastReceiver.receivers = new HashMap();
                            broadcastManager.listenersByAction.put(str, themeBroadcastReceiver);
                        }
                        themeBroadcastReceiver.addListener(broadcastReceiver, z2);
                    }
                }
            }
        }
    }

    public static void addListenersByPermissionAccessTheme(Context context, String str, BroadcastReceiver broadcastReceiver) {
        addListenersByPermissionAccessTheme(context, new String[]{str}, broadcastReceiver);
    }

    /**
     * An entry is removed only when isListening is false, which happens after its last listener is
     * removed and it unregisters.
     */
    public static void removeListeners(Context context, String[] strArr, BroadcastReceiver broadcastReceiver) {
        BroadcastManager broadcastManager = getInstance();
        synchronized (broadcastManager) {
            if (strArr != null && strArr.length > 0 && broadcastReceiver != null) {
                for (String str : strArr) {
                    ThemeBroadcastReceiver themeBroadcastReceiver = (ThemeBroadcastReceiver) broadcastManager.listenersByAction.get(str);
                    if (themeBroadcastReceiver != null) {
                        themeBroadcastReceiver.removeListener(broadcastReceiver);
                        if (!themeBroadcastReceiver.isListening()) {
                            broadcastManager.listenersByAction.remove(str);
                        }
                    }
                }
            }
        }
    }
}
