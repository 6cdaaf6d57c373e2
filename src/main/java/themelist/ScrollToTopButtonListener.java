/*
 * Click listener that scrolls the held theme list fragment back to the top through scrollToTop,
 * whichever view was clicked.
 */
package themelist;

import android.view.View;

import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

public class ScrollToTopButtonListener implements View.OnClickListener {
    public final ThemeListFragmentBase fragment;


    public ScrollToTopButtonListener(ThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.scrollToTop();
    }
}
