package app.scrollbar;

import android.view.View;
import android.view.ViewGroupOverlay;

import com.torviria.widget.scrollbar.VFastNestedScrollView;

import app.menu2.DispatchRunnable;
import belvelia.TaggedDelegate;

/**
 * The scrollbar delegate of a VFastNestedScrollView. The view calls the controller's updateThumb
 * and onTouchEvent itself, so no listener is registered here.
 */
public class VFastNestedScrollAdapter implements ScrollbarDelegate {
    public final VFastNestedScrollView scrollView;

    public VFastNestedScrollAdapter(VFastNestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void hide() {
    }

    /** Flings the view with this vertical velocity, on a later pass of the message loop. */
    @Override
    public void setAlpha(int velocity) {
        this.scrollView.post(new DispatchRunnable(velocity, 2, this.scrollView));
    }

    /** dx is ignored; only vertical scrolling happens. */
    @Override
    public void setSize(int dx, int dy) {
        this.scrollView.scrollBy(0, dy);
    }

    @Override
    public int getViewHeight() {
        return this.scrollView.getVerticalScrollRange();
    }

    @Override
    public void setTask(ScrollbarTask scrollbarTask) {
    }

    @Override
    public void setListener(TaggedDelegate taggedDelegate) {
    }

    @Override
    public int getPadding() {
        return this.scrollView.getHorizontalScrollOExtent();
    }

    /** The height of the content, or 0 without a child. */
    @Override
    public int getRange() {
        View child = this.scrollView.getChildAt(0);
        return child != null ? child.getHeight() : 0;
    }

    @Override
    public int getPosition() {
        return this.scrollView.getVerticalScrollExtent();
    }

    @Override
    public int getMinOffset() {
        return this.scrollView.getHorizontalScrollOffset();
    }

    @Override
    public int getMaxOffset() {
        return this.scrollView.getHorizontalScrollRange();
    }

    @Override
    public int getScrollOffset() {
        return this.scrollView.getVerticalScrollOffset();
    }

    @Override
    public ViewGroupOverlay getOverlay2() {
        return this.scrollView.getOverlay();
    }
}
