/*
 * Supplies an object from the image crop activity, chosen by type: 0 finds the crop editor view, 1
 * finds the scroll-desktop Lottie view, and any other type returns the current cropped bitmap.
 */
package com.evmerel.theme.crop;

import com.evmerel.theme.crop.widget.CropImageviewEditorView;
import com.evmerel.theme.widget.ScreenLottieView;

public final class ImageCropViewProvider implements kotlin.jvm.functions.Function0 {
    public final int type;
    public final ImageCropNewActivity activity;

    public ImageCropViewProvider(ImageCropNewActivity imageCropNewActivity, int i2) {
        this.type = i2;
        this.activity = imageCropNewActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i2 = this.type;
        ImageCropNewActivity imageCropNewActivity = this.activity;
        switch (i2) {
            case 0:
                int i3 = ImageCropNewActivity.DATA_RESULT_OK;
                // findViewById returns null when the id is not in the current layout, so callers
                // must handle null.
                return (CropImageviewEditorView) imageCropNewActivity.findViewById(R.id.iv_image_photo);
            case 1:
                int i4 = ImageCropNewActivity.DATA_RESULT_OK;
                return (ScreenLottieView) imageCropNewActivity.findViewById(R.id.wallpaper_scrolls_desktop_iv);
            default:
                int i5 = ImageCropNewActivity.DATA_RESULT_OK;
                CropImageviewEditorView cropImageviewEditorView = imageCropNewActivity.getCropImageView();
                // Null when the crop view is unavailable; otherwise the editor's current crop
                // bitmap.
                return cropImageviewEditorView != null ? cropImageviewEditorView.getCurrentCropImageBitmap() : null;
        }
    }
}
