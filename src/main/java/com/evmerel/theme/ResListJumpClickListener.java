/*
 * Click handler on a resource list that navigates according to the list's resType and then, for
 * two sub-list types, reports the click.
 */
package com.evmerel.theme;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;

public final class ResListJumpClickListener implements View.OnClickListener {
    public final ResListFragment fragment;

    public ResListJumpClickListener(ResListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ResListFragment resListFragment = fragment;
        ResListUtils.ResListInfo info = resListFragment.resListInfo;
        // A null resListInfo falls back to resType 1, which takes the goToHome branch; 20 opens
        // the control-center online list and 5 opens the unlock main page.
        int resType = info != null ? info.resType : 1;

        if (resType == 20) {
            ResListUtils.jumpControlCenterOnlineList(resListFragment.context);
        } else if (resType == 5) {
            ResListUtils.startUnlockMainPage(resListFragment.context);
        } else {
            ResListUtils.goToHome(resType, resListFragment.hostActivity);
        }

        // Reporting happens after navigation and only for subListType 16 or 17, each with the
        // fixed value "1"; a null resListInfo reports nothing.
        if (resListFragment.resListInfo != null && resListFragment.resListInfo.subListType == 16) {
            VivoDataReporter.reportCollectPageClickEvent("1", resListFragment.resListInfo);
        }

        if (resListFragment.resListInfo != null && resListFragment.resListInfo.subListType == 17) {
            VivoDataReporter.reportPayedPageClickEvent("1", resListFragment.resListInfo);
        }
    }
}
