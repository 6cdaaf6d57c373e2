/*
 * Animation listener for the preview layer's dark-in effect. When the animation ends, it sends a
 * PLAY_RESET command to the wallpaper connection, if there is one, and then schedules a task on
 * the stories view to run 50 ms later.
 */
package app.livewallpaper.preview;

import android.view.animation.Animation;

import com.evmerel.theme.livewallpaper.oneshot.LiveWallpaperInteractionPreviewFragment;
import com.evmerel.theme.utils.ThemeLog;

public class DarkInAnimListener implements Animation.AnimationListener {
    public final LiveWallpaperInteractionPreviewFragment fragment;

    public DarkInAnimListener(LiveWallpaperInteractionPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ThemeLog.i(this.fragment.logTag2, "darkIn AnimationEnd");
        // Without a connection the reset command is skipped, but the delayed task below is still
        // posted.
        if (this.fragment.getWallpaperConnection() != null) {
            this.fragment.getWallpaperConnection().dispatchWallpaperPreviewCommand("PLAY_RESET");
        }
        LiveWallpaperInteractionPreviewFragment fragment = this.fragment;
        // Posting through the stories view queues the task on that view's message queue, 50 ms
        // from now.
        fragment.storiesView.postDelayed(new androidx.appcompat.widget.a_2(this, 14), 50L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
