/*
 * Holds the arguments of one load-more request so it can be posted to a handler and replayed
 * later; run passes the stored animated flag, page, user flag and cache flag to the layout.
 */
package app.refresh;

import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;

public final class LoadMoreTask implements Runnable {
    public final NestedScrollRefreshLoadMoreLayout layout;
    public final boolean animated;
    public final int page;
    public final boolean fromUser;
    public final boolean fromCache;
    @Override
    public void run() {
        boolean user = this.fromUser;
        boolean cache = this.fromCache;
        this.layout.requestLoadingMore(this.animated, this.page, user, cache);
    }

    /**
     * The constructor takes page before animated, while run passes animated first to the layout.
     */
    public LoadMoreTask(int page, boolean animated, boolean fromUser, boolean fromCache, NestedScrollRefreshLoadMoreLayout layout) {
        this.layout = layout;
        this.animated = animated;
        this.page = page;
        this.fromUser = fromUser;
        this.fromCache = fromCache;
    }
}
