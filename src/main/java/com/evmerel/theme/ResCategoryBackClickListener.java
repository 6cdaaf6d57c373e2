/*
 * Handles the back button of a category list. It reports the click for jump source 401. If the
 * fragment is still attached to an activity, it either clears the task and returns to the launcher
 * for a status bar entry, or finishes, first starting the theme action intent for a local entry.
 */
package com.evmerel.theme;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;

public final class ResCategoryBackClickListener implements View.OnClickListener {
    public final ResCategoryListFirstLevelFragment fragment;

    public ResCategoryBackClickListener(ResCategoryListFirstLevelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The report is sent even when no activity is attached.
        if (fragment.listInfo.jumpSource == 401) {
            VivoDataReporter.getInstance().reportPushPageBackClick();
        }

        FragmentActivity currentActivity = fragment.getActivity();
        if (currentActivity != null) {
            ResListUtils.ResListInfo resListInfo = fragment.listInfo;
            if (resListInfo.fromStatusBar) {
                currentActivity.finishAffinity();
                ThemeUtils.backToLauncher(currentActivity);
            } else {
                if (resListInfo.fromLocal) {
                    Intent intent = new Intent("com.vivo.action.theme.Theme");
                    // fromLocal is always true in this branch.
                    intent.putExtra("fromLocal", fragment.listInfo.fromLocal);
                    intent.addFlags(335544320);
                    currentActivity.startActivity(intent);
                }
                currentActivity.finish();
            }
        }
    }
}
