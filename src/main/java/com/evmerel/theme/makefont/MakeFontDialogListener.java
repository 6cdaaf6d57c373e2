/*
 * Handles the confirm dialog's buttons for one handwriting. Cancel only records a report. Each
 * submitted name starts a server name check through the controller, and a NameCheckListener
 * carries this listener's controller, info and callback forward to the upload step.
 */
package com.evmerel.theme.makefont;

import app.makefont.RenameCallback;
import com.evmerel.theme.DataGather.VivoDataReporter;
import handwriting.HandWritingInfo;

public class MakeFontDialogListener implements RenameCallback {
    public final MakeFontController controller;
    public final HandWritingInfo info;
    public final MakeFontController.NameValidCallback callback;

    public MakeFontDialogListener(MakeFontController makeFontController, HandWritingInfo handWritingInfo, MakeFontController.NameValidCallback nameValidCallback) {
        this.controller = makeFontController;
        this.info = handWritingInfo;
        this.callback = nameValidCallback;
    }

    @Override
    public void onCanceled() {
        // false marks the dialog as dismissed without a name.
        VivoDataReporter.getInstance().reportAIFontScreenMakeFontDlgClick(false);
    }

    @Override
    public void onTextChanged(String name) {
        MakeFontController controller = this.controller;
        // Each submission starts a new check, so repeated submits run repeated checks.
        controller.startCheckNameTask(name, new NameCheckListener(this, name));
        // true marks a name submission, reported before the check result arrives.
        VivoDataReporter.getInstance().reportAIFontScreenMakeFontDlgClick(true);
    }
}
