/*
 * Routes broadcast sends and listener registrations through one lazily created instance that keeps
 * one ActionReceiver per action string. Both sendBroadcast and ActionReceiver choose the local or
 * system channel by checking the action against LOCAL_ACTIONS, so a sender and a listener of the
 * same action meet on the same channel. Adding a callback for several actions hands it to each
 * action's ActionReceiver, creating one on first use; removing it drops an ActionReceiver from the
 * map once it stops listening.
 */
package com.evmerel.theme.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;

import java.util.Collection;
import java.util.HashMap;

/**
 * 适配所有Broadcast的注册与移除，支持localbroadcast
 */
public final class BroadcastManager{

    /**
     * Actions listed here travel only inside the app through LocalBroadcastManager; every other
     * action goes through the application context.
     */
    static final String[] LOCAL_ACTIONS = new String[]{
        "android.intent.action.local.scan.finished"
    };

    private HashMap<String, ActionReceiver> receivers;
    private static BroadcastManager instance;

    public static void sendBroadcast(Intent intent) {
        if (intent != null) {
            // An intent with no action is not local, so it is sent through the application
            // context.
            if (isLocalBroadcast(intent.getAction())) {
                LocalBroadcastManager.getInstance(ThemeApp.getInstance()).sendBroadcast(intent);
            } else {
                ThemeApp.getInstance().sendBroadcast(intent);
            }
        }
    }

    public static void addListeners(Context context, String[] actions, BroadcastReceiver callback) {
        addListeners(context, actions, callback, false);
    }

    public static void addListeners(Context context, String[] actions, BroadcastReceiver callback,
            boolean insurance) {
        BroadcastManager instance = getInstance();
        // A null or empty action array or a null callback makes the call a no-op; empty entries
        // inside the array are skipped by registerListener.
        if (actions == null || actions.length <= 0 || callback == null) {
            return;
        }
        for (String action: actions) {
            instance.registerListener(action, callback, insurance);
        }
    }

    public static void removeListeners(Context context, String[] actions, BroadcastReceiver callback) {
        getInstance().unregisterListeners(actions, callback);
    }

    public static boolean isLocalBroadcast(String action) {
        for (String localAction: LOCAL_ACTIONS) {
            // TextUtils.equals treats null versus text as unequal, so a null action returns false
            // here.
            if (TextUtils.equals(localAction, action)) {
                return true;
            }
        }
        return false;
    }

    public static void printLogMsg() {
        getInstance().printListeners();
    }

    private static BroadcastManager getInstance() {
        if (instance == null) {
            instance = new BroadcastManager();
        }
        return instance;
    }

    private BroadcastManager() {
        receivers = new HashMap<String, ActionReceiver>();
    }

    private synchronized void registerListener(String action, BroadcastReceiver callback, boolean insurance) {
        if (TextUtils.isEmpty(action) || callback == null) {
            return;
        }
        ActionReceiver receiver = receivers.get(action);
        if (receiver == null) {
            receiver = new ActionReceiver(action);
            receivers.put(action, receiver);
        }
        receiver.addListener(callback, insurance);
    }

    private synchronized void unregisterListeners(String[] actions, BroadcastReceiver callback) {
        if (actions == null || actions.length <= 0 || callback == null) {
            return;
        }
        for (String action : actions) {
            ActionReceiver receiver = receivers.get(action);
            if (receiver != null) {
                receiver.removeListener(callback);
                // A receiver that still holds callbacks keeps listening and stays mapped; one
                // whose last callback left is dropped, and a later add for that action builds a
                // fresh one.
                if (!receiver.isListening()) {
                    receivers.remove(action);
                }
            }
        }
    }

    private synchronized void printListeners() {
        Collection<ActionReceiver> receives = receivers.values();
        for (ActionReceiver actionReceiver : receives) {
            ThemeLog.debug("BroadcastManager", actionReceiver.getLogMsg());
        }
    }

}
