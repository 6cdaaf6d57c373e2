/*
 * On a tab change, switches the local list fragment to the chosen index; reselecting the current
 * tab does nothing.
 */
package com.evmerel.theme;

import com.evmerel.theme.widget.BBKTabTitleBar;

public final class TitleBarClickListener implements BBKTabTitleBar.OnTitleBarClickListener {
    public final ResListFragmentLocal fragment;

    public TitleBarClickListener(ResListFragmentLocal fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabChanged(int index) {
        fragment.switchTab(index);
    }

    @Override
    public void onTabReselect(int index) {
    }
}
