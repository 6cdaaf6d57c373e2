/*
 * Title bar listener that calls the fragment's onPageLeave with the new index whenever the tab
 * changes; reselecting the current tab does nothing.
 */
package com.evmerel.theme;

import com.evmerel.theme.widget.BBKTabTitleBar;

public final class TabTitleBarListener implements BBKTabTitleBar.OnTitleBarClickListener {
    public final ResListFragment fragment;

    public TabTitleBarListener(ResListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabChanged(int newIndex) {
        fragment.onPageLeave(newIndex);
    }

    @Override
    public void onTabReselect(int index) {
    }
}
