/*
 * Click handler for an operation entry on the online preview. A user who is not logged in is sent
 * to account login, if the preview's context is valid, and no report is made. A logged-in user is
 * routed by the entry's link type: type 1 opens the membership interests page, and type 2 opens
 * the link URL through the H5 page route when that URL is non-empty. Other types navigate nowhere
 * but are still reported.
 */
package com.evmerel.theme;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.OperateDateVo;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.ResListUtils;

import app.account.BusinessAbilityHelper;

public final class OperateEntryClickListener implements View.OnClickListener {
    public final ImmersionResPreviewOnline preview;
    public final OperateDateVo operateData;

    public OperateEntryClickListener(ImmersionResPreviewOnline fragment, OperateDateVo operateDateVo) {
        this.preview = fragment;
        this.operateData = operateDateVo;
    }

    @Override
    public void onClick(View v) {
        boolean login = BusinessAbilityHelper.isLogin();
        ImmersionResPreviewOnline fragment = this.preview;
        if (!login) {
            if (ContextUtils2.isContextValid(fragment)) {
                BusinessAbilityHelper.toVivoAccount((Activity) fragment.getContext());
            }
            return;
        }

        OperateDateVo data = this.operateData;
        switch (data.getLinkType()) {
            case 1:
                if (ContextUtils2.isContextValid(fragment))
                    ResListUtils.gotoMembershipInterestsPage(fragment.getContext(), 1000054, 1000054, fragment.themeItem);

                break;

            case 2:
                if (!TextUtils.isEmpty(data.getLinkUrl())) {
                    if (ContextUtils2.isContextValid(fragment)) {
                        ResListUtils.goToThemeH5ViewARouter(fragment.getContext(), "",
                                data.getLinkUrl(), "", -1);
                    }
                }
                break;
        }
        // The report passes 1 when the clicked view is the preview's advertisingInstall view, and
        // 3 for any other view.
        VivoDataReporter.getInstance().reportDetailOperationEntry(fragment.themeItem,
                0L, true, v != fragment.advertisingInstall ? 3 : 1, data);
    }
}
