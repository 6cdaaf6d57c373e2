/*
 * Runnable that ApplyItemClickListener posts after applying list index 2; when it runs, it
 * finishes the footer fragment's activity.
 */
package wallpaper.callbacks;

import com.evmerel.theme.wallpaper.online.WallpaperFooterFragment;

public class FinishActivityAfterThirdApplyTask implements Runnable {
    public final WallpaperFooterFragment footerFragment;

    public FinishActivityAfterThirdApplyTask(WallpaperFooterFragment footerFragment) {
        this.footerFragment = footerFragment;
    }

    @Override
    public void run() {
        footerFragment.activity.finish();
    }
}
