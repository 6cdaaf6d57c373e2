/*
 * Forwards bottom navigation tab clicks to the owner's callback; while no callback is set, clicks
 * are dropped.
 */
package com.evmerel.theme;

import callback.ActivityHost;

import com.evmerel.theme.widget.VBottomNavLayout;

public final class TabClickListener implements VBottomNavLayout.VTabClickListener {
    public final OriginNavigationBarAdapterHelper owner;

    public TabClickListener(OriginNavigationBarAdapterHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onTabClick(int index, boolean selected) {
        // The callback is read on every click, so setting or clearing it later takes effect at
        // once.
        ActivityHost tabClickCallback = owner.callback;
        if (tabClickCallback != null) {
            tabClickCallback.onTabClick(index, selected);
        }
    }
}
