/*
 * Scroll listener for the gift list that shows each divider only while content lies beyond that
 * edge: the title divider while the list can still scroll up, the bottom divider while it can
 * still scroll down.
 */
package com.evmerel.theme.splash;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GiftScrollListener extends RecyclerView.OnScrollListener {
    public final UserGiftFragment fragment;

    public GiftScrollListener(UserGiftFragment userGiftFragment) {
        this.fragment = userGiftFragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i1) {
        super.onScrolled(recyclerView, i, i1);
        UserGiftFragment userGiftFragment = this.fragment;
        // While giftList is null both dividers keep whatever visibility they had.
        if (userGiftFragment.giftList == null) {
            return;
        }

        if (userGiftFragment.titleDivider != null) {
            // canScrollVertically(-1) is true whenever the list is not at its top.
            userGiftFragment.titleDivider.setVisibility(userGiftFragment.giftList.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
        }

        if (userGiftFragment.buttonDivider != null) {
            userGiftFragment.buttonDivider.setVisibility(userGiftFragment.giftList.canScrollVertically(1) ? View.VISIBLE : View.GONE);
        }
    }
}
