package app.listener2;

import app.blur.ScrollBlurCallback;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase;
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter;

/**
 * Applies the top scroll ratio of an online theme list to its title bar, as blur alpha or, when
 * the blur did not take effect, as divider alpha. An empty list leaves the title bar as it is.
 */
public final class TitleBarAlphaCallback implements ScrollBlurCallback {
    public final ThemeFragmentOnlineBase fragment;
    public final VTitleBarView titleBar;

    public TitleBarAlphaCallback(ThemeFragmentOnlineBase fragment, VTitleBarView titleBar) {
        this.fragment = fragment;
        this.titleBar = titleBar;
    }

    @Override
    public void onScrollTopCalculated(float topAlpha) {
        NewPageRecyclerViewAdapter adapter = fragment.listAdapter;
        if (titleBar != null && adapter != null && adapter.getCompList() != null && !adapter.getCompList().isEmpty()) {
            if (titleBar.getVToolbarBlurSuccess()) {
                titleBar.setVToolbarBlureAlpha(topAlpha);
            } else {
                titleBar.setTitleDividerAlpha(topAlpha);
            }
        }
    }

    @Override
    public void onScrollBottomCalculated(float bottomAlpha) {
    }
}
