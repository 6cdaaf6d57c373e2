/*
 * Opens the membership interests page when the bound view is clicked, using the search fragment's
 * context.
 */
package com.evmerel.theme.reslist;

import android.view.View;

import com.evmerel.theme.utils.ResListUtils;

public final class MembershipClickListener implements View.OnClickListener {
    public final ResListFragmentSearch fragment;

    public MembershipClickListener(ResListFragmentSearch resListFragmentSearch) {
        this.fragment = resListFragmentSearch;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The context is read at click time; getContext() returns null once the fragment is
        // detached, and that value is passed on as is.
        ResListUtils.gotoMembershipInterestsPage(this.fragment.getContext(), 3, 6);
    }
}
