/*
 * A tick-based seekbar view that turns touches and arrow or plus/minus keys into progress values
 * pulled toward tick positions, draws the track with its tick marks, and hosts a toast label.
 * onTouchEvent decides whether a gesture belongs to the parent, becomes a drag, or is a tap, and
 * hands positions to handleTouchPosition, which either animates progress through progressAnimator
 * or calls updateProgress. updateProgress damps drag movement, snaps to a nearby tick within
 * snapTolerance, may run a short touchAnimator, then sets progress, moves the thumb and notifies
 * listeners. postEnabledChange is true only between ACTION_DOWN and up or cancel, and it switches
 * updateProgress and handleTouchPosition between gesture and direct behaviour. initStyle sets up
 * the drawables, interpolators, durations, touch slop and toast host that the drawing, animation
 * and gesture code later read.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.util.List;

/**
 * Tick positions, toast views, drawables and the pressed and stretch state come from
 * VBaseGearAdjuster and are read here through super.
 */
public class VAbsSeekbarNewStyle extends VBaseGearAdjuster {
    private static final String TAG = "VAbsSeekbarNewStyle_6.0.2.2";
    /**
     * Five dp converted to pixels once, when the class loads. updateTickIndex uses this constant
     * for snapRange, while updateProgress uses the separate snapDistance field.
     */
    public static final int DEFAULT_SNAP_DISTANCE = VResUtils.dp2Px(5);
    /**
     * Bound to the thread that constructs the view. onDetachedFromWindow and dismissToast remove
     * dismissTask from it.
     */
    public final Handler handler;
    public PathInterpolator translateInterpolator;
    public final int keyStep;
    public AccessibilityManager accessibilityManager2;
    /**
     * 触控判定区域
     */
    public int touchSlop3;
    /**
     * Created lazily by animateProgress and then reused. Each call only replaces its start and end
     * values.
     */
    public ValueAnimator progressAnimator;
    public boolean interceptedByParent;
    public VelocityTracker velocityTracker;
    public final SeekbarDelayedTask dismissTask;
    /**
     * -10000 marks "no earlier move sample". ACTION_UP and ACTION_CANCEL reset it, so the first
     * drag frame of a new gesture does not compute a distance from a stale position.
     */
    public float lastTouchX = -10000;
    /**
     * Progress units that correspond to snapDistance pixels of track. updateProgress recomputes it
     * on every call, and updateTickIndex reads it to re-arm vibration.
     */
    public int snapTolerance;
    public int snapRange;
    /**
     * True when the finger moves toward lower progress, with the x axis mirrored in RTL
     * thumb-centred layouts. It decides which way drag deltas are applied and which ticks may
     * capture the value.
     */
    public boolean movingBackward = false;
    /**
     * Pixels moved since the previous move event, or since ACTION_DOWN on the first drag frame.
     * updateProgress turns this into a progress delta.
     */
    public float dragDistance;
    public final boolean pressEffectEnabled;
    public final boolean animateOnTouch;
    public float touchDownY;
    public boolean firstMove = true;
    /**
     * In pixels per second, because the tracker computes velocity over 1000 ms. At or above this
     * speed, drags are not damped, and above it ticks do not capture the value.
     */
    public int velocityThreshold = 500;
    public int targetProgress;
    public int translateDuration;
    public int toastColorId;
    public boolean thumbPressed;
    public boolean dragging;
    public boolean progressChangeImmediately = false;
    /**
     * -1 means no progressAnimator target has been recorded yet.
     */
    public float lastAnimTarget = -1;
    public boolean stickEnabled = true;
    public boolean highlightProgress = true;
    public boolean refreshColorOnAttach = false;
    public boolean forceShowTickMark = false;
    /**
     * Holds the last progress value given to updateTickIndex, not a level. A repeated value
     * returns early there.
     */
    public int lastTickLevel = -1;
    public boolean touchActive;
    /** The x of the latest touch; -10000 outside a gesture. */
    public float latestTouchX = -10000;
    /** Pixels within which a drag snaps to a tick. */
    public int snapDistance = DEFAULT_SNAP_DISTANCE;

