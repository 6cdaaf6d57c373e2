/*
 * Receives the button press from the three confirmation dialogs that ApplyClickListener shows,
 * which are told apart by mode 0, 1 or 2.
 */
package app.imagecrop;

import android.content.DialogInterface;

import com.evmerel.theme.crop.ImageCropActivity;

/**
 * 壁纸应用确认弹窗的点击处理：点击确认后将壁纸类型置为 3 并执行应用
 */
public final class CropModeDialogListener implements DialogInterface.OnClickListener {

    public final int mode;

    public final ImageCropNormalAdapter cropAdapter;

    public final ImageCropActivity activity;

    public CropModeDialogListener(ImageCropNormalAdapter adapter, ImageCropActivity activity, int mode) {
        this.mode = mode;
        this.cropAdapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // All branches behave alike. Only BUTTON_POSITIVE changes the type and applies; any other
        // button leaves the type untouched and applies nothing.
        switch (mode){
            case 0: {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    activity.wallpaperType = 3;
                    cropAdapter.doApply();
                }
                break;
            }
            case 1:{
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    activity.wallpaperType = 3;
                    cropAdapter.doApply();
                }
                break;
            }
            // default covers mode 2 and any other value passed in.
            default:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    activity.wallpaperType = 3;
                    cropAdapter.doApply();
                }
                break;
        }
    }
}
