/*
 * Scrolls the held ResListFragment back to its top each time the view it is attached to is
 * clicked.
 */
package com.evmerel.theme;

import android.view.View;

public final class ResListScrollTopClickListener implements View.OnClickListener {
    public final ResListFragment fragment;

    public ResListScrollTopClickListener(ResListFragment resListFragment) {
        this.fragment = resListFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.scrollToTop();
    }
}