    public VAbsSeekbarNewStyle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VAbsSeekbarNewStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * keyStep, pressEffectEnabled and animateOnTouch are final, and every constructor path fixes
     * them to 1, true and true.
     */
    public VAbsSeekbarNewStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.keyStep = 1;
        this.pressEffectEnabled = true;
        this.animateOnTouch = true;
        this.handler = new Handler();
        this.dismissTask = new SeekbarDelayedTask(this);
    }

    /**
     * Returns 0 while no tracker exists, which is outside a gesture. Velocity checks against
     * velocityThreshold then pass as "slow".
     */
    private float getXVelocity() {
        return velocityTracker != null ? Math.abs(velocityTracker.getXVelocity()) : 0f;
    }

    @Override
    public void setToastListener(SeekbarToastListener toastListener) {

    }

    @Override
    public void setToastListener(ToastCallback toastCallback) {

    }

    @Override
    public void setToastListener(SeekbarListenerMarker toastListener) {

    }

    /**
     * Maps progress to a tick level and shows that level's description. The text stays unchanged
     * when there is no toast view or the description list is too short for the level.
     */
    private void setToastContent(int progress) {
        if (super.toastView != null) {
            int level = super.progressToTickLevel(progress);
            List contents = super.tickContentDes;
            if (contents != null && contents.size() > level) {
                String content = (String) super.tickContentDes.get(level);
                super.toastView.setText(content);
            }
        }
    }

    /**
     * Sets progress without the from-user flag, then re-places the thumb for the current width and
     * scale, passing the same Integer.MIN_VALUE offset that updateProgress passes.
     */
    public static void setProgressAndRefresh(VAbsSeekbarNewStyle seekbar, int progress) {
        seekbar.setProgress(progress, false);
        seekbar.setThumbPos(seekbar.getWidth(), seekbar.getThumb(), seekbar.getScale(), Integer.MIN_VALUE);
    }

    /**
     * 执行进度滑动动画
     */
    public final void animateProgress(float from, float to) {
        // Equal endpoints return before the animator is created or restarted, so no update or
        // listener callback fires.
        if (from == to) return;
        if (progressAnimator == null) {
            // Interpolator and duration are captured only here. A later change to
            // translateDuration or translateInterpolator does not reach an animator that already
            // exists.
            progressAnimator = ValueAnimator.ofFloat();
            progressAnimator.setInterpolator(translateInterpolator);
            progressAnimator.setDuration(translateDuration);
            progressAnimator.addUpdateListener(new SeekbarAnimUpdater(this, 2));
            progressAnimator.addListener(new SeekbarAnimListener(this, 1));
        }
        // Recorded before starting so that handleTouchPosition can chain a new animation from this
        // target while this one is still running.
        lastAnimTarget = to;
        if (progressAnimator != null) {
            // A running animation is cancelled first. ValueAnimator.cancel delivers cancel and end
            // callbacks to the listener before the new range starts.
            if (progressAnimator.isRunning()) progressAnimator.cancel();
            progressAnimator.setFloatValues(from, to);
            progressAnimator.start();
        }
        Math.round(to);
        Math.round(from);
    }

    /**
     * Ignores fromUser and animate and always routes through updateProgress with animation, drag
     * flag, thumb snapping and listener notification all on.
     */
    @Override
    public final boolean onProgressChanged(int progress, boolean fromUser, boolean animate) {
        updateProgress(progress, true, true, true, true);
        return true;
    }

    /**
     * Because the constructor fixes pressEffectEnabled to true, this guard never returns early,
     * and the base animation is always refreshed.
     */
    @Override
    public final void refreshProgressAnimation() {
        if (!pressEffectEnabled && !vigourStyle) return;
        super.refreshProgressAnimation();
    }

    /**
     * Centres the track and thumb vertically inside the content height. For example, with height
     * 100 and padding 10 top and bottom, available is 80. A trackHeight of 8 gives trackTop 36,
     * and a thumbSize of 24 gives thumbTop 28. The track is shifted left by leftStretchDistance
     * and widened by getStretchWidth, so a stretch grows it past the padding.
     */
    @Override
    public final void updateThumbInnerRadius(int width, int height) {
        if (thumbDrawable == null) return;
        super.updateThumbInnerRadius(width, height);
        int availableHeight = height - getPaddingTop() - getPaddingBottom();
        Drawable track = getCurrentDrawableCompat();
        Drawable thumb = thumbDrawable;
        int currentTrackHeight = super.trackHeight;
        int maxHeight = Math.max(thumbSize, currentTrackHeight);
        int trackTop = (availableHeight - currentTrackHeight) / 2;
        int thumbTop = (availableHeight - maxHeight) / 2;

        if (track != null) {
            int trackWidth = width - getPaddingEnd() - getPaddingStart();
            trackWidth = trackWidth + getStretchWidth();
            track.setBounds(-super.leftStretchDistance,
                    trackTop,
                    -super.leftStretchDistance + trackWidth,
                    trackTop + currentTrackHeight);
        }

        if (thumb != null) {
            setThumbPos(width, thumb, getScale(), thumbTop);
        }
    }

    /**
     * Draws the track first and then the tick marks over it in one canvas pass. The tick marks are
     * drawn in canvas coordinates translated to the first tick centre.
     */
    @Override
    public final void drawTrack2(Canvas canvas) {
        drawTrack(canvas);

        if (super.tickMarkDrawable != null) {
            // Recompute tick positions if needed
            if (super.needsTickRedraw || super.tickPositionsDirty) {
                // Positions are rebuilt when missing or dirty, for example after onMeasure or
                // setTickCount. Progress is then re-applied at the current tick level without
                // animation, so it lands exactly on a tick for the new geometry.
                if (super.tickPositions == null || super.tickPositionsDirty) {
                    computeTickPositions();
                }
                updateProgress(super.tickPositions[super.currentTickLevel], false, false, true, super.forceSeekbarChangeCallback);
                super.needsTickRedraw = false;
            }

            // Reset night mode for tick mark drawing
            VReflectionUtils.setCanvasNightMode(canvas, 0);

            // lastIndex is the number of gaps between ticks. Ticks are drawn only when there are
            // at least three of them; for example, tickCount 3 gives lastIndex 2.
            int lastIndex = super.tickCount - 1;
            if (lastIndex > 1) {
                int intrinsicWidth = super.tickMarkDrawable.getIntrinsicWidth();
                int intrinsicHeight = super.tickMarkDrawable.getIntrinsicHeight();
                // A negative intrinsic size, which Drawable uses for "no intrinsic size", falls
                // back to a half-size of 1 pixel.
                int halfWidth = intrinsicWidth >= 0 ? intrinsicWidth / 2 : 1;
                int halfHeight = intrinsicHeight >= 0 ? intrinsicHeight / 2 : 1;

                // Setup tick bounds (centered vertically)
                int centerY = getHeight() / 2;
                // The bounds are centred on x = 0, so each canvas translation moves the tick
                // centre to the next position.
                super.tickMarkDrawable.setBounds(-halfWidth, centerY - halfHeight,
                        halfWidth, centerY + halfHeight);

                // Spacing between tick centres. For example, width 300, padding 20 and 20, and
                // intrinsic width 10 with five ticks give (300 - 40 - 10) / 4 = 62.5.
                float segmentWidth = (float) (getWidth() - getPaddingLeft() - getPaddingRight() - intrinsicWidth) / lastIndex;

                // The save count is restored after the loop, which undoes every per-tick
                // translation in one step.
                int saveCount = canvas.save();
                canvas.translate(getPaddingStart() + halfWidth, 0.0F);

                // Every branch that skips drawing still translates by segmentWidth, except on the
                // last tick, so that later ticks keep their spacing.
                for (int i = 0; i < super.tickCount; i++) {
                    // Ticks already passed by the progress are not drawn
                    if (super.progressInThumbCenter
                            && !forceShowTickMark
                            && super.tickCount > 1
                            && SeekBarGearDrawableUtil.isGearStyleEnabled(super.contextBridge)
                            && getProgressInternal() > super.tickPositions[i]) {
                        // The last tick needs no translation because nothing is drawn after it.
                        if (i != super.tickCount - 1) {
                            canvas.translate(segmentWidth, 0.0F);
                        }
                        continue;
                    }

                    // The tickMarkAlpha field holds a tick index here. That tick is drawn with
                    // tickMarkGradient in the standard bounds instead, and -1 turns this off.
                    int hideTickIndex = super.tickMarkAlpha;
                    if (hideTickIndex != -1 && i == hideTickIndex && super.tickMarkGradient != null) {
                        super.tickMarkGradient.setBounds(super.tickMarkDrawable.getBounds());
                        super.tickMarkGradient.draw(canvas);
                        if (i != super.tickCount - 1) {
                            canvas.translate(segmentWidth, 0.0F);
                        }
                        continue;
                    }

                    // Handle stretching state
                    if (isStretching) {
                        // In RTL without stretchFromStart, ticks are drawn only when
                        // forceShowTickMark is set, and tick 0 is skipped while its space is kept.
                        // In RTL with stretchFromStart, only the last tick is left out.
                        if (isLayoutRtl()) {
                            if (!super.stretchFromStart) {
                                if (forceShowTickMark) {
                                    if (i != 0) {
                                        super.tickMarkDrawable.draw(canvas);
                                    }
                                    if (i != super.tickCount - 1) {
                                        canvas.translate(segmentWidth, 0.0F);
                                    }
                                }
                                continue;
                            }
                            if (i == super.tickCount - 1) {
                                continue;
                            }
                        } else {
                            // In LTR without stretchFromStart, forceShowTickMark draws every tick
                            // except the last. In LTR with stretchFromStart, tick 0 is skipped
                            // while its space is kept.
                            if (!super.stretchFromStart) {
                                if (forceShowTickMark && i != super.tickCount - 1) {
                                    super.tickMarkDrawable.draw(canvas);
                                    canvas.translate(segmentWidth, 0.0F);
                                }
                                continue;
                            }
                            if (i == 0) {
                                canvas.translate(segmentWidth, 0.0F);
                                continue;
                            }
                        }
                    }

                    // Both branches draw the tick, and only non-last ticks advance the canvas.
                    if (i == super.tickCount - 1) {
                        super.tickMarkDrawable.draw(canvas);
                    } else {
                        super.tickMarkDrawable.draw(canvas);
                        canvas.translate(segmentWidth, 0.0F);
                    }
                }
                canvas.restoreToCount(saveCount);
            }
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Passes 0 to setCanvasNightMode before children draw, as drawTrack2 does before drawing
        // ticks.
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        super.dispatchDraw(canvas);
    }

    @Override
    public int getCurrentTickLevel() {
        return super.currentTickLevel;
    }

    @Override
    public int getKeyProgressIncrement() {
        // Key handling uses keyStep, not this value.
        return 0;
    }

    @Override
    public int getTickCount() {
        return super.tickCount;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag comes from setAllowRefreshColorWhenAttach and is checked on every attach.
        if (refreshColorOnAttach) {
            refreshSystemColorState();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // The pending dismiss task is removed so it cannot run after detach. A toast inside
        // customAnchorGroup is hidden with INVISIBLE (4), while a popup is dismissed only when
        // hasToastViews is false.
        handler.removeCallbacks(dismissTask);
        if (super.customAnchorGroup != null) {
            super.toastBackgroundView.setTranslationX(super.toastBackgroundView.getTranslationX());
            super.toastBackgroundView.setTranslationY(super.toastBackgroundView.getTranslationY());
            super.toastBackgroundView.setVisibility(4);
        } else {
            if (!hasToastViews()) {
                PopupWindow popup = super.toastPopup;
                if (popup != null && popup.isShowing()) {
                    super.toastPopup.dismiss();
                }
            }
        }
        super.onDetachedFromWindow();
    }

    /**
     * Key codes 21 and 22 are DPAD_LEFT and DPAD_RIGHT, 69 is MINUS, and 70 and 81 are EQUALS and
     * PLUS. Left and minus lower progress, and right, equals and plus raise it. In RTL the sign
     * flips for all of them. For example, at progress 40 in LTR, DPAD_RIGHT passes 41 to
     * getTickPosition. A disabled view or any other key goes to super.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isEnabled()) {
            int step = keyStep;
            if (keyCode == 21) {
                if (isLayoutRtl()) {
                    step = -step;
                }
                updateProgress(getTickPosition(getProgress() + -step), true, true, true, true);
                return true;
            } else if (keyCode == 22) {
                if (isLayoutRtl()) {
                    step = -step;
                }
                updateProgress(getTickPosition(getProgress() + step), true, true, true, true);
                return true;
            } else if (keyCode == 69) {
                if (isLayoutRtl()) {
                    step = -step;
                }
                updateProgress(getTickPosition(getProgress() + -step), true, true, true, true);
                return true;
            } else if (keyCode == 70 || keyCode == 81) {
                if (isLayoutRtl()) {
                    step = -step;
                }
                updateProgress(getTickPosition(getProgress() + step), true, true, true, true);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Horizontal padding is zeroed unless progress is measured from the thumb centre, in which
     * case seekBarPaddingLeft is applied on both sides. The size comes from the track's intrinsic
     * size clamped to the min and max, with height at least the thumb height.
     */
    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable track = getCurrentDrawableCompat();
        // These paddings feed every later width calculation, such as xToProgress, snapTolerance
        // and the tick spacing.
        if (!super.progressInThumbCenter) {
            setPadding(0, getPaddingTop(), 0, getPaddingBottom());
        } else {
            setPadding(super.seekBarPaddingLeft, getPaddingTop(), super.seekBarPaddingLeft, getPaddingBottom());
        }

        Drawable thumb = super.thumbDrawable;
        // Thumb height plus 2 dp, with a floor of thumbSizeDefault. A missing thumb starts from 0
        // and so takes the default.
        int thumbHeight = thumb == null ? 0 : thumb.getIntrinsicHeight() + VResUtils.dp2Px(2);
        thumbHeight = thumbHeight < super.thumbSizeDefault ? super.thumbSizeDefault : thumbHeight;
        int desiredWidth;
        int desiredHeight;
        if (track != null) {
            // With no track drawable, the content size is 0, and only padding is measured.
            desiredWidth = Math.max(getMinWidthCompat(), Math.min(getMaxWidthCompat(), track.getIntrinsicWidth()));
            desiredHeight = Math.max(thumbHeight, Math.max(getMinHeightCompat(), Math.min(getMaxHeightCompat(), track.getIntrinsicHeight())));
        } else {
            desiredWidth = 0;
            desiredHeight = 0;
        }

        desiredWidth = desiredWidth + (getPaddingLeft() + getPaddingRight());
        desiredHeight = desiredHeight + (getPaddingTop() + getPaddingTop());
        // resolveSizeAndState keeps the desired size only where the measure spec allows it, for
        // example when the spec is AT_MOST and large enough.
        setMeasuredDimension(View.resolveSizeAndState(desiredWidth, widthMeasureSpec, 0), View.resolveSizeAndState(desiredHeight, heightMeasureSpec, 0));
        // Width may have changed, so drawTrack2 rebuilds tick positions on the next draw.
        super.tickPositionsDirty = true;
    }

    /**
     * Returning false for a disabled or untouchable view lets the events pass to other views.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !touchable)
            return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN outside the stretch range declines the whole gesture, so no later events
                // of it arrive here.
                if (!isTouchInStretchRange(event)) return false;
                System.currentTimeMillis();
                // postEnabledChange marks a gesture in progress, which puts updateProgress into
                // damped drag mode until UP or CANCEL.
                postEnabledChange = true;
                firstMove = true;
                touchActive = true;
                updateTouchBoundaries();
                // The parent is kept from intercepting until a move shows that the gesture is
                // vertical.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }

                // The press effect starts when the finger lands within thumbSize pixels of the
                // thumb position. For example, in LTR with paddingLeft 20, thumbInnerOffset 100
                // and thumbSize 24, x from 96 to 144 qualifies. The RTL case measures from the
                // right end of the track.
                int trackWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                stretchRateStart = event.getX();
                touchDownY = event.getY();
                latestTouchX = event.getX();
                // Check if touch is over thumb for press effect
                if (isLayoutRtl() && progressInThumbCenterFlag) {
                    if (Math.abs(stretchRateStart - getPaddingRight() - trackWidth + thumbInnerOffset) <= thumbSize) {
                        startPressAnimation3();
                    }
                } else if (Math.abs(stretchRateStart - getPaddingLeft() - thumbInnerOffset) <= thumbSize) {
                    startPressAnimation3();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                // The tracker is expected to exist from ACTION_DOWN. Velocity is computed in
                // pixels per second to match velocityThreshold.
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);

                if (dragging) {
                    // The first drag frame has no previous sample, so it only records lastTouchX,
                    // and movingBackward and dragDistance keep their values from the drag start.
                    if (lastTouchX != -10000) {
                        // Calculate drag direction and distance
                        if (Math.abs(event.getX() - lastTouchX) > 1) {
                            // Direction changes only after more than 1 pixel of movement and when
                            // the velocity sign agrees, so jitter does not flip it.
                            if (isLayoutRtl() && progressInThumbCenterFlag) {
                                movingBackward = event.getX() - lastTouchX > 0 && velocityTracker.getXVelocity() > 0;
                            } else {
                                movingBackward = event.getX() - lastTouchX < 0 && velocityTracker.getXVelocity() < 0;
                            }
                        }
                        // dragDistance is per event, not cumulative. updateProgress adds it on top
                        // of the current progress.
                        dragDistance = Math.abs(event.getX() - lastTouchX);
                    }
                    lastTouchX = event.getX();
                    latestTouchX = event.getX();
                    // With animate false and postEnabledChange true, this reaches updateProgress
                    // directly.
                    handleTouchPosition(event, false);
                    handleTouchMove(event);
                } else {
                    float moveX = event.getX();
                    float moveY = event.getY();

                    // Check if we should intercept based on vertical drag
                    if ((Math.abs(moveY - touchDownY) > touchSlop3 || moveY < 0) && !pressed) {
                        // A vertical move past the slop, or a finger above the view, releases the
                        // gesture to the parent unless the thumb is already pressed.
                        // interceptedByParent then makes UP or CANCEL return without touching
                        // progress.
                        getParent().requestDisallowInterceptTouchEvent(false);
                        interceptedByParent = true;
                        return false;
                    }

                    // Check if horizontal movement exceeds touch slop
                    if (!interceptedByParent && Math.abs(moveX - stretchRateStart) > touchSlop3) {
                        // The first horizontal move past the slop only jumps progress to the
                        // finger and may enlarge the thumb and track. Dragging starts on the next
                        // move event.
                        if (firstMove) {
                            firstMove = false;
                            updateProgress(Math.round(xToProgress(moveX)), false, false, false, true);
                            if (pressEffectEnabled && vigourStyle && progressInThumbCenter && !customThumbAllowedFinal) {
                                pressed = true;
                                // Thumb and track both grow to maxHeightCompat, and
                                // updateThumbInnerRadius re-lays them out at the new size.
                                thumbSize = trackHeight = maxHeightCompat;
                                updateThumbInnerRadius(getWidth(), getHeight());
                            }
                            break;
                        }

                        // The press animation is skipped if the DOWN over the thumb already
                        // started it.
                        if (!pressed) startPressAnimation3();

                        // Determine drag direction
                        if (isLayoutRtl() && progressInThumbCenterFlag) {
                            movingBackward = moveX > stretchRateStart && velocityTracker.getXVelocity() > 0;
                        } else {
                            movingBackward = moveX < stretchRateStart && velocityTracker.getXVelocity() < 0;
                        }

                        dragDistance = Math.abs(event.getX() - stretchRateStart);
                        setPressed(true);

                        Drawable thumb = thumbDrawable;
                        if (thumb != null) {
                            invalidate(thumb.getBounds());
                        }

                        // onStartDrag sets dragging as well and notifies the listener.
                        // thumbPressed stays true until ACTION_CANCEL.
                        dragging = true;
                        thumbPressed = true;
                        lastTouchX = event.getX();
                        onStartDrag();
                        handleTouchPosition(event, false);

                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // The sentinels are reset, and postEnabledChange is cleared first, so the final
                // handleTouchPosition call below takes the non-gesture path.
                lastTouchX = -10000;
                latestTouchX = -10000;
                postEnabledChange = false;
                getParent().requestDisallowInterceptTouchEvent(true);

                // The parent took the gesture, so progress, listeners and super.onTouchEvent are
                // all left alone.
                if (interceptedByParent) {
                    interceptedByParent = false;
                    return false;
                }

                // The end of a drag settles through handleTouchPosition only when stickEnabled.
                // With postEnabledChange now false, that animates from the current progress to its
                // snapped tick.
                if (dragging) {
                    if (stickEnabled) handleTouchPosition(event, false);
                    dragging = false;
                    // onStopDrag fires here only when progress already sits on a tick, and
                    // otherwise it is not called here.
                    if (getProgress() == getTickPosition(getProgress())) onStopDrag();
                    setPressed(false);
                } else {
                    // A tap counts as a short drag, so the listener sees the start. Without a
                    // thumb press it animates to the tapped tick. With a press it settles the
                    // current progress.
                    dragging = true;
                    onStartDrag();
                    handleTouchPosition(event, !pressed);
                    dragging = false;

                    // When no progress animation is running, the stop is reported at once.
                    if (pressed) {
                        ValueAnimator anim = progressAnimator;
                        if (anim != null && !anim.isRunning()) onStopDrag();
                    }
                }

                // UP and CANCEL both run the release animation and recycle the tracker. The next
                // ACTION_DOWN obtains a fresh tracker.
                startPressAnimation();
                if (velocityTracker != null) {
                    velocityTracker.clear();
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                lastTouchX = -10000;
                latestTouchX = -10000;
                postEnabledChange = false;
                getParent().requestDisallowInterceptTouchEvent(true);

                if (interceptedByParent) {
                    interceptedByParent = false;
                    return false;
                }

                // A cancelled drag applies no final position. It only clears the drag state and
                // reports the stop if no animation is running.
                if (dragging) {
                    dragging = false;
                    thumbPressed = false;
                    ValueAnimator anim = progressAnimator;
                    if (anim != null && !anim.isRunning()) onStopDrag();
                    setPressed(false);
                }

                startPressAnimation();
                if (velocityTracker != null) {
                    velocityTracker.clear();
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        // super.onTouchEvent still sees every handled event, and returning true keeps the rest of
        // the gesture coming here.
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public final void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        // 8 and 4 are View.GONE and View.INVISIBLE. Either one dismisses the toast.
        if (visibility == 8 || visibility == 4) {
            dismissToast();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        // Losing window focus dismisses the toast.
        if (!hasWindowFocus) dismissToast();
    }

    /**
     * onStartDrag and onStopDrag set dragging themselves, so callers that also set it stay
     * consistent.
     */
    @Override
    public final void onStartDrag() {
        this.dragging = true;
        TickSeekbarCallback listener = this.onSeekBarChangeListener;
        if (listener != null) {
            listener.onStartTracking();
        }
    }

    @Override
    public final void onStopDrag() {
        this.dragging = false;
        TickSeekbarCallback listener = this.onSeekBarChangeListener;
        if (listener != null) {
            listener.onStopTracking();
        }
    }

    /**
     * Takes effect at the next attach. It does not refresh colors immediately.
     */
    @Override
    public void setAllowRefreshColorWhenAttach(boolean allow) {
        VLogUtils.d(TAG, " setAllowRefreshColorWhenAttach allow:" + allow);
        refreshColorOnAttach = allow;
    }

    @Override
    public void setAnimDistance(int distance) {

    }

    @Override
    public void setCalculateMode(int mode) {

    }

    /**
     * Delegates to the base class's setTickLevel.
     */
    @Override
    public void setCurrentTickLevel(int level) {
        super.setTickLevel(level);
    }

    /**
     * initStyle reads highlightProgress when it builds the gear progress drawable. Changing it
     * later does not rebuild that drawable.
     */
    @Override
    public void setEnableHighlightProgress(boolean enable) {
        highlightProgress = enable;
    }

    @Override
    public void setEnableStick(boolean enable) {
        stickEnabled = enable;
    }

    @Override
    public void setFollowSystemTalkback(boolean b) {

    }

    /**
     * An unchanged value returns early, which avoids a redundant invalidate.
     */
    public void setForceShowTickMark(boolean force) {
        if (forceShowTickMark == force) return;
        forceShowTickMark = force;
        invalidate();
    }

    @Override
    public void setKeyProgressIncrement(int increment) {

    }

    @Override
    public void setMinSlidingValue(int i) {

    }

    @Override
    public void setNeedMinSlidingValue(boolean b) {

    }

    @Deprecated
    public void setOnSeekBarChangeListener(SeekbarMarkerListener listener) {
    }

    /**
     * Read by handleTouchPosition to start a new animation from lastAnimTarget while
     * progressAnimator is still running.
     */
    @Override
    public void setProgressChangeImmediately(boolean immediately) {
        progressChangeImmediately = immediately;
    }

    @Override
    public void setShowBorderLight(boolean show) {
        showBorderLight = show;
    }

    @Override
    public void setShowTickMark(boolean show) {

    }

    /**
     * Marks positions dirty and recomputes them at once. It then installs a new
     * GearAdjusterAccessibilityDelegate on every call.
     */
    @Override
    public void setTickCount(int count) {
        super.tickCount = count;
        super.tickPositionsDirty = true;
        computeTickPositions();
        ViewCompat.setAccessibilityDelegate(this, new GearAdjusterAccessibilityDelegate(this));
    }

    @Override
    public void setTickProgress(int[] ints) {

    }

    @Override
    public void setToastColor(int color) {
        super.followSystemTalkback = true;
        customToastColor = color;
        boolean systemColorModeEnable = VThemeIconUtils.isSystemColorModeEnable();
        int systemPrimaryColor = VThemeIconUtils.getSystemPrimaryColor();
        // The explicit color is applied only when following the system color is off, that mode is
        // disabled, or no system primary color is available (-1). The value is also kept in
        // customToastColor.
        if (!followSystemColor || !systemColorModeEnable || systemPrimaryColor == -1) {
            applyToastColors(color, -1, false);
        }
    }

    @Override
    public void setToastTextColor(int color) {
        TextView textView = super.toastView;
        // A color of -1 is ignored, and so is a missing toast view.
        if (textView != null && color != -1) {
            textView.setTextColor(color);
        }
    }

    /**
     * In pixels per second, the same unit the touch code's velocity uses.
     */
    public void setVelocityThreshold(int threshold) {
        velocityThreshold = threshold;
    }

    /**
     * Moves the toast view to exactly one host, chosen in this order: customAnchorGroup, then the
     * activity's content FrameLayout, then a PopupWindow.
     */
    @Override
    public final void onAnchorChanged() {
        // The toast layout is inflated once and reused across anchor changes.
        if (super.toastBackgroundView == null) {
            super.toastBackgroundView = LayoutInflater.from(contextBridge)
                    .inflate(R.layout.torviria_layout_seekbar_toast_rom14_0, null);
        }

        // A view can have only one parent, so it is removed from its old host before it is added
        // again.
        if (super.toastBackgroundView != null && super.toastBackgroundView.getParent() != null) {
            ((ViewGroup) super.toastBackgroundView.getParent()).removeView(super.toastBackgroundView);
        }

        // Both alternate hosts are cleared first, so only the branch chosen below leaves one set.
        // dismissToast then acts only when toastPopup is the host.
        super.customAnchorFrame = null;
        super.toastPopup = null;

        if (super.customAnchorGroup != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-2, -2);
            super.customAnchorGroup.addView(super.toastBackgroundView, params);
            super.toastBackgroundView.setVisibility(4);
        } else {
            // The content FrameLayout is used only when the context is an Activity and its content
            // view is a FrameLayout. Any other case falls back to a popup.
            if (getContext() instanceof Activity
                    && ((Activity) getContext()).findViewById(android.R.id.content) instanceof FrameLayout) {
                super.customAnchorFrame = (FrameLayout) ((Activity) getContext()).findViewById(android.R.id.content);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-2, -2);
                super.customAnchorFrame.addView(super.toastBackgroundView, params);
                super.toastBackgroundView.setVisibility(4);
            } else {
                // -2 is WRAP_CONTENT for both popup dimensions.
                super.toastPopup = new PopupWindow(super.toastBackgroundView, -2, -2);
                super.toastPopup.setAnimationStyle(R.style.Widget_TorviRia_SeekBar_PopupAnimation);
            }
        }

        // Resolves a theme-overridable color id. A result that is not positive leaves the toast
        // background untinted below.
        toastColorId = VGlobalThemeUtils.getGlobalIdentifier(contextBridge,
                R.color.torviria_vseekbar_toast_color_rom14_0,
                applyGlobalTheme,
                "torviria_vseekbar_toast_color_rom14_0",
                "color",
                "vivo");

        if (super.toastView == null) {
            super.toastView = (TextView) super.toastBackgroundView.findViewById(R.id.torviria_toast_textview);
            // Text weight is applied only when the merged ROM version is at least 14.0.
            if (VRomVersionUtils.getMergedRomVersion(contextBridge) >= 14.0f) {
                VTextWeightUtils.setTextWeight60(super.toastView);
            }

            // The tint is applied only when the text view is first looked up. Later anchor changes
            // keep the existing text view and its tint.
            if (applyGlobalTheme && toastColorId > 0 && super.toastView != null && super.toastView.getBackground() != null) {
                super.toastView.getBackground().setColorFilter(new PorterDuffColorFilter(
                        VResUtils.getColor(contextBridge, toastColorId),
                        PorterDuff.Mode.SRC_ATOP));
            }
        }

        super.updateToastRadius();
    }

    /**
     * Everything here runs once per style setup, and later code reads what it sets, such as
     * touchSlop3 and translateInterpolator.
     */
    @Override
    public final void initStyle() {
        VLogUtils.d(TAG, "init");
        Object compatible = contextBridge.getSystemService(Context.ACCESSIBILITY_SERVICE);
        accessibilityManager2 = (AccessibilityManager) compatible;
        this.compatible = false;
        super.needRadius = true;

        // With global theming, the thumb comes from three themed state drawables.
        // nightThumbDrawable is null when createStateListDrawable returns null.
        if (applyGlobalTheme) {
            int normalId = VGlobalThemeUtils.getGlobalIdentifier(contextBridge, "vigour_seek_thumb_normal_light", "drawable", "vivo");
            int pressedId = VGlobalThemeUtils.getGlobalIdentifier(contextBridge, "vigour_seek_thumb_pressed_light", "drawable", "vivo");
            int selectedId = VGlobalThemeUtils.getGlobalIdentifier(contextBridge, "vigour_seek_thumb_selected_light", "drawable", "vivo");
            StateListDrawable stateDrawable = SeekBarGearDrawableUtil.createStateListDrawable(VResUtils.getDrawable(contextBridge, normalId),
                    VResUtils.getDrawable(contextBridge, pressedId),
                    VResUtils.getDrawable(contextBridge, selectedId));
            nightThumbDrawable = stateDrawable;
            if (stateDrawable != null) {
                setThumbInternal(stateDrawable);
            }
        }

        // The generated thumb is the fallback when theming is off or produced no drawable. The
        // progress drawable follows the same pattern further down.
        if (!applyGlobalTheme || nightThumbDrawable == null) {
            thumbDrawableCache = SeekBarGearDrawableUtil.createSeekbarThumbDrawable(contextBridge,
                    VResUtils.getColor(contextBridge, R.color.torviria_seekbar_track_gradient_endColor_rom13_5),
                    -1);
            setThumbInternal(thumbDrawableCache);
        }

        // The tick mark is a square of seekbar_gear_width on each side, tinted with the tick-mark
        // color.
        setTickMarkInternal(SeekBarGearDrawableUtil.createGradientDrawable(false,
                getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                VResUtils.getColor(contextBridge, R.color.torviria_seekbar_color_seekbar_tick_mark_rom13_5)));
        setThumbOffset(VResUtils.getDimensionPixelOffset(contextBridge, R.dimen.vigour_seekbar_thumbOffset));
        // The system touch slop decides when a move becomes horizontal dragging or a vertical
        // hand-off to the parent.
        touchSlop3 = ViewConfiguration.get(contextBridge).getScaledTouchSlop();
        maxStretchHeight = getResources().getDimensionPixelSize(R.dimen.seekbar_thumb_exclusion_max_size);

        if (applyGlobalTheme) {
            int backgroundId = VGlobalThemeUtils.getGlobalIdentifier(contextBridge, "vigour_progress_horizontal_background_bg_light", "drawable", "vivo");
            int progressId = VGlobalThemeUtils.getGlobalIdentifier(contextBridge, "vigour_progress_horizontal_progress_bg_light", "drawable", "vivo");
            int secondaryId = VGlobalThemeUtils.getGlobalIdentifier(contextBridge, "vigour_progress_horizontal_secondery_bg_light", "drawable", "vivo");
            defaultProgressDrawable = SeekBarGearDrawableUtil.createLayerDrawableFromDrawables(contextBridge,
                    VResUtils.getDrawable(contextBridge, backgroundId),
                    VResUtils.getDrawable(contextBridge, progressId),
                    VResUtils.getDrawable(contextBridge, secondaryId),
                    minHeightCompat);
            if (defaultProgressDrawable != null) {
                setProgressDrawableInternal(defaultProgressDrawable);
            }
        }

        if (!applyGlobalTheme || defaultProgressDrawable == null) {
            progressDrawable = SeekBarGearDrawableUtil.createGearDrawable(contextBridge,
                    VResUtils.getColor(contextBridge, R.color.torviria_seekbar_color_seekbar_background_rom13_5),
                    highlightProgress ? VResUtils.getColor(contextBridge, R.color.torviria_seekbar_track_gradient_startColor_rom13_5) : 0,
                    highlightProgress ? VResUtils.getColor(contextBridge, R.color.torviria_seekbar_progress_horizontal_second_color_rom13_5) : 0,
                    contextBridge.getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                    true);
            setProgressDrawableInternal(progressDrawable);
        }

        onAnchorChanged();
        VLogUtils.d("VAbsSeekbarNewStyle_6.0.2.2 setupVigourTheme");
        // maxHeightCompat is the enlarged size used when a drag presses the thumb. minHeight
        // becomes both the resting track height and minHeightCompat.
        maxHeightCompat = contextBridge.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_maxHeight);
        int minHeight = contextBridge.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_minHeight);
        super.trackHeight = minHeight;
        minHeightCompat = minHeight;
        // setMinHeight is called only on API level 29 and up.
        if (Build.VERSION.SDK_INT >= 29) {
            setMinHeight(minHeight);
        }

        // The casts need these resources to inflate to PathInterpolator, and any other
        // interpolator type throws ClassCastException.
        stretchInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(getContext(), R.anim.torviria_seekbar_strengthen_interpolator_rom13_5);
        pressInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(getContext(), R.anim.torviria_seekbar_shrink_interpolator_rom13_5);
        translateInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(getContext(), R.anim.torviria_seekbar_translate_interpolar_rom14_0);
        pressDuration = contextBridge.getResources().getInteger(R.integer.vigour_seekbar_shrengthen_time);
        releaseDuration = contextBridge.getResources().getInteger(R.integer.vigour_seekbar_shrink_time);
        translateDuration = contextBridge.getResources().getInteger(R.integer.torviria_seekbar_translate_time);
        // thumbDrawable must be set by this point, or this line throws.
        thumbSize = thumbDrawable.getIntrinsicHeight();
        updateLayerType();
    }

    /**
     * Removes a pending dismiss task. It closes only a showing PopupWindow host, and only when
     * hasToastViews is false.
     */
    public final void dismissToast() {
        if (handler != null && dismissTask != null) {
            handler.removeCallbacks(dismissTask);
        }

        if (!hasToastViews()) {
            if (toastPopup != null && toastPopup.isShowing()) {
                toastPopup.dismiss();
            }
        }
    }

    /**
     * Computes and applies a new progress value. Outside a gesture it uses the target as given.
     * During a gesture it moves from the current progress by a damped dragDistance and lets a
     * nearby tick capture the value.
     */
    public final void updateProgress(int targetProgressValue, boolean useAnimation, boolean isFromDrag, boolean updateThumb, boolean triggerChangeListener) {
        // A stretch during a gesture ignores all progress updates.
        if (isStretchEnabled() && isStretching && postEnabledChange) return;

        // Initialize target progress and calculate snap tolerance
        this.targetProgress = targetProgressValue;

        // snapDistance converted to progress units. For example, range 0..100 with snapDistance 15
        // pixels on a 300-pixel track gives 100 * 15 / 300 = 5.
        int trackAvailableWidth = getWidth() - getPaddingEnd() - getPaddingStart();
        if (trackAvailableWidth > 0) {
            this.snapTolerance = (getMax() - getMinCompat()) * snapDistance / trackAvailableWidth;
        } else {
            // With no width yet, the tolerance falls back to 1% of the range, so range 100 gives
            // 1.
            this.snapTolerance = (getMax() - getMinCompat()) / 100;
        }

        // Adjust target based on touch and movement direction
        int calculatedTarget;
        // With no gesture in progress, as with keys, taps after UP or animator callbacks, the
        // requested value is used as is.
        if (!postEnabledChange) {
            calculatedTarget = targetProgressValue;
        } else {
            // During a gesture, the value starts from current progress. It moves only when the
            // requested target lies in the current direction of motion.
            calculatedTarget = getProgress();
            boolean movingTowardTarget = movingBackward ? targetProgressValue <= calculatedTarget
                    : targetProgressValue >= calculatedTarget;

            if (movingTowardTarget) {
                // This needs at least two tick positions, since one would divide by zero.
                int tickSegmentWidth = trackAvailableWidth / (this.tickPositions.length - 1);
                int halfTickSpacing = tickSegmentWidth / 2;

                // latestTouchX is scaled by the ratio of track width to screen width before its
                // place within a segment is found.
                float currentTouchPosition = (trackAvailableWidth / (float) VDeviceUtils.getScreenWidth(this.contextBridge)) * this.latestTouchX;
                float inPaddingPositionRatio = Math.max((currentTouchPosition - getPaddingStart()), 0.0f);
                float segment = tickSegmentWidth;

                // Fast drags move directly, slow drags are damped inside a segment
                float speedFactor;
                // A fast drag moves one-to-one with the finger.
                if (velocityTracker != null && Math.abs(velocityTracker.getXVelocity()) >= this.velocityThreshold) {
                    speedFactor = 1.0f;
                } else {
                    // For a slow drag, with f as the fraction through the current segment from 0
                    // to under 1, the factor is 9 / (f + 10). That runs from 0.9 at a segment's
                    // start down to about 0.82 near its end; f = 0.5 gives about 0.857.
                    speedFactor = 9.0f / (inPaddingPositionRatio % segment / segment + 10.0f);
                }

                // Pixels become progress, truncated toward zero. For example, 6 pixels on a
                // 300-pixel track with range 100 and factor 0.857 gives 1.71, which truncates to
                // 1, while 3 pixels gives 0.
                int pixelProgress = (int) ((this.dragDistance / (getWidth() - getPaddingLeft() - getPaddingRight()) + 0.0f)
                        * (getMax() - getMinCompat()) * speedFactor);

                if (this.movingBackward) {
                    calculatedTarget -= pixelProgress;
                } else {
                    calculatedTarget += pixelProgress;
                }
            }
        }

        // Check if the target progress is close to a tick mark (for snapping)
        boolean shouldStickToTick = false;
        // The loop stops at the first tick within tolerance that may capture the value.
        int[] tickPositions = this.tickPositions;
        for (int tickProgress : tickPositions) {
            if (Math.abs(calculatedTarget - tickProgress) < this.snapTolerance) {
                // Only a tick at or ahead of the value in the direction of motion captures it.
                // Approaching a tick snaps to it, while leaving one does not.
                if (movingBackward ? calculatedTarget >= tickProgress : calculatedTarget <= tickProgress) {
                    shouldStickToTick = true;
                }
                if (shouldStickToTick && this.stickEnabled) {
                    // Above velocityThreshold the capture is dropped. During a stretch the raw
                    // target is kept.
                    if (this.getXVelocity() <= velocityThreshold) {
                        if (this.isStretching) {
                            targetProgress = targetProgressValue;
                            break;
                        }
                        targetProgress = tickProgress;
                        break;
                    }
                    shouldStickToTick = false;
                    break;
                }
            }
        }

        // Determine the final progress value
        if (!shouldStickToTick && postEnabledChange) {
            // Without capture during a gesture, the damped value becomes the target.
            this.targetProgress = calculatedTarget;
        } else if (this.stickEnabled && shouldStickToTick && postEnabledChange
                && calculatedTarget != this.targetProgress && !isStretching) {
            // On capture, a 50 ms touchAnimator runs from the damped value to the tick. It is
            // skipped if one is already running or the finger is fast.
            ValueAnimator animator = this.touchAnimator;
            if ((animator == null || !animator.isRunning()) && this.getXVelocity() <= this.velocityThreshold
                    && (!this.isStretchEnabled() || !isStretching || this.targetProgress != 0)) {
                if (this.touchAnimator == null) {
                    this.touchAnimator = ValueAnimator.ofFloat(calculatedTarget, this.targetProgress);
                    this.touchAnimator.setInterpolator(this.translateInterpolator);
                    this.touchAnimator.setDuration(50L);
                    this.touchAnimator.addUpdateListener(new SeekbarAnimUpdater(this, 0));
                    this.touchAnimator.addListener(new SeekbarAnimListener(this, 0));
                } else {
                    this.touchAnimator.setFloatValues(calculatedTarget, this.targetProgress);
                }
                if (this.touchAnimator.isRunning()) {
                    this.touchAnimator.cancel();
                }
                this.touchAnimator.start();
            }
        }

        // Applied progress is snapped through getTickPosition only when the caller asks for a
        // thumb update and sticking is active outside a stretch.
        if (updateThumb && this.stickEnabled && !this.isStretching) {
            setProgress(this.getTickPosition(this.targetProgress), isFromDrag);
        } else {
            setProgress(this.targetProgress, isFromDrag);
        }
        ValueAnimator animator = this.touchAnimator;
        boolean isAnimating = (animator != null && animator.isRunning());
        // The tick index and vibration update only when no touchAnimator is running and the caller
        // asked for animation.
        if (!isAnimating && this.stickEnabled && !this.isStretching && useAnimation) {
            this.updateTickIndex(this.targetProgress);
        }
        // The thumb is re-placed after every update, whichever value was applied.
        this.setThumbPos(this.getWidth(), this.getThumb(), this.getScale(), Integer.MIN_VALUE);
        // Listeners are told about tick changes only when the caller requests it.
        if (triggerChangeListener) {
            this.notifyTickChanged(useAnimation, forceSeekbarChangeCallback);
        }
    }

    /**
     * Returning true for the thumb and tick mark lets their invalidations redraw this view.
     */
    @Override
    public final boolean verifyDrawable(Drawable drawable) {
        return drawable == super.thumbDrawable || drawable == super.tickMarkDrawable || super.verifyDrawable(drawable);
    }

    /**
     * Pressing needs thumb-centred progress, no custom thumb and the vigour style. pressed is set
     * even when customThumbAllowedFinal blocks the animation.
     */
    public final void startPressAnimation3() {
        if (pressEffectEnabled && super.progressInThumbCenter && !super.hasCustomThumb && super.vigourStyle) {
            super.pressed = true;
            if (!super.customThumbAllowedFinal) {
                // The 0-to-1 animator is created once with pressDuration and stretchInterpolator,
                // then restarted on every press.
                if (super.releaseAnimator == null) {
                    super.releaseAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                    super.releaseAnimator.setInterpolator(super.stretchInterpolator);
                    super.releaseAnimator.setDuration((long) super.pressDuration);
                    super.releaseAnimator.addUpdateListener(new SeekbarAnimUpdater(this, 1));
                }

                super.releaseAnimator.start();
            }
        }
    }

    /**
     * 将触摸坐标转换为进度值
     */
    public final float xToProgress(float x) {
        // Maps an x coordinate to progress, clamped to the range, and mirrored in RTL
        // thumb-centred layouts. For example, in LTR with width 300 and padding 20 on each side, x
        // = 170 gives 150 / 260 = 0.577, which is 57.7 on a 0..100 range.
        int width = getWidth();
        int trackWidth = width - getPaddingLeft() - getPaddingRight();
        float progress = 0.0F;

        if (isLayoutRtl() && progressInThumbCenterFlag) {
            if (x > (width - getPaddingLeft())) {
                progress = 0.0F;
            } else if (x < getPaddingLeft()) {
                progress = 1.0F;
            } else {
                progress = (trackWidth - x + getPaddingLeft()) / (float) trackWidth;
            }
        } else {
            if (x < getPaddingLeft()) {
                progress = 0.0F;
            } else if (x > (width - getPaddingRight())) {
                progress = 1.0F;
            } else {
                progress = (x - getPaddingLeft()) / (float) trackWidth;
            }
        }
        // The result is not rounded. Callers round it before using it as progress.
        return getMinCompat() + progress * (getMax() - getMinCompat());
    }

    @Override
    public final boolean isVigourThumbStyle() {
        return true;
    }

    /**
     * Chooses between animating to a snapped value and updating progress directly, based on the
     * animate flag and whether a gesture is still in progress.
     */
    public final void handleTouchPosition(MotionEvent event, boolean animate) {
        float rawX = Math.round(event.getX());
        Math.round(event.getY());
        float progress = xToProgress(rawX);

        // animateOnTouch is fixed to true, so the animate flag alone picks this path, which is
        // used for taps that do not press the thumb.
        if (animate && animateOnTouch) {
            float start = getProgress();
            // While an earlier animation is running, the new one starts from its target instead of
            // the half-way progress.
            if (progressChangeImmediately && lastAnimTarget != -1 && progressAnimator != null && progressAnimator.isRunning()) {
                start = lastAnimTarget;
            }
            float target = getTickPosition(Math.round(progress));
            animateProgress(start, stickEnabled ? target : Math.round(progress));
        } else {
            // After the gesture ends with sticking on, the current progress, not the finger
            // position, is snapped to its tick.
            if (!postEnabledChange) {
                float current = getProgress();
                float snapped = getTickPosition(Math.round(current));
                animateProgress(current, stickEnabled ? snapped : Math.round(progress));
            } else {
                getTickPosition(Math.round(progress));
                // During a gesture, this updates with damping and snapping but without snapping
                // the thumb.
                updateProgress(Math.round(progress), true, false, false, true);
            }
        }
    }

    /**
     * Drives vibration when progress comes near a tick. A tick vibrates again only after progress
     * has moved more than snapTolerance away from where it last vibrated.
     */
    public final void updateTickIndex(int progress) {
        // lastTickLevel holds the last progress value, so an identical value returns before any
        // work.
        if (lastTickLevel == progress) return;
        lastTickLevel = progress;
        // Moving more than snapTolerance away from the last vibration point re-arms vibration. -1
        // means nothing has vibrated yet.
        if (Math.abs(progress - super.selectedTickIndex) > snapTolerance && super.selectedTickIndex != -1) {
            super.tickLevelSelected = true;
        }

        int level = super.progressToTickLevel(Math.round(progress));
        int trackWidth = getWidth() - getPaddingEnd() - getPaddingStart();
        // Same conversion as snapTolerance but with the fixed 5 dp constant. For example, range
        // 100, 15 pixels and a 300-pixel track give 5.
        snapRange = (getMax() - getMinCompat()) * DEFAULT_SNAP_DISTANCE / trackWidth;
        // Vibrates when progress is within snapRange of its level's tick and that tick differs
        // from the pending one or vibration has been re-armed. A level of -1 never vibrates.
        if (level != -1 && Math.abs(progress - super.tickPositions[level]) < snapRange &&
                (super.pendingTickLevel != level || super.tickLevelSelected)) {
            vibrateOnTouch();
            super.pendingTickLevel = level;
            super.tickLevelSelected = false;
            super.selectedTickIndex = progress;
        }
    }
}
