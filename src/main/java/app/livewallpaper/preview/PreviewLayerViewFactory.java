/*
 * Supplies the views that a ViewSwitcher swaps between. Each makeView call builds a new ImageView
 * in the preview layer's context; the image fills its parent and is center-cropped.
 */
package app.livewallpaper.preview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.evmerel.theme.livewallpaper.oneshot.LiveWallpaperPreviewLayer;

import java.util.Objects;

public final class PreviewLayerViewFactory implements ViewSwitcher.ViewFactory {
    public final LiveWallpaperPreviewLayer layer;

    public PreviewLayerViewFactory(LiveWallpaperPreviewLayer previewLayer) {
        this.layer = previewLayer;
    }

    @Override
    public final View makeView() {
        LiveWallpaperPreviewLayer liveWallpaperPreviewLayer = this.layer;
        // Throws NullPointerException here, before any view is made, if the factory was built with
        // no layer.
        Objects.requireNonNull(liveWallpaperPreviewLayer);
        ImageView imageView = new ImageView(liveWallpaperPreviewLayer.context);
        // -1 is MATCH_PARENT, for both width and height.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
