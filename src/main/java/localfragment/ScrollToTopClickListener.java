/*
 * Forwards any click on the view it is attached to into the fragment's scrollToTop, whichever view
 * was clicked.
 */
package localfragment;

import android.view.View;

import com.evmerel.theme.mine.fragment.LocalFragment;

public class ScrollToTopClickListener implements View.OnClickListener {
    public final LocalFragment fragment;

    public ScrollToTopClickListener(LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.scrollToTop();
    }
}
