/*
 * Nested scroll listener for the settings fragment that keeps the toolbar blur and title divider
 * in step with list scrolling and with the layout's content translation. OnScrollChange refreshes
 * the blur through pageTracker when all four fragment fields exist. OnTransContent first forwards
 * every translation to listHelper. Then, only while the list is at its top, it toggles the divider
 * and applies the translation blur using the layout's child bottom padding. The fling and
 * interrupt callbacks are empty.
 */
package app.settings;

import android.view.View;

import com.evmerel.theme.mine.settings.ThemeSettingsFragment;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.springkit.nestedScroll.c_2;

/**
 * ThemeSettingsFragment 的 NestedScrollLayout 滚动回调：随滚动刷新标题栏模糊与分割线。
 */
public final class ThemeNestedScrollListener implements c_2 {

    public final ThemeSettingsFragment themeFragment;
    public final NestedScrollLayout nestedLayout;

    public ThemeNestedScrollListener(ThemeSettingsFragment themeFragment, NestedScrollLayout nestedLayout) {
        this.themeFragment = themeFragment;
        this.nestedLayout = nestedLayout;
    }

    @Override
    public void OnFlingOverScrollStart() {
    }

    @Override
    public void OnFlingOverScrollEnd() {
    }

    @Override
    public void OnUserInterruptScroll() {
    }

    @Override
    public void OnScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        ThemeSettingsFragment fragment = themeFragment;
        if (fragment.pageTracker != null && fragment.titleCallback != null
                && fragment.toolbar != null && fragment.recyclerView != null) {
            fragment.pageTracker.updateBlur(fragment.recyclerView, fragment.toolbar, null,
                    fragment.titleCallback);
        }
    }

    @Override
    public void OnTransContent(float transContent) {
        ThemeSettingsFragment fragment = themeFragment;
        // Forwarded before the top check, so listHelper receives translation values even when the
        // list is scrolled away from its top.
        fragment.listHelper.onTranslationYChanged(transContent);
        if (!fragment.recyclerView.canScrollVertically(-1)) {
            if (fragment.toolbar != null) {
                // A negative value such as -20f shows the divider; zero or above hides it.
                fragment.toolbar.setTitleDividerVisibility(transContent < 0.0f);
            }
            // Read on each call, so a change to the layout's padding is picked up the next time.
            int paddingBottom = nestedLayout.getChildBottomPadding();
            if (fragment.pageTracker != null && fragment.titleCallback != null) {
                fragment.pageTracker.applyScrollBlur(transContent, paddingBottom,
                        fragment.titleCallback);
            }
        }
    }
}
