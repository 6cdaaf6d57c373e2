/*
 * Shows the title bar divider whenever the nested scroll view is scrolled below its top and hides
 * it at scrollY 0.
 */
package com.evmerel.theme.entrance;

import androidx.core.widget.NestedScrollView;

import com.evmerel.theme.os.common.VTitleBarView;

public final class TitleDividerScrollListener implements NestedScrollView.OnScrollChangeListener {

    public final SettingEntranceActivity activity;

    public TitleDividerScrollListener(SettingEntranceActivity entranceActivity) {
        this.activity = entranceActivity;
    }


    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        VTitleBarView vTitleBarView = this.activity.getVTitleBarView();
        if (vTitleBarView != null) {
            // A negative scrollY also hides it. The call is skipped if the activity has no title
            // bar view.
            vTitleBarView.setTitleDividerVisibility(scrollY > 0);
        }
    }
}
