/*
 * Gives a preview image rounded corners whose radius comes from the icon manager's current style.
 * The fallback radius is the margin_10 dimension in pixels. If the view size and radius allow it,
 * a G2 round-rect outline is used; otherwise a plain outline provider with the same radius is set.
 */
package app.dispatch2;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.preview.ResPreviewImageItem;
import com.torviria.core.utils.G2CornerUtil;

public final class IconCornerApplier implements Runnable {
    public final ResPreviewImageItem preview;

    public IconCornerApplier(ResPreviewImageItem imageItem) {
        this.preview = imageItem;
    }

    @Override
    public void run() {
        ThemeAppIconManager gm = ThemeAppIconManager.getInstance();
        ThemeApp themeApp = ThemeApp.getInstance();
        int defaultValue = themeApp.getResources()
            .getDimensionPixelSize(R.dimen.margin_10);
        int corner = gm.getFilletByStyle(
            themeApp,
            defaultValue,
            100
        );

        // Width and height are read when the task runs, so it has to run after layout; before that
        // they are zero.
        int viewWidth = this.preview.previewImage.getWidth();
        int viewHeigh = this.preview.previewImage.getHeight();
        float likeRadius = corner;
        // The support check depends on the measured size, so the same radius can take either
        // branch on differently sized views.
        if (G2CornerUtil.isAlgorithmG2Support(viewWidth, viewHeigh, likeRadius)) {
            G2CornerUtil.setViewOutLineG2RoundRect(this.preview.previewImage, likeRadius);
        } else {
            ThemeIconUtils.setOutlineProvider(this.preview.previewImage, likeRadius);
        }
    }
}
