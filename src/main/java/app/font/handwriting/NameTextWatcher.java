/*
 * Rename-dialog callback: each text change starts a name check on the fragment's makeFontDialog,
 * skipped when that dialog is null. A RenameCallback applies the name if it proves valid;
 * cancelling does nothing.
 */
package app.font.handwriting;

public final class NameTextWatcher implements app.makefont.RenameCallback {

    public final ScreenWritingItemClickListener host;

    public NameTextWatcher(ScreenWritingItemClickListener host) {
        this.host = host;
    }
    @Override
    public void onCanceled() {
    }

    @Override
    public void onTextChanged(String name) {
        MakeFontManager disassembleApplyManager = host.fragment.makeFontDialog;
        if (disassembleApplyManager != null) {
            disassembleApplyManager.startCheckNameTask(name, new RenameCallback(host.fragment, name));
        }
    }
}
