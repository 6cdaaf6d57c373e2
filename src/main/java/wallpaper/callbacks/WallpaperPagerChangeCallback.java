/*
 * Page-change callback for the linked preview pagers. It adjusts the preview pager's padding while
 * scrolling, and each time a page is selected it reports a wallpaper preview event for the item at
 * that page.
 */
package wallpaper.callbacks;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.wallpaper.online.WallpaperPreviewOnline;
import com.evmerel.theme.wallpaper.utils.LinkPageChangeCallback;
import com.evmerel.theme.widget.WallpaperViewpager;

import java.util.HashMap;

public class WallpaperPagerChangeCallback extends LinkPageChangeCallback {
    public final WallpaperPreviewOnline previewActivity;

    public WallpaperPagerChangeCallback(WallpaperPreviewOnline previewActivity, WallpaperViewpager pagerOne, WallpaperViewpager pagerTwo, WallpaperViewpager pagerThree) {
        super(pagerOne, pagerTwo, pagerThree);
        this.previewActivity = previewActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float ratio, int offsetPos) {
        super.onPageScrolled(position, ratio, offsetPos);
        // This runs after the superclass call, so the padding follows the scroll position and
        // fraction on every scroll step.
        previewActivity.previewViewPager.updateViewPagerPadding(position, ratio);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // gatherInfo is created on demand. Its wallpaperFrom is set to 16 on every selection,
        // overwriting any earlier value.
        if (previewActivity.gatherInfo == null) {
            previewActivity.gatherInfo = new DataGatherUtils.DataGatherInfo();
        }
        previewActivity.gatherInfo.wallpaperFrom = 16;
        HashMap<String, String> params = VivoDataReporter.getInstance()
                .getWallpaperPreviewParams(previewActivity.themeItems.get(position), previewActivity.position, previewActivity.gatherInfo);
        params.put("vip_label", String.valueOf(0));
        VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|001|02|064", 1);
    }
}
