/*
 * Handles button clicks on ImageCropActivity's dialogs, with id choosing the behaviour. Ids 0 and
 * 1 run identical code: on the positive button they try to open the system picture permission
 * control screen for this app and then finish; on any other button they close the activity. Ids 2
 * and 3 apply the crop on the positive button. Any other id first sets wallpaperType to 3 and then
 * applies. For ids 2 and up, other buttons do nothing.
 */
package com.evmerel.theme.crop;

import android.content.DialogInterface;
import android.content.Intent;

import app.format.TextHelper;
import com.evmerel.theme.ThemeApp;

public final class ImageCropDialogClickListener implements DialogInterface.OnClickListener {
    public final int id;
    public final ImageCropActivity activity;

    public ImageCropDialogClickListener(ImageCropActivity activity, int i) {
        this.id = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.id;
        ImageCropActivity imageCropActivity = this.activity;
        switch (i2) {
            case 0:
                int i3 = ImageCropActivity.DEFAULT_VALUE;
                // -1 is DialogInterface.BUTTON_POSITIVE. Every other button, including negative
                // (-2) and neutral (-3), leads to closeActivity(true).
                if (i == -1) {
                    try {
                        Intent intent = new Intent("com.vivo.permissionmanager.pic.control");
                        // The extras identify this app to the permission screen: its label string,
                        // its package name and is_clone set to false.
                        intent.putExtra("app_label", imageCropActivity.getResources().getString(R.string.app_name_theme_os_6_0));
                        intent.putExtra("pkg_name", ThemeApp.getInstance().getPackageName());
                        intent.putExtra("is_clone", false);
                        imageCropActivity.startActivity(intent);
                    } catch (Exception e) {
                        // If no activity handles the implicit action, startActivity throws. The
                        // exception is logged here and does not stop the finish below.
                        TextHelper.logExceptionError(e, new StringBuilder("start pic control failed !\uff0c error:"), "ImageCropActivity-TAG");
                    }
                    // finish() runs whether or not the permission screen opened, so the crop
                    // screen is always closed after the positive choice.
                    imageCropActivity.finish();
                    return;
                }
                imageCropActivity.closeActivity(true);
                return;
            case 1:
                int i4 = ImageCropActivity.DEFAULT_VALUE;
                if (i == -1) {
                    try {
                        Intent intent2 = new Intent("com.vivo.permissionmanager.pic.control");
                        intent2.putExtra("app_label", imageCropActivity.getResources().getString(R.string.app_name_theme_os_6_0));
                        intent2.putExtra("pkg_name", ThemeApp.getInstance().getPackageName());
                        intent2.putExtra("is_clone", false);
                        imageCropActivity.startActivity(intent2);
                    } catch (Exception e2) {
                        TextHelper.logExceptionError(e2, new StringBuilder("start pic control failed !\uff0c error:"), "ImageCropActivity-TAG");
                    }
                    imageCropActivity.finish();
                    return;
                }
                imageCropActivity.closeActivity(true);
                return;
            case 2:
                if (i == -1) {
                    imageCropActivity.cropAdapter.doApply();
                    return;
                } else {
                    int i5 = ImageCropActivity.DEFAULT_VALUE;
                    return;
                }
            case 3:
                if (i == -1) {
                    imageCropActivity.cropAdapter.doApply();
                    return;
                } else {
                    int i6 = ImageCropActivity.DEFAULT_VALUE;
                    return;
                }
            default:
                if (i == -1) {
                    // Set before doApply, so anything doApply reads from wallpaperType sees 3.
                    imageCropActivity.wallpaperType = 3;
                    imageCropActivity.cropAdapter.doApply();
                    return;
                } else {
                    int i7 = ImageCropActivity.DEFAULT_VALUE;
                    return;
                }
        }
    }
}
