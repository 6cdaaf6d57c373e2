package com.evmerel.theme.wallpaper.behavior;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUtils;

/**
 * The "more" button under the behavior list. In basic service mode the user agreement dialog comes
 * first, and onDialogResult reports and opens the online list once the user agrees.
 */
public class MoreButtonClickListener implements View.OnClickListener {
    public final BehaviorWallpaperListActivity activity;

    public MoreButtonClickListener(BehaviorWallpaperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.agreementHelper != null && SharedPrefUtils.isBasicServiceType()) {
            activity.agreementHelper.requestUserAgreementDialog(activity.permissionHelper);
        } else {
            VivoDataReporter.getInstance().reportBehaviorPageBtnClick(ThemeConstants.BEHAVIOR_WALLPAPER_MORE_BTN_NAME);
            ThemeUtils.setStartPath(2, "");
            activity.goToOnlineList();
        }
    }
}
