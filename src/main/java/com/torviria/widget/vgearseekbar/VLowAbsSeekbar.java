/*
 * Styles a gear seek bar and drives its touch handling. `initStyle` picks the thumb from the
 * global theme, or from a vector drawable tinted by reflection. It also sets the tick mark, a
 * rounded progress drawable, the thumb offset, and touch sizes. `onTouchEvent` separates drags
 * from taps: a drag feeds each move into `updateProgressFromTouch` straight away, while a tap on
 * release animates progress to the nearest tick position. The `touchPressed` flag links
 * `startPressAnimator`, which sets it, with `refreshProgressAnimation`, which clears it and plays
 * the release animation. Each of the three animators is built on first use and then reused.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.PathInterpolator;

import com.evmerel.theme.LogHelper;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.resmap.bridge.ContextBridge;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

abstract class VLowAbsSeekbar extends BaseAbsSeekbar {

    /**
     * Uses the level style resource as the default style resource, with `defStyleAttr` taken from
     * the chosen style resource.
     */
    public VLowAbsSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_TorviRia_SeekBar_Level_os2_5);
    }

    public VLowAbsSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.style.Widget_TorviRia_SeekBar_Level_os2_5);
    }

    public VLowAbsSeekbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onStartDrag() {
        super.onStartDrag();
    }

    @Override
    public void onStopDrag() {
        super.onStopDrag();
    }

    @Override
    public void setAnimDistance(int animDistance) {
    }

    /**
     * Runs from the super constructor, so it may only touch fields without initializers. Fields
     * with initializers are reassigned after it returns.
     */
    @Override
    public void initStyle() {
        VLogUtils.d("BaseAbsSeekbar_6.0.2.2", "init");
        needRadius = true;
        int normalResId;
        int selectedResId;
        ContextBridge mHostContext = this.contextBridge;

        boolean originalCheck = applyGlobalTheme;
        // With the global theme, builds a state list from the theme's normal and selected thumb
        // drawables. If this yields null, `nightThumbDrawable` stays null and the local drawable
        // branch below runs instead.
        if (originalCheck) {
            normalResId = VGlobalThemeUtils.getGlobalIdentifier(mHostContext, "vigour_seek_thumb_normal_light", "drawable", "vivo");
            VGlobalThemeUtils.getGlobalIdentifier(mHostContext, "vigour_seek_thumb_pressed_light", "drawable", "vivo");
            selectedResId = VGlobalThemeUtils.getGlobalIdentifier(mHostContext, "vigour_seek_thumb_selected_light", "drawable", "vivo");
            StateListDrawable stateDrawable = SeekBarGearDrawableUtil.createStateListDrawable(VResUtils.getDrawable(mHostContext, normalResId), VResUtils.getDrawable(mHostContext, normalResId), VResUtils.getDrawable(mHostContext, selectedResId));
            nightThumbDrawable = stateDrawable;
            if (stateDrawable != null) {
                setThumbInternal(stateDrawable);
            }
        }
        if (!originalCheck || nightThumbDrawable == null) {
            Drawable d = VResUtils.getDrawable(mHostContext, R.drawable.torviria_seekbar_level_thumb_rom13_5);
            //进度的滚轮处描边颜色
            HashMap<String, Integer> strokeColors = new HashMap<>();
            strokeColors.put("GEARSEEKBAR_THUMB_ROM13_5", VResUtils.getColor(mHostContext, R.color.torviria_seekbar_strokecolor_seekbar_thumb_rom13_5));
            Field reflectField = SeekBarGearDrawableUtil.vectorStateField;
            boolean isVector = d instanceof VectorDrawable;
            if (isVector) {
                VectorDrawable vectorDrawable = (VectorDrawable) d;
                // Uses reflection on the hidden `VectorDrawable.getTargetByName` to recolor the
                // named path's stroke. Any failure is logged and the drawable is kept as loaded,
                // so the thumb still shows, just untinted.
                try {
                    Method getTargetByName = VectorDrawable.class.getDeclaredMethod("getTargetByName", String.class);
                    getTargetByName.setAccessible(true);
                    Iterator<Map.Entry<String, Integer>> iterator = strokeColors.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Integer> entry = iterator.next();
                        Object target = getTargetByName.invoke(vectorDrawable, new Object[]{entry.getKey()});
                        Method setStrokeColor = target.getClass().getDeclaredMethod("setStrokeColor", int.class);
                        setStrokeColor.setAccessible(true);
                        setStrokeColor.invoke(target, entry.getValue());
                    }
                } catch (Exception e) {
                    LogHelper.logError(e, new StringBuilder("getSvgAfterFillColor:"), "VSeekbarUtil_6.0.2.2");
                }
            } else {
                VLogUtils.e("VSeekbarUtil_6.0.2.2", "not VectorDrawable");
            }
            //进度的滚轮颜色
            HashMap<String, Integer> fillColors = new HashMap<>();
            fillColors.put("GEARSEEKBAR_THUMB_ROM13_5", VResUtils.getColor(mHostContext, R.color.torviria_seekbar_color_seekbar_thumb_rom13_5));
            if (isVector) {
                VectorDrawable vectorDrawable = (VectorDrawable) d;
                try {
                    Method getTargetByName = VectorDrawable.class.getDeclaredMethod("getTargetByName", String.class);
                    getTargetByName.setAccessible(true);
                    Iterator<Map.Entry<String, Integer>> iterator = fillColors.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Integer> entry = iterator.next();
                        Object target = getTargetByName.invoke(vectorDrawable, new Object[]{entry.getKey()});
                        Method setFillColor = target.getClass().getDeclaredMethod("setFillColor", int.class);
                        setFillColor.setAccessible(true);
                        setFillColor.invoke(target, entry.getValue());
                    }
                } catch (Exception e) {
                    LogHelper.logError(e, new StringBuilder("getSvgAfterFillColor:"), "VSeekbarUtil_6.0.2.2");
                }
            } else {
                VLogUtils.e("VSeekbarUtil_6.0.2.2", "not VectorDrawable");
            }

            setThumbInternal(d);
        }
        // `onTouchEvent` and `updateProgressFromTouch` use mirrored right-to-left mapping only
        // while this is true.
        progressInThumbCenterFlag = true;
        // Tick marks are a gradient drawable whose width and height are both the gear width.
        Drawable tickMarkColorOn = SeekBarGearDrawableUtil.createGradientDrawable(
                false, getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), getResources().getColor(R.color.torviria_seekbar_color_seekbar_tick_mark_rom13_5));
        setTickMarkInternal(tickMarkColorOn);
        selectedResId = R.drawable.torviria_seekbar_level_horizontal_light_rom13_5;
        Drawable d = getResources().getDrawable(selectedResId);
        updatePaintColors(-1, VResUtils.getColor(mHostContext, R.color.torviria_seekbar_color_seekbar_background_rom13_5));
        // The corner radius is half the gear width. For example, a gear width of 8px gives a 4px
        // radius.
        d = SeekBarGearDrawableUtil.createRoundedDrawable(getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width) / 2, mHostContext, d);
        setProgressDrawableInternal(d);
        // With a theme thumb, the offset is half its intrinsic width, for example 24px for a 48px
        // thumb. Otherwise the dimension resource is used.
        setThumbOffset(nightThumbDrawable == null ? VResUtils.getDimensionPixelSize(mHostContext, R.dimen.seekbar_thumb_offset) : (nightThumbDrawable.getIntrinsicWidth() / 2));
        touchSlop = ViewConfiguration.get(mHostContext).getScaledTouchSlop();
        maxStretchHeight = getResources().getDimensionPixelSize(R.dimen.seekbar_thumb_exclusion_max_size);
        if (this.thumbDrawable != null) {
            this.thumbDrawable.getIntrinsicWidth();
        }
        // Both sizes take the thumb's intrinsic height, or 0 with no thumb. `exclusionSize` is the
        // hit distance `onTouchEvent` uses to decide whether a down press lands on the thumb.
        int thumbIntrinsicHeight = this.thumbDrawable != null ? this.thumbDrawable.getIntrinsicHeight() : 0;
        thumbHeight = thumbIntrinsicHeight;
        exclusionSize = thumbIntrinsicHeight;

    }

    /**
     * Eases the 300ms tap-to-tick progress animation.
     */
    public static final PathInterpolator SNAP_INTERPOLATOR = new PathInterpolator(0.28f, 0.4f, 0.2f, 1f);
    /**
     * Shared by the 200ms press animation and the 250ms release animation.
     */
    public final PathInterpolator pressInterpolator2 = new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);
    /**
     * Set by `startPressAnimator`, and read and cleared by `refreshProgressAnimation`. It also
     * stops `ACTION_MOVE` from handing the gesture back to the parent once a press is showing.
     */
    public boolean touchPressed = false;

    public ValueAnimator pressAnimator3;
    public ValueAnimator releaseAnimator3;
    public ValueAnimator progressAnimator;
    /**
     * Stays at -1 until the first tap animation, then holds that animation's tick-aligned target.
     */
    public float animTargetProgress = -1f;
    // Set in initStyle, which runs inside the super constructor; so they have no initializers.
    public int touchSlop;
    public int thumbHeight;
    public int exclusionSize;

    @Override
    public final void refreshProgressAnimation() {
        // Reading and clearing the flag first means the release animation plays at most once per
        // press, even though both `ACTION_UP` and `ACTION_CANCEL` call this.
        boolean isPressed = touchPressed;
        touchPressed = false;
        if (!customThumbAllowedFinal && isPressed) {
            // Cancels a running press animation so the two animations do not both drive the thumb.
            if (pressAnimator3 != null && pressAnimator3.isRunning()) {
                pressAnimator3.cancel();
            }
            if (releaseAnimator3 == null) {
                releaseAnimator3 = ValueAnimator.ofFloat(0f, 1f);
                releaseAnimator3.setDuration(250);
                releaseAnimator3.setInterpolator(pressInterpolator2);
                SeekbarAnimationUpdater seekbarAnimationUpdater = new SeekbarAnimationUpdater(this, 0);
                releaseAnimator3.addUpdateListener(seekbarAnimationUpdater);

                SeekbarAnimatorListener2 seekbarAnimatorListener2 = new SeekbarAnimatorListener2(this, 0);
                releaseAnimator3.addListener(seekbarAnimatorListener2);
            }
            if (this.releaseAnimator3 != null) {
                this.releaseAnimator3.start();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here leaves the whole gesture to other views, so no later events of it
        // arrive.
        if (!isEnabled() || !touchable) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down outside the stretch range is not claimed.
                if (!isTouchInStretchRange(event)) {
                    return false;
                }
                postEnabledChange = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                int width = getWidth() - getPaddingLeft() - getPaddingRight();
                if (this.thumbDrawable != null) {
                    // Keeps the gap between the current progress fraction and the touch fraction,
                    // so a drag that starts beside the thumb moves it without a jump. For example,
                    // with width 400, progress 0.5 and touch at 0.45, the offset is 0.05, or 20px.
                    // That is kept if the thumb offset is 24px, and reset to 0 if it is 16px.
                    float progress = (getProgress() - getMinCompat()) / (float) (getMax() - getMinCompat());
                    float touchProgress = (event.getX() - getPaddingLeft()) / width;
                    touchOffset = progress - touchProgress;
                    if (Math.abs(width * touchOffset) > getThumbOffset()) {
                        touchOffset = 0;
                    }
                }
                stretchRateStart = event.getX();
                lastTouchPosition = event.getY();
                // The press animation starts only when the down x lies within `exclusionSize` of
                // the thumb anchor. The anchor is `thumbOffset` in from the left padding, or
                // measured from the right edge in right-to-left layout.
                if (isLayoutRtl() && progressInThumbCenterFlag) {
                    if (Math.abs(stretchRateStart - getPaddingRight() - width + thumbOffset) <= exclusionSize) {
                        startPressAnimator();
                    }
                } else {
                    if (Math.abs(stretchRateStart - getPaddingLeft() - thumbOffset) <= exclusionSize) {
                        startPressAnimator();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                // Once a drag is active, every move updates progress directly.
                if (isAttached) {
                    updateProgressFromTouch(event, false);
                } else {
                    float x = event.getX();
                    float y = event.getY();
                    // Vertical travel beyond the touch slop, or moving above the view before any
                    // press shows, hands the gesture back to the parent. `isTracking` then makes
                    // `ACTION_UP` and `ACTION_CANCEL` return false.
                    if ((Math.abs(y - lastTouchPosition) > touchSlop || y < 0f) && !touchPressed) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        isTracking = true;
                        return false;
                    }
                    // Horizontal travel beyond the touch slop turns the gesture into a drag. It
                    // shows the pressed state, starts the drag, and applies the first progress
                    // update.
                    if (!isTracking && Math.abs(x - stretchRateStart) > touchSlop) {
                        if (!touchPressed) {
                            startPressAnimator();
                        }
                        setPressed(true);
                        Drawable background = thumbDrawable;
                        if (background != null) {
                            invalidate(background.getBounds());
                        }
                        onStartDrag();
                        updateProgressFromTouch(event, false);
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                postEnabledChange = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (isTracking) {
                    isTracking = false;
                    return false;
                }
                if (isAttached) {
                    isAttached = false;
                    // `onStopDrag` is held back here while the tap animation is still running.
                    if (progressAnimator != null && !progressAnimator.isRunning()) {
                        onStopDrag();
                    }
                    setPressed(false);
                }
                refreshProgressAnimation();
                break;
            case MotionEvent.ACTION_UP:
                postEnabledChange = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (isTracking) {
                    isTracking = false;
                    return false;
                }
                // Releasing after a drag applies the final position and ends the drag.
                if (isAttached) {
                    updateProgressFromTouch(event, false);
                    isAttached = false;
                    onStopDrag();
                    setPressed(false);
                } else {
                    // A tap counts as a drag only for the duration of
                    // `updateProgressFromTouch(event, true)`, which animates progress to the
                    // tapped tick.
                    isAttached = true;
                    onStartDrag();
                    updateProgressFromTouch(event, true);
                    isAttached = false;
                    if (progressAnimator != null && !progressAnimator.isRunning()) {
                        onStopDrag();
                    }
                }
                refreshProgressAnimation();
                break;
        }
        // Every event that reaches here is still passed to the superclass, and the gesture stays
        // claimed.
        super.onTouchEvent(event);
        return true;
    }

    public final void startPressAnimator() {
        // Set before the early return, so the release step still treats a themed thumb as pressed.
        touchPressed = true;
        if (applyGlobalTheme && nightThumbDrawable != null) {
            return;
        }
        if (pressAnimator3 == null) {
            Field reflectField = SeekBarGearDrawableUtil.vectorStateField;
            // 4dp in pixels
            int resolveButton = (int) (4 * contextBridge.getResources().getDisplayMetrics().density + 0.5f);
            pressAnimator3 = ValueAnimator.ofFloat(0f, 1f);
            pressAnimator3.setInterpolator(pressInterpolator2);
            pressAnimator3.setDuration(200);
            SeekbarTransitionUpdateListener seekbarTransitionUpdateListener = new SeekbarTransitionUpdateListener(this, resolveButton, 0);
            pressAnimator3.addUpdateListener(seekbarTransitionUpdateListener);
        }
        if (pressAnimator3 != null) {
            pressAnimator3.start();
        }
    }

    /**
     * Maps the touch x to a fraction of the padded width and then to progress. Touches in the left
     * or right padding clamp to 0 or 1, mirrored in right-to-left layout. For example, with width
     * 440, paddings 20, x 120, no offset and a range of 0 to 100, the fraction is 100/400 = 0.25,
     * giving progress 25. `shouldUpdate` false applies the value at once; true animates to the
     * tick position.
     */
    public final void updateProgressFromTouch(MotionEvent event, boolean shouldUpdate) {
        final int x = Math.round(event.getX());
        final int y = Math.round(event.getY());
        final int width = getWidth();
        final int available = width - getPaddingLeft() - getPaddingRight();
        float scale;
        float progress = 0;
        float touchProgress;
        if (isLayoutRtl() && progressInThumbCenterFlag) {
            if (x > width - getPaddingLeft()) {
                scale = 0.0f;
            } else if (x < getPaddingLeft()) {
                scale = 1.0f;
            } else {
                touchProgress = (available - (x - getPaddingLeft())) / (float) available;
                scale = touchProgress + touchOffset;
            }
        } else {
            if (x < getPaddingLeft()) {
                scale = 0.0f;
            } else if (x > width - getPaddingRight()) {
                scale = 1.0f;
            } else {
                touchProgress = (x - getPaddingLeft()) / (float) available;
                scale = touchProgress + touchOffset;
            }
        }
        final int range = getMax() - getMinCompat();
        progress += scale * range;
        progress += getMinCompat();
        updateBackgroundHotspot(x, y);
        if (!shouldUpdate) { // 拖动
            onProgressChanged(Math.round(progress), true, false);
        } else {//点击
            // When the tick-aligned target equals the current progress, nothing is started or
            // cancelled.
            float fromProgress = getProgress();
            float targetProgress = getTickPosition(Math.round(progress));
            if (fromProgress != targetProgress) {
                // Stops the press and release animations so only the progress animation drives the
                // thumb during the snap.
                if (releaseAnimator3 != null && releaseAnimator3.isRunning()) {
                    releaseAnimator3.cancel();
                }
                if (pressAnimator3 != null && pressAnimator3.isRunning()) {
                    pressAnimator3.cancel();
                }

                if (progressAnimator == null) {
                    progressAnimator = ValueAnimator.ofFloat();
                    progressAnimator.setInterpolator(SNAP_INTERPOLATOR);
                    progressAnimator.setDuration(300);
                    SeekbarAnimationUpdater seekbarAnimationUpdater = new SeekbarAnimationUpdater(this, 1);
                    progressAnimator.addUpdateListener(seekbarAnimationUpdater);

                    SeekbarAnimatorListener2 seekbarAnimatorListener2 = new SeekbarAnimatorListener2(this, 1);
                    progressAnimator.addListener(seekbarAnimatorListener2);
                }
                // The target is recorded before the animation starts. A running animation is
                // cancelled and restarted from the current progress, so repeated taps chain
                // smoothly.
                animTargetProgress = targetProgress;
                if (progressAnimator != null) {
                    if (progressAnimator.isRunning()) {
                        progressAnimator.cancel();
                    }
                    progressAnimator.setFloatValues(fromProgress, targetProgress);
                    progressAnimator.start();
                }
            }
        }
    }
}
