/*
 * Runnable that rounds the corners of an image item's siteMapImage view. The radius comes from the
 * icon manager's fillet for the current style, given margin_10 and the value 101.
 */
package app.dispatch2;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.preview.ResPreviewImageItem;
import com.torviria.core.utils.G2CornerUtil;

public final class RoundCornerRunnable implements Runnable {
    public final ResPreviewImageItem imageItem;

    public RoundCornerRunnable(ResPreviewImageItem imageItem) {
        this.imageItem = imageItem;
    }

    @Override
    public void run() {
        int filletByStyle = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 101);
        ResPreviewImageItem imageItem = this.imageItem;
        // The view's size is read when the runnable runs; a view not yet laid out reports 0 for
        // both sides.
        int width = imageItem.siteMapImage.getWidth();
        int height = imageItem.siteMapImage.getHeight();
        float radius = filletByStyle;
        // Uses the G2 corner shape when G2CornerUtil accepts this width, height and radius, and a
        // plain outline provider otherwise.
        if (G2CornerUtil.isAlgorithmG2Support(width, height, radius)) {
            G2CornerUtil.setViewOutLineG2RoundRect(imageItem.siteMapImage, radius);
        } else {
            ThemeIconUtils.setOutlineProvider(imageItem.siteMapImage, radius);
        }
    }
}
