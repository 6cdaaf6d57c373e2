/*
 * Handles story progress events for the interaction preview fragment. onNext and onStoryStart both
 * pass a mask to maskPreviewStatus. onNext also publishes the new index unless status bit 256 is
 * set. onComplete counts finished passes; below five it sets bit 256, resets the bars and runs the
 * dark-in animation, whose listener sends a reset command.
 */
package app.livewallpaper.preview;

import com.evmerel.theme.livewallpaper.oneshot.LiveWallpaperInteractionPreviewFragment;
import com.evmerel.theme.bar.OneShotStoriesProgressView;
import com.evmerel.theme.utils.ThemeLog;

public class StoriesProgressCallback implements OneShotStoriesProgressView.ProgressEventListener {
    public final LiveWallpaperInteractionPreviewFragment fragment;

    public StoriesProgressCallback(LiveWallpaperInteractionPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public void onNext(int i) {
        LiveWallpaperInteractionPreviewFragment fragment = this.fragment;
        // onComplete sets 256 when a pass restarts; while that bit is set, next events leave both
        // the status and the index unchanged.
        if ((fragment.previewStatus & 256) == 256) {
            ThemeLog.i(fragment.logTag2, "when next, cur is circle");
            return;
        }
        LiveWallpaperInteractionPreviewFragment.maskPreviewStatus(fragment, -17);
        this.fragment.storyIndex.setValue(i);
        androidx.recyclerview.widget.a_2.A("mStoriesProgressView onNext, index is ", i, this.fragment.logTag2);
    }

    public void onPrev(int i) {
    }

    public void onComplete() {
        ThemeLog.i(this.fragment.logTag2, "mStoriesProgressView onComplete");
        LiveWallpaperInteractionPreviewFragment fragment = this.fragment;
        int i = fragment.slideState + 1;
        fragment.slideState = i;
        // slideState counts completed passes; starting from 0, the first four completions restart
        // the stories and the fifth clears the bar animation and stops.
        if (i >= 5) {
            fragment.storiesView.clearBarAnimation();
            return;
        }
        // Set before the reset, so any next event raised while restarting is ignored by onNext.
        fragment.previewStatus |= 256;
        fragment.storiesView.reset();
        fragment.previewLayer.darkIn(new DarkInAnimListener(fragment));
    }

    public void onStoryStart() {
        LiveWallpaperInteractionPreviewFragment.maskPreviewStatus(this.fragment, -17);
        ThemeLog.i(this.fragment.logTag2, "mStoriesProgressView onStoryStart");
    }
}
