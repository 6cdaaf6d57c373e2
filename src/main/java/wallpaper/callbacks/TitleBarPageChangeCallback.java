/*
 * Page-change callback for the linked preview pagers. On each selected page it records the index
 * and may request more recommendations near the end of the list. It then updates the title bar,
 * the title and the background gradient for the item at that page.
 */
package wallpaper.callbacks;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.wallpaper.online.WallpaperPreviewOnline;
import com.evmerel.theme.wallpaper.utils.LinkPageChangeCallback;
import com.evmerel.theme.widget.BBKTabTitleBarOld;
import com.evmerel.theme.widget.WallpaperViewpager;

public class TitleBarPageChangeCallback extends LinkPageChangeCallback {
    public final WallpaperPreviewOnline previewActivity;
    public final BBKTabTitleBarOld titleBar;

    public TitleBarPageChangeCallback(WallpaperPreviewOnline previewActivity, WallpaperViewpager pagerOne, WallpaperViewpager pagerTwo, WallpaperViewpager pagerThree, BBKTabTitleBarOld titleBar) {
        super(pagerOne, pagerTwo, pagerThree);
        this.previewActivity = previewActivity;
        this.titleBar = titleBar;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float ratio, int offsetPos) {
        super.onPageScrolled(position, ratio, offsetPos);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        previewActivity.currentIndex = position;
        // The trigger is the third item from the end: with 20 items, that is position 17. An empty
        // list gives -3, which no page matches.
        if (previewActivity.canLoadMore() && position == previewActivity.themeItems.size() - 1 - 2 && !previewActivity.checkNetworkAvailable()) {
            previewActivity.requestRecommendDetails();
        }
        // Bounds are checked only after currentIndex is set and the load request runs, so an
        // out-of-range position still updates currentIndex.
        if (position < 0 || position >= previewActivity.themeItems.size()) {
            return;
        }
        final ThemeItem themeItem = previewActivity.themeItems.get(position);
        if (themeItem == null) {
            return;
        }
        // With no title bar, updateTitle is skipped as well, but the background gradient is still
        // applied.
        if (titleBar != null) {
            titleBar.setTitle(themeItem.getName());
            previewActivity.updateTitle(themeItem);
        }
        previewActivity.applyBackgroundGradient(themeItem);
    }
}
