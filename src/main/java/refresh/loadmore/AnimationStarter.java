/*
 * Runnable that stops the layout's scroller, starts its mSpringAnimator, and then sets the layout
 * status to 0, in that order.
 */
package refresh.loadmore;

import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;

public final class AnimationStarter implements Runnable {

    public final NestedScrollRefreshLoadMoreLayout layout;

    public AnimationStarter(NestedScrollRefreshLoadMoreLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        layout.abortScroller();
        layout.mSpringAnimator.start();
        layout.setStatus(0);
    }
}
