/*
 * Handles the behavior-wallpaper apply broadcast and passes it on. onReceive ignores the intent
 * when ThemeUtils.inLiteAndThemeInstall says so, or when the intent or its action is empty, and
 * acts only on the single apply action. For that action it reads the applied ThemeItem, reports it
 * together with the current group id and daily-change flag, forwards it to the top activity if
 * that activity is a BehaviorWallpaperPreview, then calls every callback in the static registry.
 * Callers add a callback with register and must keep the returned id to remove it with unregister.
 */
package com.evmerel.theme.wallpaper.behavior;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evmerel.theme.DataGather.DataGatherLogger;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.behavior.online.BehaviorWallpaperPreview;
import com.evmerel.theme.wallpaper.behavior.protocol.BehaviorStateBean;
import com.evmerel.theme.wallpaper.behavior.protocol.BehaviorWallpaperUtilsV20;

/**
 * 应用广播
 */
public class BehaviorApplyReceiver extends BroadcastReceiver {
    private static final String TAG = "BehaviorApplyReceiver";
    /**
     * Keyed by registration id; it is static so that registrations outlive any receiver instance
     * the system creates.
     */
    public static final SparseArray callbacks = new SparseArray();
    /**
     * Ids start at 0, grow by one per registration and are never reused.
     */
    public static int nextCallbackId = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }

        ThemeLog.v(TAG, "onReceive.");
        if (null == intent) {
            return;
        }

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        ThemeLog.v(TAG, "onReceive action:" + action);

        if (action.equals("com.vivo.action.theme.behavior.apply")) {
            //收到广播回调
            try {
                ThemeItem themeItem = (ThemeItem) ThemeUtils.getThemeSerializableExtra(intent,"themeItem");
                // The group id and daily flag fall back to an empty string and 0 when no state, or
                // no common section, is returned.
                BehaviorStateBean bsb = BehaviorWallpaperUtilsV20.getInstance()
                        .getCurrentState(true, null);
                String groupId = "";
                int dailyChanged = 0;
                if (bsb != null && bsb.common != null) {
                    groupId = String.valueOf(bsb.common.innerId);
                    dailyChanged = bsb.common.dailyChanged ? 1 : 0;
                }
                VivoDataReporter.getInstance().reportApplyStatus(13, groupId, String.valueOf(themeItem.getInnerId()), dailyChanged, themeItem.getName());
                Activity topActivity = ThemeApp.getInstance().getTopActivity();
                if (topActivity != null && topActivity instanceof BehaviorWallpaperPreview) {
                    ThemeLog.d(TAG, "onHandleResChangedEvent, changedItem equals item. ");
                    ((BehaviorWallpaperPreview) topActivity).handleBehaviorApply(themeItem);
                }
                // Each callback is looked up by the key at its index, and a slot holding null is
                // skipped. A failure earlier in this block, such as a missing themeItem extra,
                // skips every callback.
                for (int i = 0; i < callbacks.size(); ++i) {
                    final BehaviorApplyCallback callback = (BehaviorApplyCallback) callbacks
                            .get(callbacks.keyAt(i));
                    if (null != callback) {
                        callback.onBehaviorApply(themeItem);
                    }
                }
            } catch (Exception e) {
                DataGatherLogger.log(e, new StringBuilder("onReceive error: "), TAG);
            }
        }
    }

    /**
     * Returns the id under which the callback is stored; pass this id to unregister.
     */
    public static int register(BehaviorApplyCallback paramWallpaperApplyCallback) {
        int i = nextCallbackId;
        synchronized (callbacks) {
            callbacks.put(nextCallbackId, paramWallpaperApplyCallback);
            nextCallbackId += 1;
            return i;
        }
    }

    /**
     * Removing an id that is not registered has no effect.
     */
    public static void unregister(int paramInt) {
        synchronized (callbacks) {
            callbacks.remove(paramInt);
            return;
        }
    }
}
