/*
 * First stage of the footer reset. It aborts the scroller, resets the footer, and hands a
 * ContentResetTask to postDelayed with mResetContentViewDuration as the delay. It sets status 0 at
 * once, so the status changes before the content reset runs.
 */
package refresh.loadmore;

import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;

public final class FooterResetTask implements Runnable {

    public final NestedScrollRefreshLoadMoreLayout layout;

    public FooterResetTask(NestedScrollRefreshLoadMoreLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;

        layout.abortScroller();
        layout.resetFooter();
        layout.postDelayed(new ContentResetTask(this), layout.mResetContentViewDuration);
        layout.setStatus(0);
    }
}
