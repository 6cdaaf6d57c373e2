/*
 * Implements every RefreshEventListener callback with an empty body, so a subclass overrides only
 * the header, footer, refresh, load-more or state events it follows and the rest do nothing. The
 * class is abstract, so it is used only through such a subclass.
 */
package touch;

import com.torviria.widget.smartrefresh.constant.RefreshState;

import app.refresh.legacy.ReboundHeader;
import app.refresh.legacy.RefreshFooterLayout;
import app.refresh.legacy.RefreshLayoutHolder;
import app.refresh.listener.RefreshEventListener;

/**
 * A refresh layout listener that ignores every event; subclasses override the ones they follow.
 */
public abstract class TouchFooterListener implements RefreshEventListener {
    @Override
    public void onHeaderMoving(ReboundHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
    }

    @Override
    public void onHeaderReleased(ReboundHeader header, int headerHeight, int maxDragHeight) {
    }

    @Override
    public void onHeaderStartAnimator(ReboundHeader header, int headerHeight, int maxDragHeight) {
    }

    @Override
    public void onHeaderFinish(ReboundHeader header, boolean success) {
    }

    /**
     * Footer callbacks take the same arguments as the header ones, with the footer's height in
     * place of the header's.
     */
    @Override
    public void onFooterMoving(RefreshFooterLayout footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
    }

    @Override
    public void onFooterReleased(RefreshFooterLayout footer, int footerHeight, int maxDragHeight) {
    }

    @Override
    public void onFooterStartAnimator(RefreshFooterLayout footer, int footerHeight, int maxDragHeight) {
    }

    @Override
    public void onFooterFinish(RefreshFooterLayout footer, boolean success) {
    }

    @Override
    public void onRefresh(RefreshLayoutHolder refreshLayout) {
    }

    @Override
    public void onLoadMore(RefreshLayoutHolder refreshLayout) {
    }

    /**
     * A subclass can compare oldState and newState to act on one transition only.
     */
    @Override
    public void onStateChanged(RefreshLayoutHolder refreshLayout, RefreshState oldState, RefreshState newState) {
    }
}
