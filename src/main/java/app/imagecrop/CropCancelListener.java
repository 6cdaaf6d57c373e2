/*
 * Dialog cancel handler that closes the crop activity and then reports the cancel to the data
 * reporter with codes 9 and 4.
 */
package app.imagecrop;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.crop.ImageCropActivity;

public final class CropCancelListener implements DialogInterface.OnCancelListener {

    public final ImageCropActivity activity;
    public final DataGatherManager reporter;

    public CropCancelListener(ImageCropActivity imageCropActivity, DataGatherManager dataGatherManager) {
        this.activity = imageCropActivity;
        this.reporter = dataGatherManager;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        activity.finish();
        reporter.reportFreeTimeLimitUseDialogClick(9, 4);
    }
}
