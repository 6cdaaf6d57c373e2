/*
 * Reacts to the task bar being shown or hidden by logging its current state and recomputing the
 * fragment's next-button margin. The shown flag is only logged here and is not passed on to the
 * margin update.
 */
package com.evmerel.theme.splash;

import com.evmerel.theme.utils.TaskBarStateListener;
import com.evmerel.theme.utils.ThemeLog;

public final class UserStyleTaskBarListener implements TaskBarStateListener {
    public final UserStyleFragment fragment;

    public UserStyleTaskBarListener(UserStyleFragment userStyleFragment) {
        this.fragment = userStyleFragment;
    }

    @Override // com.evmerel.theme.utils.TaskBarStateListener
    public void taskBarStateChange() {
        UserStyleFragment userStyleFragment = this.fragment;
        boolean isTaskBarShow = userStyleFragment.foldHelper.isTaskBarShow();
        ThemeLog.d("UserStyleFragment", "taskBarStateChange isShowning = " + isTaskBarShow);
        userStyleFragment.updateNextButtonMargin();
    }
}
