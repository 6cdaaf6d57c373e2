/*
 * Handles the three buttons of the image-generation screen, chosen by actionId: 0 closes the
 * screen and reports, 1 opens the camera, and any other value opens the photo picker. Before
 * launching the camera or picker it records the choice in the activity's pendingAction, as 1 or 2.
 */
package aigc.callback;

import android.view.View;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.aigc.AIImageGeneratedActivity;
import com.evmerel.theme.aigc.utils.AIGCReportHelper;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import app.util.AppUtils;

public final class AIImageClickListener implements View.OnClickListener {
    public final int actionId;
    public final AIImageGeneratedActivity activity;

    public AIImageClickListener(AIImageGeneratedActivity aIImageGeneratedActivity, int actionId) {
        this.actionId = actionId;
        this.activity = aIImageGeneratedActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.actionId;
        AIImageGeneratedActivity aIImageGeneratedActivity = this.activity;
        switch (i) {
            case 0:
                // Close skips the fast-click guard, so each tap that reaches this listener sends
                // its own report.
                aIImageGeneratedActivity.finish();
                AIGCReportHelper.reportImageGeneratePageClick(aIImageGeneratedActivity.generateBean, "3");
                return;
            case 1:
                aIImageGeneratedActivity.getClass();
                if (!DeviceInfo2.isFastClick()) {
                    // With camera permission the photo is taken at once. Without it, a request
                    // with code 1002 is made and pendingAction is left unchanged, so this tap does
                    // not open the camera.
                    if (AppUtils.checkSelfPermission(ThemeApp.getInstance(), "android.permission.CAMERA") == 0) {
                        aIImageGeneratedActivity.pendingAction = 1;
                        aIImageGeneratedActivity.takePhoto();
                        return;
                    } else {
                        aIImageGeneratedActivity.requestPermissions(new String[]{"android.permission.CAMERA"}, 1002);
                        return;
                    }
                }
                return;
            default:
                aIImageGeneratedActivity.getClass();
                // requestPicAndMovPermission is evaluated only after the fast-click check passes,
                // and the picker opens only when it returns true.
                if (!DeviceInfo2.isFastClick() && ThemeUtils.requestPicAndMovPermission(aIImageGeneratedActivity, false)) {
                    ThemeLog.i("AIImageGeneratedActivity-TAG", "before pickPhoto width:" + aIImageGeneratedActivity.generateBean.getOutWidth() + ", height:" + aIImageGeneratedActivity.generateBean.getOutHeight());
                    aIImageGeneratedActivity.pendingAction = 2;
                    aIImageGeneratedActivity.pickPhoto();
                    return;
                }
                return;
        }
    }
}
