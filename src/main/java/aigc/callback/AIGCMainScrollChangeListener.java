/*
 * Debounces scroll changes of the main activity's nested scroll view. Each change clears the
 * activity handler's pending work and posts a NestedScrollIdleTask with the new scrollY 200 ms
 * later. That task compares the value with lastScrollY to detect that scrolling has stopped.
 */
package aigc.callback;

import androidx.core.widget.NestedScrollView;

import com.evmerel.theme.aigc.AIGCMainActivity;

public final class AIGCMainScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    public final AIGCMainActivity activity;
    /**
     * Starts at -1, a value a normal scroll position does not take, so the first check normally
     * posts a recheck instead of refreshing.
     */
    public int lastScrollY;

    public AIGCMainScrollChangeListener(AIGCMainActivity activity) {
        this.activity = activity;
        this.lastScrollY = -1;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        AIGCMainActivity activity = this.activity;
        // Passing null removes every callback and message on that handler, not only earlier idle
        // tasks.
        activity.handler.removeCallbacksAndMessages(null);
        activity.handler.postDelayed(new NestedScrollIdleTask(this, scrollY), 200);
    }
}
