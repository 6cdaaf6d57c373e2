/*
 * A Runnable that resets the spring of a NestedScrollRefreshLoadMoreLayout. Index 0 marks
 * load-more spring-back first; any other index resets the status afterwards.
 */
package refresh.callback;

import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;

public final class ResetSpringTask implements Runnable {
    public final int index;
    public final NestedScrollRefreshLoadMoreLayout layout;

    public ResetSpringTask(NestedScrollRefreshLoadMoreLayout nestedScrollRefreshLoadMoreLayout, int index) {
        this.index = index;
        this.layout = nestedScrollRefreshLoadMoreLayout;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0: {
                // Set before resetSpring, so that call runs with the flag already true.
                layout.mLoadMoreSpringBack = true;
                layout.resetSpring();
                return;
            }
            default: {
                // reading the static field keeps the layout class initialized
                int state = NestedScrollRefreshLoadMoreLayout.sDefaultValue;
                layout.resetSpring();
                // After the spring reset, status is set to 0.
                layout.setStatus(0);
                return;
            }
        }
    }
}
