/*
 * Handles a click on a wallpaper dialog. The negative button goes to handleCancel and the positive
 * button to handleConfirm on WallpaperDialogHelper, both with the values captured at construction.
 */
package app.wallpaper.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.wallpaper3.WallpaperApplyCallback;

/**
 * 壁纸确认对话框按钮 listener。
 * 
 * 分两类：
 *   mode 0/1: 按所点按钮直接取消或确认
 *   其他 mode: 确认前先重置壁纸类型
 */
public final class WallpaperConfirmListener implements android.content.DialogInterface.OnClickListener {
    public final WallpaperDialogHelper owner;
    public final Activity activity;
    public final ThemeWallpaperInfoInUse wallpaperInfo;
    public final WallpaperApplyCallback applyCallback;
    /**
     * Modes 0 and 1 behave the same. Any other value adds the wallpaper-kind reset on confirm.
     */
    public final int mode;

    public WallpaperConfirmListener(WallpaperDialogHelper owner, Activity activity, ThemeWallpaperInfoInUse inUse, WallpaperApplyCallback callback, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.activity = activity;
        this.wallpaperInfo = inUse;
        this.applyCallback = callback;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
            case 1:
                // Any which value other than -1 or -2, such as the neutral button or a list index,
                // does nothing.
                if (which != -2 /* 不是 CANCEL */) {
                    if (which == -1 /* OK */) {
                        owner.handleConfirm(activity, wallpaperInfo, applyCallback);
                    }
                } else {
                    owner.handleCancel(activity, wallpaperInfo);
                }
                break;

            default:
                // 确认前先重置壁纸类型
                if (which != -2 /* CANCEL */) {
                    if (which == -1 /* OK */) {
                        // In this mode a cancel skips the reset, leaving the wallpaper kind
                        // untouched.
                        com.evmerel.theme.utils.ThemeUtils.resetWallpaperKind();
                        owner.handleConfirm(activity, wallpaperInfo, applyCallback);
                    }
                } else {
                    owner.handleCancel(activity, wallpaperInfo);
                }
                break;
        }
    }
}
