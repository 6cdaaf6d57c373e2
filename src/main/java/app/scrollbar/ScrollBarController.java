package app.scrollbar;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.core.util.Consumer;

/**
 * A fast scroll bar drawn in the host's overlay: a track and a thumb on the end edge that follow
 * the host's scroll metrics, can be dragged, show a section popup while dragged and fade out when
 * the host rests.
 */
public class ScrollBarController {
    private static final long AUTO_HIDE_DELAY_MS = 1500L;

    /** What the controller reads from and drives on the scrolled view. */
    public interface ScrollBarHost {
        ViewGroupOverlay getOverlay();

        void addScrollListener(Runnable runnable);

        void addTouchListener(TouchListener<MotionEvent> touchListener);

        int getHorizontalScrollExtent();

        int getHorizontalScrollOffset();

        int getHorizontalScrollRange();

        int getVerticalScrollExtent();

        int getVerticalScrollOffset();

        int getVerticalScrollRange();

        void scrollBy(int dx, int dy);

        CharSequence getCurrentSectionText();
    }

    /** Shows and hides the scroll bar views. */
    public interface ScrollFadeHandler {
        void fadeIn(View view);

        void fadeOut(View view);

        void hideTowardEdge(View view);

        void restore(View view);
    }

    /** The touch listener a host registers; hosts pass their events to controller.handleTouchEvent. */
    public static final class ScrollTouchHandler implements TouchListener<MotionEvent> {
        public final ScrollBarController controller;

        public ScrollTouchHandler(ScrollBarController controller) {
            this.controller = controller;
        }

        @Override
        public void onTouch() {
        }
    }

    public final ViewGroup view;
    public final ScrollBarHost host;
    public final Rect margins;
    public final ScrollFadeHandler animationHelper;
    public final View scrollbarView;
    public final View thumbView;
    public final TextView popupView;
    public final int touchSlop;
    public int trackTopMargin;
    public int trackBottomMargin;
    public int topPadding;
    public int bottomPadding;
    public int lastScrollDy;
    public boolean active = true;
    public boolean popupEnabled = true;
    public boolean horizontalEnabled = true;
    public boolean verticalEnabled = true;
    public boolean dragging;
    private float lastTouchY;
    private final Runnable autoHide = this::hide;

    public ScrollBarController(ViewGroup view, ScrollBarHost host, Rect margins, Drawable thumbDrawable, Drawable trackDrawable, Consumer<TextView> popupInitializer, ScrollFadeHandler animationHelper) {
        this.view = view;
        this.host = host;
        this.margins = margins != null ? margins : new Rect();
        this.animationHelper = animationHelper;
        Context context = view.getContext();
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.trackTopMargin = this.margins.top;
        this.trackBottomMargin = this.margins.bottom;
        this.scrollbarView = new View(context);
        this.scrollbarView.setBackground(trackDrawable);
        this.thumbView = new View(context);
        this.thumbView.setBackground(thumbDrawable);
        this.popupView = new TextView(context);
        if (popupInitializer != null) {
            popupInitializer.accept(this.popupView);
        }
        this.scrollbarView.setAlpha(0.0f);
        this.thumbView.setAlpha(0.0f);
        this.popupView.setAlpha(0.0f);
        if (host != null) {
            ViewGroupOverlay overlay = host.getOverlay();
            overlay.add(this.scrollbarView);
            overlay.add(this.thumbView);
            overlay.add(this.popupView);
            host.addScrollListener(this::updateScrollState);
            host.addTouchListener(new ScrollTouchHandler(this));
        }
    }

    public void setHorizontalEnabled(boolean enabled) {
        this.horizontalEnabled = enabled;
    }

    public void setVerticalEnabled(boolean enabled) {
        this.verticalEnabled = enabled;
        updateScrollState();
    }

    private boolean canShow() {
        return this.active && this.verticalEnabled && this.host != null
                && this.host.getVerticalScrollRange() > this.host.getVerticalScrollExtent();
    }

    private int trackTop() {
        return this.topPadding + this.trackTopMargin;
    }

    private int trackBottom() {
        return this.view.getHeight() - this.bottomPadding - this.trackBottomMargin;
    }

    private int thumbHeight() {
        int trackLength = Math.max(0, trackBottom() - trackTop());
        Drawable thumb = this.thumbView.getBackground();
        int intrinsic = thumb != null ? thumb.getIntrinsicHeight() : -1;
        if (intrinsic > 0) {
            return Math.min(intrinsic, trackLength);
        }
        int range = Math.max(1, this.host.getVerticalScrollRange());
        return trackLength * this.host.getVerticalScrollExtent() / range;
    }

    private int barWidth() {
        Drawable thumb = this.thumbView.getBackground();
        int width = thumb != null ? thumb.getIntrinsicWidth() : -1;
        return width > 0 ? width : Math.round(4 * this.view.getResources().getDisplayMetrics().density);
    }

