/*
 * Cancels cropping by reporting the tap through the adapter with code 1 and then calling
 * closeActivity(true). Unlike the apply path it has no fast-click guard and holds the activity
 * directly rather than through the adapter.
 */
package app.imagecrop;

import android.view.View;

import com.evmerel.theme.crop.ImageCropActivity;

public final class CancelClickListener implements View.OnClickListener{

    public final ImageCropNormalAdapter cropAdapter;
    public final ImageCropActivity activity;

    public CancelClickListener(ImageCropNormalAdapter adapter,ImageCropActivity activity) {
        this.cropAdapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        cropAdapter.reportCropButtonClick(1);
        activity.closeActivity(true);
    }

}
