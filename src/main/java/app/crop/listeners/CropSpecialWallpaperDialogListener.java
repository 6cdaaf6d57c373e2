/*
 * Handler for the special-wallpaper prompt: the dialog always closes, and only a click reported
 * with index 0 continues to crop and save the image.
 */
package app.crop.listeners;

import android.content.DialogInterface;

import com.evmerel.theme.crop.ImageCropActivity;

public class CropSpecialWallpaperDialogListener implements DialogInterface.OnClickListener {
    public final ImageCropActivity activity;

    public CropSpecialWallpaperDialogListener(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            activity.clipAndSaveCropImage();
        }
    }
}
