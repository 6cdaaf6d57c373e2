/*
 * Back-button handler for the crop screen: reports click code 1, runs the shared back handling for
 * the activity's source type, closes any loading dialog, then finishes the activity.
 */
package app.crop.listeners;

import android.view.View;

import com.evmerel.theme.crop.ImageCropActivity;
import com.evmerel.theme.crop.common.CropCommonUtils;

public class CropBackClickListener implements View.OnClickListener {
    public final ImageCropActivity activity;

    public CropBackClickListener(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reportCropButtonClick(1);
        CropCommonUtils.dealImageChooseIsBack(activity, activity.fromType, true);
        activity.dismissLoadingDialog();
        activity.finish();
    }
}
