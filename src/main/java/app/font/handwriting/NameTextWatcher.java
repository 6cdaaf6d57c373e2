package app.font.handwriting;

import dialog.RenameDialogCallback;
import com.evmerel.theme.utils.DisassembleApplyUtils;

/**
 * Each name the rename dialog reports starts a name check, handled by RenameCallback. Cancelling
 * does nothing.
 */
public final class NameTextWatcher implements RenameDialogCallback {

    public final ScreenWritingItemClickListener host;

    public NameTextWatcher(ScreenWritingItemClickListener host) {
        this.host = host;
    }
    @Override
    public void onCanceled() {
    }

    @Override
    public void onTextChanged(String name) {
        DisassembleApplyUtils disassembleApplyManager = host.fragment.makeFontDialog;
        // With no makeFontDialog, the name is dropped unchecked.
        if (disassembleApplyManager != null) {
            disassembleApplyManager.startCheckNameTask(name, new RenameCallback(host.fragment, name));
        }
    }
}
