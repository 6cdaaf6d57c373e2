/*
 * One click handler serves the result page's buttons, and the action given at construction picks
 * the branch. Action 0 saves the loaded bitmap to the gallery; 1 either hands the bean back to the
 * caller or applies it as wallpaper; any other value goes back. Each branch first drops clicks
 * that DeviceInfo2.isFastClick flags. The handler reads and writes the result activity's fields
 * (loadedBitmap, generateBean, saveResult) directly and reports the click with "1", "2" or "4".
 */
package aigc.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.aigc.AIGCReportHelper;
import app.aigc.AigcResultManager;
import com.evmerel.theme.aigc.AIGeneratedResultActivity;
import com.evmerel.theme.aigc.R;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

public final class AIGeneratedResultClickListener implements View.OnClickListener {

    private final AIGeneratedResultActivity activity;
    /**
     * Fixed per instance: 0 means save, 1 means set, and any other value means back.
     */
    private final int action;

    public AIGeneratedResultClickListener(AIGeneratedResultActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // 保存按钮
                AIGeneratedResultActivity activity = this.activity;
                // A tap before the bitmap has loaded is ignored without any message.
                if (!DeviceInfo2.isFastClick() && activity.loadedBitmap != null) {
                    ThemeLog.i("AIGeneratedResultActivity", "save AI image by click, path : " + activity.generateBean.getResultPath());
                    String mMsg;
                    boolean ret = AigcResultManager.saveImage(activity, activity.loadedBitmap);
                    ThemeLog.i("AIGeneratedResultActivity", "save AI image by click, ret : " + ret);
                    // When saving fails there is no toast and no report, and saveResult keeps its
                    // previous value.
                    if (ret) {
                        activity.saveResult = true;
                        mMsg = activity.getString(R.string.aigc_toast_save_gallery);
                        AIGCReportHelper.reportGenerateResultPageClick(activity.generateBean, "1");
                        ToastUtils.showToast(activity, mMsg);
                        // Runs after saveResult has been set to true, so the refreshed button
                        // state can see the saved state.
                        activity.updateSaveButtonState();
                    }
                }
                return;
            case 1:
                // 设置
                AIGeneratedResultActivity activity2 = this.activity;
                if (!DeviceInfo2.isFastClick() && activity2.generateBean != null) {
                    // 根据操作类型，返回/直接应用
                    if (activity2.generateBean.isOperationForResult()) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The bean travels as a Serializable under the key "aigc_bean", so the
                        // caller has to read that key from the returned extras.
                        bundle.putSerializable("aigc_bean", activity2.generateBean);
                        intent.putExtras(bundle);
                        // 结果回传
                        activity2.setResult(8888, intent);
                        activity2.finish();
                    } else if (activity2.generateBean.isOperationSetWallpaper()) {
                        // 直接应用
                        AigcResultManager.apply(activity2, activity2.loadedBitmap, activity2.generateBean);
                    }
                    // Reported in both sub-cases, and also when the bean is neither for-result nor
                    // set-wallpaper.
                    AIGCReportHelper.reportGenerateResultPageClick(activity2.generateBean, "2");
                }
                return;
            default:
                // 返回
                AIGeneratedResultActivity activity3 = this.activity;
                // The back report is sent after onBackPressed has run, using whatever generateBean
                // the activity holds at that moment.
                if (!DeviceInfo2.isFastClick()) {
                    activity3.onBackPressed();
                    AIGCReportHelper.reportGenerateResultPageClick(activity3.generateBean, "4");
                }
                return;
        }
    }
}
