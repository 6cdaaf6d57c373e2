/*
 * Per-gesture touch state for one SelectTextView: the down point and time, the latest point, and
 * flags for moving, long press, dragging, scrolling, flinging and cancelling. reset begins a new
 * gesture, and isTouchFlagSet tests three bits of touchFlags.
 */
package com.vivo.livetextsdk.widget;

public final class SelectGestureState {
    public int actionMask;
    public boolean cancelled;
    public int clickCount;
    public long downTime;
    public float downX;
    public float downY;
    public boolean dragStarted;
    public boolean flinging;
    public boolean fromPress;
    public boolean handled;
    public boolean ignoreTouch;
    public float lastX;
    public float lastY;
    public boolean longPressed;
    public boolean moved;
    public boolean pending;
    /** Whether a dynamic picture is replaying its cutouts. */
    public boolean playing;
    /** Whether the current gesture went down on a recognised word. */
    public boolean isTouchOnChar;
    public int pointerId;
    public boolean scrolled;
    public boolean selectionChanged;
    public boolean slopPassed;
    public int touchFlags;
    /** Index in the view's items of the code result under the last touch down, or null. */
    public Integer mHitRadius;
    public final SelectTextView view;

    public SelectGestureState(SelectTextView selectTextView) {
        this.view = selectTextView;
        // downTime stays -1 until reset stores a real down time; clickCount starts at 1.
        this.downTime = -1;
        this.longPressed = false;
        this.scrolled = false;
        this.dragStarted = false;
        this.selectionChanged = false;
        this.cancelled = false;
        this.flinging = false;
        this.clickCount = 1;
        this.fromPress = false;
        this.pointerId = 0;
        this.actionMask = 0;
        this.slopPassed = false;
    }

    public final boolean isTouchFlagSet() {
        int touchFlags = this.touchFlags;
        // True if bit 0x800, 0x4 or 0x8 is set: touchFlags 0x804 matches, while 0x2 alone does
        // not.
        return (touchFlags & 0x800) == 2048 || (touchFlags & 4) == 4 || (touchFlags & 8) == 8;
    }

    /**
     * lastX, lastY, actionMask, playing, isTouchOnChar and mHitRadius survive a reset; every other
     * field is cleared, set to 1 or taken from the arguments.
     */
    public final void reset(float x, float y, long downTime, boolean fromPress, boolean scrolled) {
        this.downX = x;
        this.downY = y;
        this.downTime = downTime;
        this.moved = false;
        this.pending = false;
        this.touchFlags = 0;
        this.fromPress = fromPress;
        this.scrolled = scrolled;
        this.clickCount = 1;
        this.selectionChanged = false;
        this.ignoreTouch = false;
        this.handled = false;
        this.longPressed = false;
        this.slopPassed = false;
        this.pointerId = 0;
        this.flinging = false;
        // A gesture starts as a drag when the view is already magnifying or the caller reports a
        // scroll.
        this.dragStarted = this.view.mIsMagnifying | scrolled;
        this.cancelled = false;
    }
}
