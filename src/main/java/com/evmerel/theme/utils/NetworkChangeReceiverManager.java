/*
 * Watches connectivity changes and an in-app mobile-connection toast request, and forwards both to
 * a NetworkChangeCallback. The constructor records the connection type at that moment. Each
 * connectivity broadcast compares the new type with the last one, reports only a real change, then
 * stores the new type. registerReceiver adds the receiver to BroadcastManager with an action list
 * picked by resource type, and to LocalBroadcastManager for the toast action. unRegisterReceiver
 * removes both and clears the callback.
 */
package com.evmerel.theme.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.broadcast.BroadcastManager;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;

public class NetworkChangeReceiverManager {

    /**
     * The last connection type seen, as returned by NetworkUtilities.getConnectionType, starting
     * from the value read in the constructor.
     */
    public int connectionType = 0;
    /**
     * Saved so that unRegisterReceiver removes the same actions that registerReceiver added.
     */
    public String[] actions;
    public LocalBroadcastManager localBroadcastManager = null;

    /**
     * 对接收到的事件进行回调的接口
     */
    public interface NetworkChangeCallback {
        void onNetworkChange(int oldConnectType, int newConnectType);

        void onMobileConnectedToast(String packageId);
    }

    public BroadcastReceiver receiver;

    public NetworkChangeCallback callback = null;

    public NetworkChangeReceiverManager(NetworkChangeCallback callback) {
        // 创建广播接收器
        this.receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Intents for which ThemeUtils.inLiteAndThemeInstall is true are dropped first.
                if (ThemeUtils.inLiteAndThemeInstall(intent)) {
                    return;
                }
                if (intent == null) {
                    ThemeLog.v("ResPreviewReceiverManager", "onReceive intent null.");
                    return;
                }

                // After unRegisterReceiver the callback is null, so a late broadcast is logged and
                // ignored.
                if (NetworkChangeReceiverManager.this.callback == null) {
                    ThemeLog.v("ResPreviewReceiverManager", "onReceiver mCallback null.");
                    return;
                }
                // 获取Action字段
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    ThemeLog.v("ResPreviewReceiverManager", "onReceive action empty.");
                    return;
                }

                ThemeLog.v("ResPreviewReceiverManager", "onReceive action:" + action);

                // 网络状态的改变
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    int newConnectionType = NetworkUtilities.getConnectionType();
                    // Only a different type is reported; for example, 1 then 0 calls
                    // onNetworkChange(1, 0). The stored type is updated either way.
                    if (connectionType != newConnectionType) {
                        if (NetworkChangeReceiverManager.this.callback != null) {
                            NetworkChangeReceiverManager.this.callback.onNetworkChange(connectionType, newConnectionType);
                        }
                    }
                    connectionType = newConnectionType;
                } else if ("com.evmerel.theme.ACTION_MOBILE_CONNECT_TOAST".equals(action)) {
                    if (NetworkChangeReceiverManager.this.callback != null) {
                        // If the resId extra is absent, getStringExtra gives null and the callback
                        // receives null.
                        String resId = intent.getStringExtra("resId");
                        NetworkChangeReceiverManager.this.callback.onMobileConnectedToast(resId);
                    }
                }
            }
        };
        this.callback = callback;
        this.connectionType = NetworkUtilities.getConnectionType();
        this.localBroadcastManager = LocalBroadcastManager.getInstance(ThemeApp.getInstance());
    }

    /**
     * 注册广播接收器
     */
    public void registerReceiver(Context context, int resType) {
        String[] actionsDefaultPreview = new String[]{
                ConnectivityManager.CONNECTIVITY_ACTION
        };

        String[] actionsFontPreview = new String[]{
                ConnectivityManager.CONNECTIVITY_ACTION
        };

        String[] actionsUnlockPreview = new String[]{
                ConnectivityManager.CONNECTIVITY_ACTION
        };
        String[] actionsFoldNoSuitablePreview = new String[]{
                ConnectivityManager.CONNECTIVITY_ACTION
        };
        String[] actionsVideoPreview = new String[]{
                ConnectivityManager.CONNECTIVITY_ACTION
        };
        // Every per-type list holds only CONNECTIVITY_ACTION, so all resType values register the
        // same action. Types other than 2, 4, 5 and 7 keep the default list.
        this.actions = actionsDefaultPreview;
        switch (resType) {
            case 2:
                this.actions = actionsFoldNoSuitablePreview;
                break;
            case 5:
                this.actions = actionsUnlockPreview;
                break;
            case 4:
                this.actions = actionsFontPreview;
                break;
            case 7:
                this.actions = actionsVideoPreview;
                break;
        }
        // 注册广播接收器
        BroadcastManager.addListeners(context, this.actions, this.receiver);
        // 内部使用 LocalBroadcastManager
        IntentFilter filterAppInnerMobileToast = new IntentFilter("com.evmerel.theme.ACTION_MOBILE_CONNECT_TOAST");
        // The toast action is registered only with LocalBroadcastManager, so it arrives only when
        // sent through LocalBroadcastManager inside this app.
        this.localBroadcastManager.registerReceiver(this.receiver, filterAppInnerMobileToast);
    }
    /**
     * 取消注册广播接收器
     */
    public void unRegisterReceiver(Context context) {
        // Uses the actions saved by registerReceiver, so this is meant to follow a register call.
        BroadcastManager.removeListeners(context, this.actions, this.receiver);
        if (this.receiver != null) {
            this.localBroadcastManager.unregisterReceiver(this.receiver);
        }
        // Clearing the callback makes the receiver ignore any broadcast that arrives afterwards.
        this.callback = null;
    }
}
