/*
 * Click callback owned by an AddShortcutClickListener: a true flag runs the immersion back-press
 * handling on the owner's preview, and a false flag does nothing.
 */
package app.dispatch2;

import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.utils.ClickCallback;

public final class ImmersionPreviewCallback implements ClickCallback {
    public final AddShortcutClickListener owner;

    public ImmersionPreviewCallback(AddShortcutClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(int i, boolean z) {
        if (z) {
            ImmersionResLitePreviewBase.handleBackPressed(owner.preview);
        }
    }
}
