/*
 * When run, sets the main tab's blur view and tab divider to fully transparent, but only if the
 * fragment is user-visible, its recycler view exists and uses a GridLayoutManager, and the first
 * item is completely visible.
 */
package app.listener2;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase;

/**
 * 模糊效果重置任务
 * <p>
 * 当列表位于顶部时，重置 MainTabFragment 的模糊效果和分割线透明度
 */
public final class BlurResetRunnable implements Runnable {
    public final ThemeFragmentOnlineBase fragment;

    public BlurResetRunnable(ThemeFragmentOnlineBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isUserVisible) {
            if (fragment.recyclerView != null) {
                RecyclerView.LayoutManager layoutManager = fragment.recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    // 如果滚动到顶部，重置模糊效果和分割线透明度
                    if (((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0) {
                        if (fragment.mainTabFragment != null) {
                            fragment.mainTabFragment.updateBlurViewAlpha(0f, true);
                            fragment.mainTabFragment.updateTabDividerAlpha(0f);
                        }
                    }
                }
            }
        }
    }
}
