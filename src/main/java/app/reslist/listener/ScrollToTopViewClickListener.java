/*
 * Click handler for a view that scrolls the resource list fragment back to its top.
 */
package app.reslist.listener;

import android.view.View;

import com.evmerel.theme.reslist.ResListContainerFragment;

public class ScrollToTopViewClickListener implements View.OnClickListener {
    public final ResListContainerFragment fragment;

    public ScrollToTopViewClickListener(ResListContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.scrollToTop();
    }
}
