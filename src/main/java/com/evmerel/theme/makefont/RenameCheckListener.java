/*
 * Applies a name that passed the server check to the fragment's current handwriting. It saves the
 * handwriting, updates the title bar when hosted in MakeFontMainActivity, and closes the rename
 * dialog.
 */
package com.evmerel.theme.makefont;

import app.makefont.MakeFontDialogUtils;
import handwriting.HandWritingInfo;

public class RenameCheckListener implements CheckFontNameTask.CheckFontNameCallback {
    public final String newName;
    public final ScreenWritingFragment fragment;

    public RenameCheckListener(ScreenWritingFragment screenWritingFragment, String name) {
        this.fragment = screenWritingFragment;
        this.newName = name;
    }

    @Override
    public void onNameInvalid(String name, int errCode) {
        // The dialog stays open so a different name can be tried.
        MakeFontDialogUtils.getInstance().showError(errCode);
    }

    @Override
    public void onNameValid() {
        HandWritingInfo curHandWriting = this.fragment.curHandWriting;
        // With no current handwriting nothing is renamed, but the dialog below is still closed.
        if (curHandWriting != null) {
            curHandWriting.setName(this.newName);
            // The new name is saved before the title is changed, so a title failure doesn't lose
            // it.
            this.fragment.curHandWriting.saveInfo();
            try {
                // Only MakeFontMainActivity hosts get the new title, and any exception while
                // setting it is ignored.
                if (this.fragment.getActivity() instanceof MakeFontMainActivity) {
                    ((MakeFontMainActivity) this.fragment.getActivity()).getVTitleBarView().setTitle(this.newName);
                }
            } catch (Exception ignored) {
            }
        }
        MakeFontDialogUtils.getInstance().cancelDialog();
    }
}
