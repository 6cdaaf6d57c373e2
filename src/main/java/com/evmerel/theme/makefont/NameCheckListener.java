/*
 * Receives the server's verdict on a name submitted in the make-font dialog. An invalid name shows
 * an error in the dialog. A valid name goes through the dialog listener's controller to start the
 * upload.
 */
package com.evmerel.theme.makefont;

import app.makefont.MakeFontDialogUtils;

public class NameCheckListener implements CheckFontNameTask.CheckFontNameCallback {
    public final MakeFontDialogListener outer;
    public final String name;

    public NameCheckListener(MakeFontDialogListener makeFontDialogListener, String newName) {
        this.outer = makeFontDialogListener;
        this.name = newName;
    }

    @Override
    public void onNameInvalid(String name, int errCode) {
        // The dialog stays open so the user can enter another name.
        MakeFontDialogUtils.getInstance().showError(errCode);
    }

    @Override
    public void onNameValid() {
        // The name is set on the info before the upload starts, the dialog is closed, and only
        // then is the owner notified.
        this.outer.info.setName(this.name);
        MakeFontDialogListener listener = this.outer;
        listener.controller.startMakeFont(listener.info, this.name);
        MakeFontDialogUtils.getInstance().cancelDialog();
        MakeFontController.NameValidCallback callback = this.outer.callback;
        if (callback != null) {
            callback.onNameValid();
        }
    }
}
