/*
 * Handles the choice in a wallpaper apply dialog. The chosen item sets the type and apply type on
 * the preview's shared wallpaper-in-use object. ApplyParams are then built from these values and
 * the apply runs on the preview's worker thread. Item 0 and item 1 follow different rules, and any
 * other button id does nothing.
 */
package app.dispatch2;

import android.content.DialogInterface;

import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.preview.ResLitePreviewBase;

public final class WallpaperApplyClickListener2 implements
    DialogInterface.OnClickListener {

    public final ResLitePreviewBase preview;
    /**
     * Selects the rule set used below; option 1 also forces AOD on for item 0.
     */
    public final int option;
    public final boolean setAod;
    public final boolean withWallpaper;
    public final boolean withLock;

    public WallpaperApplyClickListener2(
        ResLitePreviewBase previewBase,
        int index,
        boolean value,
        boolean video,
        boolean animation
    ) {
        this.preview = previewBase;
        this.option = index;
        this.setAod = value;
        this.withWallpaper = video;
        this.withLock = animation;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Item 0 leaves the wallpaper type as it was and always builds params with both flags
        // true.
        if (which == 0) {
            ApplyParams params = new ApplyParams(true, true);
            // With option 1, AOD is forced on and applyType becomes 4; any other option uses
            // applyType 3 and the stored setAod value.
            if (option == 1) {
                this.preview.wallpaperInUse.applyType = 4;
                params.setSetAod(true);
            } else {
                this.preview.wallpaperInUse.applyType = 3;
                params.setSetAod(setAod);
            }
            params.setThemeWallpaperInfoInUse(this.preview.wallpaperInUse);
            this.preview.applyInWorkThread(params);
        } else {
            int tempIndex = which;
            if (tempIndex == 1) {
                int applyIndex = option;
                boolean isVideo = withWallpaper;
                boolean isAnimation = withLock;

                // Option 1 picks by both flags: both give type 2 and applyType 3, withWallpaper
                // only gives type 9 and applyType 1, withLock only gives type 9 and applyType 2,
                // and neither gives applyType -1 with the type left unchanged.
                switch (applyIndex) {
                    case 1:
                        if (isVideo && isAnimation) {
                            this.preview.wallpaperInUse.type = 2;
                            this.preview.wallpaperInUse.applyType = 3;
                        } else if (isVideo) {
                            this.preview.wallpaperInUse.type = 9;
                            this.preview.wallpaperInUse.applyType = 1;
                        } else {
                            boolean doFallback = isAnimation;
                            if (doFallback) {
                                this.preview.wallpaperInUse.type = 9;
                                this.preview.wallpaperInUse.applyType = 2;
                            } else {
                                this.preview.wallpaperInUse.applyType = -1;
                            }
                        }
                        break;
                    case 2:
                        this.preview.wallpaperInUse.type = 9;
                        // Option 2 always sets type 9; withWallpaper true gives applyType 1,
                        // otherwise 2.
                        this.preview.wallpaperInUse.applyType = isVideo ? 1 : 2;
                        break;
                    case 3:
                        if (isVideo) {
                            // With option 3 and withWallpaper true, type becomes 9 only for a
                            // bound wallpaper, but applyType is 1 either way.
                            if (this.preview.wallpaperInUse
                                .isBindWallpaper()) {
                                this.preview.wallpaperInUse.type = 9;
                            }
                            this.preview.wallpaperInUse.applyType = 1;
                        } else {
                            this.preview.wallpaperInUse.type = 9;
                            this.preview.wallpaperInUse.applyType = 2;
                        }
                        // Any other option leaves the wallpaper-in-use object unchanged, yet the
                        // apply below still runs with it.
                        break;
                }

                // The params take the two flags and the object just changed, so the apply sees the
                // new type and apply type.
                ApplyParams params = new ApplyParams(
                    isVideo,
                    isAnimation,
                    this.preview.wallpaperInUse
                );
                params.setSetAod(setAod);
                this.preview.applyInWorkThread(params);
            }
        }
    }
}
