/*
 * Scrolls the resource list container back to its top whenever the attached view is clicked,
 * leaving all the work to scrollToTop.
 */
package com.evmerel.theme.reslist;

import android.view.View;

public final class ScrollToTopClickListener implements View.OnClickListener {
    public final ResListContainerFragment container;

    public ScrollToTopClickListener(ResListContainerFragment container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        this.container.scrollToTop();
    }
}
