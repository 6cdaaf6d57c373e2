/*
 * Handles a button click on the wallpaper-binding dialog. If the dialog's check box is ticked, it
 * turns off the stored notice flag. It then forwards the click to an optional cancel listener and
 * finally reports the click, including whether the box was ticked. The wallpaper info and list
 * position are fixed at construction and only passed on to the report.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.torviria.widget.selection.VCheckBox;

public final class BindWallpaperDialogClickListener implements DialogInterface.OnClickListener {
    public final int position;
    public final VDialogToolUtils dialogTools;
    public final ThemeWallpaperInfo wallpaperInfo;
    public final DialogInterface.OnClickListener cancelListener;

    public BindWallpaperDialogClickListener(VDialogToolUtils dialogTools, DialogInterface.OnClickListener cancelListener, ThemeWallpaperInfo wallpaperInfo, int position) {
        this.dialogTools = dialogTools;
        this.cancelListener = cancelListener;
        this.wallpaperInfo = wallpaperInfo;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stays false when the check box is missing or unticked, so the report's last argument is
        // false in both cases.
        boolean isCheck = false;
        VCheckBox checkBox = (VCheckBox) dialogTools.getVigourCheckBox();
        if (checkBox != null && checkBox.isChecked()) {
            checkBox.setFollowSystemColor(true);
            MmkvUtils.putBooleanValue("KEY_NOTICE_APPLY_SCREEN_BIND", false);
            isCheck = true;
        }
        // The cancel listener runs before the report is sent, and a null listener is skipped.
        if (cancelListener != null) {
            cancelListener.onClick(dialog, which);
        }
        // 数据上报
        VivoDataReporter.getInstance().reportBindWallpaperDialogClick(wallpaperInfo, 3, 1003, position, true, isCheck);
    }
}
