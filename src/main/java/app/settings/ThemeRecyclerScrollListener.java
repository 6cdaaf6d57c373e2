/*
 * RecyclerView scroll listener that, on each scroll step, has the settings fragment's pageTracker
 * recompute the toolbar blur from the list position, passing titleCallback through. It ignores dx
 * and dy and checks no field for null.
 */
package app.settings;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.mine.settings.ThemeSettingsFragment;

/**
 * ThemeSettingsFragment 的 RecyclerView 滚动侦听：随列表滚动刷新标题栏模糊。
 */
public final class ThemeRecyclerScrollListener extends RecyclerView.OnScrollListener {

    public final ThemeSettingsFragment themeFragment;

    public ThemeRecyclerScrollListener(ThemeSettingsFragment themeFragment) {
        this.themeFragment = themeFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        ThemeSettingsFragment fragment = themeFragment;
        fragment.pageTracker.updateBlur(fragment.recyclerView, fragment.toolbar, null,
                fragment.titleCallback);
    }
}
