package app.scrollbar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;

/**
 * A fast scroll bar drawn in the host's overlay: a track and a thumb on the end edge that follow
 * the host's scroll metrics, can be dragged, show a section popup while dragged and fade out when
 * the host rests. The host is a ScrollBarHost (ScrollBarBuilder) or a ScrollbarDelegate
 * (ScrollbarAttacher); a delegate that is no host is read through DelegateHost.
 */
public class FastScrollController {
    private static final long AUTO_HIDE_DELAY_MS = 1500L;
    private static final long THUMB_ANIMATION_MS = 150L;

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
        public final FastScrollController controller;

        public ScrollTouchHandler(FastScrollController controller) {
            this.controller = controller;
        }

        @Override
        public void onTouch() {
        }
    }

    /**
     * Reads a ScrollbarDelegate under the host's names: its position, scroll offset and view height
     * are the vertical extent, offset and range; padding, min and max offset the horizontal ones.
     * The views that own such a delegate call updateThumb and onTouchEvent themselves.
     */
    public static final class DelegateHost implements ScrollBarHost {
        public final ScrollbarDelegate delegate;

        public DelegateHost(ScrollbarDelegate delegate) {
            this.delegate = delegate;
        }

        @Override
        public ViewGroupOverlay getOverlay() {
            return this.delegate.getOverlay2();
        }

        @Override
        public void addScrollListener(Runnable runnable) {
        }

        @Override
        public void addTouchListener(TouchListener<MotionEvent> touchListener) {
        }

        @Override
        public int getHorizontalScrollExtent() {
            return this.delegate.getPadding();
        }

        @Override
        public int getHorizontalScrollOffset() {
            return this.delegate.getMinOffset();
        }

        @Override
        public int getHorizontalScrollRange() {
            return this.delegate.getMaxOffset();
        }

        @Override
        public int getVerticalScrollExtent() {
            return this.delegate.getPosition();
        }

        @Override
        public int getVerticalScrollOffset() {
            return this.delegate.getScrollOffset();
        }

        @Override
        public int getVerticalScrollRange() {
            return this.delegate.getViewHeight();
        }

        @Override
        public void scrollBy(int dx, int dy) {
            this.delegate.setSize(dx, dy);
        }

        @Override
        public CharSequence getCurrentSectionText() {
            return null;
        }
    }

    public final Context context;
    public final ViewGroup view;
    public final ScrollBarHost host;
    public final ScrollbarDelegate delegate;
    public final Rect margins;
    public final ScrollFadeHandler animationHelper;
    public final Consumer<TextView> popupInitializer;
    public final View scrollbarView;
    public final View thumbView;
    public final TextView popupView;
    public final Vibrator vibrator;
    public final int touchSlop;
    public int scrollPaddingTop;
    public int scrollPaddingBottom;
    public int topPadding;
    public int bottomPadding;
    public int paddingStart;
    public int paddingEnd;
    /** A list's header and footer, kept clear of the track while enabled. */
    public View headerView;
    public View footerView;
    public boolean headerEnabled;
    public boolean footerEnabled;
    public int lastScrollDy;
    /** The overscroll of the host (positive past the top, negative past the bottom). */
    public int overscrollOffset;
    public int thumbLeft;
    public int thumbTop;
    public int thumbRight;
    public int thumbBottom;
    public boolean active = true;
    public boolean fastEnabled = true;
    public boolean autoHide = true;
    public boolean editingMode;
    public boolean textPopupEnabled = true;
    public boolean horizontalEnabled = true;
    public boolean verticalEnabled = true;
    public boolean hapticEnabled = true;
    public boolean dragging;
    /** The thumb has been shown since it was last hidden. */
    public boolean hasPrevious;
    /** The thumb is widened while it is dragged. */
    public boolean pendingReveal;
    private float lastTouchY;
    private final Runnable autoHideTask = this::hide;
    private final Runnable revealTask = new ScrollbarTask(this, 3);

    public FastScrollController(ViewGroup view, ScrollBarHost host, Rect margins, Drawable thumbDrawable, Drawable trackDrawable, Consumer<TextView> popupInitializer, ScrollFadeHandler animationHelper) {
        this(view, host, null, margins, thumbDrawable, trackDrawable, popupInitializer, animationHelper);
    }

    public FastScrollController(ViewGroup view, ScrollbarDelegate delegate, Rect margins, Drawable thumbDrawable, Consumer<TextView> popupInitializer, ScrollFadeHandler animationHelper) {
        this(view, delegate == null ? null : delegate instanceof ScrollBarHost ? (ScrollBarHost) delegate : new DelegateHost(delegate), delegate, margins, thumbDrawable, null, popupInitializer, animationHelper);
    }

    private FastScrollController(ViewGroup view, ScrollBarHost host, ScrollbarDelegate delegate, Rect margins, Drawable thumbDrawable, Drawable trackDrawable, Consumer<TextView> popupInitializer, ScrollFadeHandler animationHelper) {
        this.view = view;
        this.host = host;
        this.delegate = delegate;
        this.margins = margins != null ? margins : new Rect();
        this.animationHelper = animationHelper;
        this.popupInitializer = popupInitializer;
        this.context = view.getContext();
        this.vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        this.scrollPaddingTop = this.margins.top;
        this.scrollPaddingBottom = this.margins.bottom;
        this.scrollbarView = new View(this.context);
        this.scrollbarView.setBackground(trackDrawable);
        this.thumbView = new View(this.context);
        this.thumbView.setBackground(thumbDrawable);
        this.popupView = new TextView(this.context);
        // the initializer styles the popup through FrameLayout params
        this.popupView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (popupInitializer != null) {
            popupInitializer.accept(this.popupView);
        }
        this.scrollbarView.setAlpha(0.0f);
        this.thumbView.setAlpha(0.0f);
        this.popupView.setAlpha(0.0f);
        if (host instanceof RecyclerViewScrollHost) {
            ((RecyclerViewScrollHost) host).fastScroller = this;
        }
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

    /** Turns the bar that follows scrolling on or off. */
    public void setEnabled(boolean enabled) {
        this.active = enabled;
        updateScrollState();
    }

    /** Turns dragging the thumb on or off. */
    public void setFastEnabled(boolean enabled) {
        this.fastEnabled = enabled;
        if (!enabled) {
            this.dragging = false;
            this.pendingReveal = false;
        }
        updateScrollState();
    }

    /** Turns the bar and its dragging on or off together. */
    public void setScrollbarEnabled(boolean enabled) {
        this.active = enabled;
        setFastEnabled(enabled);
    }

    /** Keeps the bar shown (true) or lets it fade out when the host rests (false). */
    public void setAlwaysShow(boolean alwaysShow) {
        this.autoHide = !alwaysShow;
        updateScrollState();
    }

    /** Shows the bar now (it still fades later while autoHide is set) or hides it. */
    public void setVisible(boolean visible) {
        if (visible) {
            show();
        } else {
            hide();
        }
    }

    /** Shows or hides the thumb alone. */
    public void setFastShow(boolean show) {
        if (show) {
            this.hasPrevious = true;
            if (this.animationHelper != null) {
                this.animationHelper.restore(this.thumbView);
            } else {
                this.thumbView.setAlpha(1.0f);
            }
        } else {
            hideThumb();
        }
    }

    public void setColor(int color) {
        Drawable thumb = this.thumbView.getBackground();
        if (thumb != null) {
            thumb.mutate().setTint(color);
        }
    }

    public void updatePadding(int start, int top, int end, int bottom) {
        this.paddingStart = start;
        this.topPadding = top;
        this.paddingEnd = end;
        this.bottomPadding = bottom;
        updateScrollState();
    }

    private boolean canShow() {
        return (this.active || this.fastEnabled) && this.verticalEnabled && this.host != null
                && this.host.getVerticalScrollRange() > this.host.getVerticalScrollExtent();
    }

    private int trackTop() {
        int header = this.headerEnabled && this.headerView != null ? this.headerView.getHeight() : 0;
        return this.topPadding + this.scrollPaddingTop + header;
    }

    private int trackBottom() {
        int footer = this.footerEnabled && this.footerView != null ? this.footerView.getHeight() : 0;
        return this.view.getHeight() - this.bottomPadding - this.scrollPaddingBottom - footer;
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
        updateState(false);
        fadeInBar();
    }

    public void show() {
        updateScrollState();
    }

    public void updateThumb() {
        updateScrollState();
    }

    /** Moves the bar with the host's overscroll, e.g. while a spring pulls the content. */
    public void updateScrollOffset(int offset) {
        this.overscrollOffset = offset;
        updateScrollState();
    }

    /** Lays the bar out again, e.g. after a configuration change. */
    public void refresh() {
        updateScrollState();
    }

    public void requestRedraw() {
        this.scrollbarView.invalidate();
        this.thumbView.invalidate();
        this.popupView.invalidate();
        refresh();
    }

    /** Styles the popup again from the current resources (night mode, system colour). */
    public void updateResources() {
        if (this.popupInitializer != null) {
            this.popupInitializer.accept(this.popupView);
        }
        Drawable thumb = this.thumbView.getBackground();
        if (thumb != null && thumb.getConstantState() != null) {
            this.thumbView.setBackground(thumb.getConstantState().newDrawable(this.view.getResources()));
        }
    }

    /** Keeps the bar in place while the host view is translated. */
    public void onTranslationYChanged(float translationY) {
        this.scrollbarView.setTranslationY(-translationY);
        this.thumbView.setTranslationY(-translationY);
        this.popupView.setTranslationY(-translationY);
    }

    /**
     * Computes the thumb bounds into thumbLeft..thumbBottom and lays the bar out. A widened thumb
     * keeps its width unless force is set.
     */
    public void updateState(boolean force) {
        if (this.host == null) {
            return;
        }
        int top = trackTop();
        int bottom = trackBottom();
        int thumbHeight = thumbHeight();
        int scrollable = this.host.getVerticalScrollRange() - this.host.getVerticalScrollExtent();
        int thumbTop = top + (int) ((long) (bottom - top - thumbHeight) * this.host.getVerticalScrollOffset() / Math.max(1, scrollable));
        thumbTop = Math.max(top, Math.min(bottom - thumbHeight, thumbTop + this.overscrollOffset));
        int width = barWidth();
        boolean rtl = this.view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int left = rtl ? this.margins.left + this.paddingStart : this.view.getWidth() - this.margins.right - this.paddingEnd - width;
        this.scrollbarView.layout(left, top, left + width, bottom);
        this.thumbTop = thumbTop;
        this.thumbBottom = thumbTop + thumbHeight;
        if (this.pendingReveal && !force) {
            this.thumbLeft = this.thumbView.getLeft();
            this.thumbRight = this.thumbView.getRight();
        } else {
            this.thumbLeft = left;
            this.thumbRight = left + width;
        }
        this.thumbView.layout(this.thumbLeft, this.thumbTop, this.thumbRight, this.thumbBottom);
        updatePopup(thumbTop, thumbHeight, left, rtl);
    }

    /** Animates the thumb's edges to the target bounds; listener hears the animation. */
    public void animateThumbTo(Rect target, Animator.AnimatorListener listener) {
        this.thumbView.setTop(target.top);
        this.thumbView.setBottom(target.bottom);
        ValueAnimator leftAnimator = ValueAnimator.ofInt(this.thumbView.getLeft(), target.left);
        leftAnimator.addUpdateListener(new ThumbEdgeListener(this, 0));
        ValueAnimator rightAnimator = ValueAnimator.ofInt(this.thumbView.getRight(), target.right);
        rightAnimator.addUpdateListener(new ThumbEdgeListener(this, 1));
        AnimatorSet set = new AnimatorSet();
        set.playTogether(leftAnimator, rightAnimator);
        set.setDuration(THUMB_ANIMATION_MS);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }

    private void updatePopup(int thumbTop, int thumbHeight, int barLeft, boolean rtl) {
        CharSequence text = this.textPopupEnabled && this.dragging ? this.host.getCurrentSectionText() : null;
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

    private void fadeInBar() {
        this.view.removeCallbacks(this.autoHideTask);
        this.hasPrevious = true;
        if (this.animationHelper != null) {
            this.animationHelper.fadeIn(this.scrollbarView);
            this.animationHelper.restore(this.thumbView);
        } else {
            this.scrollbarView.setAlpha(1.0f);
            this.thumbView.setAlpha(1.0f);
        }
        if (!this.dragging && this.autoHide) {
            this.view.postDelayed(this.autoHideTask, AUTO_HIDE_DELAY_MS);
        }
    }

    private void hide() {
        this.view.removeCallbacks(this.autoHideTask);
        if (this.dragging) {
            return;
        }
        this.popupView.setAlpha(0.0f);
        if (this.delegate != null) {
            this.delegate.hide();
        }
        if (this.animationHelper != null) {
            // fades the track, and the thumb toward its edge while it shows
            new ScrollbarTask(this, 2).run();
        } else {
            this.scrollbarView.setAlpha(0.0f);
            this.thumbView.setAlpha(0.0f);
        }
        this.hasPrevious = false;
    }

    /** Hides the thumb alone, toward the edge it sits on. */
    public void hideThumb() {
        this.hasPrevious = false;
        if (this.animationHelper != null) {
            this.animationHelper.hideTowardEdge(this.thumbView);
        } else {
            this.thumbView.setAlpha(0.0f);
        }
    }

    /** Drops any drag and hides the bar at once. */
    public void reset() {
        this.dragging = false;
        this.pendingReveal = false;
        this.view.removeCallbacks(this.autoHideTask);
        this.scrollbarView.animate().cancel();
        this.thumbView.animate().cancel();
        this.scrollbarView.setAlpha(0.0f);
        this.thumbView.setAlpha(0.0f);
        this.popupView.setAlpha(0.0f);
        this.hasPrevious = false;
    }

    /** Takes the bar out of the host's overlay, e.g. when the host leaves its window. */
    public void detach() {
        reset();
        if (this.host != null) {
            ViewGroupOverlay overlay = this.host.getOverlay();
            overlay.remove(this.scrollbarView);
            overlay.remove(this.thumbView);
            overlay.remove(this.popupView);
        }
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
        if (!canShow() || !this.fastEnabled || this.editingMode) {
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
                    // widen the thumb while it is held (with a haptic tick)
                    this.view.post(this.revealTask);
                }
                return onBar;
            case MotionEvent.ACTION_MOVE:
                if (!this.dragging) {
                    return false;
                }
                int trackSpace = trackBottom() - trackTop() - thumbHeight();
                int scrollable = this.host.getVerticalScrollRange() - this.host.getVerticalScrollExtent();
                if (this.view instanceof AbsListView) {
                    // list hosts take the touch position on the track and select the item there
                    this.host.scrollBy(0, Math.round(y));
                } else if (trackSpace > 0) {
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
                this.view.removeCallbacks(this.revealTask);
                this.pendingReveal = false;
                updateState(true);
                updateScrollState();
                return true;
            default:
                return this.dragging;
        }
    }
}
