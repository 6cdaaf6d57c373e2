/*
 * Advances a stories progress view from one segment to the next when a segment's animation ends. A
 * pending step back, flagged by started, moves to the previous segment with wraparound. Otherwise
 * the callback moves to the next segment, resets the finished one, and, when auto progress is on
 * and a full story has completed, pauses and reports completion.
 */
package app.stories;

import com.evmerel.theme.bar.OneShotSegmentedProgressBar;
import com.evmerel.theme.bar.OneShotStoriesProgressView;
import com.evmerel.theme.bar.OneShotStoriesProgressView.StoriesListener;

import java.util.ArrayList;
import java.util.Iterator;

public final class SegmentProgressCallback2 implements SegmentProgressCallback {
    public final OneShotStoriesProgressView progressView;
    /**
     * Index of the bar this callback belongs to; onStartProgress copies it into the view's
     * currentIndex.
     */
    public final int position;

    public SegmentProgressCallback2(OneShotStoriesProgressView oneShotStoriesProgressView, int position) {
        this.progressView = oneShotStoriesProgressView;
        this.position = position;
    }

    @Override
    public final void onFinishProgress() {
        OneShotStoriesProgressView oneShotStoriesProgressView = this.progressView;
        boolean started = oneShotStoriesProgressView.started;
        ArrayList<OneShotSegmentedProgressBar> arrayList = oneShotStoriesProgressView.bars;
        // started marks a request to go back; it is cleared after one backward step.
        if (started) {
            int currentIndex = oneShotStoriesProgressView.currentIndex - 1;
            // Wraps to the previous index; with 3 bars and currentIndex 0, this gives (-1 + 3) % 3
            // = 2. The bars list must be non-empty, or the modulo divides by zero.
            int size = (currentIndex + arrayList.size()) % arrayList.size();
            // Stepping back onto the last bar means wrapping past the first one, so every bar is
            // reset before it replays.
            if (size == arrayList.size() - 1) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ((OneShotSegmentedProgressBar) it.next()).resetAnimation();
                }
            }
            StoriesListener storiesListener = oneShotStoriesProgressView.storiesListener;
            if (storiesListener != null) {
                storiesListener.onPrev(size);
            }
            ((OneShotSegmentedProgressBar) arrayList.get(size)).resetAnimation();
            ((OneShotSegmentedProgressBar) arrayList.get(size)).startProgress();
            oneShotStoriesProgressView.currentIndex = size;
            oneShotStoriesProgressView.started = false;
            return;
        }
        // With 3 bars and currentIndex 2, this gives 0. A wrap to 0 resets every bar; otherwise
        // only the bar just finished, at next - 1, is reset.
        int currentIndex2 = (oneShotStoriesProgressView.currentIndex + 1) % arrayList.size();
        if (currentIndex2 == 0) {
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                ((OneShotSegmentedProgressBar) it2.next()).resetAnimation();
            }
        } else {
            ((OneShotSegmentedProgressBar) arrayList.get(currentIndex2 - 1)).resetAnimation();
        }
        boolean isLastSegment = false;
        // The story count rises only when the bar that finished is the last one.
        if (this.position == arrayList.size() - 1) {
            isLastSegment = true;
        }
        if (isLastSegment) {
            oneShotStoriesProgressView.currentStory++;
        }
        // With auto progress on, finishing the last bar stops here without starting the next bar.
        // Without it, playback keeps looping.
        if (oneShotStoriesProgressView.currentStory >= 1 && oneShotStoriesProgressView.autoProgress) {
            oneShotStoriesProgressView.pause();
            StoriesListener storiesListener2 = oneShotStoriesProgressView.storiesListener;
            if (storiesListener2 != null) {
                storiesListener2.onComplete();
                return;
            }
            return;
        }
        // The listener hears the new index before that bar starts.
        StoriesListener storiesListener3 = oneShotStoriesProgressView.storiesListener;
        if (storiesListener3 != null) {
            storiesListener3.onNext(currentIndex2);
        }
        ((OneShotSegmentedProgressBar) arrayList.get(currentIndex2)).startProgress();
    }

    @Override
    public final void onStartProgress() {
        // Each bar records itself as current when its animation starts, and the finish step relies
        // on that index.
        this.progressView.currentIndex = this.position;
    }
}
