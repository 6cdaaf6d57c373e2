/*
 * Click handler that opens the membership interests page from the search fragment's context,
 * passing the fixed arguments 2 and 5 to ResListUtils.
 */
package com.evmerel.theme.reslist;

import android.view.View;

import com.evmerel.theme.utils.ResListUtils;

public final class MembershipClickListener2 implements View.OnClickListener{
    public final ResListFragmentSearch fragment;
    public MembershipClickListener2(ResListFragmentSearch instance) {
        this.fragment = instance;
    }

    @Override
    public final void onClick(View view) {
        ResListUtils.gotoMembershipInterestsPage(fragment.getContext(), 2, 5);
    }
}
