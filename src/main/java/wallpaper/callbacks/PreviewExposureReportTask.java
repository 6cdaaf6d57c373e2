/*
 * Runnable that reports one exposure event per preview image of the detail fragment's item. It
 * passes indexes 0 up to the list size minus one, so three URLs report 0, 1 and 2.
 */
package wallpaper.callbacks;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.wallpaper.online.WallpaperDetailFragment;

public class PreviewExposureReportTask implements Runnable {
    public final WallpaperDetailFragment detailFragment;

    public PreviewExposureReportTask(WallpaperDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void run() {
        // Reporting is skipped when there is no item or no preview list. It is also skipped when
        // the item is flagged as downloaded while listType is 1.
        if (detailFragment.themeItem != null && ((!detailFragment.themeItem.getFlagDownload() || detailFragment.listType != 1) && detailFragment.themeItem.getPreviewUrlList() != null)) {
            for (int i = 0; i < detailFragment.themeItem.getPreviewUrlList().size(); i++) {
                VivoDataReporter.getInstance().reportThePreviewOfTheDetailsPageIsExposed(detailFragment.themeItem.getCategory(), detailFragment.themeItem.getResId(), i, 0, 1);
            }
        }
    }
}
