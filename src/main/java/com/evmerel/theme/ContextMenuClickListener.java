/*
 * Handles a pick from the lock-screen context list for the wallpaper shown in an
 * ImmersionResBasePreview. If the wallpaper conflict check passes, picks 0, 1 and 2 send a
 * broadcast, clear try-use info and show the wallpaper manager dialog. They then fill a
 * PersistableBundle with an action string and resource fields and pass it to
 * WallpaperSettingUtil.setWallpaper. Apply flags for the chosen lock screens are recorded through
 * WallpaperUtils, apply listeners are notified, and the preview shows its success toast. The
 * dialog is cancelled on every path.
 */
package com.evmerel.theme;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.PersistableBundle;

import app.wallpaper.WallpaperSettingUtil;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import wallpaper3.LockScreenHelper;
import wallpaper3.WallpaperCache;
import wallpaper3.WallpaperUtils;

import java.util.Objects;

public class ContextMenuClickListener implements VivoContextListDialog.OnItemClickListener {
    /**
     * Preview whose activity, theme item and fromPosition supply every value the handler reads.
     */
    public final ImmersionResBasePreview preview;

    public ContextMenuClickListener(ImmersionResBasePreview preview) {
        this.preview = preview;
    }

    @Override // com.evmerel.theme.os.app.VivoContextListDialog.OnItemClickListener
    public void onItemClick(DialogInterface dialog, int which) {
        // A true result from the conflict check ends the handler before anything is applied, and
        // only the dialog is cancelled.
        if (ImmersionResBasePreview.checkWallpaperConflict(this.preview, 0)) {
            dialog.cancel();
            return;
        }
        ImmersionResBasePreview preview = this.preview;
        Objects.requireNonNull(preview);
        // Any other index skips all apply work and goes straight to the cancel at the end.
        if (which == 0 || which == 1 || which == 2) {
            preview.getActivity().getApplicationContext().sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));
            ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
            LockScreenHelper.showVivoWallPaperManagerDialog(LockScreenHelper.getVivoWallPaperManager(preview.getActivity().getApplicationContext()));
            PersistableBundle bundle = new PersistableBundle();
            // The index picks the action: 0 is the primary lock screen, 1 the secondary, and 2
            // both.
            if (which == 0) {
                bundle.putString("action", "com.evmerel.theme.ACTION_SET_TO_PRIMARY_LOCK_SCREEN");
            } else if (which == 1) {
                bundle.putString("action", "com.evmerel.theme.ACTION_SET_TO_SECONDARY_LOCK_SCREEN");
            } else if (which == 2) {
                bundle.putString("action", "com.evmerel.theme.ACTION_SET_TO_PRIMARY_SECONDARY_LOCK_SCREEN");
            }
            // Non-inner items are identified by file path and by the item's resId. Inner ones are
            // identified by the cached name and resource id at fromPosition.
            if (!preview.themeItem.getIsInnerRes()) {
                bundle.putString("resource_path", preview.themeItem.getPath());
                // In both branches the lock screen is reverted to a still wallpaper before any
                // apply flag is written.
                WallpaperUtils.revertLockToStillwallpaper(preview.getActivity());
                if (which == 0) {
                    WallpaperUtils.setLockApplyFlag(preview.getActivity(), preview.themeItem.getResId());
                } else if (which == 1) {
                    WallpaperUtils.setSecondaryLockApplyFlag(preview.getActivity(), preview.themeItem.getResId());
                } else if (which == 2) {
                    // Choice 2 writes both flags, which is the same as doing choices 1 and 0
                    // together.
                    WallpaperUtils.setSecondaryLockApplyFlag(preview.getActivity(), preview.themeItem.getResId());
                    WallpaperUtils.setLockApplyFlag(preview.getActivity(), preview.themeItem.getResId());
                }
            } else {
                // fromPosition indexes WallpaperCache, so it must be a valid position in that
                // cache for inner resources.
                bundle.putString("resource_name", WallpaperCache.srcNameAt(preview.fromPosition));
                bundle.putInt("resource_id", WallpaperCache.srcResIdAt(preview.fromPosition));
                WallpaperUtils.revertLockToStillwallpaper(preview.getActivity());
                if (which == 0) {
                    WallpaperUtils.setLockApplyFlag(preview.getActivity(), WallpaperCache.srcNameAt(preview.fromPosition));
                } else if (which == 1) {
                    WallpaperUtils.setSecondaryLockApplyFlag(preview.getActivity(), WallpaperCache.srcNameAt(preview.fromPosition));
                } else if (which == 2) {
                    WallpaperUtils.setLockApplyFlag(preview.getActivity(), WallpaperCache.srcNameAt(preview.fromPosition));
                    WallpaperUtils.setSecondaryLockApplyFlag(preview.getActivity(), WallpaperCache.srcNameAt(preview.fromPosition));
                }
            }
            // The bundle is complete here: an action plus either resource_path, or resource_name
            // and resource_id.
            WallpaperSettingUtil.setWallpaper(bundle);
            // Apply listeners are notified only after setWallpaper has been handed the bundle.
            ResDelOrApplyReceiverManager.notifyResApply(preview.getActivity());
            preview.showApplySuccessToast();
        }
        dialog.cancel();
    }
}
