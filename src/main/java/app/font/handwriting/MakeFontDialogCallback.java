/*
 * Connects the make-font dialog to name checking. Each text the dialog hands over starts a name
 * check whose handler can start the upload, and each confirm or cancel is reported to data
 * gathering.
 */
package app.font.handwriting;

import app.makefont.RenameCallback;
import com.evmerel.theme.DataGather.DataGatherManager;
import handwriting.HandWritingInfo;

public final class MakeFontDialogCallback implements RenameCallback {

    public final MakeFontManager manager;
    public final NameValidCallback callback;
    public final HandWritingInfo font;

    public MakeFontDialogCallback(MakeFontManager manager, HandWritingInfo font, NameValidCallback callback) {
        this.manager = manager;
        this.font = font;
        this.callback = callback;
    }

    @Override
    public void onTextChanged(String newText) {
        // A new handler per call keeps the text it checks, so each result applies the name that
        // was checked for it.
        NameCheckResultHandler handler = new NameCheckResultHandler(this, newText);
        manager.startCheckNameTask(newText, handler);
        DataGatherManager.getInstance().reportAIFontScreenMakeFontDlgClick(true);
    }

    @Override
    public void onCanceled() {
        DataGatherManager.getInstance().reportAIFontScreenMakeFontDlgClick(false);
    }
}
