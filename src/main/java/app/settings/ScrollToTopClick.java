/*
 * Click handler that smooth-scrolls the about page's scroll view back to its top. When blur is
 * enabled for the fragment's context and a toolbar exists, the target is the negative toolbar
 * height instead of 0; for example, a 150 px toolbar gives y = -150.
 */
package app.settings;

import android.view.View;

import com.evmerel.theme.mine.settings.ThemeAboutContentFragment;
import com.evmerel.theme.utils.CommonUtils2;
import com.torviria.widget.scrollbar.VFastNestedScrollView;
import com.torviria.widget.toolbar.VToolbar;

public final class ScrollToTopClick implements View.OnClickListener {

    public final ThemeAboutContentFragment aboutFragment;
    public final VFastNestedScrollView scrollView;
    public final VToolbar toolbar;

    public ScrollToTopClick(ThemeAboutContentFragment aboutFragment, VFastNestedScrollView scrollView, VToolbar toolbar) {
        this.aboutFragment = aboutFragment;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        // With no scroll view the click does nothing.
        if (scrollView != null) {
            int y = 0;
            if (CommonUtils2.getInstance().isEnableBlur(aboutFragment.getContext()) && toolbar != null) {
                y = -toolbar.getVToolbarMeasureHeight();
            }
            scrollView.smoothScrollTo(0, y);
        }
    }
}
