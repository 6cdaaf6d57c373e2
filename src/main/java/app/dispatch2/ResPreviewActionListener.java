/*
 * Click handler whose action code routes a tap on the lite preview. Codes 1 and 2 pass the view to
 * the preview's own onClick, and 3 scrolls to the top. Any other code exits the preview, unless
 * the ROM, the settings origin and the resource type call for the add-shortcut dialog first.
 */
package app.dispatch2;

import android.content.Context;
import android.view.View;

import com.evmerel.theme.preview.ResLitePreviewBase;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;

public final class ResPreviewActionListener implements View.OnClickListener {
    public final int action;
    public final ResLitePreviewBase preview;

    public ResPreviewActionListener(ResLitePreviewBase preview, int action) {
        this.action = action;
        this.preview = preview;
    }

    @Override
    public final void onClick(View view) {
        int actionFinal = action;
        ResLitePreviewBase previewFinal = preview;
        switch (actionFinal) {
            case 1:
                previewFinal.onClick(view);
                break;
            case 2:
                previewFinal.onClick(view);
                break;
            case 3:
                previewFinal.scrollToTop();
                break;
            default:
                // Supported resource types first offer the add-shortcut dialog
                if (OsVersionUtils.isSystemRom130Version() && !previewFinal.fromSetting) {
                    if (previewFinal.resType == 16
                        || previewFinal.resType == 4
                        || previewFinal.resType == 9
                        || previewFinal.resType == 2) {
                        // Types 16, 9 and 2 always get the dialog here. Type 4 gets it only when
                        // the ROM is not 15 and ThemeUtils reports no Android V or later.
                        if (previewFinal.resType != 4 || !OsVersionUtils.isSystemRom15Version() && !ThemeUtils.isAndroidVorLater()) {
                            Context context = previewFinal.getContext();
                            PreviewRefreshListener listener = new PreviewRefreshListener(previewFinal);
                            // Types 2, 4 and 16 each replace this default name with their own, and
                            // type 9 keeps it.
                            String powerManagerName = "bbk_wallpaper";
                            if (previewFinal.resType == 2) {
                                powerManagerName = "bbk_live_wallpaper";
                            } else if (previewFinal.resType == 4) {
                                powerManagerName = "bbk_font";
                            } else if (previewFinal.resType == 16) {
                                powerManagerName = "bbk_widget";
                            }
                            previewFinal.dialogToolUtils = ThemeDialogManager.showAddWallpaperShortcutsDialog(context, listener, powerManagerName, previewFinal.resType, previewFinal.currentPosition, 2, false);
                            // Returning skips exitPreview for this click.
                            return;
                        }
                    }
                }
                // Reached whenever the dialog branch does not apply, for example because the ROM
                // check fails, fromSetting is set or the type is outside the four.
                previewFinal.exitPreview();
                break;
        }
    }
}
