/*
 * Relays the two buttons of a wallpaper confirm dialog to WallpaperDialogHelper, using the
 * activity, the in-use wallpaper info and the apply callback fixed at construction.
 */
package app.wallpaper.dialog;

import android.app.Activity;
import android.view.View;

import com.evmerel.theme.utils.ConfirmButtonListener;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.wallpaper3.WallpaperApplyCallback;

/**
 * 壁纸确认按钮 listener。
 * 
 * 两个回调：
 *   onCancelButtonClick() → owner.userCancel(activity, wallpaperInfo)
 *   onSureButtonClick(View) → owner.userConfirmed(activity, wallpaperInfo, callback)
 */
public final class WallpaperButtonListener implements com.evmerel.theme.utils.ConfirmButtonListener {
    public final WallpaperDialogHelper owner;
    public final Activity activity;
    public final ThemeWallpaperInfoInUse wallpaperInfo;
    public final WallpaperApplyCallback applyCallback;

    /**
     * Nothing is checked here. A null owner fails only when a button is pressed.
     */
    public WallpaperButtonListener(WallpaperDialogHelper owner, Activity activity, ThemeWallpaperInfoInUse inUse, WallpaperApplyCallback callback) {
        this.owner = owner;
        this.activity = activity;
        this.wallpaperInfo = inUse;
        this.applyCallback = callback;
    }

    @Override
    public void onCancelButtonClick() {
        owner.userCancel(activity, wallpaperInfo);
    }

    @Override
    public void onSureButtonClick(android.view.View v) {
        // Only the confirm path passes the apply callback. Cancel gets just the activity and the
        // wallpaper info.
        owner.userConfirmed(activity, wallpaperInfo, applyCallback);
    }
}
