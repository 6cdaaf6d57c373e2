/*
 * Shows the new user welfare guide dialog on the window root of the fragment's root view. It uses
 * the dialog object that NewUserRegardCallback created before posting this runnable two seconds
 * earlier.
 */
package app.maintab;

import android.view.View;

import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.task.GetNewUserRegardTask;

/**
 * 延迟执行新用户优惠Dialog显示
 */
public final class PopupShowRunnable implements Runnable {
    public final NewUserRegardCallback callback;
    public final GetNewUserRegardTask.NoneMemberGuidePopupBean.PopupNewUserRegardData data;

    public PopupShowRunnable(NewUserRegardCallback callback, GetNewUserRegardTask.NoneMemberGuidePopupBean.PopupNewUserRegardData data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        MainTabFragment f = callback.fragment;
        // rootView is read when the runnable runs; if it is null by then, the dialog is silently
        // skipped.
        View rootView = f.rootView;
        if (rootView != null) {
            f.animationController.showVipWelfareGuideDialog(rootView.getRootView(), data);
        }
    }
}
