/*
 * Runnable that aborts the scroller, resets the spring, and then sets status 0. Apart from the
 * scroller abort, this matches the non-zero branch of SpringResetTask.
 */
package refresh.loadmore;

import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;

public final class SpringResetAction implements Runnable {

    public final NestedScrollRefreshLoadMoreLayout layout;

    public SpringResetAction(NestedScrollRefreshLoadMoreLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;

        layout.abortScroller();
        layout.resetSpring();
        layout.setStatus(0);
    }
}
