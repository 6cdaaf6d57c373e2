/*
 * Refresh event listener whose only active hook is footer movement. Each time the footer moves,
 * its offset goes to the activity's scroll helper, so the bottom blur over the list follows it.
 * Header, state, refresh and load-more events are all left empty.
 */
package app.msgbox;

import app.refresh.legacy.RefreshFooterLayout;
import app.refresh.legacy.RefreshLayoutHolder;
import app.refresh.legacy.ReboundHeader;
import app.refresh.listener.RefreshEventListener;

import com.evmerel.theme.mine.msgbox.MsgBoxActivity;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.smartrefresh.constant.RefreshState;

public final class FooterRefreshListener implements RefreshEventListener {
    public final MsgBoxActivity activity;

    public FooterRefreshListener(MsgBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderMoving(ReboundHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
    }

    @Override
    public void onHeaderReleased(ReboundHeader header, int height, int maxDragHeight) {
    }

    @Override
    public void onHeaderStartAnimator(ReboundHeader header, int headerHeight, int maxDragHeight) {
    }

    @Override
    public void onHeaderFinish(ReboundHeader header, boolean success) {
    }

    @Override
    public void onFooterMoving(RefreshFooterLayout footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
        VResUtils.dp2Px(12);
        VResUtils.dp2Px(12);
        // The offset is negated first, so an offset of 40 reaches updateBottomBlur as -40. The
        // null argument and the activity's scrollCallback are passed as they stand.
        activity.scrollHelper.updateBottomBlur(activity.msgListView, null, -offset
                , activity.scrollCallback);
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
    public void onStateChanged(RefreshLayoutHolder holder, RefreshState oldState, RefreshState newState) {
    }

    /**
     * Neither refresh nor load more starts any work from this listener.
     */
    @Override
    public void onRefresh(RefreshLayoutHolder refreshLayout) {
    }

    @Override
    public void onLoadMore(RefreshLayoutHolder refreshLayout) {
    }
}
