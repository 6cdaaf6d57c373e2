/*
 * Forwards a click straight to the local fragment's scrollToTop and ignores the clicked view.
 */
package localfragment;

import android.view.View;

import com.evmerel.theme.mine.fragment.LocalFragment;
import com.evmerel.theme.utils.ResListUtils;

public class ScrollToTopListener implements View.OnClickListener {
    public final LocalFragment fragment;

    public ScrollToTopListener(LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.scrollToTop();
    }
}
