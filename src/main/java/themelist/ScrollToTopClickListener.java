/*
 * Any click on the attached view calls scrollToTop on the held fragment, and the clicked view is
 * ignored.
 */
package themelist;

import android.view.View;

import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

public class ScrollToTopClickListener implements View.OnClickListener {
    public final ThemeListFragmentBase fragment;


    public ScrollToTopClickListener(ThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.scrollToTop();
    }
}
