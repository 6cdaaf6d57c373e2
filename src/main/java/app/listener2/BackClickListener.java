/*
 * Handles the list page's back button: it reports the click when the jump source is 401, then, if
 * the fragment is still attached to an activity, either clears the task and returns to the
 * launcher for status-bar launches, or finishes the activity, first reopening the theme home
 * screen when the page came from local.
 */
package app.listener2;

import android.content.Intent;
import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

/**
 * 列表页返回按钮点击事件监听器
 */
public final class BackClickListener implements View.OnClickListener {
    public final ThemeListFragmentBase fragment;

    public BackClickListener(ThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 上报返回点击数据
        if (fragment.resListInfo.jumpSource == 401) {
            VivoDataReporter.getInstance().reportPushPageBackClick();
        }

        // 关闭 Activity
        if (fragment.getActivity() != null) {
            ResListUtils.ResListInfo resInfo = fragment.resListInfo;
            // fromStatusBar is checked first, so fromLocal is ignored for status-bar launches;
            // finishAffinity runs before backToLauncher.
            if (resInfo.fromStatusBar) {
                // 从状态栏启动，回到 Launcher
                fragment.getActivity().finishAffinity();
                ThemeUtils.backToLauncher(fragment.getActivity());
            } else {
                // 从本地启动，重新打开主页
                if (resInfo.fromLocal) {
                    Intent intent = new Intent("com.vivo.action.theme.Theme");
                    intent.putExtra("fromLocal", fragment.resListInfo.fromLocal);
                    // CLEAR_TOP drops activities above an existing home instance, and NEW_TASK
                    // lets the intent start from this context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    fragment.getActivity().startActivity(intent);
                }
                fragment.getActivity().finish();
            }
        }
    }
}
