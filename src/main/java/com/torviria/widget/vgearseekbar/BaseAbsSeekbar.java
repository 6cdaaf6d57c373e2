/*
 * Implements a stepped seek bar on top of VBaseGearAdjuster: progress snaps to one of tickCount
 * positions, tick marks are drawn evenly along the track, and key presses move progress by one
 * step. onProgressChanged is the hub: it turns a raw progress into the nearest tick level,
 * vibrates when the level changes, sets the snapped or raw progress, notifies listeners and
 * repositions the thumb. drawTrack2 re-syncs progress to the current level when ticks are flagged
 * for redraw and then paints the marks. onMeasure and setTickCount set tickPositionsDirty so that
 * tick positions are recomputed before use. Many setters required by the base are left empty.
 */
package com.torviria.widget.vgearseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.compose.material.ripple.n_2;
import androidx.core.view.ViewCompat;

import app.format.TextHelper;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;

public abstract class BaseAbsSeekbar extends VBaseGearAdjuster {
    public final int keyStep = 1;
    public boolean isTracking = false;
    /**
     * False only on overseas builds using the vigour thumb style; drawTrack2 then skips the tick
     * marks.
     */
    public final boolean shouldDrawTicks;
    public int lastTickIndex;
    public boolean isAttached;
    public float lastTouchPosition;
    public float touchOffset = 0.0F;

    public BaseAbsSeekbar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BaseAbsSeekbar(Context context, AttributeSet attributeSet, int i) {
        this(context, attributeSet, i, 0);
    }

