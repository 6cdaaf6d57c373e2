/*
 * Each animation frame shows the fragment's operator area and slides it up from moveHeight below
 * to its resting place, unless the area is missing or hideOperatorArea is set.
 */
package app.wallpaper;

import android.animation.ValueAnimator;
import android.view.View;

import com.evmerel.theme.wallpaper.local.WallpaperPreviewFragment;

public class PreviewSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final WallpaperPreviewFragment fragment;

    public PreviewSlideUpdateListener(WallpaperPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = valueAnimator.getAnimatedFraction();
        if (fragment.operatorArea != null && !fragment.hideOperatorArea) {
            fragment.operatorArea.setVisibility(View.VISIBLE);
            // With moveHeight 200, the offset is 200 at fraction 0, 100 at 0.5 and 0 at 1.
            fragment.operatorArea.setTranslationY((1 - fraction) * fragment.moveHeight);
        }
    }
}
