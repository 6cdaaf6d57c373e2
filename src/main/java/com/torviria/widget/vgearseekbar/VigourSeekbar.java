/*
 * Seekbar style that configures BaseVigourSeekbar: initStyle builds the thumb, track and tick
 * drawables, sizes, interpolators, the press animator and the accessibility delegate. The thumb
 * and track drawables come from global theme resources when available and are generated otherwise.
 * onAnchorChanged creates the floating toast once and hosts it in a custom group, the activity
 * content frame or a popup window. The detach hook cancels the pending dismiss task and hides or
 * dismisses the toast. Tick, key increment and stick settings are accepted but have no effect in
 * this class.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;

import java.util.List;

public abstract class VigourSeekbar extends BaseVigourSeekbar {
    public int tickStep;
    public boolean showToastEnabled;
    public boolean isTouchMoved;
    public boolean animateEnabled;
    public boolean allowRefreshColorWhenAttach;
    /**
     * Created in the constructor, so it binds to the looper of the constructing thread, which must
     * have one.
     */
    public Handler mainLooperHandler;
    /**
     * Built with this view, so it runs in the popup-dismiss mode and needs nothing else;
     * onDetachedFromWindow removes it from the handler.
     */
    public SeekbarDelayedTask toastDismissRunnable;
    /**
     * Both timestamps start at 0 so the first comparison against them sees a large gap.
     */
    public long lastVibrateTime;
    public long lastProgressChangeTime;

    /**
     * Chains with defStyleAttr 0 and then the library's default seekbar style, ending in the
     * four-argument constructor.
     */
    public VigourSeekbar(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VigourSeekbar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.style.Widget_TorviRia_SeekBar);
    }

    /**
     * Sets defaults after the superclass is built. useSystemA11y is true, so the accessibility
     * delegate passes events unthrottled and skips the percentage state description until changed.
     * The 500 ms interval is the throttle window that the delegate uses when system accessibility
     * is off.
     */
    public VigourSeekbar(final Context context, final AttributeSet attrs, final int defStyleAttr, final int res) {
        super(context, attrs, defStyleAttr, res);
        isSnapped = false;
        tickStep = 1;
        touchDownX = -10000.0F;
        isDragging = false;
        showToastEnabled = true;
        isTouchMoved = false;
        animateEnabled = true;
        useSystemA11y = true;
        minAccessibleProgress = 0;
        limitAccessibleProgress = false;
        allowRefreshColorWhenAttach = false;
        mainLooperHandler = new Handler();
        toastDismissRunnable = new SeekbarDelayedTask(this);
        accessibilityUpdateInterval = 500L;
        lastAccessibilityTime = 0L;
        lastVibrateTime = 0L;
        lastProgressChangeTime = 0L;
    }

    @Override
    public final void onAnchorChanged() {
        if(toastBackgroundView==null){
            final LayoutInflater layoutInflater = LayoutInflater.from(this.contextBridge);
            this.toastBackgroundView = layoutInflater.inflate(R.layout.torviria_layout_seekbar_toast_rom14_0, null);
        }
        // A view can have only one parent, so it is removed from any earlier host before being
        // added again.
        if (toastBackgroundView != null && toastBackgroundView.getParent() != null) {
            ((ViewGroup) toastBackgroundView.getParent()).removeView(toastBackgroundView);
        }
        // Both -2 values are WRAP_CONTENT. The frame and popup references are cleared first, so
        // after this method at most one host reference is set; with a custom group, both stay
        // null.
        final ViewGroup.LayoutParams rl = new ViewGroup.LayoutParams(-2, -2);
        customAnchorFrame = null;
        customAnchorPopup = null;
        if (customAnchorGroup != null) {
            customAnchorGroup.addView(toastBackgroundView, rl);
            toastBackgroundView.setVisibility(INVISIBLE);
        } else if (getContext() instanceof Activity && ((Activity) getContext()).findViewById(android.R.id.content) instanceof FrameLayout) {
            // 没有指定自定义父布局, 往外层比它大的那个布局添加
            customAnchorFrame = (FrameLayout) ((Activity) getContext()).findViewById(android.R.id.content);
            customAnchorFrame.addView(toastBackgroundView, rl);
            toastBackgroundView.setVisibility(INVISIBLE);
        } else {
            // With no custom group and no activity content FrameLayout, the toast lives in its own
            // PopupWindow, which is not shown here.
            customAnchorPopup = new PopupWindow(toastBackgroundView, rl.width, rl.height);
            customAnchorPopup.setAnimationStyle(R.style.Widget_TorviRia_SeekBar_PopupAnimation);
        }
        if (toastBackgroundView != null) {
            toastBackgroundView.bringToFront();
        }
        // The result is a color resource id from the global theme lookup; the tint below uses it
        // only when it is positive.
        this.toastHeight = VGlobalThemeUtils.getGlobalIdentifier(contextBridge, R.color.torviria_vseekbar_toast_color_rom14_0, applyGlobalTheme, "torviria_vseekbar_toast_color_rom14_0", "color", "vivo");
        // Night mode, text weight and width are set only when the text view is first found, so a
        // rebuilt anchor keeps the earlier setup.
        if (this.toastView == null) {
            this.toastView = this.toastBackgroundView.findViewById(R.id.torviria_toast_textview);
            VReflectionUtils.setNightMode(toastView, 0);
            // The heavier text weight applies only when the merged ROM version is at least 14.
            if (VRomVersionUtils.getMergedRomVersion(contextBridge) >= 14) {
                VTextWeightUtils.setTextWeight60(toastView);
            }
            this.updateToastWidth();
            if (applyGlobalTheme && this.toastHeight > 0) {
                if (toastView != null && toastView.getBackground() != null) {
                    // SRC_ATOP recolors only the background's opaque pixels with the themed color
                    // and keeps its shape.
                    toastView.getBackground().setColorFilter(new PorterDuffColorFilter(VResUtils.getColor(contextBridge, this.toastHeight), PorterDuff.Mode.SRC_ATOP));
                }
            }
        }
        // The corner radius is refreshed on every call, including when the text view was already
        // set up.
        updateToastRadius();
    }

    @Override
    public final void notifyStartTracking() {
        super.notifyStartTracking();
    }

    @Override
    public final void notifyStopTracking() {
        super.notifyStopTracking();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The system color state is refreshed on attach only after
        // setAllowRefreshColorWhenAttach(true); it starts false.
        if (allowRefreshColorWhenAttach) {
            refreshSystemColorState();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // The pending dismiss task is cancelled so it cannot act on the toast after detach.
        mainLooperHandler.removeCallbacks(toastDismissRunnable);
        // With a custom group the toast stays in that group and is only hidden; otherwise a
        // showing popup is dismissed when the seekbar has no toast views.
        if (customAnchorGroup != null) {
            toastBackgroundView.setTranslationX(toastBackgroundView.getTranslationX());
            toastBackgroundView.setTranslationY(toastBackgroundView.getTranslationY());
            toastBackgroundView.setVisibility(INVISIBLE);
        } else if (!hasToastViews()) {
            if (customAnchorPopup != null && customAnchorPopup.isShowing()) {
                customAnchorPopup.dismiss();
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    public int getCurrentTickLevel() {
        return 0;
    }

    @Override
    public void setCurrentTickLevel(int value) {
    }

    @Override
    public int getKeyProgressIncrement() {
        return 0;
    }

    /** 无意义 */
    @Override
    public void setKeyProgressIncrement(final int incrementValue) {
    }

    /** 无意义 */
    @Override
    public void setProgressChangeImmediately(final boolean immediateMode) {
    }

    @Override
    public int getTickCount() {
        return 0;
    }

    @Override
    public void setTickCount(int tickCount) {
    }

    @Override
    public void setTickContentDes(List<String> list) {
    }

    /** 无意义 */
    @Override
    public void setAnimDistance(final int distance) {
    }

    /** 无意义 */
    @Override
    public void setEnableStick(final boolean immediateMode) {
    }

    /** 无意义 */
    @Override
    public void setEnableHighlightProgress(final boolean immediateMode) {
    }

    @Override
    public void setShowTickMark(final boolean show) {
    }

    @Override
    public void setAllowRefreshColorWhenAttach(boolean allowRefreshColorWhenAttach) {
        this.allowRefreshColorWhenAttach = allowRefreshColorWhenAttach;
    }

    @Override
    public final void initStyle() {
        VLogUtils.d("vseekbar_6.0.2.2_Vigour", "init");
        if (applyGlobalTheme) {
            int thumbNormalId = VGlobalThemeUtils.getGlobalIdentifier(contextBridge, "vigour_seek_thumb_normal_light", "drawable", "vivo");
            Drawable thumbNormalDrawable = VResUtils.getDrawable(contextBridge, thumbNormalId);

            int thumbPressedId = VGlobalThemeUtils.getGlobalIdentifier(contextBridge, "vigour_seek_thumb_pressed_light", "drawable", "vivo");
            Drawable thumbPressedDrawable = VResUtils.getDrawable(contextBridge, thumbPressedId);

            int selectedId = VGlobalThemeUtils.getGlobalIdentifier(contextBridge, "vigour_seek_thumb_selected_light", "drawable", "vivo");
            Drawable thumbSelectedDrawable = VResUtils.getDrawable(contextBridge, selectedId);

            // The themed thumb is a state list of normal, pressed and selected drawables; it is
            // installed only when creation returns non-null.
            nightThumbDrawable = SeekBarGearDrawableUtil.createStateListDrawable(thumbNormalDrawable, thumbPressedDrawable, thumbSelectedDrawable);
            if (nightThumbDrawable != null) {
                setThumbInternal(nightThumbDrawable);
            }
        }
        // The generated thumb is the fallback when theming is off or gave no drawable. It is
        // tinted with the end color of the track gradient.
        if (!applyGlobalTheme || nightThumbDrawable == null) {
            int startColor = VResUtils.getColor(contextBridge, R.color.torviria_seekbar_track_gradient_endColor_rom13_5);
            int corner = -1;
            if (SeekBarGearDrawableUtil.isOverSeas) {
                // In the overseas branch a thumb is generated only when the merged ROM version is
                // above 5.0; otherwise the cache is null and null is passed to setThumbInternal.
                if (SeekBarGearDrawableUtil.isOverSeas && VRomVersionUtils.getMergedRomVersion(contextBridge) > 5.0f) {
                    thumbDrawableCache = SeekBarGearDrawableUtil.createSeekbarThumbDrawable(contextBridge, corner, startColor);
                } else {
                    thumbDrawableCache = null;
                }
            } else {
                thumbDrawableCache = SeekBarGearDrawableUtil.createSeekbarThumbDrawable(contextBridge, corner, startColor);
            }
            setThumbInternal(thumbDrawableCache);
        }
        progressInThumbCenterFlag = true;
        if (nightThumbDrawable == null) {
            // Without a themed thumb the offset comes from a dimension resource; with one it is
            // half the thumb's width, so a 40 px thumb gives 20.
            setThumbOffset(VResUtils.getDimensionPixelSize(contextBridge, R.dimen.seekbar_thumb_offset));
        } else {
            setThumbOffset(nightThumbDrawable.getIntrinsicWidth() / 2);
        }
        // mTouchSlop2 is the platform's scaled drag threshold for this display.
        final ViewConfiguration configuration = ViewConfiguration.get(contextBridge);
        mTouchSlop2 = configuration.getScaledTouchSlop();
        // Upper bound for the stretched thumb, taken from the thumb exclusion size dimension.
        maxStretchHeight = getResources().getDimensionPixelSize(R.dimen.seekbar_thumb_exclusion_max_size);
        if (applyGlobalTheme) {
            int progressDrawableId = VGlobalThemeUtils.getGlobalIdentifier(contextBridge, "vigour_progress_horizontal_background_bg_light", "drawable", "vivo");
            Drawable progressDrawable = VResUtils.getDrawable(contextBridge, progressDrawableId);

            int progressBgResId = VGlobalThemeUtils.getGlobalIdentifier(contextBridge, "vigour_progress_horizontal_progress_bg_light", "drawable", "vivo");
            Drawable progresssecondaryDrawable = VResUtils.getDrawable(contextBridge, progressBgResId);

            int secondaryProgressDrawableId = VGlobalThemeUtils.getGlobalIdentifier(contextBridge, "vigour_progress_horizontal_secondery_bg_light", "drawable", "vivo");
            Drawable secondaryProgressDrawable = VResUtils.getDrawable(contextBridge, secondaryProgressDrawableId);

            // The themed track stacks background, progress and secondary layers at minHeightCompat
            // thickness; the generated track below is the fallback when theming is off or this
            // returns null.
            defaultProgressDrawable = SeekBarGearDrawableUtil.createLayerDrawableFromDrawables(contextBridge, progressDrawable, progresssecondaryDrawable, secondaryProgressDrawable, minHeightCompat);
            if (defaultProgressDrawable != null) {
                setProgressDrawableInternal(defaultProgressDrawable);
            }
        }
        if (!applyGlobalTheme || defaultProgressDrawable == null) {
            progressDrawable = SeekBarGearDrawableUtil.createGearDrawableWithBridge(contextBridge, contextBridge.getResources().getColor(R.color.torviria_seekbar_color_seekbar_background_rom13_5),
                    contextBridge.getResources().getColor(R.color.torviria_seekbar_track_gradient_startColor_rom13_5),
                    contextBridge.getResources().getColor(R.color.torviria_seekbar_progress_horizontal_second_color_rom13_5), minHeightCompat, enableBackgroundCorner);
            setProgressDrawableInternal(progressDrawable);
        }
        // The tick mark is a square whose sides are both the gear width, filled with the tick mark
        // color.
        Drawable tick = SeekBarGearDrawableUtil.createGradientDrawable(false, getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                contextBridge.getResources().getColor(R.color.torviria_seekbar_color_seekbar_tick_mark_rom13_5));
        setTickMarkInternal(tick);
        // Anchoring the toast needs contextBridge and applyGlobalTheme, and both are available
        // at this point.
        onAnchorChanged();
        Configuration config = this.getResources().getConfiguration();
        int orientation = config.orientation;
        // Non-positive heights count as unset and take the dimension defaults.
        if (maxHeightCompat <= 0) {
            maxHeightCompat = contextBridge.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_maxHeight);
        }
        if (minHeightCompat <= 0) {
            minHeightCompat = contextBridge.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_minHeight);
        }
        // The track starts at the minimum height, and the height animation grows it toward
        // maxHeightCompat.
        trackHeight = minHeightCompat;
        // ProgressBar.setMinHeight exists only from API 29.
        if (Build.VERSION.SDK_INT >= 29) {
            this.setMinHeight(minHeightCompat);
        }
        stretchInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(getContext(), R.anim.torviria_seekbar_strengthen_interpolator_rom13_5);
        pressInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(getContext(), R.anim.torviria_seekbar_shrink_interpolator_rom13_5);
        progressInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(getContext(), R.anim.torviria_seekbar_translate_interpolar_rom14_0);
        // Press, release and translate durations come from integer resources, so they can differ
        // per resource configuration.
        pressDuration = contextBridge.getResources().getInteger(R.integer.vigour_seekbar_shrengthen_time);
        releaseDuration = contextBridge.getResources().getInteger(R.integer.vigour_seekbar_shrink_time);
        animDuration = contextBridge.getResources().getInteger(R.integer.torviria_seekbar_translate_time);
        // The press animator runs 0 to 1 as floats, which the update listeners cast from
        // getAnimatedValue; its duration is releaseDuration.
        pressAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // Reads the installed thumb drawable, so a thumb must be set by this point.
        thumbSize = thumbDrawable.getIntrinsicHeight();
        pressAnimator.setInterpolator(pressInterpolator);
        pressAnimator.setDuration(releaseDuration);
        updateLayerType();
        // The delegate is installed last, after the fields it reads are set.
        ViewCompat.setAccessibilityDelegate(this, new SeekbarAccessibilityDelegate(this));
    }
}
