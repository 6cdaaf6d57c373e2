/*
 * Receives the result of checking a font name from the make-font dialog, and either starts the
 * upload or shows the error in the dialog, which stays open.
 */
package app.font.handwriting;

import app.makefont.MakeFontDialogUtils;
import handwriting.HandWritingInfo;

public final class NameCheckResultHandler implements NameCheckCallback {

    public final MakeFontDialogCallback owner;
    public final String name;

    public NameCheckResultHandler(MakeFontDialogCallback owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public void onNameValid() {
        MakeFontDialogCallback owner = this.owner;
        HandWritingInfo font = owner.font;
        String name = this.name;
        font.setName(name);
        // The name is set on the font first. If the manager already holds an uploadTask, no upload
        // starts, but the dialog still closes and the page is still notified.
        owner.manager.startMakeFont(owner.font, name);
        MakeFontDialogUtils.getInstance().cancelDialog();
        if (owner.callback != null) {
            owner.callback.onNameValid();
        }
    }

    @Override
    public void onNameInvalid(String name, int errorCode) {
        MakeFontDialogUtils.getInstance().showError(errorCode);
    }
}
