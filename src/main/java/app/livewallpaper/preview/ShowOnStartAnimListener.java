/*
 * Animation listener that makes its view visible as soon as the animation starts and does nothing
 * on end or repeat. The constructor takes a fragment argument but does not keep it.
 */
package app.livewallpaper.preview;

import android.view.View;
import android.view.animation.Animation;

import com.evmerel.theme.livewallpaper.oneshot.LiveWallpaperInteractionPreviewFragment;

public class ShowOnStartAnimListener implements Animation.AnimationListener {
    public final View view;

    public ShowOnStartAnimListener(LiveWallpaperInteractionPreviewFragment fragment, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.view.setVisibility(0);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
