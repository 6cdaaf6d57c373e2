/*
 * Runnable whose mode picks one of two actions on the interaction preview fragment. Mode 0 only
 * makes the start layer visible again. Any other mode starts the story sequence: it clears the low
 * status bit, resets the story index to 0 and starts the stories view. It then fades the start
 * layer out and the stories view in, and finally observes the story index.
 */
package app.livewallpaper.preview;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evmerel.theme.ListChangeObserver;
import com.evmerel.theme.livewallpaper.R;
import com.evmerel.theme.livewallpaper.oneshot.LiveWallpaperInteractionPreviewFragment;

public final class PreviewStartRunnable implements Runnable {
    public final int mode;
    public final LiveWallpaperInteractionPreviewFragment fragment;

    public PreviewStartRunnable(LiveWallpaperInteractionPreviewFragment interactionPreviewFragment, int mode) {
        this.mode = mode;
        this.fragment = interactionPreviewFragment;
    }

    @Override
    public final void run() {
        // Only 0 has its own case; every other value, for example 1 or -3, falls into default and
        // starts the stories.
        switch (this.mode) {
            default: {
                LiveWallpaperInteractionPreviewFragment interactionPreviewFragment = this.fragment;
                // clear the lowest status bit
                interactionPreviewFragment.previewStatus &= ~1;
                // Set before the observer is added below, so once the lifecycle is active that
                // observer first receives index 0.
                interactionPreviewFragment.storyIndex.setValue(0);
                interactionPreviewFragment.storiesView.startStories();
                View view = interactionPreviewFragment.startLayer;
                Animation animation = AnimationUtils.loadAnimation(interactionPreviewFragment.activity, R.anim.live_layer_dark_alpha_out);
                // This listener shows the start layer as the fade-out begins and sets it to GONE
                // when the fade-out ends.
                animation.setAnimationListener(new ToggleVisibilityAnimListener(interactionPreviewFragment, view));
                view.startAnimation(animation);
                View view2 = interactionPreviewFragment.storiesView;
                Animation animation2 = AnimationUtils.loadAnimation(interactionPreviewFragment.activity, R.anim.live_layer_dark_alpha_in);
                // Makes the stories view visible when the fade-in starts, so the alpha animation
                // can be seen.
                animation2.setAnimationListener(new ShowOnStartAnimListener(interactionPreviewFragment, view2));
                view2.startAnimation(animation2);
                interactionPreviewFragment.storyIndex.observe(interactionPreviewFragment.getViewLifecycleOwner(), new ListChangeObserver(interactionPreviewFragment, 1));
                return;
            }
            case 0: {
                // 0 is View.VISIBLE.
                this.fragment.startLayer.setVisibility(0);
                return;
            }
        }
    }
}
