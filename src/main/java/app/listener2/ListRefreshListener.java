package app.listener2;

import app.refresh.legacy.RefreshFooterLayout;
import touch.TouchFooterListener;

import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

/**
 * While the refresh footer of a theme list page is pulled, the title divider shows for a positive
 * offset, unless the list has already scrolled far enough to show it.
 */
public final class ListRefreshListener extends TouchFooterListener {
    public final ThemeListFragmentBase fragment;

    public ListRefreshListener(ThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFooterMoving(RefreshFooterLayout footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
        if (!fragment.titleDividerShown && fragment.titleBarView != null) {
            fragment.titleBarView.setTitleDividerVisibility(offset > 0);
        }
    }
}
