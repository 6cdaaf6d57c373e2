/*
 * Routes a dialog click to one of two static WallpaperPreview handlers, chosen by the mode given
 * at construction. Mode 0 goes to forwardNeedUserConfirmClick and any other value goes to
 * forwardShowConfirmDialogClick. Each handler receives the preview, the dialog and the which
 * value.
 */
package app.wallpaper;

import android.content.DialogInterface;

import com.evmerel.theme.wallpaper.local.WallpaperPreview;

public final class WallpaperPreviewClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final WallpaperPreview preview;

    public WallpaperPreviewClickListener(WallpaperPreview preview, int mode) {
        this.mode = mode;
        this.preview = preview;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                WallpaperPreview.forwardNeedUserConfirmClick(preview, dialogInterface, i);
                return;
            default:
                WallpaperPreview.forwardShowConfirmDialogClick(preview, dialogInterface, i);
                return;
        }
    }
}
