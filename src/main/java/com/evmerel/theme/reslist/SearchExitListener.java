/*
 * Handles leaving search. Both callbacks set the container's isUpdating flag, and a back click
 * also finishes the hosting activity.
 */
package com.evmerel.theme.reslist;

import com.evmerel.theme.os.common.BbkSearchTitleView;

public final class SearchExitListener implements BbkSearchTitleView.SearchBackClickListener {
    public final ResListSearchContainerFragment fragment;

    public SearchExitListener(ResListSearchContainerFragment resListSearchContainerFragment) {
        this.fragment = resListSearchContainerFragment;
    }

    @Override
    public void onSearchBackClick() {
        ResListSearchContainerFragment resListSearchContainerFragment = this.fragment;
        resListSearchContainerFragment.isUpdating = true;
        // getActivity() is null once the fragment is detached, and the finish is skipped then.
        if (resListSearchContainerFragment.getActivity() != null) {
            resListSearchContainerFragment.getActivity().finish();
        }
    }

    @Override
    public void onStartExitingSearch() {
        this.fragment.isUpdating = true;
    }
}
