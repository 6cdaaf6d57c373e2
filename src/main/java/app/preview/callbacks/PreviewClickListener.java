/*
 * Dispatches clicks on preview views by an integer code: 0 scrolls to the top, 1 is the back
 * action, and every other code hands the view to the preview's own onClick.
 */
package app.preview.callbacks;

import android.view.View;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.utils.ThemeDialogManager;

public final class PreviewClickListener implements View.OnClickListener {
    public final ResBasePreview preview;
    public final int action;

    public PreviewClickListener(ResBasePreview preview, int action) {
        this.action = action;
        this.preview = preview;
    }

    @Override
    public final void onClick(View view) {
        ResBasePreview resBasePreview = preview;
        switch (action) {
            case 0:
                resBasePreview.scrollToTop();
                break;
            case 1:
                // Back first offers the add-wallpaper-shortcut dialog when the preview asks for
                // it, keeping that dialog on the preview with a PurchaseDismissListener; only when
                // no dialog is needed does the back click go ahead.
                if (resBasePreview.needShowAddShortcutsDialog()) {
                    resBasePreview.desktopShortcutDialog = ThemeDialogManager.showAddWallpaperShortcutsDialog(resBasePreview.getContext(), new PurchaseDismissListener(resBasePreview), resBasePreview.getResTypeName(), resBasePreview.resType, resBasePreview.listPosition, 2, false);
                } else {
                    resBasePreview.handleBackClick();
                }
                break;
            case 2:
                resBasePreview.onClick(view);
                break;
            case 3:
                resBasePreview.onClick(view);
                break;
            default:
                resBasePreview.onClick(view);
                break;
        }
    }
}
