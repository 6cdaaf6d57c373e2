/*
 * Detects when the main page's NestedScrollView stops scrolling and then runs
 * CommunityEntranceReportTask. Each scroll change clears the activity handler's queue and posts a
 * check 200 ms later. The check compares the scroll position captured with the last one it saw,
 * and a match means the view is idle.
 */
package aigc.listeners;

import androidx.core.widget.NestedScrollView;

import com.evmerel.theme.aigc.AIGCMainActivity;
import com.evmerel.theme.utils.ThemeLog;

public class NestedScrollIdleListener implements NestedScrollView.OnScrollChangeListener {
    private final AIGCMainActivity activity;

    /**
     * Starts at -1, below any normal scroll position, so the first check after a scroll does not
     * count as idle.
     */
    private int lastScrollY;

    public NestedScrollIdleListener(AIGCMainActivity activity) {
        this.activity = activity;

        lastScrollY = -1;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, final int scrollY, int oldScrollX, int oldScrollY) {
        // NestedScrollView没有提供滚动状态监听回调，因此借用Handler来实现
        activity.handler.removeCallbacksAndMessages(null);
        // removeCallbacksAndMessages(null) just above clears every pending callback and message on
        // the activity's handler, so only the check for the newest scroll event stays queued.
        activity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // scrollY is the value captured at this scroll event, not a fresh read. Example: a
                // scroll to 100 posts a check; at 200 ms 100 differs from -1, so it reposts and
                // stores 100; at 400 ms 100 equals 100, so it reports. Any new scroll event clears
                // this chain first.
                if (scrollY == lastScrollY) {
                    ThemeLog.d("AIGCMainActivity", "mNestedScrollView scroll idel");

                    // 平滑滚动停止后才上报
                    new aigc.callback.CommunityEntranceReportTask(activity).run();
                } else {
                    // The repost happens before lastScrollY is updated below, and that update
                    // completes before the reposted run starts, so that run sees equal values.
                    activity.handler.postDelayed(() -> run(), 200);
                }
                lastScrollY = scrollY;
            }
        }, 200);
    }
}
