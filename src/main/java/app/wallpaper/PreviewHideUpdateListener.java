/*
 * On each animation frame, sets the fragment's operator area to GONE if it exists. It disappears
 * at the first update rather than moving with the animation.
 */
package app.wallpaper;

import android.animation.ValueAnimator;
import android.view.View;

import com.evmerel.theme.wallpaper.local.WallpaperPreviewFragment;

public class PreviewHideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final WallpaperPreviewFragment fragment;

    public PreviewHideUpdateListener(WallpaperPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        valueAnimator.getAnimatedFraction();
        if (fragment.operatorArea != null) {
            fragment.operatorArea.setVisibility(View.GONE);
        }
    }
}
