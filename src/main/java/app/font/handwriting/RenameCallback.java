/*
 * Result handler for a name check. An invalid name shows the error for its result code through
 * MakeFontDialogUtils. A valid name is set on the fragment's current handwriting, saved, and shown
 * as the toolbar title, and then the dialog closes.
 */
package app.font.handwriting;

import app.makefont.MakeFontDialogUtils;
import com.evmerel.theme.makefont.ScreenWritingFragment;

public final class RenameCallback implements NameCheckCallback {

    public final ScreenWritingFragment fragment;
    public final String name;

    public RenameCallback(ScreenWritingFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void onNameInvalid(String str, int result) {
        MakeFontDialogUtils.getInstance().showError(result);
    }

    @Override
    public void onNameValid() {
        // With no current handwriting the name is dropped, but the dialog still closes below.
        if (fragment.curHandWriting != null) {
            fragment.curHandWriting.setName(name);
            fragment.curHandWriting.saveInfo();
            // A toolbar failure is caught after saveInfo has run, so the stored name stays
            // updated.
            try {
                if (fragment.toolbar != null) {
                    fragment.toolbar.setTitle(name); // 更新显示
                }
            } catch (Exception e) {
            }
        }
        MakeFontDialogUtils.getInstance().cancelDialog();
    }
}
