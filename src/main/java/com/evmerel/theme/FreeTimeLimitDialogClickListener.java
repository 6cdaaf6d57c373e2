/*
 * Handles a click on the free time limit dialog: it reports the click with the fixed arguments 9
 * and 5, then dismisses the wrapped dialog rather than the DialogInterface passed in.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.os.app.VDialogToolUtils;

public final class FreeTimeLimitDialogClickListener implements DialogInterface.OnClickListener {
    public final VDialogToolUtils dialog;

    public FreeTimeLimitDialogClickListener(VDialogToolUtils dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(9, 5);
        this.dialog.dismiss();
    }
}
