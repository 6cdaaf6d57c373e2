// Stands in for the UI library's VBaseGearAdjuster (vendor code that no registry serves): the
// seek bar base of the gear seek bars, whose progress snaps to evenly spaced ticks.
package com.torviria.widget.vgearseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.util.List;

public abstract class VBaseGearAdjuster extends VBaseSeekbar {
    public int tickCount;
    /** The progress of each tick, from min to max; recomputed while null or dirty. */
    public int[] tickPositions;
    public boolean tickPositionsDirty = true;
    public boolean needsTickRedraw;
    public int currentTickLevel;
    public boolean tickClickEnabled;
    /** The spoken description of each tick level. */
    public List<String> tickContentDes;
    public int selectedTickIndex = -1;
    public boolean tickLevelSelected;
    public int pendingTickLevel = -1;
    public boolean showBorderLight;

    public VBaseGearAdjuster(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public abstract void onStartDrag();

    public abstract void onStopDrag();

    /** Draws the track and, over it, the tick marks. */
    public abstract void drawTrack2(Canvas canvas);

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        drawTrack2(canvas);
        drawThumb(canvas);
    }

    public void setShowBorderLight(boolean showBorderLight) {
        this.showBorderLight = showBorderLight;
    }

    public final void computeTickPositions() {
        int count = Math.max(tickCount, 0);
        int min = getMinCompat();
        int range = getMax() - min;
        tickPositions = new int[count];
        for (int i = 0; i < count; i++) {
            tickPositions[i] = count == 1 ? min : min + Math.round(i * range / (float) (count - 1));
        }
        tickPositionsDirty = false;
    }

    /** The tick level nearest to the progress, within 0 and tickCount - 1. */
    public final int progressToTickLevel(int progress) {
        if (tickCount <= 1) {
            return 0;
        }
        float step = (getMax() - getMinCompat()) / (float) (tickCount - 1);
        int level = step <= 0 ? 0 : Math.round((progress - getMinCompat()) / step);
        return Math.max(0, Math.min(tickCount - 1, level));
    }

    /** The progress of the tick nearest to the progress; the progress itself with no ticks. */
    public final int getTickPosition(int progress) {
        if (tickCount <= 0) {
            return progress;
        }
        if (tickPositions == null || tickPositionsDirty) {
            computeTickPositions();
        }
        return tickPositions[progressToTickLevel(progress)];
    }

    public void setTickLevel(int level) {
        currentTickLevel = tickCount > 0 ? Math.max(0, Math.min(tickCount - 1, level)) : 0;
        needsTickRedraw = true;
        invalidate();
    }

    /** Tells the listener the progress that was set. */
    public final void notifyTickChanged(boolean fromUser, boolean force) {
        TickSeekbarCallback listener = onSeekBarChangeListener;
        if (listener != null && (fromUser || force)) {
            listener.onProgressSet(getProgress(), fromUser);
        }
    }

    /**
     * Places the thumb at the scale (0 to 1) of the track; offset is the thumb's top, or
     * Integer.MIN_VALUE to keep its current top and bottom.
     */
    public final void setThumbPos(int width, Drawable thumb, float scale, int offset) {
        if (thumb == null) {
            return;
        }
        int thumbWidth = thumb.getIntrinsicWidth();
        int thumbHeight = thumb.getIntrinsicHeight();
        int available = width - getPaddingLeft() - getPaddingRight() - thumbWidth + getThumbOffset() * 2;
        int thumbPos = (int) (scale * available + 0.5f);
        Rect old = thumb.getBounds();
        int top = offset == Integer.MIN_VALUE ? old.top : offset;
        int bottom = offset == Integer.MIN_VALUE ? old.bottom : offset + thumbHeight;
        int left = isLayoutRtl() ? available - thumbPos : thumbPos;
        thumb.setBounds(left, top, left + thumbWidth, bottom);
        invalidate();
    }
}
