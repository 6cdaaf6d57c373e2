/*
 * Handles the user's answer in a wallpaper permission dialog: agreeing grants the permissions
 * selected at construction, closes the dialog and calls the agree callback; denying only closes
 * it. The dialog lives in slot 0 of a one-element array shared with the creator.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;

public final class WallpaperPermissionInteraction2 implements WallpaperApplyPermissionDialog.PermissionInteraction {
    public final boolean needBehaviorPermission;
    public final boolean needSkyLightPermission;
    public final WallpaperApplyPermissionDialog[] dialogs;
    public final WallpaperApplyPermissionDialog.PermissionAgreeInteraction agreeInteraction;

    public WallpaperPermissionInteraction2(boolean needBehaviorPermission,
                                           boolean needSkyLightPermission,
                                           WallpaperApplyPermissionDialog[] dialogs,
                                           WallpaperApplyPermissionDialog.PermissionAgreeInteraction agreeInteraction) {
        this.needBehaviorPermission = needBehaviorPermission;
        this.needSkyLightPermission = needSkyLightPermission;
        this.dialogs = dialogs;
        this.agreeInteraction = agreeInteraction;
    }

    @Override
    public void onUserAgreePermission() {
        if (needBehaviorPermission) {
            ThemeUtils.grantBehaviorWallpaperStepPermission();
        }
        if (needSkyLightPermission) {
            ThemeUtils.grantSkyLightWallpaperPermission();
        }
        // Slot 0 is cleared after dismissing, so only the first answer may arrive; a second call
        // on either method would throw NullPointerException.
        dialogs[0].dismiss();
        dialogs[0] = null;
        // The agree callback runs only after the grants and the dismissal.
        agreeInteraction.afterUserAgreePermission();
    }

    @Override
    public void onUserDenyPermission() {
        dialogs[0].dismiss();
        dialogs[0] = null;
    }
}
