/*
 * Click listener that asks the held LocalFragment to scroll its content to the top and does
 * nothing else.
 */
package com.evmerel.theme.fragment;

import android.view.View;

public final class LocalScrollToTopClickListener implements View.OnClickListener {
    public final LocalFragment fragment;

    public LocalScrollToTopClickListener(LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.scrollToTop();
    }
}
