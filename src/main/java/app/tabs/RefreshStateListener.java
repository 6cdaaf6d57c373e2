/*
 * Refresh-layout listener that reacts only to footer movement. Each onFooterMoving call hands the
 * negated offset i and the refresh layout's bottom padding to
 * RecyclerViewScrollBlur.applyScrollBlur, along with the ScrollAlphaListener callback. Every other
 * header, footer, refresh, load-more and state callback has an empty body, so those events leave
 * the blur unchanged.
 */
package app.tabs;

import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;
import app.refresh.legacy.RefreshFooterLayout;
import app.refresh.legacy.ReboundHeader;
import app.refresh.legacy.RefreshLayoutHolder;
import app.refresh.listener.RefreshEventListener;

import com.evmerel.theme.tabfragment.TabItemListFragment;
import com.torviria.widget.smartrefresh.constant.RefreshState;

public final class RefreshStateListener implements RefreshEventListener {
    public final TabItemListFragment itemFragment;
    public final RecyclerViewScrollBlur scrollHelper;
    public final ScrollBlurCallback scrollCallback;

    public RefreshStateListener(TabItemListFragment itemFragment, RecyclerViewScrollBlur scrollHelper, ScrollAlphaListener scrollCallback){
        this.itemFragment = itemFragment;
        this.scrollHelper = scrollHelper;
        this.scrollCallback = scrollCallback;
    }

    @Override
    public void onFooterFinish(RefreshFooterLayout refreshFooterLayout, boolean z) {
    }

    @Override
    public void onFooterMoving(RefreshFooterLayout refreshFooterLayout, boolean z, float f, int i, int i10, int i11) {
        int paddingBottom = itemFragment.refreshLayout.getPaddingBottom();
        // The offset is negated before use: a footer offset i of 40 passes -40, together with the
        // current bottom padding of refreshLayout, which is read again on every move.
        scrollHelper.applyScrollBlur(-i, paddingBottom, this.scrollCallback);
    }

    @Override
    public void onFooterReleased(RefreshFooterLayout refreshFooterLayout, int i, int i10) {
    }

    @Override
    public void onFooterStartAnimator(RefreshFooterLayout refreshFooterLayout, int i, int i10) {
    }

    @Override
    public void onHeaderFinish(ReboundHeader reboundHeader, boolean z) {
    }

    @Override
    public void onHeaderMoving(ReboundHeader reboundHeader, boolean z, float f, int i, int i10, int i11) {
    }

    @Override
    public void onHeaderReleased(ReboundHeader reboundHeader, int i, int i10) {
    }

    @Override
    public void onHeaderStartAnimator(ReboundHeader reboundHeader, int i, int i10) {
    }

    @Override
    public void onLoadMore(RefreshLayoutHolder refreshLayoutHolder) {
    }

    @Override
    public void onRefresh(RefreshLayoutHolder refreshLayoutHolder) {
    }

    @Override
    public void onStateChanged(RefreshLayoutHolder refreshLayoutHolder, RefreshState refreshState, RefreshState refreshState0) {
    }
}
