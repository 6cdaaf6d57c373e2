/*
 * Reports an exposure for each preview image of the current item, indexed by its position in the
 * URL list.
 */
package app.preview.callbacks;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

public final class PreviewExposureRunnable implements Runnable {
    public final ResBasePreview preview;

    public PreviewExposureRunnable(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        ResBasePreview resBasePreview = preview;
        if (resBasePreview.themeItem != null) {
            // Skipped only when the item is flagged downloaded and mode is 1; no item or a null
            // URL list reports nothing.
            if (!resBasePreview.themeItem.getFlagDownload() || resBasePreview.mode != 1) {
                if (preview.themeItem.getPreviewUrlList() != null) {
                    for (int i = 0; i < preview.themeItem.getPreviewUrlList().size(); i++) {
                        // GIF previews are reported as type 2, still images as type 1
                        int num = resBasePreview.themeItem.getPreviewUrlList().get(i).endsWith(".gif") ? 2 : 1;
                        // e.g. URLs a.jpg and b.gif report index 0 with type 1 and index 1 with
                        // type 2.
                        VivoDataReporter.getInstance().reportThePreviewOfTheDetailsPageIsExposed(resBasePreview.themeItem.getCategory(), resBasePreview.themeItem.getResId(), i, 0, num);
                    }
                }
            }
        }
    }
}
