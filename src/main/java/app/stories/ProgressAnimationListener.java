/*
 * Forwards a segmented progress bar's animation events to its progress callback. At start and at
 * end the front progress view is made visible, then the callback's start or finish hook is called.
 * Repeat events are ignored.
 */
package app.stories;

import android.view.animation.Animation;

import com.evmerel.theme.bar.OneShotSegmentedProgressBar;
import com.evmerel.theme.utils.ThemeLog;

public final class ProgressAnimationListener implements Animation.AnimationListener {
    public final OneShotSegmentedProgressBar progressBar;

    public ProgressAnimationListener(OneShotSegmentedProgressBar oneShotSegmentedProgressBar) {
        this.progressBar = oneShotSegmentedProgressBar;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        OneShotSegmentedProgressBar oneShotSegmentedProgressBar = this.progressBar;
        // The value 0 is View.VISIBLE.
        oneShotSegmentedProgressBar.frontProgress.setVisibility(0);
        ThemeLog.i("OneShotSegmentedProgressBar", "onAnimationEnd");
        SegmentProgressCallback segmentProgressCallback = oneShotSegmentedProgressBar.progressCallback;
        // The cast requires the bar's callback to be a SegmentProgressCallback2; any other
        // implementation throws ClassCastException here.
        if (segmentProgressCallback != null) {
            ((SegmentProgressCallback2) segmentProgressCallback).onFinishProgress();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        OneShotSegmentedProgressBar oneShotSegmentedProgressBar = this.progressBar;
        // Visibility is set on start as well, so the front bar shows even if the end event never
        // arrives.
        oneShotSegmentedProgressBar.frontProgress.setVisibility(0);
        SegmentProgressCallback segmentProgressCallback = oneShotSegmentedProgressBar.progressCallback;
        if (segmentProgressCallback != null) {
            ((SegmentProgressCallback2) segmentProgressCallback).onStartProgress();
        }
    }
}
