/*
 * Static helpers send resource delete, apply, upgrade and unlock-style-apply notices as in-process
 * local broadcasts. An instance registers one ResDelOrApplyReceiver with LocalBroadcastManager for
 * the apply, delete and update actions and holds a LocalItemListener. Calls are expected in the
 * order: construct, registerReceiver, then unRegisterReceiver, which drops both the receiver and
 * the listener.
 */
package com.evmerel.theme.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmerel.theme.base.LocalResManager;
import com.evmerel.theme.common.ThemeItem;

public final class ResDelOrApplyReceiverManager {
    /**
     * This overload sets only the resId extra. Receivers reading resType or pkgId get nothing from
     * it. Its twin ResApplyNotifier sends the same notice and, with no type, reloads the shared
     * local cache of every type.
     */
    public static void notifyResDel(Context context, String str) {
        ResApplyNotifier.notifyResDel(context, str);
    }

    public static void notifyResDel(Context context, ThemeItem themeItem) {
        // The shared local cache of the item's type is reloaded (on a worker thread), as its twin
        // ResApplyNotifier does, so online rows synced with it lose the downloaded mark.
        LocalResManager.getInstance().loadLocalData(themeItem.getCategory());
        Intent intent = new Intent("com.evmerel.theme.ACTION_RES_DEL");
        // Receivers can tell the resource type from resType and the item from pkgId.
        intent.putExtra("resType", themeItem.getCategory());
        String packageId = themeItem.getPackageId();
        // For category 17, pkgId carries the item's skin token instead of its package id.
        if (themeItem.getCategory() == 17) {
            packageId = themeItem.getBaiduSkinToken();
        }
        intent.putExtra("pkgId", packageId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void notifyResApply(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.evmerel.theme.ACTION_RES_APPLY"));
        ThemeLog.i("ResDelOrApplyReceiverManager", "send com.evmerel.theme.ACTION_RES_APPLY");
    }

    /**
     * The caller supplies the type and id directly; nothing is reloaded before sending.
     */
    public static void notifyResUpgrade(Context context, int i, String str) {
        Intent intent = new Intent("com.evmerel.theme.ACTION_RES_UPDATE");
        intent.putExtra("resType", i);
        intent.putExtra("pkgId", str);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void notifyUnlockStyleApply(Context context) {
        // This action is not in registerReceiver's filter, so instances of this class never
        // receive it.
        Intent intent = new Intent("com.evmerel.theme.ACTION_UNLOCK_STYLE_APPLY");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        ThemeLog.d("ResDelOrApplyReceiverManager", "[notifyUnlockStyleApply] send unlock broadcast.");
    }

    public static void removeResNewEditionInfo(int i, String str) {
        // A type of zero or less, or an empty or null id, does nothing.
        if (i <= 0 || TextUtils.isEmpty(str)) {
            return;
        }
        ResEditionManager.removeResEditonEntry(i, str);
    }

    /**
     * Built at construction time and given this manager.
     */
    public BroadcastReceiver receiver = new ResDelOrApplyReceiver(this);
    public LocalBroadcastManager broadcastSender = null;
    /**
     * Null after unRegisterReceiver.
     */
    public LocalItemListener callback;

    public ResDelOrApplyReceiverManager(Context context, LocalItemListener localItemListener) {
        this.broadcastSender = LocalBroadcastManager.getInstance(context);
        this.callback = localItemListener;
    }

    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.evmerel.theme.ACTION_RES_APPLY");
        intentFilter.addAction("com.evmerel.theme.ACTION_RES_DEL");
        intentFilter.addAction("com.evmerel.theme.ACTION_RES_UPDATE");
        // After unRegisterReceiver has cleared it, a new receiver is built here only when
        // DeviceTypeUtils.isOverseas() is true.
        if (DeviceTypeUtils.isOverseas() && this.receiver == null) {
            this.receiver = new ResDelOrApplyReceiver(this);
        }
        this.broadcastSender.registerReceiver(this.receiver, intentFilter);
    }

    public void unRegisterReceiver() {
        // Because of the null check and reset, a second call to unRegisterReceiver does not
        // unregister again.
        if (this.receiver != null) {
            this.broadcastSender.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
        if (this.callback != null) {
            this.callback = null;
        }
    }
}
