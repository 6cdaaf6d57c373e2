/*
 * Adapts a VFastListView to the fast-scroll controller's host interface. Scroll metrics come
 * straight from the list, and a drag on the track becomes a setSelection on the matching item.
 * Popup text comes from the adapter when it implements SectionTextProvider. The scroll and touch
 * listener hooks are empty, so this host never reports scrolls or touches by itself.
 */
package app.scrollbar;

import android.view.MotionEvent;
import android.view.ViewGroupOverlay;
import android.widget.BaseAdapter;

import com.torviria.widget.scrollbar.VFastListView;

public class FastListViewScrollHost implements FastScrollController.ScrollBarHost {
    public final VFastListView listView;

    @Override
    public ViewGroupOverlay getOverlay() {
        return this.listView.getOverlay();
    }

    @Override
    public void addScrollListener(Runnable runnable) {
    }

    @Override
    public void addTouchListener(TouchListener<MotionEvent> touchListener) {
    }

    @Override
    public int getHorizontalScrollExtent() {
        return this.listView.getHorizontalScrollOExtent();
    }

    @Override
    public int getHorizontalScrollOffset() {
        return this.listView.getHorizontalScrollOffset();
    }

    @Override
    public int getHorizontalScrollRange() {
        return this.listView.getHorizontalScrollRange();
    }

    @Override
    public int getVerticalScrollExtent() {
        return this.listView.getVerticalScrollExtent();
    }

    @Override
    public int getVerticalScrollOffset() {
        return this.listView.getVerticalScrollOffset();
    }

    @Override
    public int getVerticalScrollRange() {
        return this.listView.getVerticalScrollRange();
    }

    @Override
    public void scrollBy(int i, int i2) {
        // maps the position on the track to an item position
        int offset = i2 - this.listView.scrollBarController.scrollPaddingTop;
        int count = this.listView.getCount() * offset;
        int height = this.listView.getHeight() - (this.listView.scrollBarController.thumbView != null ? this.listView.scrollBarController.thumbView.getHeight() : 0);
        FastScrollController scrollBarController = this.listView.scrollBarController;
        // Example: 100 items, i2 = 260, top and bottom padding 20, list height 1000, thumb 80.
        // Then offset is 240 and count is 24000. The usable track is 1000 - 80 - 20 - 20 = 880, so
        // position is 24000 / 880 = 27.
        int position = count / ((height - scrollBarController.scrollPaddingTop) - scrollBarController.scrollPaddingBottom);
        // The horizontal argument is ignored, and a touch at or above the top padding selects item
        // 0.
        this.listView.setSelection(offset > 0 ? position : 0);
    }

    public FastListViewScrollHost(VFastListView vFastListView, SectionTextProvider sectionTextProvider) {
        this.listView = vFastListView;
    }

    @Override
    public CharSequence getCurrentSectionText() {
        SectionTextProvider sectionTextProvider;
        // The adapter is cast to BaseAdapter first, so a list with an adapter of another type
        // throws here.
        BaseAdapter adapter = (BaseAdapter) this.listView.getAdapter();
        if (adapter instanceof SectionTextProvider) {
            sectionTextProvider = (SectionTextProvider) adapter;
        } else {
            sectionTextProvider = null;
        }
        if (sectionTextProvider == null) {
            return null;
        }
        // With no children there is no first visible row, so no popup text is shown.
        int firstVisiblePosition = this.listView.getChildCount() == 0 ? -1 : this.listView.getFirstVisiblePosition();
        if (firstVisiblePosition == -1) {
            return null;
        }
        return sectionTextProvider.getSectionText(firstVisiblePosition);
    }
}
