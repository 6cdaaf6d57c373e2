/*
 * Handles the back button of the resource list container and chooses how to leave based on
 * resListInfo. A status-bar entry finishes the whole task affinity and returns to the launcher. A
 * local entry relaunches the theme screen, clearing the activities above it, before finishing. Any
 * other entry just finishes the activity.
 */
package com.evmerel.theme.reslist;

import com.evmerel.theme.DataGather.VivoDataReporter;
import android.content.Intent;
import android.view.View;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.utils.ThemeUtils;

public final class BackClickListener implements View.OnClickListener {
    public final ResListContainerFragment container;

    public BackClickListener(ResListContainerFragment container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        ResListContainerFragment fragment = this.container;
        if (fragment.resListInfo.jumpSource == 401) {
            VivoDataReporter.getInstance().reportPushPageBackClick();
        }
        // When the fragment is detached from its activity nothing is closed, although the report
        // above has already run.
        if (fragment.getActivity() != null) {
            if (fragment.resListInfo.fromStatusBar) {
                fragment.getActivity().finishAffinity();
                ThemeUtils.backToLauncher(fragment.getActivity());
            } else {
                if (fragment.resListInfo.fromLocal) {
                    Intent intent = new Intent("com.vivo.action.theme.Theme");
                    intent.putExtra("fromLocal", fragment.resListInfo.fromLocal);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    fragment.getActivity().startActivity(intent);
                }
                fragment.getActivity().finish();
            }
        }
    }
}
