/*
 * Back button handler for the resource list fragment. It sends a back-click report when the list
 * was opened from jump source 401, then closes the host activity: a list opened from the status
 * bar finishes the whole task affinity and returns to the launcher, one opened from local starts
 * the activity for the theme action with fromLocal set before finishing, and any other list simply
 * finishes.
 */
package com.evmerel.theme;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;

public final class ResListBackClickListener implements View.OnClickListener {
    public final ResListFragment fragment;

    public ResListBackClickListener(ResListFragment resListFragment) {
        this.fragment = resListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ResListFragment resListFragment = this.fragment;
        if (resListFragment.resListInfo.jumpSource == 401) {
            VivoDataReporter.getInstance().reportPushPageBackClick();
        }
        FragmentActivity activity = resListFragment.getActivity();
        // With no attached activity nothing is closed, although the report above may already have
        // been sent.
        if (activity != null) {
            ResListUtils.ResListInfo resListUtils$ResListInfo = resListFragment.resListInfo;
            if (resListUtils$ResListInfo.fromStatusBar) {
                activity.finishAffinity();
                ThemeUtils.backToLauncher(activity);
            } else {
                if (resListUtils$ResListInfo.fromLocal) {
                    Intent intent = new Intent("com.vivo.action.theme.Theme");
                    // fromLocal is true on this path, so the started activity always receives
                    // true.
                    intent.putExtra("fromLocal", resListFragment.resListInfo.fromLocal);
                    intent.addFlags(335544320);
                    activity.startActivity(intent);
                }
                // Runs after startActivity, so the new screen is launched from this activity
                // before it finishes.
                activity.finish();
            }
        }
    }
}
