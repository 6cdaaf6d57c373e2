/*
 * Click listener whose only action is the fragment's scrollToTop; the clicked view is not used.
 */
package themelist;

import android.view.View;

import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

public class ScrollToTopFabListener implements View.OnClickListener {
    public final ThemeListFragmentBase fragment;

    public ScrollToTopFabListener(ThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.scrollToTop();
    }
}
