/*
 * Adapts a RecyclerView to the fast-scroll controller's host interface. Scroll metrics and
 * scrollBy go straight to the RecyclerView's compute and scroll methods, and its scroll and touch
 * events are forwarded to the controller. The overlay used for drawing belongs to the nearest
 * enclosing NestedScrollLayout, or else to the RecyclerView itself. Popup text comes from the
 * adapter when it implements SectionTextProvider.
 */
package app.scrollbar;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.springkit.nestedScroll.NestedScrollLayout;

public class RecyclerViewScrollHost implements FastScrollController.ScrollBarHost {

    public final RecyclerView recyclerView;
    public final SectionTextProvider sectionProvider;
    /**
     * Once this is set, each scroll stores its dy here and calls updateScrollState directly,
     * instead of running the runnable given to addScrollListener.
     */
    public FastScrollController fastScroller;

    public RecyclerViewScrollHost(RecyclerView recyclerView, SectionTextProvider sectionTextProvider) {
        this.recyclerView = recyclerView;
        // sectionProvider is always null, so getCurrentSectionText always falls back to the
        // adapter.
        this.sectionProvider = null;
    }

    @Override
    public void addScrollListener(final Runnable runnable) {
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i2) {
                FastScrollController scrollBarController = RecyclerViewScrollHost.this.fastScroller;
                if (scrollBarController != null) {
                    scrollBarController.lastScrollDy = i2;
                    scrollBarController.updateScrollState();
                } else {
                    runnable.run();
                }
            }
        });
    }

    @Override
    public void addTouchListener(final TouchListener<MotionEvent> touchListener) {
        this.recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override // androidx.recyclerview.widget.RecyclerView.SimpleOnItemTouchListener, androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
            public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
                // The listener must be a FastScrollController.ScrollTouchHandler, or the cast
                // throws. Returning true from intercept makes RecyclerView send the rest of the
                // gesture to onTouchEvent instead of to its children.
                FastScrollController.ScrollTouchHandler touchHandler = (FastScrollController.ScrollTouchHandler) touchListener;
                return touchHandler.controller.handleTouchEvent(motionEvent);
            }

            @Override // androidx.recyclerview.widget.RecyclerView.SimpleOnItemTouchListener, androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
            public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
                FastScrollController.ScrollTouchHandler touchHandler = (FastScrollController.ScrollTouchHandler) touchListener;
                // The result is ignored, because once intercepted the gesture stays with this
                // listener until it ends.
                touchHandler.controller.handleTouchEvent(motionEvent);
            }
        });
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        // prefer the overlay of an enclosing NestedScrollLayout
        View view = this.recyclerView;
        ViewGroup viewGroup = null;
        // Walks up from the RecyclerView itself through its ViewGroup parents, stopping at the
        // first NestedScrollLayout or at the root.
        while (view != null) {
            if (view instanceof NestedScrollLayout) {
                viewGroup = (ViewGroup) view;
                break;
            }
            ViewParent parent = view.getParent();
            view = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        }
        ViewGroup viewGroup2 = viewGroup != null ? viewGroup : this.recyclerView;
        return viewGroup2.getOverlay();
    }

    @Override
    public void scrollBy(int i, int i2) {
        // Both arguments are pixel deltas, whereas the list host treats the second as a position
        // on the track.
        this.recyclerView.scrollBy(i, i2);
    }

    @Override
    public int getHorizontalScrollExtent() {
        return this.recyclerView.computeHorizontalScrollExtent();
    }

    @Override
    public int getHorizontalScrollOffset() {
        return this.recyclerView.computeHorizontalScrollOffset();
    }

    @Override
    public int getHorizontalScrollRange() {
        return this.recyclerView.computeHorizontalScrollRange();
    }

    @Override
    public int getVerticalScrollExtent() {
        return this.recyclerView.computeVerticalScrollExtent();
    }

    @Override
    public int getVerticalScrollOffset() {
        return this.recyclerView.computeVerticalScrollOffset();
    }

    @Override
    public int getVerticalScrollRange() {
        return this.recyclerView.computeVerticalScrollRange();
    }

    @Override
    public CharSequence getCurrentSectionText() {
        SectionTextProvider sectionTextProvider = this.sectionProvider;
        // -1 means no known position, and it yields no popup text.
        int i = -1;
        if (sectionTextProvider == null) {
            Object adapter = this.recyclerView.getAdapter();
            sectionTextProvider = adapter instanceof SectionTextProvider ? (SectionTextProvider) adapter : null;
        }
        if (sectionTextProvider == null) {
            return null;
        }
        // An empty RecyclerView keeps the position at -1.
        if (this.recyclerView.getChildCount() != 0) {
            View childAt = this.recyclerView.getChildAt(0);
            RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
            LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
            // Only a vertical LinearLayoutManager, including subclasses such as GridLayoutManager,
            // gives a position. Other layouts and horizontal lists get no popup text.
            if (linearLayoutManager != null && linearLayoutManager.getOrientation() == 1) {
                i = linearLayoutManager.getPosition(childAt);
            }
        }
        if (i == -1) {
            return null;
        }
        return sectionTextProvider.getSectionText(i);
    }
}
