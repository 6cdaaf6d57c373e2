/*
 * Dialog button handler that calls notify3DStateChange on the 3D switch view with true and action
 * steps 7 and 8. Step 7 leads to the loading state and step 8 to the off state, each run on the
 * main thread.
 */
package com.evmerel.theme.themeEditer.widget;

import android.content.DialogInterface;

public final class WallPaper3DSwitchClickListener implements DialogInterface.OnClickListener {
    public final WallPaper3DSwitchView switchView;

    public WallPaper3DSwitchClickListener(WallPaper3DSwitchView switchView) {
        this.switchView = switchView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so any dialog button wired to this listener triggers
        // the same call.
        WallPaper3DSwitchView wallPaper3DSwitchView = this.switchView;
        wallPaper3DSwitchView.notify3DStateChange(new WallPaper3DSwitchAction(wallPaper3DSwitchView, 7), new WallPaper3DSwitchAction(wallPaper3DSwitchView, 8), true);
    }
}
