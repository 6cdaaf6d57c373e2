/*
 * Click handler for the text generation page, with the action fixed at construction. Action 0
 * reports a non-generating click and closes the page; 1 starts text-based image generation; any
 * other value focuses the description field. Generation is blocked by fast clicks, and when the
 * online switch is off it shows a dialog instead. Each start destroys the activity's previous
 * AIGenerateImageManager and creates a new one whose results go to AITextResultListener with
 * action 1.
 */
package aigc.listeners;

import android.view.View;

import app.aigc.AIGCReportHelper;
import com.evmerel.theme.aigc.utils.AIGenerateImageManager;
import com.evmerel.theme.aigc.AITextGeneratedActivity;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class AITextActionClickListener implements View.OnClickListener {
    private final AITextGeneratedActivity activity;
    private final int action;

    public AITextActionClickListener(AITextGeneratedActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                AIGenerateBean generateBean = this.activity.generateBean;
                // The last argument false marks this report as not a generation; case 1 sends
                // true.
                AIGCReportHelper.reportTextGenerateClick(generateBean, generateBean.getSimpleContent(), this.activity.generateBean.getSimpleLocation(), false);
                this.activity.finish();
                return;
            case 1:
                final AITextGeneratedActivity activity = this.activity;
                if (DeviceInfo2.isFastClick()) {
                    ThemeLog.d("AITextGeneratedActivity", "aigc generate ,fast click !");
                    return;
                }
                // 联网弹窗
                if (!SharedPrefUtils.getOnlineSwitchState() && activity.dialogManager != null) {
                    // When the switch is off but dialogManager is null, no dialog is shown and
                    // generation goes ahead.
                    activity.dialogManager.showOnlineContentDialogForAigc();
                    return;
                }
                AIGenerateBean generateBean3 = activity.generateBean;
                AIGCReportHelper.reportTextGenerateClick(generateBean3, generateBean3.getSimpleContent(), activity.generateBean.getSimpleLocation(), true);
                // The previous generator is destroyed before the field is overwritten, so a
                // running one is not just dropped.
                if (activity.textGenerator != null) {
                    activity.textGenerator.onDestroy();
                }
                activity.textGenerator = new AIGenerateImageManager(activity);
                // Results arrive in AITextResultListener with action 1, which stores the URL on
                // generateBean and opens the result page.
                activity.textGenerator.generateByText(activity.generateBean, new AITextResultListener(activity, 1));
                return;
            default:
                // The second call lets the view take focus even if it is not focusable in touch
                // mode.
                this.activity.noteDescriptionView.requestFocus();
                this.activity.noteDescriptionView.requestFocusFromTouch();
                return;
        }
    }
}
