/*
 * Click handler that passes every click straight to TabFragment.scrollToTop.
 */
package app.tabs;

import android.view.View;

import com.evmerel.theme.tabfragment.TabFragment;

public final class ScrollToTopClickListener implements View.OnClickListener {

    public final TabFragment fragment;

    public ScrollToTopClickListener(TabFragment tabFragment) {
        fragment = tabFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.scrollToTop();
    }
}
