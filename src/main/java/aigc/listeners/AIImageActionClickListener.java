/*
 * Click handler for the image generation page's buttons, with the action fixed at construction.
 * Action 0 takes a photo, 1 picks an image from the gallery, and any other value closes the page.
 * The camera branch checks the CAMERA permission and either requests it with code 1002 or calls
 * takePhoto. The pick branch goes ahead only when ThemeUtils.requestPicAndMovPermission returns
 * true. Pick and close are reported with "2" and "3".
 */
package aigc.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.aigc.AIGCReportHelper;
import app.aigc.AigcImagePicker;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.aigc.AIImageGeneratedActivity;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public final class AIImageActionClickListener implements View.OnClickListener {
    private final AIImageGeneratedActivity activity;
    private final int action;

    public AIImageActionClickListener(AIImageGeneratedActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AIImageGeneratedActivity activity = this.activity;
                if (!DeviceInfo2.isFastClick()) {
                    // The grant state is read against the ThemeApp instance rather than the
                    // activity.
                    boolean hasPermission = ContextCompat.checkSelfPermission(ThemeApp.getInstance(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                    if (!hasPermission) {
                        // On this click the permission is only requested and no photo is taken;
                        // request code 1002 identifies the answer in the activity's permission
                        // callback.
                        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1002);
                    }
                    // Reached only when the permission was already granted before the click.
                    if (hasPermission) {
                        activity.takePhoto();
                    }
                }
                return;
            case 1:
                AIImageGeneratedActivity activity2 = this.activity;
                // The fast-click check comes first, so a fast click never triggers the permission
                // request.
                if (!DeviceInfo2.isFastClick() && ThemeUtils.requestPicAndMovPermission(activity2, false)) {
                    ThemeLog.i("AIImageGeneratedActivity", "before pickPhoto width:" + activity2.generateBean.getOutWidth() + ", height:" + activity2.generateBean.getOutHeight());
                    AigcImagePicker.pickImage(activity2, activity2.generateBean);
                    AIGCReportHelper.reportImageGeneratePageClick(activity2.generateBean, "2");
                }
                return;
            // Closing is not filtered by isFastClick, unlike the other two actions, and the report
            // is sent after finish.
            default:
                AIImageGeneratedActivity activity3 = this.activity;
                activity3.finish();
                AIGCReportHelper.reportImageGeneratePageClick(activity3.generateBean, "3");
                return;
        }
    }
}
