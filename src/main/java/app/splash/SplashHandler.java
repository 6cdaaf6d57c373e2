/*
 * Drives the splash flow of a SplashPermissionFragment through four message codes. 1001 carries a
 * cold-start result, as a Boolean or a ColdStartInfo, and chooses between the new-user guide and
 * jumpToTheme. 1002 cancels the running cold-start task and resends 1001 with false. 1003 goes
 * straight to jumpToTheme. 1004 advances the guide pager by one page, wrapping to the first.
 */
package app.splash;

import com.evmerel.theme.utils.CommonUtils2;
import android.os.Handler;
import android.os.Message;

import com.evmerel.theme.splash.ColdStartInfo;
import com.evmerel.theme.splash.SplashGuideManager;
import com.evmerel.theme.splash.adapter.SplashPermissionFragment;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;

public final class SplashHandler extends Handler {

    public final SplashPermissionFragment fragment;

    public SplashHandler(SplashPermissionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1001) {
            ThemeLog.d("SplashPermissionFragment", "COLD_START_MSG ...");
            // Any other obj, including null, counts as not cold.
            boolean isCold = false;
            if (msg.obj instanceof Boolean) {
                isCold = ((Boolean) msg.obj).booleanValue();
            } else if (msg.obj instanceof ColdStartInfo) {
                ColdStartInfo info = (ColdStartInfo) msg.obj;
                isCold = info.isColdstart();
            }

            // The guide is shown only when obj is a ColdStartInfo. A Boolean true, or the
            // instruction dialog flag with a Boolean, does nothing on this branch.
            if (isCold || ThemeDialogManager.needShowUserInstructionDialog()) {
                ThemeLog.d("SplashPermissionFragment", "New User Cold Start...");
                if (msg.obj instanceof ColdStartInfo) {
                    ColdStartInfo coldStartInfo = (ColdStartInfo) msg.obj;
                    // On a pad, the stored version is forced to 1 before it is saved.
                    if (CommonUtils2.getInstance().isPad()) {
                        coldStartInfo.setVersion(1);
                    }
                    SharedPrefUtils.putIntSPValue("coldstart_version", coldStartInfo.
                            getVersion());
                    SharedPrefUtils.putStringSPValue("coldstart_privilegeToken",
                            coldStartInfo.getPrivilegeToken());
                    SplashGuideManager.getInstance().showSexFragment(fragment.getActivity(), true);
                }
            } else {
                SplashGuideManager.getInstance().jumpToTheme(fragment.getActivity());
                if (SharedPrefUtils.getOnlineSwitchState()) {
                    SplashGuideManager.getInstance().clear(fragment.getActivity());
                }
                // instructionHelper is created on first need with a null second argument and kept
                // on the fragment for reuse.
                if (fragment.instructionHelper == null) {
                    fragment.instructionHelper = new ThemeDialogManager(fragment.getActivity(), null);
                }
                fragment.instructionHelper.saveSplashInstruction();
            }
        } else if (msg.what == 1002) {  // 取消冷启动任务，按非冷启动处理
            if (fragment.coldStartTask != null) {
                // Cancelling with true asks for the task to be interrupted, and the resent 1001
                // then takes the not-cold path. With no task, 1002 does nothing.
                fragment.coldStartTask.cancel(true);
                Message reMsg = Message.obtain();
                reMsg.what = 1001;
                reMsg.obj = false;
                if (fragment.uiHandler != null) {
                    fragment.uiHandler.sendMessage(reMsg);
                }
            }
        } else if (msg.what == 1003) {
            SplashGuideManager.getInstance().jumpToTheme(fragment.getActivity());
            if (SharedPrefUtils.getOnlineSwitchState()) {
                SplashGuideManager.getInstance().clear(fragment.getActivity());
            }
        } else if (msg.what == 1004) {
            int nextPage = fragment.currentPage + 1;
            // Example: with 3 pages, page 2 moves to 0 and page 1 moves to 2.
            if (fragment.currentPage == fragment.guidePages.size() - 1) {
                nextPage = 0;
            }
            if (fragment.splashViewPager != null) {
                fragment.splashViewPager.setCurrentItem(nextPage);
            }
        }
    }
}
