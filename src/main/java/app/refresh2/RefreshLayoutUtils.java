/*
 * Static helpers that forward refresh and load-more requests to a
 * NestedScrollRefreshLoadMoreLayout. The many overloads only fill in defaults and funnel into two
 * workers, one per request kind. Each worker either calls the layout at once or posts the call on
 * ThemeApp's handler after a delay. A null layout is ignored by both workers.
 */
package app.refresh2;

import androidx.annotation.IntRange;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.utils.ThemeLog;

public final class RefreshLayoutUtils {
    public static void initConfig(NestedScrollRefreshLoadMoreLayout rfLayout) {
        if (null == rfLayout) {
            ThemeLog.e("RefreshLayoutUtils", "layout is null !");
            return;
        }
        rfLayout.setCancelRefreshLoadMoreDuration(0L);
    }

    /**
     * Load-more defaults when omitted are interrupt true, autoScroll false, displayHeight 1,
     * notifyListener false and delay 0, so the call reaches the layout immediately.
     */
    public static void requestLoadingMore(NestedScrollRefreshLoadMoreLayout rfLayout) {
        requestLoadingMore(true, rfLayout);
    }

    /**
     * Refresh defaults when omitted are interrupt true, autoScroll false, notifyListener false and
     * a 300 ms delay, so the request is posted rather than run at once.
     */
    public static void requestRefreshing(NestedScrollRefreshLoadMoreLayout rfLayout) {
        requestRefreshing(true, rfLayout);
    }

    public static void requestLoadingMore(boolean interruptCurrentRequest, NestedScrollRefreshLoadMoreLayout rfLayout) {
        requestLoadingMore(false, interruptCurrentRequest, rfLayout);
    }

    public static void requestRefreshing(boolean interruptCurrentRequest, NestedScrollRefreshLoadMoreLayout rfLayout) {
        requestRefreshing(false, interruptCurrentRequest, rfLayout);
    }

    public static void requestLoadingMore(int displayHeight, NestedScrollRefreshLoadMoreLayout rfLayout) {
        requestLoadingMore(displayHeight, true, rfLayout);
    }

    public static void requestRefreshing(boolean autoScroll, boolean interruptCurrentRequest, NestedScrollRefreshLoadMoreLayout rfLayout) {
        requestRefreshing(autoScroll, false, interruptCurrentRequest, rfLayout);
    }

    public static void requestLoadingMore(int displayHeight, boolean interruptCurrentRequest, NestedScrollRefreshLoadMoreLayout rfLayout) {
        requestLoadingMore(false, displayHeight, interruptCurrentRequest, rfLayout);
    }

    public static void requestRefreshing(boolean autoScroll, boolean notifyListener, boolean interruptCurrentRequest, NestedScrollRefreshLoadMoreLayout rfLayout) {
        requestRefreshing(300, autoScroll, notifyListener, interruptCurrentRequest, rfLayout);
    }

    public static void requestLoadingMore(boolean autoScroll, boolean interruptCurrentRequest, NestedScrollRefreshLoadMoreLayout rfLayout) {
        requestLoadingMore(autoScroll, 1, interruptCurrentRequest, rfLayout);
    }

    public static void requestRefreshing(@IntRange(from = 0, to = MAX_DELAY) int delayToDo, boolean autoScroll, boolean notifyListener, boolean interruptCurrentRequest, NestedScrollRefreshLoadMoreLayout rfLayout) {
        if (null != rfLayout) {
            if (delayToDo > 0) {
                // The posted call holds a reference to the layout until it runs; the Runnable is
                // not kept, so this class has no way to cancel it.
                ThemeApp.getInstance().getHandler().postDelayed(() -> {
                    rfLayout.requestRefreshing(autoScroll, notifyListener, interruptCurrentRequest);
                }, delayToDo);
            } else {
                rfLayout.requestRefreshing(autoScroll, notifyListener, interruptCurrentRequest);
            }
        }
    }

    public static void requestLoadingMore(boolean autoScroll, int displayHeight, boolean interruptCurrentRequest, NestedScrollRefreshLoadMoreLayout rfLayout) {
        requestLoadingMore(autoScroll, displayHeight, false, interruptCurrentRequest, rfLayout);
    }

    public static void requestLoadingMore(boolean autoScroll, int displayHeight, boolean notifyListener, boolean interruptCurrentRequest, NestedScrollRefreshLoadMoreLayout rfLayout) {
        requestLoadingMore(0, autoScroll, displayHeight, notifyListener, interruptCurrentRequest, rfLayout);
    }

    /**
     * Delayed load-more, with interrupt true, autoScroll false and notifyListener false unless
     * given.
     */
    public static void requestLoadingMore(@IntRange(from = 0, to = MAX_DELAY) int delayToDo, int displayHeight, NestedScrollRefreshLoadMoreLayout rfLayout) {
        requestLoadingMore(delayToDo, displayHeight, true, rfLayout);
    }

    public static void requestLoadingMore(@IntRange(from = 0, to = MAX_DELAY) int delayToDo, int displayHeight, boolean interruptCurrentRequest, NestedScrollRefreshLoadMoreLayout rfLayout) {
        requestLoadingMore(delayToDo, false, displayHeight, interruptCurrentRequest, rfLayout);
    }

    public static void requestLoadingMore(@IntRange(from = 0, to = MAX_DELAY) int delayToDo, boolean autoScroll, int displayHeight, boolean interruptCurrentRequest, NestedScrollRefreshLoadMoreLayout rfLayout) {
        requestLoadingMore(delayToDo, autoScroll, displayHeight, false, interruptCurrentRequest, rfLayout);
    }

    /**
     * Same delay rule as requestRefreshing: the call is posted when delayToDo is above 0 and run
     * at once otherwise.
     */
    public static void requestLoadingMore(@IntRange(from = 0, to = MAX_DELAY) int delayToDo, boolean autoScroll, int displayHeight, boolean notifyListener, boolean interruptCurrentRequest, NestedScrollRefreshLoadMoreLayout rfLayout) {
        if (null != rfLayout) {
            if (delayToDo > 0) {
                ThemeApp.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rfLayout.requestLoadingMore(autoScroll, displayHeight, notifyListener, interruptCurrentRequest);

                    }
                }, delayToDo);
            } else {
                rfLayout.requestLoadingMore(autoScroll, displayHeight, notifyListener, interruptCurrentRequest);
            }
        }
    }

    private static final int MAX_DELAY = 1500;
}
