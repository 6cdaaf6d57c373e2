/*
 * Listens to the main page's nested-scroll callbacks and uses only the content translation event,
 * to toggle the toolbar's title divider; the other callbacks are empty. The divider is visible
 * when the translation is negative or the scroll view's scrollY is positive. For example, f = 0
 * with scrollY = 40 shows it, and f = 0 with scrollY = 0 hides it.
 */
package aigc.callback;

import android.view.View;

import com.evmerel.theme.aigc.AIGCMainActivity;

public final class AIGCTitleDividerScrollListener implements com.vivo.springkit.nestedScroll.NestedScrollListener {
    public final AIGCMainActivity activity;

    public AIGCTitleDividerScrollListener(AIGCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void OnFlingOverScrollStart() {
    }

    @Override
    public final void OnFlingOverScrollEnd() {
    }

    @Override
    public final void OnScrollChange(View view, int i, int i2, int i3, int i4) {
    }

    @Override
    public final void OnTransContent(float f) {
        AIGCMainActivity activity = this.activity;
        float scrollY;
        if (activity.toolbar != null) {
            View nestedScrollView = activity.scrollView;
            if (nestedScrollView != null) {
                scrollY = nestedScrollView.getScrollY();
            } else {
                // A missing scroll view counts as sitting at the top.
                scrollY = 0.0f;
            }
            // the divider shows once the content is pulled or scrolled away from the top
            activity.toolbar.setTitleDividerVisibility(f < 0.0f || scrollY > 0.0f);
        }
    }

    @Override
    public final void OnUserInterruptScroll() {
    }
}