    public BaseAbsSeekbar(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        this.shouldDrawTicks = !SeekBarGearDrawableUtil.isOverSeas || !this.isVigourThumbStyle();
        // A positive minHeightCompat from the base wins; otherwise the dimen resource sets the
        // track height, the minimum height and the view's min height.
        int i3 = this.minHeightCompat > 0 ? this.minHeightCompat : this.contextBridge.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_minHeight);
        this.trackHeight = i3;
        this.minHeightCompat = i3;
        this.setMinHeight(i3);
    }

    @Override
    public final boolean onProgressChanged(int progress, boolean fromUser, boolean fromHover) {
        // Tick positions are needed below to map the level back to a progress, so they are
        // recomputed if missing or dirty.
        if (this.tickPositions == null || this.tickPositionsDirty) {
            this.computeTickPositions();
        }

        float f = (float) this.getMax() - this.getMinCompat();
        int tickCount = this.tickCount;
        int tickLevel = (int) (((float) progress) / (f / (float)(tickCount - 1)) + 0.5F);
        if (tickLevel >= tickCount - 1) {
            tickLevel = tickCount - 1;
        } else if (tickLevel < 0) {
            tickLevel = 0;
        }

        if (tickLevel != this.currentTickLevel && (!this.tickClickEnabled || !SeekBarGearDrawableUtil.isOverSeas)) {
            this.vibrateOnTouch();
            this.currentTickLevel = tickLevel;
        }

        int tickProgress = this.tickPositions[tickLevel];
        this.setProgress(!this.tickClickEnabled || !SeekBarGearDrawableUtil.isOverSeas ? tickProgress : progress, fromHover);
        this.notifyTickChanged(fromUser, this.forceSeekbarChangeCallback);
        this.setThumbPos(this.getWidth(), this.getThumb(), this.getScale(), Integer.MIN_VALUE);
        return true;
    }

    @Override
    public final void drawTrack2(Canvas canvas) {
        this.drawTrack(canvas);
        if (this.tickCount > 0) {
            if (this.needsTickRedraw || this.tickPositionsDirty) {
                if (this.tickPositions == null || this.tickPositionsDirty) {
                    this.computeTickPositions();
                }

                // Cleared so that the re-sync snaps to the tick position even on overseas builds;
                // clearing needsTickRedraw afterwards makes this run once per request.
                this.tickClickEnabled = false;
                this.onProgressChanged(this.tickPositions[this.currentTickLevel], false, false);
                this.needsTickRedraw = false;
            }

            if (this.shouldDrawTicks && this.tickMarkDrawable != null) {
                int segments = this.tickCount - 1;
                // Marks are drawn only when there are at least three ticks, that is two or more
                // segments.
                if (segments > 1) {
                    int tickWidth = this.tickMarkDrawable.getIntrinsicWidth();
                    int tickHeight = this.tickMarkDrawable.getIntrinsicHeight();
                    int halfWidth;
                    // A negative intrinsic size falls back to a half-size of 1; the mark's bounds
                    // are centered on the origin so each translate lands on a mark's center.
                    if (tickWidth >= 0) {
                        halfWidth = tickWidth / 2;
                    } else {
                        halfWidth = 1;
                    }

                    int halfHeight;
                    if (tickHeight >= 0) {
                        halfHeight = tickHeight / 2;
                    } else {
                        halfHeight = 1;
                    }

                    this.tickMarkDrawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
                    // Spreads the marks over the padded width minus one mark width. With width
                    // 300, padding 10 + 10, an 8px mark and 4 segments the spacing is (300 - 20 -
                    // 8) / 4 = 68px.
                    float spacing = (float)(this.getWidth() - this.getPaddingLeft() - this.getPaddingRight() - tickWidth) / (float)segments;
                    int saveCount = canvas.save();
                    // The origin starts at the first mark's center at half height; each mark
                    // shifts the canvas right by spacing except after the last, and the saved
                    // state is restored afterwards.
                    canvas.translate((float)this.getPaddingLeft() + (float)halfWidth, (float)this.getHeight() / 2.0F);

                    for (int i = 0; i < this.tickCount; ++i) {
                        // When tickMarkAlpha is not -1, the tick at index tickMarkAlpha - 1 is
                        // drawn with tickMarkGradient, using the regular mark's bounds, in place
                        // of the normal mark.
                        if (this.tickMarkAlpha != -1 && i + 1 == this.tickMarkAlpha && this.tickMarkGradient != null) {
                            this.tickMarkGradient.setBounds(this.tickMarkDrawable.getBounds());
                            this.tickMarkGradient.draw(canvas);
                            if (i != this.tickCount - 1) {
                                canvas.translate(spacing, 0.0F);
                            }
                        } else if (i == this.tickCount - 1) {
                            this.tickMarkDrawable.draw(canvas);
                        } else {
                            this.tickMarkDrawable.draw(canvas);
                            canvas.translate(spacing, 0.0F);
                        }
                    }

                    canvas.restoreToCount(saveCount);
                }
            }
        }

    }

    @Override
    public final void updateThumbInnerRadius(int width, int height) {
        if (this.thumbDrawable != null) {
            super.updateThumbInnerRadius(width, height);
            int drawableHeight = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
            Drawable seekbarDrawable = this.getCurrentDrawableCompat();
            Drawable thumbDrawable = this.thumbDrawable;
            int innerHeight = Math.min(this.getMaxHeightCompat(), drawableHeight); //滑轨的高度

            int top;
            int bottom;
            int thumbHeight = this.thumbSize;
            if (thumbHeight == 0) {
                thumbHeight = thumbDrawable == null ? 0 : thumbDrawable.getIntrinsicHeight();
            }

            if (thumbHeight > innerHeight) { //滑块高度大于滑轨的高度
                bottom = (drawableHeight - thumbHeight) / 2;
                top = TextHelper.computeIndex(thumbHeight, innerHeight, 2, bottom);
            } else {
                top = (drawableHeight - innerHeight) / 2;
                bottom = TextHelper.computeIndex(innerHeight, thumbHeight, 2, top);
            }

            if (seekbarDrawable != null) {
                // The track spans the content width, from 0 to width minus the start and end
                // padding, and from top to top + innerHeight.
                seekbarDrawable.setBounds(0, top, width - this.getPaddingEnd() - this.getPaddingStart(), top + innerHeight);
            }

            if (thumbDrawable != null) {
                this.setThumbPos(width, thumbDrawable, this.getScale(), bottom);
            }
        }

    }

    @Override
    public int getKeyProgressIncrement() {
        return 0;
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        super.dispatchDraw(canvas);
    }

    @Override
    public int getCurrentTickLevel() {
        return this.currentTickLevel;
    }

    @Override
    public int getTickCount() {
        return this.tickCount;
    }

    @Override
    public final boolean isInScrollingContainer() {
        for (ViewParent parent = this.getParent(); parent != null && parent instanceof ViewGroup; parent = parent.getParent()) {
            if (((ViewGroup) parent).shouldDelayChildPressedState()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.isEnabled()) {
            int step = this.keyStep;
            if (keyCode == 21) {
                step = -step;
                this.tickClickEnabled = true;
                if (this.isLayoutRtl()) {
                    step = -step;
                }

                this.onProgressChanged(this.getProgress() + step, true, true);
                return true;
            }

            if (keyCode == 22) {
                this.tickClickEnabled = true;
                if (this.isLayoutRtl()) {
                    step = -step;
                }

                this.onProgressChanged(this.getProgress() + step, true, true);
                return true;
            }

            if (keyCode == 69) {
                step = -step;
                this.tickClickEnabled = true;
                if (this.isLayoutRtl()) {
                    step = -step;
                }

                this.onProgressChanged(this.getProgress() + step, true, true);
                return true;
            }

            if (keyCode == 70 || keyCode == 81) {
                this.tickClickEnabled = true;
                if (this.isLayoutRtl()) {
                    step = -step;
                }

                this.onProgressChanged(this.getProgress() + step, true, true);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = this.getCurrentDrawableCompat();
        int thumbHeight;
        if (this.thumbDrawable == null) {
            thumbHeight = 0;
        } else {
            thumbHeight = this.thumbDrawable.getIntrinsicHeight() + VResUtils.getDimensionPixelSize(this.contextBridge, R.dimen.torviria_seekbar_incremental);
        }

        int i = this.thumbSizeDefault + this.incrementalSize;
        thumbHeight = thumbHeight < i ? i : thumbHeight;
        i = 0;
        int width = 0;
        if (drawable != null) {
            width = Math.max(this.getMinWidthCompat(), Math.min(this.getMaxWidthCompat(), drawable.getIntrinsicWidth()));
            i = Math.max(thumbHeight, Math.max(this.getMinHeightCompat(), Math.min(this.getMaxHeightCompat(), drawable.getIntrinsicHeight())));
        }

        i += this.getPaddingTop() + this.getPaddingBottom();
        this.setMeasuredDimension(View.resolveSizeAndState(width + this.getPaddingLeft() + this.getPaddingRight(), widthMeasureSpec, 0), View.resolveSizeAndState(i, heightMeasureSpec, 0));
        this.tickPositionsDirty = true;
    }

    @Override
    public void setMinSlidingValue(int i) {
    }

    @Override
    public void setAnimDistance(int i) {
    }

    @Override
    public void setCurrentTickLevel(int i) {
        // Delegates to the base's setTickLevel.
        super.setTickLevel(i);
    }

    @Override
    public void setFollowSystemTalkback(boolean b) {
    }

    @Override
    public void setEnableStick(boolean b) {
    }

    @Override
    public void setCalculateMode(int i) {
    }

    @Override
    public void setKeyProgressIncrement(int i) {
    }

    @Override
    public void setProgressChangeImmediately(boolean b) {
    }

    @Override
    public void setNeedMinSlidingValue(boolean b) {
    }

    @Override
    public void setEnableHighlightProgress(boolean b) {
    }

    @Override
    public void setToastColor(int i) {
    }

    @Override
    public void setToastTextColor(int textColor) {
    }

    @Override
    public void onStartDrag() {
        // isAttached is true from onStartDrag until onStopDrag.
        isAttached = true;
        TickSeekbarCallback listener = onSeekBarChangeListener;
        if (listener != null) {
            listener.onStopTracking();
        }
    }

    @Override
    public void onStopDrag() {
        isAttached = false;
        TickSeekbarCallback listener = onSeekBarChangeListener;
        if (listener != null) {
            listener.onStartTracking();
        }
    }

    @Override
    public void setToastListener(SeekbarToastListener seekbarToastListener) {
    }

    @Override
    public void setToastListener(SeekbarListenerMarker seekbarToastListener) {
    }

    @Override
    public void setToastListener(ToastCallback toastActionListener) {
    }

    @Override
    public void setTickCount(int i) {
        n_2.t(" setTickCount:", i, "BaseAbsSeekbar_6.0.2.2");
        this.tickCount = i;
        this.tickPositionsDirty = true;
        this.computeTickPositions();
        ViewCompat.setAccessibilityDelegate(this, new GearAdjusterAccessibilityDelegate(this));
    }

    @Override
    public void setTickProgress(int[] progresses) {
    }

    @Override
    public void setAllowRefreshColorWhenAttach(boolean allow) {
    }

    @Override
    public void setShowTickMark(boolean showTickMark) {
    }

    @Override
    public void setShowBorderLight(boolean showBorderLight) {
        this.showBorderLight = showBorderLight;
    }
}
