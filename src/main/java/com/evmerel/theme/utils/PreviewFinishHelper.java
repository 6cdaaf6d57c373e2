/*
 * Links a finish-preview sender to per-activity receivers through the app-wide
 * LocalBroadcastManager. notifyFinishPreview broadcasts the finish-preview action, and each
 * helper, registered in its constructor, receives it through a FinishPreviewReceiver that is given
 * this helper. Owners call unRegisterReceiver to stop receiving.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import com.evmerel.theme.ApplicationHolder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class PreviewFinishHelper {
    public FinishPreviewReceiver finishPreviewReceiver;
    public LocalBroadcastManager localBroadcastManager = null;
    public Activity activity = null;

    public PreviewFinishHelper(Activity activity) {
        // The receiver must exist before registerReceiver runs, since registration passes it to
        // the manager.
        this.finishPreviewReceiver = new FinishPreviewReceiver(this);
        this.localBroadcastManager = LocalBroadcastManager.getInstance(ApplicationHolder.getInstance());
        this.activity = activity;
        registerReceiver();
    }

    public static void notifyFinishPreview() {
        LocalBroadcastManager.getInstance(ApplicationHolder.getInstance()).sendBroadcast(new Intent("com.evmerel.theme.ACTION_FINISH_PREVIEW"));
    }

    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.evmerel.theme.ACTION_FINISH_PREVIEW");
        this.localBroadcastManager.registerReceiver(this.finishPreviewReceiver, intentFilter);
    }

    public void unRegisterReceiver() {
        FinishPreviewReceiver finishPreviewReceiver = this.finishPreviewReceiver;
        if (finishPreviewReceiver != null) {
            this.localBroadcastManager.unregisterReceiver(finishPreviewReceiver);
            // Nulling the receiver makes a second unregister call do nothing.
            this.finishPreviewReceiver = null;
        }
    }
}
