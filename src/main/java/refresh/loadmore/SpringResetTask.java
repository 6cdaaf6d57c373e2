/*
 * Runnable that performs one of two spring resets, chosen by the action given at construction.
 */
package refresh.loadmore;

import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;

public final class SpringResetTask implements Runnable {

    public final int action;
    public final NestedScrollRefreshLoadMoreLayout layout;

    public SpringResetTask(int action, NestedScrollRefreshLoadMoreLayout layout) {
        this.action = action;
        this.layout = layout;
    }

    @Override
    public final void run() {
        // Action 0 sets mLoadMoreSpringBack and resets the spring without touching the status;
        // LoadMoreDispatcher.onReboundAnimationEnd later sets status 0 and clears the flag. Any
        // other value, such as 1 or -1, resets the spring and sets status 0 at once.
        switch (action) {
            case 0: {
                NestedScrollRefreshLoadMoreLayout owner = layout;
                owner.mLoadMoreSpringBack = true;
                owner.resetSpring();
                break;
            }
            default: {
                NestedScrollRefreshLoadMoreLayout owner = layout;
                owner.resetSpring();
                owner.setStatus(0);
                break;
            }
        }
    }
}
