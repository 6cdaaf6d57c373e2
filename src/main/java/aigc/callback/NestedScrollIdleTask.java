/*
 * Second half of the scroll debounce posted by AIGCMainScrollChangeListener. It compares the
 * scrollY captured when it was posted with the listener's lastScrollY, and either way stores its
 * own value as the new lastScrollY. Example: a task at 300 after lastScrollY 300 refreshes the
 * entrance, while a task at 300 after 280 posts a recheck 200 ms later.
 */
package aigc.callback;

import androidx.compose.material.ripple.m_2;

import com.evmerel.theme.aigc.AIGCMainActivity;
import com.evmerel.theme.utils.ThemeLog;

// Refreshes the community entrance once the scroll position stops changing, else checks again later
public final class NestedScrollIdleTask implements Runnable {
    public final AIGCMainScrollChangeListener listener;
    public final int scrollY;

    public NestedScrollIdleTask(AIGCMainScrollChangeListener listener, int scrollY) {
        this.listener = listener;
        this.scrollY = scrollY;
    }

    @Override
    public void run() {
        AIGCMainScrollChangeListener listener = this.listener;
        int lastScrollY = listener.lastScrollY;
        int scrollY = this.scrollY;
        if (scrollY == lastScrollY) {
            ThemeLog.d("AIGCMainActivity", "mNestedScrollView scroll idel");
            AIGCMainActivity activity = listener.activity;
            int i = AIGCMainActivity.DEFAULT_FLAG;
            activity.refreshCommunityEntrance();
        } else {
            // The recheck goes on the same handler that each scroll change clears, so fresh
            // scrolling cancels it.
            listener.activity.handler.postDelayed(new m_2(20, this), 200);
        }
        // Updated after the comparison, so the next task compares against this task's position.
        listener.lastScrollY = scrollY;
    }
}
