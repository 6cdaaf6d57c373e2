/*
 * Handles a press in the confirm dialog shown when AOD uses a live wallpaper. The dialog is
 * dismissed whatever was pressed, and doApply runs only for button value 0.
 */
package app.imagecrop;

import android.content.DialogInterface;

public final class ApplyConfirmListener implements DialogInterface.OnClickListener{

    public final ImageCropNormalAdapter cropAdapter;

    public ApplyConfirmListener(ImageCropNormalAdapter adapter) {
        this.cropAdapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            cropAdapter.doApply();
        }
    }

}
