/*
 * Uses only the content translation event of the text screen's nested scroll to toggle the
 * toolbar's title divider; the other four callbacks are empty. The divider shows when the content
 * is pulled (f negative) or the settings scroll view has scrolled (scrollY positive). For example,
 * f = -5 with scrollY = 0 shows it, and f = 0 with scrollY = 0 hides it.
 */
package aigc.callback;

import android.view.View;

import com.evmerel.theme.aigc.AITextGeneratedActivity;

public final class AITextTitleDividerScrollListener implements com.vivo.springkit.nestedScroll.NestedScrollListener {
    public final AITextGeneratedActivity activity;

    public AITextTitleDividerScrollListener(AITextGeneratedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void OnFlingOverScrollEnd() {
    }

    @Override
    public final void OnFlingOverScrollStart() {
    }

    @Override
    public final void OnScrollChange(View view, int i, int i2, int i3, int i4) {
    }

    @Override
    public final void OnUserInterruptScroll() {
    }

    @Override
    public final void OnTransContent(float f) {
        AITextGeneratedActivity activity = this.activity;
        float scrollY;
        if (activity.toolbar != null) {
            View view = activity.settingScrollView;
            if (view != null) {
                scrollY = view.getScrollY();
            } else {
                // A missing settings scroll view counts as being at the top.
                scrollY = 0.0f;
            }
            // the divider shows once the content is pulled or scrolled away from the top
            activity.toolbar.setTitleDividerVisibility(f < 0.0f || scrollY > 0.0f);
        }
    }
}
