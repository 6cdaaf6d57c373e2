/*
 * ViewPager2 page callback for ResVideoDetailActivity. It keeps the previous scroll state in
 * activity.pendingPosition, shows a reached-bottom toast when a drag ends on the last page with
 * nothing more to load, and can block user input when a drag starts while the wallpaper tip is
 * visible. On page selection in launch type 1, it asks the activity to load more.
 */
package app.livewallpaper.callback;

import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.theme.livewallpaper.R;
import com.evmerel.theme.livewallpaper.ResVideoDetailActivity;
import com.evmerel.theme.utils.ToastUtils;

import androidx.recyclerview.widget.a_2;

public class ResVideoPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final ResVideoDetailActivity activity;

    public ResVideoPageChangeCallback(ResVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Example: with 10 items, the last page is index 9. If a drag (previous state 1) settles
        // to idle (0) there, the pager can still scroll up, and hasMore is false, the toast is
        // shown.
        int currentItem = activity.viewPager.getCurrentItem();
        int size = activity.themeItems.size();
        if ((activity.pendingPosition == 1) && (state == 0)
                && activity.viewPager.canScrollVertically(-1)
                && (activity.resListInfo.hasMore == false) && (currentItem == (size
                - 1))) {
            a_2.v(new StringBuilder("onPageScrollStateChanged:mLastState= ")
                            .append(activity.pendingPosition).append(",state").append(activity.pendingPosition)
                            .append(",canScroll=").append(activity.viewPager.canScrollVertically(-1))
                            .append(",hasMore="),
                    activity.resListInfo.hasMore, "ResVideoDetailActivity");
            ToastUtils.showToast(activity, R.string.hint_str_reach_bottom_os4_0);
        }
        // The new state must be stored only after the check above, because that check compares
        // against the previous state.
        activity.pendingPosition = state;
        // State 1 marks the start of a drag. The current fragment is looked up lazily and cached
        // on the activity.
        if (state == 1) {
            if (activity.currentFragment == null) {
                activity.currentFragment = activity.getCurrentFragment();
            }
            boolean tipVisible = activity.currentFragment.getWallpaperTipIsVisibility();
            // Input is only switched off here when the tip is visible; this method never turns it
            // back on.
            if (tipVisible) {
                activity.viewPager.setUserInputEnabled(!tipVisible);
            }
        }
        super.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // In launch type 1, every page selection requests more wallpapers.
        if (activity.launchType == 1) {
            activity.handleGetMorePapers();
        }
        a_2.A("onPageSelected: position == ", position,
                "ResVideoDetailActivity");
    }
}
