/*
 * Covers two sides of local resource change notices. An instance listens on the local broadcast
 * manager for apply, delete and update actions and forwards each to its ResChangeListener. The
 * static methods reload LocalResManager data and send those broadcasts. An instance is used in
 * order: construct it with a listener, call registerReceiver, then call unRegisterReceiver, which
 * also drops the listener.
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
import com.evmerel.theme.widget.PriceLayout;

/**
 * 负责管理本地资源的应用，删除，更新通知
 */
public class ResApplyNotifier {
    public LocalBroadcastManager localBroadcastManager = null;
    public BroadcastReceiver receiver;
    public ResChangeListener listener;

    public ResApplyNotifier(Context context, ResChangeListener listener) {
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        // The receiver is only created here; nothing arrives until registerReceiver is called.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Intents for which ThemeUtils.inLiteAndThemeInstall returns true are dropped
                // before any dispatch.
                if (ThemeUtils.inLiteAndThemeInstall(intent)) {
                    return;
                }
                ResApplyNotifier.this.handleReceiver(context, intent);
            }
        };
        this.listener = listener;
    }

    public interface ResChangeListener {
        void handleItemDelete(int resType, String pkgId);

        void handleItemUpdate(int resType, String pkgId);

        void loadLocalData();
    }

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evmerel.theme.ACTION_RES_APPLY");
        filter.addAction("com.evmerel.theme.ACTION_RES_DEL");
        filter.addAction("com.evmerel.theme.ACTION_RES_UPDATE");
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    private void handleReceiver(Context context, Intent intent) {
        // A null listener, as after unRegisterReceiver, takes the else branch and logs the
        // intent-null message.
        if (intent != null && listener != null) {
            String action = intent.getAction();

            if (TextUtils.isEmpty(action)) {
                ThemeLog.v("ResDelOrApplyReceiverManager", "onReceive action empty.");
                return;
            }
            if ("com.evmerel.theme.ACTION_RES_APPLY".equals(action)) {
                listener.loadLocalData();
                PriceLayout.clearColor();
            } else if ("com.evmerel.theme.ACTION_RES_DEL".equals(action)) {
                // A missing resType extra gives -1, and a missing pkgId gives null; both reach the
                // listener unchanged.
                int resType = intent.getIntExtra("resType", -1);
                String packageId = intent.getStringExtra("pkgId");
                listener.handleItemDelete(resType, packageId);
            } else if ("com.evmerel.theme.ACTION_RES_UPDATE".equals(action)) {
                int resType = intent.getIntExtra("resType", -1);
                String packageId = intent.getStringExtra("pkgId");
                listener.handleItemUpdate(resType, packageId);
            }
        } else {
            ThemeLog.v("ResDelOrApplyReceiverManager", "onReceive intent null.");
        }
    }

    /**
     * The receiver is nulled after unregistering, so a second call does nothing, and the listener
     * is dropped so late dispatches stop reaching it.
     */
    public void unRegisterReceiver() {
        if (receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
            receiver = null;
        }
        if (listener != null) {
            listener = null;
        }
    }


    /*******************************
     * Params: resType, resource type
     * pkgId, resource packageId
     *******************************/

    /**
     * 通知主题（ACTION_RES_APPLY）应用广播
     */
    public static void notifyResApply(Context context) {
        // Local data for all types is reloaded before the broadcast goes out.
        LocalResManager.getInstance().loadLocalData();
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent("com.evmerel.theme.ACTION_RES_APPLY");
        instance.sendBroadcast(intent);
        ThemeLog.i("ResDelOrApplyReceiverManager", "send com.evmerel.theme.ACTION_RES_APPLY");
    }

    /**
     * 广播删除事件
     */
    public static void notifyResDel(Context context, ThemeItem themeItem) {
        // The shared cache of the item's type is reloaded on a worker thread. themeItem must not be
        // null.
        LocalResManager.getInstance().loadLocalData(themeItem.getCategory());
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);

        Intent intent = new Intent("com.evmerel.theme.ACTION_RES_DEL");
        // The extra keys match what handleReceiver reads for the delete action.
        intent.putExtra("resType", themeItem.getCategory());
        intent.putExtra("pkgId", themeItem.getPackageId());
        instance.sendBroadcast(intent);
    }

    public static void notifyResDel(Context context, String packageId) {
        // Unlike the ThemeItem overload, this one reloads every type and stores the id under
        // "resId". handleReceiver reads "resType" and "pkgId", so listeners get -1 and null from
        // this broadcast.
        LocalResManager.getInstance().loadLocalData();
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent("com.evmerel.theme.ACTION_RES_DEL");
        intent.putExtra("resId", packageId);
        instance.sendBroadcast(intent);
    }

    /**
     * 通知某个资源更新
     */
    public static void notifyResUpgrade(Context context, int resType, String packageId) {
        // The shared cache of this type is reloaded on a worker thread.
        LocalResManager.getInstance().loadLocalData(resType);
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent("com.evmerel.theme.ACTION_RES_UPDATE");
        intent.putExtra("resType", resType);
        intent.putExtra("pkgId", packageId);
        instance.sendBroadcast(intent);
    }

    public static void notifyUnlockStyleApply(Context context) {
        // registerReceiver does not add this action, so only receivers registered elsewhere see
        // it.
        Intent intent = new Intent("com.evmerel.theme.ACTION_UNLOCK_STYLE_APPLY");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        ThemeLog.d("ResDelOrApplyReceiverManager", "[notifyUnlockStyleApply] send unlock broadcast.");
    }

    public static void removeResNewEditionInfo(int resType, String packageId) {
        // Both a positive type and a non-empty id are required; otherwise nothing is removed.
        if (resType > 0 && !TextUtils.isEmpty(packageId)) {
            ResUpgradeChecker.removeResEditonEntry(resType, packageId);
        }
    }

}
