/*
 * Dialog-button handler for the image crop screen, with an int mode fixed at construction
 * selecting the action. Mode 0 and every unlisted mode switch the activity's wallpaper type to 2
 * and then crop and save. Mode 1 handles a permission prompt.
 */
package app.crop.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.crop.ImageCropActivity;
import com.evmerel.theme.crop.R;
import com.evmerel.theme.utils.ThemeLog;

/**
 * 裁剪模块对话框点击事件封装
 */
public final class CropDialogClickListener implements DialogInterface.OnClickListener {
    public final ImageCropActivity activity;
    public final int mode;

    public CropDialogClickListener(ImageCropActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                activity.wallpaperType = 2;
                activity.clipAndSaveCropImage();
                break;
            }
            case 1: {
                // -1 is the platform's positive-button value. A positive click fires an external
                // permission-control action carrying the app label, this package name and is_clone
                // false. A launch failure is only logged, and the activity finishes either way.
                if (which == -1) {
                    try {
                        Intent intent = new Intent("com.vivo.permissionmanager.pic.control");
                        intent.putExtra("app_label", activity.getResources().getString(R.string.app_name));
                        intent.putExtra("pkg_name", ThemeApp.getInstance().getPackageName());
                        intent.putExtra("is_clone", false);
                        activity.startActivity(intent);
                    } catch (Exception ex) {
                        ThemeLog.e("ImageCropActivity", "start pic control failed !\uff0c error:" + ex.getMessage());
                    }
                    activity.finish();
                } else {
                    activity.finishWithResult(true);
                }
                break;
            }
            default: {
                activity.wallpaperType = 2;
                activity.clipAndSaveCropImage();
                break;
            }
        }
    }
}
