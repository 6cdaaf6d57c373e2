/*
 * Handles the new user offer query result. When the result carries data, it schedules the welfare
 * guide dialog two seconds later through PopupShowRunnable and saves the offer's display frequency
 * to MMKV. Any non-null result then cancels the fragment's new user task.
 */
package app.maintab;

import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.task.GetNewUserRegardTask;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.VipWelfareGuideDialog;

/**
 * 新用户优惠查询回调
 */
public final class NewUserRegardCallback implements GetNewUserRegardTask.Callback {
    public final MainTabFragment fragment;

    public NewUserRegardCallback(MainTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void updateNewUserRegard(GetNewUserRegardTask.NoneMemberGuidePopupBean result) {
        if (result != null) {
            GetNewUserRegardTask.NoneMemberGuidePopupBean.PopupNewUserRegardData welfareResult = result.getData();
            MainTabFragment f = fragment;
            if (welfareResult != null) {
                // The dialog is created once and reused. PopupShowRunnable reads it from the
                // fragment, so it must be set before the runnable is posted.
                if (f.animationController == null) {
                    f.animationController = new VipWelfareGuideDialog();
                }
                // Without a main handler the dialog is never shown, but the frequency is still
                // stored.
                if (f.mainHandler != null) {
                    f.mainHandler.postDelayed(new PopupShowRunnable(NewUserRegardCallback.this, welfareResult), 2000L);
                }
                MmkvUtils.putIntValue("show_new_user_dialog_time_frequency", welfareResult.getFrequency());
            }
            // A null result skips this cancel as well as everything above.
            f.cancelNewUserTask();
        }
    }
}
