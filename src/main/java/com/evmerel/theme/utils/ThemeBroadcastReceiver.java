/*
 * Turns theme-related broadcasts into calls on the manager's callback: a theme change, a home-key
 * press, a first connection after type 0, and an operator-type message. Intents are dropped early
 * when ThemeUtils filters them, when they are null, when no callback is set, or when the action is
 * empty. The last connection type lives in the manager's shared state, so each broadcast can be
 * compared with the one before.
 */
package com.evmerel.theme.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.service.CPDDataReportManagerService;

/**
 * Theme相关广播的接收器
 */
public final class ThemeBroadcastReceiver extends BroadcastReceiver {

    public final ThemeReceiverManager state;

    public ThemeBroadcastReceiver(ThemeReceiverManager state) {
        this.state = state;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }
        if (intent == null) {
            ThemeLog.v("ThemeReceiverManager", "onReceive intent null.");
            return;
        }

        // Because a callback is required up front, even the operator-type message, which never
        // uses the callback, is dropped while none is set.
        if (state.callback == null) {
            ThemeLog.v("ThemeReceiverManager", "onReceiver mCallback null.");
            return ;
        }

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            ThemeLog.v("ThemeReceiverManager", "onReceive action empty.");
            return;
        }

        switch (action) {
            // 系统主题改变
            case "intent.action.theme.changed":
                if (state.callback != null) {
                    state.callback.onThemeChange();
                }
                break;
            // HOME按键
            case "android.intent.action.CLOSE_SYSTEM_DIALOGS":
                String reason = intent.getStringExtra("reason");
                // Only a CLOSE_SYSTEM_DIALOGS broadcast with reason "homekey" counts; other
                // reasons are ignored.
                if (TextUtils.equals(reason, "homekey") && state.callback != null) {
                    state.callback.onHomeKey();
                }
                break;
            // 网络改变
            case "android.net.conn.CONNECTIVITY_CHANGE":
                int connType = NetworkUtilities.getConnectionType();
                // Acts only on a change from stored type 0 to any other type. For example, stored
                // 0 and new 2 notifies the listener and reports, while stored 1 and new 2 only
                // stores 2.
                if(state.connectionType == 0 && connType != 0){
                    ThemeEventListener listener = state.callback;
                    if(listener != null){
                        listener.onNetworkConnect();
                    }

                    // 上报CPD数据
                    if (connType == 2 || connType == 3) {
                        CPDDataReportManagerService service = app.locator.ServiceLocator.getService(CPDDataReportManagerService.class);
                        if(service != null){
                            service.reportClickMonitorWithWifi();
                        }
                    }
                }
                // Stored on every connectivity broadcast, including unchanged ones, so the next
                // broadcast compares against the latest type.
                state.connectionType = connType;
                break;
            case "com.evmerel.theme.kuyin.send_operator":
                // Kept in a global static field; if the extra is absent, the field becomes null.
                ThemeConstants.sOperatorType = intent.getStringExtra("operator_type");
                ThemeLog.d("ThemeReceiverManager", "received message: sOperatorType = " + ThemeConstants.sOperatorType);
                break;
        }
    }

}
