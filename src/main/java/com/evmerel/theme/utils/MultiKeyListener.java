package com.evmerel.theme.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * One key listener shared by several dialogs, chosen by type. Type 1 delegates. Any other value
 * cancels the dialog on Back.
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
            default:
                // Types 2 and 3, the ring delete and contact permission dialogs (RingItemLayout):
                // Back cancels the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.cancel();
                    return true;
                }
                return false;
        }
    }
}
