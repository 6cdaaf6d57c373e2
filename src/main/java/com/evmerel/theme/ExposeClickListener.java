/*
 * Dialog button listener that, for any button, reports a dialog resource click for the theme item
 * of the owner's preview, passing the fixed values 4 and 2.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;

/**
 * Reports a click on the resource dialog button.
 */
public final class ExposeClickListener implements DialogInterface.OnClickListener {
    public final IconCheckCallback2 owner;

    public ExposeClickListener(IconCheckCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VivoDataReporter.getInstance().reportDialogResourceClickExpose(owner.preview.themeItem, 4, 2);
    }
}
