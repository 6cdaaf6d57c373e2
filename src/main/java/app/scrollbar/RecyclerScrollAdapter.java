package app.scrollbar;

import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import androidx.recyclerview.widget.RecyclerView;

import app.menu2.DispatchRunnable;
import belvelia.TaggedDelegate;

/**
 * The scrollbar delegate of a RecyclerView: the RecyclerView host (scroll and touch listeners,
 * section text, the overlay of an enclosing NestedScrollLayout) plus the delegate's metrics.
 */
public class RecyclerScrollAdapter extends RecyclerViewScrollHost implements ScrollbarDelegate {
    /** Set by the host view on a configuration change, before the controller redraws. */
    public boolean configurationChanged;

    public RecyclerScrollAdapter(ViewGroup viewGroup) {
        super((RecyclerView) viewGroup, null);
    }

    @Override
    public void hide() {
    }

    /** Flings the list with this vertical velocity, on a later pass of the message loop. */
    @Override
    public void setAlpha(int velocity) {
        this.recyclerView.post(new DispatchRunnable(velocity, 1, this));
    }

    @Override
    public void setSize(int dx, int dy) {
        scrollBy(dx, dy);
    }

    @Override
    public int getViewHeight() {
        return getVerticalScrollRange();
    }

    @Override
    public void setTask(ScrollbarTask scrollbarTask) {
    }

    @Override
    public void setListener(TaggedDelegate taggedDelegate) {
    }

    @Override
    public int getPadding() {
        return getHorizontalScrollExtent();
    }

    /** The number of items. */
    @Override
    public int getRange() {
        RecyclerView.Adapter<?> adapter = this.recyclerView.getAdapter();
        return adapter != null ? adapter.getItemCount() : 0;
    }

    @Override
    public int getPosition() {
        return getVerticalScrollExtent();
    }

    @Override
    public int getMinOffset() {
        return getHorizontalScrollOffset();
    }

    @Override
    public int getMaxOffset() {
        return getHorizontalScrollRange();
    }

    @Override
    public int getScrollOffset() {
        return getVerticalScrollOffset();
    }

    @Override
    public ViewGroupOverlay getOverlay2() {
        return getOverlay();
    }
}
