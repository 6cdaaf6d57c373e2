/*
 * Confirm-button handler that sets wallpaperType to 3 and applies the crop; any action other than
 * 0 first resets the wallpaper kind. Type 3 is the value that makes CropClickListener skip its
 * bound-wallpaper checks.
 */
package app.imagecrop;

import android.view.View;

import com.evmerel.theme.crop.ImageCropActivity;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ConfirmButtonListener;

public final class CropSureClickListener implements ConfirmButtonListener {

    public final int action;
    public final CropFoldAdapter adapter;
    public final ImageCropActivity activity;

    public CropSureClickListener(CropFoldAdapter imageCropAdapter,
                                 ImageCropActivity imageCropActivity, int action) {
        this.action = action;
        this.adapter = imageCropAdapter;
        this.activity = imageCropActivity;
    }

    @Override
    public final void onSureButtonClick(View view) {
        switch (action) {
            case 0:
                activity.wallpaperType = 3;
                adapter.doApply();
                return;
            default:
                ThemeUtils.resetWallpaperKind();
                activity.wallpaperType = 3;
                adapter.doApply();
        }
    }
}
