/*
 * Animation listener that shows its view when the animation starts and hides it when it ends. It
 * is used for a fade-out, so the view stays visible during the fade and leaves the layout
 * afterwards.
 */
package app.livewallpaper.preview;

import android.view.View;
import android.view.animation.Animation;

import com.evmerel.theme.livewallpaper.oneshot.LiveWallpaperInteractionPreviewFragment;

public class ToggleVisibilityAnimListener implements Animation.AnimationListener {
    public final View view;

    public ToggleVisibilityAnimListener(LiveWallpaperInteractionPreviewFragment fragment, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.view.setVisibility(0);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 8 is View.GONE, so the view no longer takes up layout space.
        this.view.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
