/*
 * Runnable that reports one detail-page exposure event for each preview URL of the held preview's
 * theme item, passing the URL's index and a media kind.
 */
package app.dispatch2;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.preview.ResLitePreviewBase;

public final class PreviewExposureRunnable implements Runnable {
    public final ResLitePreviewBase preview;

    public PreviewExposureRunnable(ResLitePreviewBase preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        ResLitePreviewBase preview = this.preview;
        ThemeItem themeItem = preview.themeItem;
        // Nothing is reported when there is no theme item, when the item is downloaded while
        // deleteMode is 1, or when its preview URL list is null.
        if (themeItem == null || (themeItem.getFlagDownload() && preview.deleteMode == 1) || preview.themeItem.getPreviewUrlList() == null) {
            return;
        }
        for (int i = 0; i < preview.themeItem.getPreviewUrlList().size(); i++) {
            // The last argument is 2 for a URL ending in .gif and 1 otherwise; for example,
            // [a.jpg, b.gif] reports index 0 with 1 and index 1 with 2.
            VivoDataReporter.getInstance().reportThePreviewOfTheDetailsPageIsExposed(preview.themeItem.getCategory(), preview.themeItem.getResId(), i, 0, preview.themeItem.getPreviewUrlList().get(i).endsWith(".gif") ? 2 : 1);
        }
    }
}
