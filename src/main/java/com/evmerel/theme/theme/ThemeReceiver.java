/*
 * Handles two broadcasts, after skipping intents that ThemeUtils.inLiteAndThemeInstall flags and
 * intents with no action. A connectivity change updates network state and queues follow-up work. A
 * download-notification click opens the system downloads view when external storage is mounted,
 * then ends this process.
 */
package com.evmerel.theme.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;

import tasks.CustomLogicListener;
import vcard.NetworkChangeTask;

import app.exposure.ThreadRunner;

public class ThemeReceiver extends BroadcastReceiver {
    public static final int defaultCode = 0;
    private static final String TAG = "ThemeReceiver";

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        ThemeLog.v(TAG, "onReceive action:" + action);
        // On every connectivity change, NetworkChangeTask runs regardless of the result.
        // CustomLogicListener runs only when the network is not allowed.
        if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            boolean isAllowNetWork = NetworkUtilities.handleNetworkChange(context, false);
            ThreadRunner.getInstance().runThread(new NetworkChangeTask());
            if (!isAllowNetWork) {
                // new Handler() binds to the Looper of the thread running onReceive, so the
                // listener runs there about 2000 ms later.
                new Handler().postDelayed(new CustomLogicListener(), 2000L);
            }
            return;
        }
        if (action.equals("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED")) {
            if (Environment.getExternalStorageState().equals("mounted")) {
                Intent intentNew = new Intent();
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required to start an
                // activity from a receiver's Context.
                intentNew.addFlags(268435456);
                intentNew.setAction("android.intent.action.VIEW_DOWNLOADS");
                context.startActivity(intentNew);
            }
            // Runs whether or not the downloads view was opened.
            Process.killProcess(Process.myPid());
        }
    }
}
