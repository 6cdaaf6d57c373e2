/*
 * Lets any code in the app close the preview activity by sending a local broadcast. The
 * constructor builds the receiver, stores the activity and registers at once. notifyFinishPreview
 * sends the action that makes the receiver finish that activity. unRegisterReceiver nulls the
 * receiver field, so a second call does nothing.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmerel.theme.ThemeApp;

import text2.ConcatUtils;

public class FinishThemePreviewManager {
    public BroadcastReceiver receiver;
    public LocalBroadcastManager localBroadcastManager = null;

    public Activity activity = null;

    public FinishThemePreviewManager(Activity activity) {
        this.receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Intents for which ThemeUtils.inLiteAndThemeInstall is true are ignored before
                // any other check.
                if (ThemeUtils.inLiteAndThemeInstall(intent)) {
                    return;
                }

                Activity current = FinishThemePreviewManager.this.activity;
                // A null or already finishing activity is skipped, so finish() is not called on it
                // again.
                if (intent == null || current == null || current.isFinishing()) {
                    ThemeLog.v("FinishThemePreviewManager", "onReceive intent null.");
                    return;
                }

                // 获取Action字段
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    ThemeLog.v("FinishThemePreviewManager", "onReceive action empty.");
                    return;
                }

                // 预览界面退出逻辑通知
                if ("com.evmerel.theme.ACTION_FINISH_PREVIEW".equals(action)) {
                    FinishThemePreviewManager.this.activity.finish();
                }

            }
        };

        // Local broadcasts stay inside this app's process, so only the app itself can deliver the
        // finish action.
        this.localBroadcastManager = LocalBroadcastManager.getInstance(ThemeApp.getInstance());

        this.activity = activity;
        registerReceiver();
    }

    /**
     * Static, so callers need no reference to a manager; every manager still registered finishes
     * its own activity.
     */
    public static void notifyFinishPreview() {
        LocalBroadcastManager.getInstance(ThemeApp.getInstance()).sendBroadcast(new Intent("com.evmerel.theme.ACTION_FINISH_PREVIEW"));
    }

    /**
     * 注册广播接收器
     */
    public void registerReceiver() {
        IntentFilter filter = ConcatUtils.createActionFilter("com.evmerel.theme.ACTION_FINISH_PREVIEW");
        this.localBroadcastManager.registerReceiver(this.receiver, filter);
    }

    /**
     * 取消注册广播接收器
     */
    public void unRegisterReceiver() {
        if (this.receiver != null) {
            this.localBroadcastManager.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }
}
