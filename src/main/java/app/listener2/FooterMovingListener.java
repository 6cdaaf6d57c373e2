/*
 * Touch footer callback that keeps the title bar in step while the refresh footer is dragged. It
 * applies the scroll blur for the footer offset and shows the title divider while the footer is
 * pulled out.
 */
package app.listener2;

import app.refresh.legacy.RefreshFooterLayout;
import touch.TouchFooterListener;

import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.waterfallpage.view.CuteThemeListFragmentBase;

public final class FooterMovingListener extends TouchFooterListener {
    public final CuteThemeListFragmentBase fragment;

    public FooterMovingListener(CuteThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFooterMoving(RefreshFooterLayout footer, boolean shown, float avg, int offset, int footerOffset, int listViewOffset) {
        CuteThemeListFragmentBase fragment = this.fragment;
        try {
            // The offset is negated before it goes to the blur detector, together with the
            // fragment's scroll listener.
            fragment.scrollDetector.applyScrollBlur(-offset, 0, fragment.scrollListener);
            // If titleDividerShown is set, the divider is left as it is.
            if (!fragment.titleDividerShown) {
                VTitleBarView vTitleBarView = fragment.titleBarView;
                if (vTitleBarView != null) {
                    // The divider shows only for a positive offset; zero or negative hides it.
                    vTitleBarView.setTitleDividerVisibility(((float) offset) > 0.0f);
                }
            }
        } catch (Exception e) {
            androidx.compose.material.ripple.n_2.w(" onFooterMoving  : ", e, "CuteThemeListFragmentBase");
        }
    }
}
