/*
 * Completion callback for a wallpaper apply that counts down two latches. When the first latch
 * reaches zero, the success notice for online wallpapers is posted to a work thread.
 */
package app.dispatch3;

import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.wallpaper3.WallpaperApplyCallback;

import java.util.concurrent.CountDownLatch;

public final class WallpaperLoadCallback implements WallpaperApplyCallback {
    public final CountDownLatch countDown;
    public final LiveWallpaperService imageLoadListener;
    public final ThemeWallpaperInfoInUse wallpaperInfoInUse;
    public final CountDownLatch countDown2;

    public WallpaperLoadCallback(CountDownLatch countDown, LiveWallpaperService imageLoadListener, ThemeWallpaperInfoInUse wallpaperInfoInUse, CountDownLatch countDown2) {
        this.countDown = countDown;
        this.imageLoadListener = imageLoadListener;
        this.wallpaperInfoInUse = wallpaperInfoInUse;
        this.countDown2 = countDown2;
    }

    @Override
    public void onResult(boolean ok, String errPath) {
        // countDown is optional, but countDown2 must be non-null or the call throws. With
        // countDown starting at 2, the second call brings it to 0 and schedules the notice.
        if (countDown != null) {
            countDown.countDown();
            long count = countDown.getCount();
            if (count == 0) {
                ThemeUtils.runOnWorkThread(() -> {
                    imageLoadListener.delayNotifySuccessIfOnlineWallpaper(wallpaperInfoInUse);
                });
            }
        }

        countDown2.countDown();
    }
}
