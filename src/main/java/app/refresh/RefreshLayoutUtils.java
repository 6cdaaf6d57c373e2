/*
 * Static helpers that fill in defaults and then either call the layout's refresh or load-more
 * request at once or post a task that makes the same call later. The overloads chain toward two
 * full forms, one per request type, and only those two check for null and decide on a delay.
 * Refresh requests default to a delay of 300 and load-more requests to 0, so a refresh is posted
 * while loading more runs on the caller's thread unless a delay is given.
 */
package app.refresh;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.utils.ThemeLog;

public abstract class RefreshLayoutUtils {
    /**
     * Defaults fromCache to true, then animated and fromUser to false, with no delay.
     */
    public static void requestLoadingMore(int page, NestedScrollRefreshLoadMoreLayout layout) {
        requestLoadingMore(page, true, layout);
    }

    /**
     * Ends as requestRefreshing(300, false, false, true, layout), so it is posted rather than run
     * directly.
     */
    public static void requestRefreshing(NestedScrollRefreshLoadMoreLayout layout) {
        requestRefreshing(true, layout);
    }

    public static void requestLoadingMore(int page, boolean fromCache, NestedScrollRefreshLoadMoreLayout layout) {
        requestLoadingMore(false, page, fromCache, layout);
    }

    public static void requestRefreshing(boolean fromCache, NestedScrollRefreshLoadMoreLayout layout) {
        requestRefreshing(false, fromCache, layout);
    }

    public static void requestLoadingMore(boolean animated, boolean fromCache, NestedScrollRefreshLoadMoreLayout layout) {
        // Uses page 1 when the caller gives none.
        requestLoadingMore(animated, 1, fromCache, layout);
    }

    public static void requestRefreshing(boolean animated, boolean fromCache, NestedScrollRefreshLoadMoreLayout layout) {
        requestRefreshing(animated, false, fromCache, layout);
    }

    public static void requestLoadingMore(boolean animated, int page, boolean fromCache, NestedScrollRefreshLoadMoreLayout layout) {
        requestLoadingMore(animated, page, false, fromCache, layout);
    }

    public static void requestRefreshing(boolean animated, boolean fromUser, boolean fromCache, NestedScrollRefreshLoadMoreLayout layout) {
        // Every refresh overload that takes no delay reaches this line and gets 300.
        requestRefreshing(300, animated, fromUser, fromCache, layout);
    }

    public static void requestLoadingMore(boolean animated, int page, boolean fromUser, boolean fromCache, NestedScrollRefreshLoadMoreLayout layout) {
        requestLoadingMore(0, animated, page, fromUser, fromCache, layout);
    }

    public static void requestRefreshing(int delay, boolean animated, boolean fromUser, boolean fromCache, NestedScrollRefreshLoadMoreLayout layout) {
        if (layout != null) {
            // A delay of 0 or less skips the handler and calls the layout directly; a null layout
            // does nothing and logs nothing.
            if (delay > 0) {
                ThemeApp.getInstance().getHandler().postDelayed(new RefreshTask(animated, fromUser, fromCache, layout), delay);
            } else {
                layout.requestRefreshing(animated, fromUser, fromCache);
            }
        }
    }

    /**
     * Same defaults as the form without a delay: fromCache true, animated false, fromUser false.
     */
    public static void requestLoadingMore(int delay, int page, NestedScrollRefreshLoadMoreLayout layout) {
        requestLoadingMore(delay, page, true, layout);
    }

    public static void requestLoadingMore(int delay, int page, boolean fromCache, NestedScrollRefreshLoadMoreLayout layout) {
        requestLoadingMore(delay, false, page, fromCache, layout);
    }

    public static void requestLoadingMore(int delay, boolean animated, int page, boolean fromCache, NestedScrollRefreshLoadMoreLayout layout) {
        requestLoadingMore(delay, animated, page, false, fromCache, layout);
    }

    public static void requestLoadingMore(int delay, boolean animated, int page, boolean fromUser, boolean fromCache, NestedScrollRefreshLoadMoreLayout layout) {
        if (layout != null) {
            if (delay > 0) {
                ThemeApp.getInstance().getHandler().postDelayed(new LoadMoreTask(page, animated, fromUser, fromCache, layout), delay);
            } else {
                layout.requestLoadingMore(animated, page, fromUser, fromCache);
            }
        }
    }

    public static void initConfig(NestedScrollRefreshLoadMoreLayout layout) {
        // A null layout is logged as an error instead of throwing.
        if (layout == null) {
            ThemeLog.e("RefreshLayoutUtils", "layout is null !");
        } else {
            // Sets the layout's cancel refresh and load-more duration to zero.
            layout.setCancelRefreshLoadMoreDuration(0L);
        }
    }
}
