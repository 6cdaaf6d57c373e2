/*
 * When the search suggestion dropdown closes, hides the container's bottom divider and refreshes
 * the navigation bar for the activity.
 */
package com.evmerel.theme.reslist;

import android.view.View;

import com.evmerel.theme.os.common.BbkSearchTitleView;
import com.evmerel.theme.utils.TaskBarManager;

public final class SearchListDismissHandler implements BbkSearchTitleView.OnSearchListDismissListener {
    public final ResListSearchContainerFragment fragment;

    public SearchListDismissHandler(ResListSearchContainerFragment resListSearchContainerFragment) {
        this.fragment = resListSearchContainerFragment;
    }

    @Override // com.evmerel.theme.os.common.BbkSearchTitleView.OnSearchListDismissListener
    public void onDismiss() {
        ResListSearchContainerFragment resListSearchContainerFragment = this.fragment;
        View view = resListSearchContainerFragment.mSearchDivBottomLine;
        // Without the divider view, neither the hide nor the navigation bar update happens.
        if (view != null) {
            // INVISIBLE keeps the divider's layout space.
            view.setVisibility(4);
            TaskBarManager.updateNavigationBarInAndroidV(resListSearchContainerFragment.getActivity());
        }
    }
}
