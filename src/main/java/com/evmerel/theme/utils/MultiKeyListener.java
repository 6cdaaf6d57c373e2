package com.evmerel.theme.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.evmerel.theme.widget.RingItemLayout;

/**
 * One key listener shared by several dialogs, chosen by type. Types 1 and 2 delegate. Any other
 * value goes to the contact-dialog handler.
 */
public final class MultiKeyListener implements DialogInterface.OnKeyListener {
    public final int type;

    public MultiKeyListener(int type) { this.type = type; }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (type) {
            case 0: {
                // Back dismisses the held menu and clears the static field. The matching key-up
                // then finds null and returns false, and so does any Back when no menu is held.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    com.torviria.widget.sheet.BottomSheetDialog dlg = ThemeDialogManager.wallpaperApplyMenuDialog;
                    if (dlg != null) {
                        dlg.dismiss();
                        ThemeDialogManager.wallpaperApplyMenuDialog = null;
                        return true;
                    }
                }
                return false;
            }
            case 1:
                return ThemeUtils.handleMessageKeyEvent(dialog, keyCode, event);
            case 2:
                return RingItemLayout.cancelDeleteDialogOnBack(dialog, keyCode, event);
            default:
                return RingItemLayout.cancelContactDialogOnBack(dialog, keyCode, event);
        }
    }
}
