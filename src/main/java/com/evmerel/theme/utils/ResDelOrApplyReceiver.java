/*
 * Broadcast receiver that turns resource apply, delete and update broadcasts into calls on the
 * manager's callback. Apply reloads local data and calls PriceLayout.clearColor. Delete and update
 * pass the resource type and package id to the item handlers. Intents filtered out by
 * inLiteAndThemeInstall are ignored. So are null intents, a missing callback, empty actions and
 * unknown actions.
 */
package com.evmerel.theme.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.widget.PriceLayout;

public final class ResDelOrApplyReceiver extends BroadcastReceiver {
    public final ResDelOrApplyReceiverManager receiverManager;

    public ResDelOrApplyReceiver(ResDelOrApplyReceiverManager resDelOrApplyReceiverManager) {
        this.receiverManager = resDelOrApplyReceiverManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }
        // The callback is read from the manager on each broadcast, so a null callback stops
        // dispatch without unregistering the receiver.
        if (intent == null || this.receiverManager.callback == null) {
            ThemeLog.verbose("ResDelOrApplyReceiverManager", "onReceive intent null.");
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            ThemeLog.verbose("ResDelOrApplyReceiverManager", "onReceive action empty.");
            return;
        }
        if ("com.evmerel.theme.ACTION_RES_APPLY".equals(action)) {
            this.receiverManager.callback.loadLocalData();
            PriceLayout.clearColor();
        } else if ("com.evmerel.theme.ACTION_RES_DEL".equals(action)) {
            // A missing resType extra gives -1 and a missing pkgId gives null. Both are passed on
            // unchecked, here and in the update branch.
            int intExtra = intent.getIntExtra("resType", -1);
            String stringExtra = intent.getStringExtra("pkgId");
            this.receiverManager.callback.handleItemDelete(intExtra, stringExtra);
        } else if ("com.evmerel.theme.ACTION_RES_UPDATE".equals(action)) {
            int intExtra2 = intent.getIntExtra("resType", -1);
            String stringExtra2 = intent.getStringExtra("pkgId");
            this.receiverManager.callback.handleItemUpdate(intExtra2, stringExtra2);
        }
    }
}
