/*
 * Adapts a FastScrollController scrollbar to the PaintingHandler interface for a scrolling
 * ViewGroup. createView builds a vertical-only controller with zero margins and no text popup, fed
 * by ScrollViewHost. The constructor takes the inherited handler as scroller, and every override
 * forwards to it. While scroller is null, each override does nothing or returns false.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import app.ai.painting.PaintingHandler;
import app.scrollbar.ScrollBarBuilder;
import app.scrollbar.FastScrollController;
import app.scrollbar.TouchListener;
import app.scrollbar.ViewFadeAnimator;

import com.torviria.widget.dialog.VCustomScrollView;

public class SpringScrollBridge extends PaintingHandler {
    public FastScrollController scroller = null;

    public SpringScrollBridge(ViewGroup host) {
        super(host);
        try {
            // A failed cast is swallowed and leaves scroller null.
            this.scroller = (FastScrollController) handler;
        } catch (Throwable unused) {
        }
    }

    @Override
    public Object getState() {
        return this.scroller;
    }

    @Override
    public Object createView(ViewGroup host) {
        // Any failure while building returns null instead of throwing.
        try {
            ScrollBarBuilder builder = new ScrollBarBuilder(host);
            builder.setMargins(0, 0, 0, 0);
            builder.scrollHost = new ScrollViewHost(host);
            FastScrollController ctrl = builder.build();
            ctrl.setHorizontalEnabled(false);
            ctrl.setVerticalEnabled(true);
            ctrl.textPopupEnabled = false;
            return ctrl;
        } catch (Throwable unused) {
            return null;
        }
    }

    @Override
    public void reset() {
        if (this.scroller != null) {
            this.scroller.reset();
        }
    }

    @Override
    public void setProgress(float progress) {
        if (this.scroller != null) {
            this.scroller.setProgress(progress);
        }
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        // Touches are reported unhandled when no controller exists.
        return this.scroller != null && this.scroller.onTouchEvent(event);
    }

    @Override
    public void setBounds(int l, int t, int r, int b) {
        // Only top and bottom are used, as the controller's paddings; left and right are ignored.
        if (this.scroller != null) {
            this.scroller.topPadding = t;
            this.scroller.bottomPadding = b;
        }
    }

    @Override
    public void setActive(boolean active) {
        if (this.scroller != null) {
            this.scroller.active = active;
            // Deactivating also fades the scrollbar view out through the controller's animation
            // helper.
            if (!active) {
                ((ViewFadeAnimator) this.scroller.animationHelper).fadeOut(this.scroller.scrollbarView);
            }
        }
    }

    /**
     * Serves scroll metrics from the host when it is a VCustomScrollView and 0 otherwise. The
     * listener registration methods are empty, so the controller gets no scroll or touch callbacks
     * from here.
     */
    public static class ScrollViewHost implements FastScrollController.ScrollBarHost {
        public final ViewGroup hostView;

        public ScrollViewHost(ViewGroup host) {
            this.hostView = host;
        }

        @Override
        public void addScrollListener(Runnable task) {
        }

        @Override
        public void scrollBy(int dx, int dy) {
            // Scrolls the host view itself by the given deltas.
            this.hostView.scrollBy(dx, dy);
        }

        @Override
        public void addTouchListener(TouchListener<MotionEvent> listener) {
        }

        @Override
        public CharSequence getCurrentSectionText() {
            // No section text, consistent with textPopupEnabled being false.
            return null;
        }

        @Override
        public int getVerticalScrollExtent() {
            if (this.hostView instanceof VCustomScrollView) {
                return ((VCustomScrollView) this.hostView).getVerticalScrollExtent();
            }
            return 0;
        }

        @Override
        public int getVerticalScrollRange() {
            if (this.hostView instanceof VCustomScrollView) {
                return ((VCustomScrollView) this.hostView).getVerticalScrollRange();
            }
            return 0;
        }

        @Override
        public int getVerticalScrollOffset() {
            if (this.hostView instanceof VCustomScrollView) {
                return ((VCustomScrollView) this.hostView).getVerticalScrollOffset();
            }
            return 0;
        }

        @Override
        public int getHorizontalScrollExtent() {
            if (this.hostView instanceof VCustomScrollView) {
                return ((VCustomScrollView) this.hostView).getHorizontalScrollOExtent();
            }
            return 0;
        }

        @Override
        public int getHorizontalScrollRange() {
            if (this.hostView instanceof VCustomScrollView) {
                return ((VCustomScrollView) this.hostView).getHorizontalScrollRange();
            }
            return 0;
        }

        @Override
        public int getHorizontalScrollOffset() {
            if (this.hostView instanceof VCustomScrollView) {
                return ((VCustomScrollView) this.hostView).getHorizontalScrollOffset();
            }
            return 0;
        }

        @Override
        public ViewGroupOverlay getOverlay() {
            // Returns the host's own overlay, so anything added to it draws over the host.
            return this.hostView.getOverlay();
        }
    }
}
