/*
 * Click callback for the fragment's top image-text layout: it flags a hosting ResListActivity to
 * refresh its page, then opens the membership interests page with the fragment's context.
 */
package com.evmerel.theme.reslist;

import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.widget.TopImgTextLayout;

public final class OnlineSnackClickListener implements TopImgTextLayout.CallBack {
    public final ResListFragmentOnline fragment;

    public OnlineSnackClickListener(ResListFragmentOnline resListFragmentOnline) {
        this.fragment = resListFragmentOnline;
    }

    @Override // com.evmerel.theme.widget.TopImgTextLayout.CallBack
    public void onSnackLayoutClick() {
        ResListFragmentOnline resListFragmentOnline = this.fragment;
        FragmentActivity activity = resListFragmentOnline.getActivity();
        // A host that is not a ResListActivity skips the refresh flag, but the navigation below
        // still happens.
        if (activity instanceof ResListActivity) {
            ((ResListActivity) activity).setNeedRefreshPage(true);
        }
        ResListUtils.gotoMembershipInterestsPage(resListFragmentOnline.getContext(), 4, 7);
    }
}
