/*
 * Receives sign-in data for LocalFragment. It cancels the fragment's sign task, stops if the
 * context is no longer valid, then stores and caches the data, updates the sign view when data is
 * present, and shows the sign dialog when built with refresh.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.mine.task.GetSignInDataTask;
import com.evmerel.theme.rich.point.bean.SignDataBean;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.ThemeLog;

import app.point.UserProfileCache;

public final class SignInDataCallback implements GetSignInDataTask.Callbacks {

    public final LocalFragment fragment;

    public final boolean refresh;

    public SignInDataCallback(LocalFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void updateSignLayout(SignDataBean dataBean) {
        int i = LocalFragment.DEFAULT_INT_VALUE;
        LocalFragment f = this.fragment;
        // The task is cancelled before the context check, so it is cleared even when the result is
        // dropped.
        f.cancelSignTask();
        if (!ContextUtils2.isContextValid(f.context)) {
            ThemeLog.debugNoFormat("LocalFragment", "initSignLayout context is invalid");
            return;
        }
        f.mSignDataInfo = dataBean.getData();
        // The cache is updated even when the data is null; only the view update is skipped in that
        // case.
        UserProfileCache.updatePointSignInfoCache(f.mSignDataInfo);
        if (f.mSignDataInfo != null) {
            f.updateSignView(f.mSignDataInfo);
        }
        if (refresh) {
            f.showSignDialog();
        }
    }
}
