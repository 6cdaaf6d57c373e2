/*
 * Reports a resource click exposure when a dialog button is pressed.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;

public final class DialogExposeClickListener implements DialogInterface.OnClickListener {
    public final IconCheckCallback holder;

    public DialogExposeClickListener(IconCheckCallback holder) {
        this.holder = holder;
    }

    @Override    public void onClick(DialogInterface dialog, int which) {
        // Reads holder.fullPreview.themeItem at click time; which button was pressed is ignored
        // and the dialog stays open.
        VivoDataReporter.getInstance().reportDialogResourceClickExpose(holder.fullPreview.themeItem, 4, 1);
    }
}
