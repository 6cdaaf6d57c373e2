/*
 * Adapts a VFastScrollView to the fast-scroll controller's host interface by passing metrics,
 * overlay and scrollBy straight through to the view. It registers no scroll or touch listeners and
 * always returns null popup text, so the controller gets no events or section labels from this
 * host.
 */
package app.scrollbar;

import android.view.MotionEvent;
import android.view.ViewGroupOverlay;

import com.torviria.widget.scrollbar.VFastScrollView;

public class VFastScrollViewScrollHost implements FastScrollController.ScrollBarHost {
    public final VFastScrollView scrollView;

    @Override
    public void addScrollListener(Runnable runnable) {
    }

    @Override
    public void addTouchListener(TouchListener<MotionEvent> touchListener) {
    }

    @Override
    public int getHorizontalScrollExtent() {
        return this.scrollView.getHorizontalScrollOExtent();
    }

    @Override
    public int getHorizontalScrollOffset() {
        return this.scrollView.getHorizontalScrollOffset();
    }

    @Override
    public int getHorizontalScrollRange() {
        return this.scrollView.getHorizontalScrollRange();
    }

    @Override
    public int getVerticalScrollExtent() {
        return this.scrollView.getVerticalScrollExtent();
    }

    @Override
    public int getVerticalScrollOffset() {
        return this.scrollView.getVerticalScrollOffset();
    }

    @Override
    public int getVerticalScrollRange() {
        return this.scrollView.getVerticalScrollRange();
    }

    @Override
    public void scrollBy(int i, int i2) {
        // The pixel deltas go unchanged to View.scrollBy.
        this.scrollView.scrollBy(i, i2);
    }

    /**
     * The section provider argument is not kept.
     */
    public VFastScrollViewScrollHost(VFastScrollView vFastScrollView, SectionTextProvider sectionTextProvider) {
        this.scrollView = vFastScrollView;
    }

    @Override
    public CharSequence getCurrentSectionText() {
        return null;
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        return this.scrollView.getOverlay();
    }
}
