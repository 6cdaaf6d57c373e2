/*
 * Handles the two answers of a wallpaper permission dialog. Either answer dismisses the dialog
 * held in the first slot of a shared one-element array and clears that slot. Agreeing also grants
 * permissions and then calls the follow-up interaction.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;

public final class WallpaperPermissionInteraction implements WallpaperApplyPermissionDialog.PermissionInteraction {
    public final boolean grantStepPermission;
    /**
     * One-element holder shared with the code that created the dialog, so clearing slot 0 here is
     * visible to that code. The slot must hold the dialog when either answer arrives.
     */
    public final WallpaperApplyPermissionDialog[] dialogHolder;
    public final WallpaperApplyPermissionDialog.PermissionAgreeInteraction agreeInteraction;

    public WallpaperPermissionInteraction(boolean grantStepPermission,
                                   WallpaperApplyPermissionDialog[] dialogHolder,
                                   WallpaperApplyPermissionDialog.PermissionAgreeInteraction agreeInteraction) {
        this.grantStepPermission = grantStepPermission;
        this.dialogHolder = dialogHolder;
        this.agreeInteraction = agreeInteraction;
    }

    @Override
    public void onUserAgreePermission() {
        // The step permission is granted only when requested and the height permission on every
        // agree, and both are granted before afterUserAgreePermission runs.
        if (grantStepPermission) {
            ThemeUtils.grantBehaviorWallpaperStepPermission();
        }
        ThemeUtils.grantBehaviorWallpaperHeightPermission();
        dialogHolder[0].dismiss();
        dialogHolder[0] = null;
        agreeInteraction.afterUserAgreePermission();
    }

    @Override
    public void onUserDenyPermission() {
        dialogHolder[0].dismiss();
        dialogHolder[0] = null;
    }

}
