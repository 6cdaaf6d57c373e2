package app.refresh.listener;

import app.refresh.legacy.ReboundHeader;
import app.refresh.legacy.RefreshFooterLayout;

/**
 * Listens to every event of a refresh layout: refresh, load more, state changes, and the moves,
 * releases, animations and finishes of its header and footer.
 */
public interface RefreshEventListener extends OnRefreshListener, OnLoadMoreListener, OnStateChangedListener {
    void onHeaderMoving(ReboundHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);

    void onHeaderReleased(ReboundHeader header, int headerHeight, int maxDragHeight);

    void onHeaderStartAnimator(ReboundHeader header, int headerHeight, int maxDragHeight);

    void onHeaderFinish(ReboundHeader header, boolean success);

    void onFooterMoving(RefreshFooterLayout footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight);

    void onFooterReleased(RefreshFooterLayout footer, int footerHeight, int maxDragHeight);

    void onFooterStartAnimator(RefreshFooterLayout footer, int footerHeight, int maxDragHeight);

    void onFooterFinish(RefreshFooterLayout footer, boolean success);
}
