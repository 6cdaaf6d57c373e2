/*
 * Blur callback that maps the top scroll blur ratio onto the title bar. It sets the toolbar blur
 * alpha when blur is available, and the title divider alpha when it is not.
 */
package app.listener2;

import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.waterfallpage.view.CuteThemeListFragmentBase;

import app.blur.ScrollBlurCallback;

public final class ToolbarScrollListener implements ScrollBlurCallback {
    public final CuteThemeListFragmentBase fragment;

    public ToolbarScrollListener(CuteThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollBottomCalculated(float scrollBlurRatio) {
    }

    @Override
    public void onScrollTopCalculated(float scrollBlurRatio) {
        CuteThemeListFragmentBase fragment = this.fragment;
        VTitleBarView vTitleBarView = fragment.titleBarView;
        if (vTitleBarView != null) {
            // When blur is unavailable, the same ratio goes to the divider, so the bar still gets
            // a scroll cue.
            if (vTitleBarView.getVToolbarBlurSuccess()) {
                fragment.titleBarView.setVToolbarBlureAlpha(scrollBlurRatio);
            } else {
                fragment.titleBarView.setTitleDividerAlpha(scrollBlurRatio);
            }
        }
    }
}
