/*
 * Captures the flags of one refresh request and its target layout so the request can be posted and
 * replayed later; run forwards all three flags unchanged to the layout's requestRefreshing.
 */
package app.refresh;

import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;

public final class RefreshTask implements Runnable {
    public final boolean animated;
    public final boolean fromUser;
    public final boolean fromCache;

    public final NestedScrollRefreshLoadMoreLayout layout;

    public RefreshTask(boolean animated, boolean fromUser, boolean fromCache, NestedScrollRefreshLoadMoreLayout layout) {
        this.layout = layout;
        this.animated = animated;
        this.fromUser = fromUser;
        this.fromCache = fromCache;
    }

    @Override
    public final void run() {
        layout.requestRefreshing(animated, fromUser, fromCache);
    }
}
