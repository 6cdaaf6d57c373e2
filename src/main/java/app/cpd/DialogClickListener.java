/*
 * A single dialog click listener whose integer mode, fixed at construction, picks how each click
 * is forwarded to the wrapped listener. Some modes dismiss first, some pass
 * ThemeDialogManager.confirmDialog in place of the clicked dialog, and some hand off to
 * ThemeUtils. The rest report a fixed button value instead of the one clicked.
 */
package app.cpd;

import android.app.Dialog;
import android.content.DialogInterface;

import app.wallpaper.WallpaperSettingUtil;

import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final DialogInterface.OnClickListener listener;

    public DialogClickListener(DialogInterface.OnClickListener onClickListener, int mode) {
        this.mode = mode;
        this.listener = onClickListener;
    }

    @Override
    public final void onClick(DialogInterface it, int i) {
        switch (mode) {
            // Dismisses, then reports BUTTON_POSITIVE whichever button was actually clicked.
            case 0: {
                DialogInterface.OnClickListener onClickListener = this.listener;
                it.dismiss();
                if (onClickListener != null) onClickListener.onClick(it, DialogInterface.BUTTON_POSITIVE);
            }
            break;
            // Modes 1 and 2 don't dismiss. They pass the shared confirmDialog rather than the
            // clicked dialog, with 0 or 1 respectively as the button.
            case 1: {
                DialogInterface.OnClickListener onClickListener = this.listener;
                Dialog dialog = ThemeDialogManager.confirmDialog;
                if (onClickListener != null) onClickListener.onClick(ThemeDialogManager.confirmDialog, 0);
            }
            break;
            case 2: {
                DialogInterface.OnClickListener onClickListener = this.listener;
                Dialog dialog = ThemeDialogManager.confirmDialog;
                if (onClickListener != null) onClickListener.onClick(ThemeDialogManager.confirmDialog, 1);
            }
            break;
            // Same as mode 0, but it forwards the real button index.
            case 3: {
                DialogInterface.OnClickListener onClickListener = this.listener;
                Dialog dialog = ThemeDialogManager.confirmDialog;
                it.dismiss();
                if (onClickListener != null) onClickListener.onClick(it, i);
            }
            break;
            // Modes 4 and 5 delegate to ThemeUtils, passing the listener, dialog and button
            // unchanged.
            case 4: {
                ThemeUtils.dispatchOkClick(listener, it, i);
            }
            break;
            case 5: {
                ThemeUtils.dispatchCancelClick(listener, it, i);
            }
            break;
            // Mode 6 reports 0 and any other unlisted mode reports 1. Neither dismisses the
            // dialog.
            case 6: {
                DialogInterface.OnClickListener onClickListener = this.listener;
                String liveWallpaperPath = WallpaperSettingUtil.liveWallpaperPath;
                onClickListener.onClick(it, 0);
            }
            break;
            default: {
                DialogInterface.OnClickListener onClickListener = this.listener;
                String liveWallpaperPath = WallpaperSettingUtil.liveWallpaperPath;
                onClickListener.onClick(it, 1);
            }
        }
    }
}
