/*
 * Handles the back button on a resource list page. It reports the back click for jump source 401,
 * then picks the exit path from the list info flags. From the status bar, it closes the whole task
 * and goes to the launcher. Otherwise it may reopen the theme screen for the local flag, then
 * finishes the activity.
 */
package com.evmerel.theme.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.ThemeUtils;

/**
 * 资源列表页面的返回按钮点击监听类
 */
public final class ResListBackClickListener implements View.OnClickListener {
    public final CuteResListFragment fragment;

    public ResListBackClickListener(CuteResListFragment listFragment) {
        fragment = listFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.mResListInfo.jumpSource == 401) {
            VivoDataReporter.getInstance().reportPushPageBackClick();
        }
        // The activity is null once the fragment is detached, and then nothing more happens,
        // though the report above may already have been sent.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            if (fragment.mResListInfo.fromStatusBar) {
                // finishAffinity closes every activity in this task, so going back does not land
                // on another screen of the app.
                activity.finishAffinity();
                ThemeUtils.backToLauncher(activity);
            } else {
                if (fragment.mResListInfo.fromLocal) {
                    Intent localIntent = new Intent("com.vivo.action.theme.Theme");
                    localIntent.putExtra("fromLocal", fragment.mResListInfo.fromLocal);
                    // NEW_TASK together with CLEAR_TOP reuses an existing theme screen and removes
                    // activities above it, instead of stacking a new copy.
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(localIntent);
                }
                // The list screen always finishes on this path, whether or not the local intent
                // was sent.
                activity.finish();
            }
        }
    }
}