    /** Lays the bar out for the host's current scroll position and shows it for a while. */
    public void updateScrollState() {
        if (!canShow()) {
            hide();
            return;
        }
        int top = trackTop();
        int bottom = trackBottom();
        int thumbHeight = thumbHeight();
        int scrollable = this.host.getVerticalScrollRange() - this.host.getVerticalScrollExtent();
        int thumbTop = top + (int) ((long) (bottom - top - thumbHeight) * this.host.getVerticalScrollOffset() / Math.max(1, scrollable));
        int width = barWidth();
        boolean rtl = this.view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int left = rtl ? this.margins.left : this.view.getWidth() - this.margins.right - width;
        this.scrollbarView.layout(left, top, left + width, bottom);
        this.thumbView.layout(left, thumbTop, left + width, thumbTop + thumbHeight);
        updatePopup(thumbTop, thumbHeight, left, rtl);
        show();
    }

    private void updatePopup(int thumbTop, int thumbHeight, int barLeft, boolean rtl) {
        CharSequence text = this.popupEnabled && this.dragging ? this.host.getCurrentSectionText() : null;
        if (text == null || text.length() == 0) {
            this.popupView.setAlpha(0.0f);
            return;
        }
        this.popupView.setText(text);
        this.popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = this.popupView.getMeasuredWidth();
        int h = this.popupView.getMeasuredHeight();
        int left = rtl ? barLeft + barWidth() : barLeft - w;
        int top = Math.max(trackTop(), thumbTop + (thumbHeight - h) / 2);
        this.popupView.layout(left, top, left + w, top + h);
        this.popupView.setAlpha(1.0f);
    }

    private void show() {
        this.view.removeCallbacks(this.autoHide);
        if (this.animationHelper != null) {
            this.animationHelper.fadeIn(this.scrollbarView);
            this.animationHelper.restore(this.thumbView);
        } else {
            this.scrollbarView.setAlpha(1.0f);
            this.thumbView.setAlpha(1.0f);
        }
        if (!this.dragging) {
            this.view.postDelayed(this.autoHide, AUTO_HIDE_DELAY_MS);
        }
    }

    private void hide() {
        this.view.removeCallbacks(this.autoHide);
        if (this.dragging) {
            return;
        }
        this.popupView.setAlpha(0.0f);
        if (this.animationHelper != null) {
            this.animationHelper.fadeOut(this.scrollbarView);
            this.animationHelper.hideTowardEdge(this.thumbView);
        } else {
            this.scrollbarView.setAlpha(0.0f);
            this.thumbView.setAlpha(0.0f);
        }
    }

    /** Drops any drag and hides the bar at once. */
    public void reset() {
        this.dragging = false;
        this.view.removeCallbacks(this.autoHide);
        this.scrollbarView.animate().cancel();
        this.thumbView.animate().cancel();
        this.scrollbarView.setAlpha(0.0f);
        this.thumbView.setAlpha(0.0f);
        this.popupView.setAlpha(0.0f);
    }

    /** Scrolls the host to the fraction progress (0 to 1) of its scrollable length. */
    public void setProgress(float progress) {
        if (this.host == null) {
            return;
        }
        float p = Math.max(0.0f, Math.min(1.0f, progress));
        int scrollable = this.host.getVerticalScrollRange() - this.host.getVerticalScrollExtent();
        int target = Math.round(p * Math.max(0, scrollable));
        this.host.scrollBy(0, target - this.host.getVerticalScrollOffset());
        updateScrollState();
    }

    public boolean onTouchEvent(MotionEvent event) {
        return handleTouchEvent(event);
    }

    /** Drags the thumb; true while the gesture belongs to the scroll bar. */
    public boolean handleTouchEvent(MotionEvent event) {
        if (!canShow()) {
            this.dragging = false;
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                boolean onBar = this.thumbView.getAlpha() > 0.0f
                        && x >= this.thumbView.getLeft() - this.touchSlop && x <= this.thumbView.getRight() + this.touchSlop
                        && y >= this.thumbView.getTop() && y <= this.thumbView.getBottom();
                if (onBar) {
                    this.dragging = true;
                    this.lastTouchY = y;
                    ViewParent parent = this.view.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    updateScrollState();
                }
                return onBar;
            case MotionEvent.ACTION_MOVE:
                if (!this.dragging) {
                    return false;
                }
                int trackSpace = trackBottom() - trackTop() - thumbHeight();
                int scrollable = this.host.getVerticalScrollRange() - this.host.getVerticalScrollExtent();
                if (trackSpace > 0) {
                    int dy = Math.round((y - this.lastTouchY) * scrollable / trackSpace);
                    this.lastScrollDy = dy;
                    this.host.scrollBy(0, dy);
                }
                this.lastTouchY = y;
                updateScrollState();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!this.dragging) {
                    return false;
                }
                this.dragging = false;
                updateScrollState();
                return true;
            default:
                return this.dragging;
        }
    }
}
