/*
 * Broadcast receiver for a ResApplyManager. When the initial action of InputImeUtils arrives and
 * progress display was enabled at construction, it opens the manager's progress dialog and posts a
 * step message delayed by 300. It drops intents filtered by ThemeUtils.inLiteAndThemeInstall, null
 * intents and intents with an empty action.
 */
package com.evmerel.theme.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.inputmethod.utils.InputImeUtils;

/**
 * 广播监听
 */
public class ResApplyReceiver extends BroadcastReceiver {


    public final boolean progressEnabled;

    public final ResApplyManager manager;

    public ResApplyReceiver(ResApplyManager manager, boolean progressEnabled) {
        this.manager = manager;
        this.progressEnabled = progressEnabled;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }

        if (intent == null) {
            ThemeLog.v("ResApplyManager", "onReceive intent null");
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            ThemeLog.v("ResApplyManager", "onReceive action empty .");
            return;
        }
        if (InputImeUtils.initialAction.equals(action) && progressEnabled) {
            manager.initProgressDialog(false);
            manager.postStepMessageDelayed(false, 300L);
        }
    }
}
