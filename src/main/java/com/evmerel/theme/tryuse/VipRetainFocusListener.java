/*
 * Window-focus listener for a VipRetainState dialog: when focus is lost before any click, it
 * dismisses the dialog, clears mVipUseDialog and calls showEndUseDialog to rebuild and show it
 * again.
 */
package com.evmerel.theme.tryuse;

import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.apply.tryuse.VipRetainState;

public class VipRetainFocusListener implements AlertDialog.OnWindowFocusChangeListener {
    public final VipRetainState retainState;

    public VipRetainFocusListener(VipRetainState state) {
        retainState = state;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus && !retainState.isDialogClicked) {
            retainState.dismissDialog();
            retainState.mVipUseDialog = null;
            retainState.showEndUseDialog();
        }
    }
}
