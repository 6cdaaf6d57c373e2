/*
 * Handles a button click in a resource-apply dialog by calling back into the ResApplyManager it
 * was built with. The action is fixed by clickType at construction, and the button index passed to
 * onClick is ignored. Type 0 calls applyUnlock, 1 switches the default input method and registers
 * a change listener, 2 only reports the click, and any other value calls applyTheme. Types 0 and
 * the default then notify the keyguard of a live wallpaper change, while 1 and 2 post a
 * ResChangedEventMessage when a theme item is set.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;

import java.util.Objects;

import app.eventbus.EventBusHelper;
import app.init.LiveWallpaperHelper;
import registry.ListenerRegistry;
import wallpaper3.WallpaperUtils;

public final class ResApplyDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Manager whose context, apply mode, theme item and input-method fields the click handler
     * reads and writes.
     */
    public final ResApplyManager applyManager;
    /**
     * Chooses the branch in onClick; any value other than 0, 1 and 2 takes the applyTheme branch.
     */
    public final int clickType;

    public ResApplyDialogClickListener(ResApplyManager resApplyManager, int i6) {
        this.clickType = i6;
        this.applyManager = resApplyManager;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i6) {
        switch (this.clickType) {
            case 0:
                ResApplyManager resApplyManager = this.applyManager;
                // backupAodUsingLiveState runs before applyUnlock only in apply mode 1.
                if (1 == resApplyManager.applyMode) {
                    BackupAndRestoreHelper.backupAodUsingLiveState(resApplyManager.mContext);
                }
                resApplyManager.applyUnlock();
                LiveWallpaperHelper.notifyKeyguardLiveWallpaperChanged(resApplyManager.mContext, 0, 0);
                return;
            case 1:
                ResApplyManager resApplyManager1 = this.applyManager;
                try {
                    VivoDataReporter.getInstance().reportInputDialogClick(1);
                    boolean setDefaultInputMethod = InputImeUtils.getInstance().setDefaultInputMethod(resApplyManager1.mContext);
                    InputMethodChangeListener listener = new InputMethodChangeListener(resApplyManager1, setDefaultInputMethod);
                    // The listener is stored on the manager before it is registered with
                    // inputMethodObserver, and it receives whether setting the default input
                    // method succeeded.
                    resApplyManager1.inputMethodChangeListener = listener;
                    ListenerRegistry.addListeners(resApplyManager1.mContext, resApplyManager1.inputMethodObserver, listener);
                } catch (Exception e6) {
                    ThemeLog.d("ResApplyManager", "syriBex jump error " + e6.toString());
                }
                if (resApplyManager1.mThemeItem != null) {
                    EventBusHelper.getDefault().post(new ResChangedEventMessage(8, resApplyManager1.mThemeItem));
                }
                return;
            case 2:
                ResApplyManager resApplyManager2 = this.applyManager;
                // Throws NullPointerException straight away when the listener was built without a
                // manager.
                Objects.requireNonNull(resApplyManager2);
                VivoDataReporter.getInstance().reportInputDialogClick(2);
                if (resApplyManager2.mThemeItem != null) {
                    EventBusHelper.getDefault().post(new ResChangedEventMessage(8, resApplyManager2.mThemeItem));
                }
                return;
            default:
                ResApplyManager resApplyManager3 = this.applyManager;
                resApplyManager3.applyTheme();
                // Outside apply mode 1, the lock screen wallpaper is reverted to a still wallpaper
                // after the theme is applied.
                if (1 != resApplyManager3.applyMode) {
                    WallpaperUtils.revertLockToStillwallpaper(resApplyManager3.mContext);
                }
                LiveWallpaperHelper.notifyKeyguardLiveWallpaperChanged(resApplyManager3.mContext, 0, 0);
                return;
        }
    }
}
