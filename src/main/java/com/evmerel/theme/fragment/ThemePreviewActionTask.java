/*
 * Runs one of several online preview page actions, chosen by the action code given to the
 * constructor. Code 0 handles the no-cache, disconnected case. Code 1 recalculates the navigation
 * bar height when the bar state differs from the stored one. Code 2 opens the install progress
 * dialog and records the application type. Codes 3 to 5 and any other value release the progress
 * dialog if the apply manager exists.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeLog;

/**
 * 在线预览页面Fragment的操作任务类
 */
public final class ThemePreviewActionTask implements Runnable {
    public final CuteThemePreviewFragment fragment;

    public final int action;

    public ThemePreviewActionTask(CuteThemePreviewFragment preview, int id) {
        action = id;
        fragment = preview;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                fragment.noCacheAndDisconnected(false);
                break;
            case 1:
                if (fragment.bottomBarHelper != null) {
                    // hasShownDialog holds the last nav bar state seen, so againInitNavBarHeight
                    // runs only when that state flips. For example, it runs when the state goes
                    // from false to true, but not on a second true.
                    boolean v = fragment.bottomBarHelper.getNavBarOn();
                    if (fragment.hasShownDialog != v) {
                        fragment.bottomBarHelper.againInitNavBarHeight();
                        fragment.hasShownDialog = v;
                    }
                }
                break;
            case 2:
                CuteThemePreviewFragment context = fragment;
                ThemeLog.d("CuteThemePreviewFragment", "doApply initProgressDialog");
                // applyManager and themeItem must both be set here, because this case has no null
                // check.
                context.applyManager.initRemoteProgressDialog(R.string.install);

                // The key is "105" plus the resource id, the same pattern used by the immersion
                // preview page, with the value "0".
                MmkvUtils.putStringValue("applicationType",
                        "105" + context.themeItem.getResId(), "0");
                break;
            case 3:
                // The null check lets the release run even when the manager was never created or
                // has already been cleared.
                ResApplyManager resApplyManager = fragment.applyManager;
                if (resApplyManager != null) {
                    resApplyManager.releaseProgressDialog();
                }
                break;
            case 4:
                ResApplyManager resApplyManager2 = fragment.applyManager;
                if (resApplyManager2 != null) {
                    resApplyManager2.releaseProgressDialog();
                }
                break;
            case 5:
                ResApplyManager resApplyManager3 = fragment.applyManager;
                if (resApplyManager3 != null) {
                    resApplyManager3.releaseProgressDialog();
                }
                break;
            default:
                ResApplyManager resApplyManager4 = fragment.applyManager;
                if (resApplyManager4 != null) {
                    resApplyManager4.releaseProgressDialog();
                }
                break;
        }
    }
}
