/*
 * Draws and drives a seekbar that stretches its track and thumb when the user drags past either
 * end, with colours that follow the system palette unless the caller overrides them. The
 * constructor reads dimensions and styled attributes, calls the subclass's initStyle, then builds
 * the thumb and applies system colours. Most colour entry points end in changeThumbColor,
 * applyBackgroundColors or applyTickMarkState, which rebuild drawables and install them through
 * the *Internal setters so the hasCustom* flags are kept. During a drag, updateTouchBoundaries and
 * updateTouchStartX set the reference points, handleTouchMove turns finger travel into damped
 * stretch offsets and track and thumb sizes, and startPressAnimation or startProgressAnimation
 * animate the rest. drawTrack and drawThumb read the shared size fields (trackHeight,
 * trackDisplayHeight, thumbSize, leftStretchDistance, rightStretchDistance) at draw time.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;

import animator.AnimatorUtils;
import app.animation.dynamic.AnimationController;
import app.animation.dynamic.FloatValueHolder;
import app.animation.dynamic.SpringAnimation;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class VBaseSeekbar extends IUniqueSeekbar implements ProgressListener {
    private static final String TAG = "VBaseSeekbar_6.0.2.2";

    public static final int serialFlag;

    static {
        serialFlag = 0;
    }

    /**
     * The drawable that drawThumb paints and updateThumbInnerRadius resizes; in this class it is
     * replaced only through setThumbInternal, so its callback and state follow each swap.
     */
    public Drawable thumbDrawable;
    public int toastOffset;
    public Drawable tickMarkDrawable;
    public StateListDrawable nightThumbDrawable;
    /**
     * Horizontal allowance used when stretching is off: drawTrack adds it to the mask width, and
     * updateGestureExclusion subtracts it from the thumb's x.
     */
    public int thumbOffset;
    public LayerDrawable defaultProgressDrawable;
    public int thumbSize;
    public int thumbInnerStartSize;
    /**
     * Offscreen rounded-rect mask, first built in onSizeChanged and rebuilt on each drawTrack call
     * that takes the bitmap branch, which recycles the previous one first.
     */
    public Bitmap stretchBitmap;
    public int thumbSizeBase;
    public LayerDrawable progressDrawable;
    public Drawable generatedThumbDrawable;
    public TickSeekbarCallback onSeekBarChangeListener;
    public TextView toastView;
    public int toastHeight;
    public AnimationController stretchAnimatorSet;
    public int customThumbColor;
    public float stretchRate;
    public Drawable userThumbDrawable;
    public boolean refreshOnEnabledChange;
    public String broadcastComponentName;
    /**
     * Screen x of the track's end, refreshed by updateTouchBoundaries; handleTouchMove measures
     * the stretch from here or from leftBoundary when touchDownX is 0.
     */
    public float rightBoundary;
    public Drawable userProgressDrawable;
    public float leftBoundary;
    /**
     * 按下时的x坐标，不在边缘按下时为0
     */
    public float touchDownX;
    public CircleThumbDrawable circleThumb;
    public float touchCurrentX;
    /**
     * While this runs, handleTouchMove and updateTouchBoundaries return at once, so drag input
     * does not compete with it.
     */
    public ValueAnimator touchAnimator;
    public int progressColor;
    public int thumbColor;
    public Drawable userTickMarkDrawable;
    /**
     * Sizes captured by startProgressAnimation at the moment it starts the press animator.
     */
    public int savedTrackHeight;
    public int savedThumbSize;
    public int trackHeight;
    public Vibrator vibrator;
    public LayerDrawable progressLayerDrawable;
    /**
     * Value holder driven by the spring in startPressAnimation; it is set back to 0 before each
     * spring run.
     */
    public FloatValueHolder stretchState;
    public PathInterpolator stretchInterpolator;
    public ValueAnimator releaseAnimator;
    public ValueAnimator pressAnimator;
    /**
     * Caps the side of the square that updateGestureExclusion grows the thumb's rect to; the
     * view's height is the other cap.
     */
    public int maxStretchHeight;
    public PathInterpolator pressInterpolator;
    public View startStretchView;
    public View endStretchView;
    /**
     * Caller rects from setSystemGestureExclusionRects; updateGestureExclusion appends them after
     * the thumb's rect in the reused buffer below, so no new list is made per update.
     */
    public List<Rect> systemGestureExclusionRects = Collections.emptyList();
    public final ArrayList<Rect> gestureExclusionBuffer = new ArrayList<>();
    public final Rect thumbBounds = new Rect();
    public int realMin = 0;
    public int secondaryMin = 0;
    /**
     * Absolute value of a negative min given to setMin; setMax adds it to the framework max, so
     * the range keeps its length while the framework min stays 0.
     */
    public int setMinValue = 0;
    /**
     * 禁用时是否变为半透明
     */
    public boolean useDisableAlpha = true;
    /**
     * 为true时不在dispatchTouchEvent中请求父容器不拦截事件
     */
    public boolean allowDispatchTouchEvent = false;
    public boolean touchable = true;
    public int thumbInnerOffset = 0;
    /**
     * Integer.MIN_VALUE marks a colour as unset; applyNightColors fills these in when it gets real
     * colours.
     */
    public int minColor = Integer.MIN_VALUE;
    public int maxColor = Integer.MIN_VALUE;
    public int midColor = Integer.MIN_VALUE;
    public boolean hasCustomThumbColor = false;
    public boolean hasCustomThumb = false;
    public boolean hasCustomProgressColor = false;
    public boolean hasCustomProgressDrawable = false;
    public boolean hasCustomTickColor = false;
    public boolean hasCustomTickDrawable = false;
    public int tickMarkColor = -1;
    /**
     * applyTickMarkColor installs its gradient as the tick mark only while this is -1.
     */
    public int tickMarkAlpha = -1;
    public GradientDrawable tickMarkGradient = null;
    /**
     * 用于未设置自定义滑块时监听系统颜色
     */
    public boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    public boolean followSystemTalkback = false;
    public int customThumbSecondaryColor = Integer.MIN_VALUE;
    public int maxHeightCompat = -1;
    public int minHeightCompat = -1;
    public FrameLayout customAnchorFrame = null;
    public ViewGroup customAnchorGroup = null;
    public PopupWindow toastPopup = null;
    public View toastBackgroundView = null;
    public boolean compatible = true;
    public boolean forceSeekbarChangeCallback = false;
    public boolean progressInThumbCenterFlag = true;
    public final StringBuilder toastTextBuilder = new StringBuilder();
    public boolean allowStretch = true;
    /**
     * 是否处于拉伸状态
     */
    public boolean isStretching = false;
    public boolean stretchStarted = false;
    /**
     * A condition of both isStretchEnabled and shouldUseSimpleTrack; false turns stretching off
     * and sends drawing to the simple-track test.
     */
    public boolean vigourStyle = true;
    public int leftStretchDistance = 0;
    public int rightStretchDistance = 0;
    /**
     * 是否从起始端拉伸
     */
    public boolean stretchFromStart = false;
    public float pressStartValue = -10000.0F;
    public boolean pressed = false;
    public long pressDuration = 200L;
    /**
     * Duration startProgressAnimation gives the press animator when it first creates it; later
     * changes don't reach an animator that already exists.
     */
    public long releaseDuration = 200L;
    public int stretchDistance = 0;
    public boolean useAllCallbackForAccessibility = true;
    public boolean progressInThumbCenter = true;
    /**
     * Constant true, so drawTrack and onSizeChanged round every track end with a radius of half
     * its height.
     */
    public final boolean roundedTrack = true;
    /**
     * Armed by updateTouchBoundaries when progress sits exactly at min or max, and by
     * handleTouchMove when progress is strictly inside; updateTouchStartX consumes it once.
     */
    public boolean touchStartedAtEdge = false;
    /**
     * Sizes at the start of the current resize; handleTouchMove interpolates from these toward the
     * stretch heights, and -1 means no snapshot has been taken yet.
     */
    public int startTrackHeight = -1;
    public int startThumbSize = -1;
    public boolean releaseFirstFrame = true;
    /**
     * Passed to the helper in computeStretchDistance as the two bounds of the damping rate.
     */
    public final float stretchRateMax;
    public final float stretchRateMin;
    public boolean startStretchEnabled = false;
    public boolean endStretchEnabled = false;
    /**
     * Reused on each draw for the progress fill shape; radii holds x/y pairs for the top-left,
     * top-right, bottom-right and bottom-left corners, in that order.
     */
    public final Path trackPath = new Path();
    public final float[] radii = new float[8];
    public final RectF rect = new RectF();
    public final boolean vibrateEnabled = true;
    /**
     * Extra x offset that drawThumb adds for a CircleThumbDrawable only.
     */
    public int thumbHorizontalShift = 0;
    public final boolean applyGlobalTheme;
    /**
     * Source for themed resource lookups; under a global theme it also has the isolated
     * global_theme_color XML loaded.
     */
    public final ContextBridge contextBridge;
    public boolean needRadius;
    public boolean enableBackgroundCorner;
    public int maxTrackHeight;
    public int minTrackHeight;
    /**
     * Target heights and distance caps for stretching; getMaxStretchDistance uses the no-icon cap
     * for a side that has no start or end view set.
     */
    public final int rightStretchHeight;
    public final int leftStretchHeight;
    public final int maxStretchDistance;
    public final int maxStretchDistanceNoIcon;
    public final int thumbSizeDefault;
    public final int seekBarPaddingLeft;
    public final int thumbInnerStartSizeRom15;
    public final int incrementalSize;
    public final int thumbInnerEndSizeRom15;
    public final int enlargedThumbInnerEndSize;
    public final int defaultTickMarkColor;
    public boolean followFillet;
    public AccessibilityManager accessibilityManager;
    public final Paint progressPaint;
    public final Paint trackPaint;
    public final boolean customThumbAllowedFinal;
    /**
     * Height of the background track and of progress layer 0; trackHeight sizes the fill.
     * Stretching from the start grows only this one.
     */
    public int trackDisplayHeight;
    public final Context context;
    /** True from a touch's DOWN until its UP or CANCEL, while the user drags the thumb. */
    public boolean postEnabledChange = false;
    /** The x of the touch that started the current gesture. */
    public float stretchRateStart;
    /** The popup that shows the progress toast above a custom anchor. */
    public PopupWindow customAnchorPopup;
    /** The thumb drawable made for the current style, kept to size the thumb while it animates. */
    public Drawable thumbDrawableCache;
    /** The track height follows the stretch spring too, not only the thumb. */
    public boolean isHeightChangeable = false;
    /** The press spring's updates are applied until the spring ends. */
    public boolean isStretchVisible = false;
    /** 0 keeps min in the base bar; 2 stores display values in internal units. */
    public int calculateMode = 0;
    /** The toast background colour that setToastColor gave, which system colours leave alone. */
    public boolean isCustomToastColor = false;
    public int customToastColor;

    /**
     * Order matters: dimension fields and paints are set before initStyle so the subclass can use
     * them. customThumbAllowedFinal is computed after initStyle because it reads
     * nightThumbDrawable, and initThumbDrawable runs after that because it reads the final flag.
     * initStyle runs from this constructor, before any subclass field initializers.
     */
    public VBaseSeekbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        boolean isOverSeas = SeekBarGearDrawableUtil.isOverSeas;
        // Overseas builds use the lower damping pair, 0.07 and 0.02, instead of 0.08 and 0.03.
        stretchRateMax = isOverSeas ? 0.07F : 0.08F;
        stretchRateMin = isOverSeas ? 0.02F : 0.03F;

        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        // Without a global theme the bridge resolves resources by ROM version only; with one,
        // colours also come from the global_theme_color XML.
        if (!applyGlobalTheme) {
            contextBridge = ResMapManager.byRomVer(context);
        } else {
            contextBridge = ResMapManager.byRomVer(context).loadIsolateResourceXml(R.xml.global_theme_color);
        }

        // Corners are rounded on overseas ROM above 5.0 or on domestic merged ROM 15.0 and up;
        // needRadius and enableBackgroundCorner both start from this, and each has its own setter.
        boolean roundCorner = SeekBarGearDrawableUtil.isOverseasRomAbove(5.0F, context)
                || (!isOverSeas && VRomVersionUtils.getMergedRomVersion(context) >= 15.0F);
        needRadius = roundCorner;
        enableBackgroundCorner = roundCorner;

        maxTrackHeight = VResUtils.getDimensionPixelSize(context, R.dimen.vigour_seekbar_maxHeight);
        minTrackHeight = VResUtils.getDimensionPixelSize(context, R.dimen.vigour_seekbar_minHeight);

        rightStretchHeight = VResUtils.getDimensionPixelSize(context, R.dimen.seekbar_right_stretching_height);
        leftStretchHeight = VResUtils.getDimensionPixelSize(context, R.dimen.seekbar_left_stretching_height);

        maxStretchDistance = VResUtils.getDimensionPixelSize(context, R.dimen.seekbar_max_stretch_distance);
        maxStretchDistanceNoIcon = VResUtils.getDimensionPixelSize(context, R.dimen.seekbar_max_stretch_distance_no_icon);

        VResUtils.getDimensionPixelSize(context, R.dimen.seekbar_toast_margin_screen);
        VResUtils.getDimensionPixelSize(contextBridge, R.dimen.v_seekbar_margin_toast);
        VResUtils.getDimensionPixelSize(context, R.dimen.seekbar_max_stretch_diff_height);
        VResUtils.getDimensionPixelSize(context, R.dimen.seekbar_min_stretch_diff_height);

        thumbSizeDefault = VResUtils.getDimensionPixelSize(context, R.dimen.seekbar_thumb_size);
        seekBarPaddingLeft = VResUtils.getDimensionPixelSize(context, R.dimen.seek_bar_padding_left);
        VResUtils.getDimensionPixelSize(contextBridge, R.dimen.seekbar_effect_min_padding);
        thumbInnerStartSizeRom15 = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.seekbar_thumb_inner_start_size_rom15_0);
        incrementalSize = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_seekbar_incremental);

        thumbInnerEndSizeRom15 = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.seekbar_thumb_inner_end_size_rom15_0);
        enlargedThumbInnerEndSize = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.seekbar_enlarged_thumb_inner_end_size_rom15_0);

        defaultTickMarkColor = VResUtils.getColor(contextBridge, isOverSeas
                ? R.color.torviria_seekbar_color_seekbar_tick_mark_vos5_0
                : R.color.torviria_seekbar_color_seekbar_tick_mark_rom13_5);

        followFillet = VThemeIconUtils.getFollowSystemFillet();

        if (null != context) {
            accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        }

        VReflectionUtils.setNightMode(this, 0);
        // All three styled attributes default to true when absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SeekBar, defStyleAttr, defStyleRes);
        compatible = typedArray.getBoolean(R.styleable.SeekBar_isCompatible, true);
        progressInThumbCenter = typedArray.getBoolean(R.styleable.SeekBar_isProgressInThumbCenter, true);
        allowStretch = typedArray.getBoolean(R.styleable.SeekBar_isAllowStretch, true);
        typedArray.recycle();

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initStyle();

        // 全局主题下使用xml配置的滑块
        customThumbAllowedFinal = applyGlobalTheme && nightThumbDrawable != null;
        initThumbDrawable();
        refreshSystemColorState();

        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.2.2");

        // Older overseas ROMs in compatible mode draw the background track at half the minimum
        // height; for example, 4 px becomes 2 px.
        trackDisplayHeight = compatible && isOverSeas && !SeekBarGearDrawableUtil.isOverseasRomAbove(5.0F, contextBridge)
                ? minTrackHeight / 2 : minTrackHeight;
        // Queued on the view's message queue so it runs after construction, including any subclass
        // constructor, has finished.
        post(new SeekbarDelayedTask(this, 3));
    }

    public void setOnSeekBarChangeListener(TickSeekbarCallback l) {
        onSeekBarChangeListener = l;
    }

    public void setToastListener(ToastCallback cl) {
    }

    @Deprecated
    public void setOnSeekBarChangeListener(SeekbarStateListener l) {
    }

    public void setToastListener(SeekbarToastListener listener) {
    }

    @Deprecated
    public void setOnSeekBarChangeListener(ClickListener l) {
    }

    public void setToastListener(SeekbarListenerMarker marker) {
    }

    public VBaseSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBaseSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Clips the view to a rounded outline of the given radius; a null view is ignored.
     */
    public static void applyOutlineRadius(View view, float radius) {
        if (view != null) {
            view.setOutlineProvider(new RoundRectOutlineProvider(radius));
            view.setClipToOutline(true);
        }
    }

    /**
     * These static hooks let host code reach the private system-colour routines of a given
     * instance.
     */
    public static void setSeekbarColorRom13FromHost(VBaseSeekbar seekbar, float start) {
        seekbar.setSeekbarSystemColorRom13AndLess(start);
    }

    public static void setSeekbarDayColorFromHost(VBaseSeekbar seekbar, int[] colors) {
        seekbar.setSeekbarSystemColorByDayModeRom14(colors);
    }

    public static void setSeekbarNightColorFromHost(VBaseSeekbar seekbar, int[] colors) {
        seekbar.setSeekbarSystemColorNightModeRom14(colors);
    }

    /**
     * Linear interpolation by rate from start to max, truncated to int; for example, rate 0.5 with
     * a track of 4 to 12 gives 8. A pair is skipped unless both of its ends are positive. Nothing
     * is invalidated here.
     */
    public static void applyStretchFromHost(VBaseSeekbar seekbar, float rate, int trackHeightStart, int trackHeightMax, int thumbSizeStart, int thumbSizeMax) {
        if (trackHeightStart > 0 && trackHeightMax > 0) {
            seekbar.trackHeight = (int) ((trackHeightMax - trackHeightStart) * rate + trackHeightStart);
        }
        if (thumbSizeStart > 0 && thumbSizeMax > 0) {
            seekbar.thumbSize = (int) (rate * (thumbSizeMax - thumbSizeStart) + thumbSizeStart);
        }
    }

    /**
     * Returns 0 while not stretching. Otherwise it returns the full cap for the side being
     * stretched if setStartStretchView or setEndStretchView gave that side a view, else the
     * no-icon cap, by the same rule as getCurrentMaxStretchDistance.
     */
    private int getMaxStretchDistance() {
        if (!isStretching) {
            return 0;
        }
        if (stretchFromStart) {
            return startStretchEnabled ? maxStretchDistance : maxStretchDistanceNoIcon;
        }
        return endStretchEnabled ? maxStretchDistance : maxStretchDistanceNoIcon;
    }

    /**
     * Custom thumb and progress colours win over the palette. Otherwise entry 2 of the array
     * colours the thumb, the fill and the toast, and entry 9 colours tick marks; the track colour
     * comes from a fixed resource.
     */
    private void setSeekbarSystemColorByDayModeRom14(int[] systemColor) {
        VLogUtils.d(TAG, "setSeekbarSystemColorByDayModeRom14");
        if (hasCustomThumbColor) {
            changeThumbColor(customThumbColor, customThumbSecondaryColor);
        } else {
            setThumbColorFromSystem(systemColor[2]);
        }

        if (hasCustomProgressColor) {
            applyBackgroundColors(minColor, maxColor);
        } else {
            int trackColor = contextBridge.getResources().getColor(R.color.torviria_seekbar_color_seekbar_background_rom13_5);
            applyBackgroundColors(trackColor, systemColor[2]);
        }
        applyToastColors(systemColor[2], -1, false);
        int tickColor = systemColor[9];
        applyTickMarkState(tickColor, tickColor);
    }

    /**
     * Same flow as the day variant, but entry 2 is blended toward white first, and the toast text
     * turns black when the palette is judged black.
     */
    private void setSeekbarSystemColorNightModeRom14(int[] systemColor) {
        VLogUtils.d(TAG, "setSeekbarSystemColorNightModeRom14");
        int easeColor = VThemeIconUtils.overlayColorWhite(systemColor[2]);

        if (hasCustomThumbColor) {
            changeThumbColor(customThumbColor, customThumbSecondaryColor);
        } else {
            setThumbColorFromSystem(easeColor);
        }

        if (hasCustomProgressColor) {
            applyBackgroundColors(minColor, maxColor);
        } else {
            int trackColor = contextBridge.getResources().getColor(R.color.torviria_seekbar_color_seekbar_background_rom13_5);
            applyBackgroundColors(trackColor, easeColor);
        }
        applyToastColors(easeColor, -1, VThemeIconUtils.isBlackSystemColor(systemColor));

        int tickColor = systemColor[9];
        applyTickMarkState(tickColor, tickColor);
    }

    /**
     * Returns without change when the system primary colour is -1. Unlike the ROM 14 variants, it
     * does not check hasCustomThumbColor or hasCustomProgressColor, and it leaves tick marks
     * alone.
     */
    private void setSeekbarSystemColorRom13AndLess(float start) {
        int value = VThemeIconUtils.getSystemPrimaryColor();
        if (value == -1) {
            return;
        }

        setThumbColorFromSystem(value);

        int trackColor = contextBridge.getResources().getColor(R.color.torviria_seekbar_color_seekbar_background_rom13_5);
        applyBackgroundColors(trackColor, value);

        applyToastColors(value, -1, false);
    }

    public final boolean hasToastViews() {
        return customAnchorFrame != null || customAnchorGroup != null;
    }

    /**
     * True on overseas ROM 5.0 and below outside compatible mode, with a global-theme XML thumb,
     * outside vigour style, or with a user progress drawable. drawTrack and updateLayerType take
     * the bitmap-mask path only when this is true and shouldDrawTrackOnly is false.
     */
    public final boolean shouldUseSimpleTrack() {
        return SeekBarGearDrawableUtil.isOverSeas && !SeekBarGearDrawableUtil.isOverseasRomAbove(5.0F, contextBridge) && !compatible
                || customThumbAllowedFinal || !vigourStyle || hasCustomProgressDrawable && userProgressDrawable != null;
    }

    /**
     * Sent unchecked because the enabled check is done here; an indeterminate bar reports nothing.
     * The event reports the change as a state-description content change.
     */
    public final void sendAccessibilityProgressEvent() {
        if (AccessibilityManager.getInstance(contextBridge).isEnabled() && !isIndeterminate()) {
            AccessibilityEvent event = AccessibilityEvent.obtain();
            event.setAction(Integer.MAX_VALUE);
            event.setEventType(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
            event.setContentChangeTypes(AccessibilityEvent.CONTENT_CHANGE_TYPE_STATE_DESCRIPTION);
            sendAccessibilityEventUnchecked(event);
        }
    }

    /**
     * Works only for the gear style with no XML thumb and no user thumb drawable. An installed
     * CircleThumbDrawable is recoloured in place; otherwise circleThumb is built lazily and
     * installed. Returns false when the caller has to fall back to another kind of thumb. The
     * radii passed are half of thumbSize and the current inner radius.
     */
    public final boolean applyCustomThumbColor(int color, int secondaryColor) {
        if (SeekBarGearDrawableUtil.isGearStyleEnabled(contextBridge) && !customThumbAllowedFinal
                && (!hasCustomThumb || userThumbDrawable == null)) {
            float size = thumbSize / 2.0F;
            Drawable thumb = thumbDrawable;
            if (thumb instanceof CircleThumbDrawable) {
                ((CircleThumbDrawable) thumb).setColors(size, getThumbInnerRadius(), color, secondaryColor);
                return true;
            }
            if (circleThumb == null) {
                initThumbDrawable();
            }
            CircleThumbDrawable circle = circleThumb;
            if (circle == null) {
                return false;
            }
            circle.setColors(size, getThumbInnerRadius(), color, secondaryColor);
            setThumbInternal(circleThumb);
            return true;
        }
        return false;
    }

    /**
     * Hands DynamicColorUpdater to the theme helper together with followSystemColor; it is called
     * from the constructor, on configuration changes and from colour-related setters.
     */
    public final void refreshSystemColorState() {
        VThemeIconUtils.setSystemColorOS4(getContext(), followSystemColor, new DynamicColorUpdater(this));
    }

    /**
     * 设置锚点组件
     */
    public final void setAnchorGroup(ViewGroup frame) {
        // The frame's parent group is preferred as the anchor. The frame itself is used only when
        // no anchor was stored before, so a later call with a parentless frame keeps the old
        // anchor.
        if (frame.getParent() instanceof ViewGroup) {
            customAnchorGroup = (ViewGroup) frame.getParent();
        }

        if (customAnchorGroup == null) {
            customAnchorGroup = frame;
            VResUtils.getDimensionPixelSize(contextBridge, R.dimen.seekbar_toast_margin_screen_in_anchor);
        }

        onAnchorChanged();
    }

    /**
     * Moves the background ripple hotspot only on overseas builds whose merged ROM version is 5.0
     * or lower.
     */
    public final void updateBackgroundHotspot(float x, float y) {
        boolean isOverSeas = SeekBarGearDrawableUtil.isOverSeas;
        if (isOverSeas) {
            if (!isOverSeas || !(VRomVersionUtils.getMergedRomVersion(contextBridge) > 5.0F)) {
                Drawable background = getBackground();
                if (background != null) {
                    background.setHotspot(x, y);
                }
            }
        }
    }

    /**
     * Picks a software layer exactly when drawTrack would take its bitmap-mask branch, and no
     * layer otherwise or for non-vigour thumbs.
     */
    public final void updateLayerType() {
        if (!isVigourThumbStyle()) {
            setLayerType(View.LAYER_TYPE_NONE, null);
            return;
        }

        if (!shouldDrawTrackOnly() && shouldUseSimpleTrack()) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    /**
     * 用于适配夜间模式
     */
    public void applyNightColors(int trackColor, int progressColor, int progressShadowColor) {
        // Three Integer.MIN_VALUE colours mean reset, and only under a global theme is the default
        // progress drawable put back. Any other triple is stored as custom colours, drops the
        // user-drawable flag and builds a gear drawable from the three colours, with the shadow
        // colour passed through unchanged.
        updatePaintColors(progressColor, trackColor);

        if (trackColor == Integer.MIN_VALUE && progressColor == Integer.MIN_VALUE && progressShadowColor == Integer.MIN_VALUE) {
            if (applyGlobalTheme) {
                LayerDrawable drawable = defaultProgressDrawable;
                if (drawable != null) {
                    setProgressDrawableInternal(drawable);
                }
            }
        } else {
            hasCustomProgressDrawable = false;
            hasCustomProgressColor = true;

            minColor = trackColor;
            maxColor = progressColor;
            midColor = progressShadowColor;
            updatePaintColors(progressColor, trackColor);

            if (SeekBarGearDrawableUtil.isOverSeas) {
                progressDrawable = SeekBarGearDrawableUtil.createGearDrawableWithBridge(contextBridge, trackColor, progressColor, progressShadowColor, minHeightCompat, needRadius);
                setProgressDrawableInternal(progressDrawable);
            } else {
                setProgressDrawableInternal(SeekBarGearDrawableUtil.createGearDrawable(contextBridge, trackColor, progressColor, progressShadowColor, minHeightCompat, enableBackgroundCorner));
            }

            updateThumbInnerRadius(getWidth(), getHeight());
        }
    }

    public boolean onProgressChanged(int progress, boolean fromUser, boolean changeTouch) {
        return true;
    }

    /**
     * Takes logical start and end offsets, maps them to physical left and right by layout
     * direction, and caps each at the current max distance. Only one companion view moves: the
     * start view when stretching from the start and it is set, otherwise the end view. It moves
     * outward by 55% of the offset; for example, a left offset of 20 in LTR shifts the start view
     * by -11.
     */
    public final void updateStretchOffsets(int start, int end) {
        leftStretchDistance = Math.min(isLayoutRtl() ? end : start, getCurrentMaxStretchDistance());
        rightStretchDistance = Math.min(!isLayoutRtl() ? end : start, getCurrentMaxStretchDistance());
        View startView;
        if (stretchFromStart && (startView = startStretchView) != null) {
            startView.setTranslationX((isLayoutRtl() ? leftStretchDistance : -leftStretchDistance) * 0.55F);
        } else {
            View endView = endStretchView;
            if (endView != null) {
                endView.setTranslationX((isLayoutRtl() ? -rightStretchDistance : rightStretchDistance) * 0.55F);
            }
        }

        updateThumbInnerRadius(getWidth(), getHeight());
    }

    /**
     * Marks the colour as custom and drops any custom-thumb claim so the colour wins; the
     * secondary colour is set to -1, which changeThumbColor keeps as given because
     * hasCustomThumbColor is now true.
     */
    public void applyThumbColorState(int thumbColor, int outlineColor) {
        hasCustomThumb = false;
        hasCustomThumbColor = true;
        customThumbColor = thumbColor;
        customThumbSecondaryColor = -1;
        changeThumbColor(thumbColor, -1);

        updateThumbInnerRadius(getWidth(), getHeight());
    }

    /**
     * Integer.MIN_VALUE is ignored. The gradient is built only when a tick mark drawable already
     * exists, and it becomes the tick mark only while the secondary value is -1; otherwise the
     * colour is just recorded for applyTickMarkState.
     */
    public final void applyTickMarkColor(int tickColor, int secondaryColor) {
        if (tickColor == Integer.MIN_VALUE) {
            return;
        }
        hasCustomTickColor = true;
        hasCustomTickDrawable = false;
        this.tickMarkColor = tickColor;
        this.tickMarkAlpha = secondaryColor;

        if (tickMarkDrawable != null) {
            int size = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.seekbar_gear_width);
            tickMarkGradient = SeekBarGearDrawableUtil.createGradientDrawable(false, size, size, tickColor);
        }

        if (this.tickMarkAlpha == -1 && this.tickMarkColor != Integer.MIN_VALUE) {
            tickMarkDrawable = tickMarkGradient;
        }
    }

    /**
     * Overseas, it animates only in compatible mode (ROM above 5.0 or compatible off); elsewhere
     * it animates unless a global-theme XML thumb is in use.
     */
    public void refreshProgressAnimation() {
        if (SeekBarGearDrawableUtil.isOverSeas) {
            if (!isCompatibleMode()) {
                return;
            }
            startProgressAnimation();
        } else if (!applyGlobalTheme || nightThumbDrawable == null) {
            startProgressAnimation();
        }
    }

    /**
     * While a stretch is active, it starts a spring on stretchState from 0 and snapshots the
     * stretch width, display height and current sizes for the update listener; stretchStarted
     * blocks a second start. Without a stretch it falls through to the plain press animation.
     */
    public final void startPressAnimation() {
        pressed = false;
        if (isStretchEnabled() && isStretching) {
            if (!stretchStarted) {
                if (stretchState == null) {
                    stretchState = new FloatValueHolder();
                }
                stretchState.value = 0.0F;
                int stretchWidth = getStretchWidth();
                startTrackHeight = trackHeight;
                startThumbSize = thumbSize;
                int displayHeight = trackDisplayHeight;
                stretchStarted = true;
                isStretchVisible = true;

                AnimationController controller = AnimatorUtils.getAnimator(stretchState);
                controller.animateWithType(1.0F, 0.6F, 0.0F, 1);
                controller.setMinVisibleChange(0.01F);
                controller.resetValues();
                controller.addUpdateListener(new OffsetAnimationCallback(this, stretchWidth, displayHeight));
                controller.addEndListener(new ResetFlagsListener(this));
                stretchAnimatorSet = controller;
                controller.updateValues();
            }
            return;
        }
        refreshProgressAnimation();
    }

    @SuppressWarnings("unchecked")
    public final void handleTouchMove(MotionEvent event) {
        if (!isStretchEnabled() || event == null) {
            return;
        }
        ValueAnimator animator = touchAnimator;
        if (animator != null && animator.isRunning()) {
            return;
        }
        updateTouchStartX(event);
        touchCurrentX = event.getRawX();
        // In RTL the visual right end is the minimum, so both checks swap min and max.
        boolean atEnd = isLayoutRtl() ? getProgress() <= getMin() : getProgress() >= getMax();
        boolean atStart = isLayoutRtl() ? getProgress() >= getMax() : getProgress() <= getMin();
        int stretchDirection = 0;
        float fraction = 0.0F;
        if (atEnd && touchCurrentX > (touchDownX == 0.0F ? rightBoundary : touchDownX)) {
            isStretching = true;
            stretchFromStart = isLayoutRtl();
            // Measured from the press point and set to 0 once the finger is back behind it; for
            // example, down at 500 and now at 540 gives 40.
            if (touchDownX != 0.0F) {
                stretchDistance = (int) Math.abs(touchDownX - touchCurrentX);
                if (touchDownX >= touchCurrentX) {
                    stretchDistance = 0;
                }
            } else {
                stretchDistance = (int) Math.abs(rightBoundary - touchCurrentX);
            }
            // The damped distance is passed as the logical end offset, and updateStretchOffsets
            // maps it to a side.
            updateStretchOffsets(0, computeStretchDistance(stretchDistance));
        } else if (atStart && touchCurrentX < (touchDownX == 0.0F ? leftBoundary : touchDownX)) {
            isStretching = true;
            stretchFromStart = !isLayoutRtl();
            if (touchDownX != 0.0F) {
                stretchDistance = (int) Math.abs(touchDownX - touchCurrentX);
                if (touchDownX <= touchCurrentX) {
                    stretchDistance = 0;
                }
            } else {
                stretchDistance = (int) Math.abs(leftBoundary - touchCurrentX);
            }
            updateStretchOffsets(computeStretchDistance(stretchDistance), 0);
        } else {
            isStretching = false;
            stretchDistance = 0;
            // Back inside the range: re-arming the flag makes updateTouchStartX clear touchDownX
            // now, and the first later move that finds progress at an edge records that move's x
            // as the new reference.
            if (getProgress() > getMinCompat() && getProgress() < getMax()) {
                touchStartedAtEdge = true;
                updateTouchStartX(event);
            }
            updateStretchOffsets(stretchDistance, stretchDistance);
        }

        if (isStretchEnabled()) {
            AnimationController controller = stretchAnimatorSet;
            // A running spring is cancelled so that the finger takes over the sizes at once.
            if (controller != null && controller.isRunning()) {
                for (SpringAnimation spring : (Collection<SpringAnimation>) controller.animators.values()) {
                    if (spring != null) {
                        spring.cancel();
                    }
                }
                SpringAnimation springAnimation = controller.springAnimation;
                if (springAnimation != null) {
                    springAnimation.cancel();
                }
            }
            if (isStretching) {
                // When a running release animation is stopped midway, its current sizes become the
                // start values; they are captured only on the first such cancel.
                ValueAnimator release = releaseAnimator;
                if (release != null && release.isRunning()) {
                    releaseAnimator.cancel();
                    if (releaseFirstFrame) {
                        startTrackHeight = trackHeight;
                        startThumbSize = thumbSize;
                        releaseFirstFrame = false;
                    }
                }
            }
            boolean stretching = isStretching;
            // While not stretching, the start values follow the live sizes on every move, so a
            // later stretch starts from the size that is showing.
            if (!stretching) {
                startTrackHeight = trackHeight;
                startThumbSize = thumbSize;
            }
            // 0：向末端拉伸，1：向起始端拉伸，-1：未拉伸
            if (stretching) {
                if (stretchFromStart) {
                    stretchDirection = 1;
                }
            } else {
                stretchDirection = -1;
            }
            // The fraction is the current stretch width over the cap for that side, and stays 0
            // when the cap is 0; for example, a width of 30 with a cap of 60 gives 0.5.
            int maxDistance = getMaxStretchDistance();
            if (maxDistance != 0) {
                fraction = (float) getStretchWidth() / maxDistance;
            }
            int rightHeight = rightStretchHeight;
            // Stretching toward the end: fill and thumb grow from their start sizes toward
            // rightStretchHeight, and the thumb is never smaller than the fill. For example, start
            // 10, target 30 and fraction 0.5 give 20. The background track goes back to
            // minTrackHeight.
            if (stretchDirection == 0) {
                int height = (int) ((rightHeight - startTrackHeight) * fraction + startTrackHeight);
                trackHeight = height;
                thumbSize = (int) (fraction * (rightHeight - startThumbSize) + startThumbSize);
                if (thumbSize <= height) {
                    thumbSize = height;
                }
                applyTrackDisplayHeight(minTrackHeight);
            } else if (stretchDirection == 1) {
                trackHeight = maxTrackHeight;
                int displayHeight = trackDisplayHeight = (int) ((leftStretchHeight - minTrackHeight) * fraction + minTrackHeight);
                if (startThumbSize > 0) {
                    thumbSize = (int) (fraction * (rightHeight - startThumbSize) + startThumbSize);
                }
                applyTrackDisplayHeight(displayHeight);
            } else {
                thumbSize = trackHeight = maxTrackHeight;
                applyTrackDisplayHeight(minTrackHeight);
            }
            updateThumbInnerRadius(getWidth(), getHeight());
        }
    }

    public void onProgressColorChanged() {
    }

    /**
     * Keeps the thumb clear of system gestures on API 29 and up. The thumb's bounds are moved into
     * view coordinates, then grown to a square of side min(height, maxStretchHeight) centred on
     * the thumb, with the odd extra pixel going to the top or left; for example, a height of 20 in
     * a side of 25 gives top -3 and bottom +2. The caller's rects follow. With no thumb only the
     * caller's rects are sent, and below API 29 nothing is sent.
     */
    public final void updateGestureExclusion() {
        Drawable thumb = thumbDrawable;
        if (thumb == null) {
            if (Build.VERSION.SDK_INT >= 29) {
                super.setSystemGestureExclusionRects(systemGestureExclusionRects);
            }
            return;
        }

        ArrayList<Rect> exclusions = gestureExclusionBuffer;
        exclusions.clear();
        Rect bounds = thumbBounds;
        thumb.copyBounds(bounds);
        bounds.offset(getPaddingStart() - thumbOffset, getPaddingTop());
        int size = Math.min(getHeight(), maxStretchHeight);

        int deltaH = size - bounds.height();
        if (deltaH > 0) {
            bounds.top -= (deltaH + 1) / 2;
            bounds.bottom += deltaH / 2;
        }
        int deltaW = size - bounds.width();
        if (deltaW > 0) {
            bounds.left -= (deltaW + 1) / 2;
            bounds.right += deltaW / 2;
        }
        exclusions.add(bounds);

        exclusions.addAll(systemGestureExclusionRects);
        if (Build.VERSION.SDK_INT >= 29) {
            super.setSystemGestureExclusionRects(exclusions);
        }
    }

    /**
     * Null paints are skipped; a fill colour change also calls onProgressColorChanged.
     */
    public final void updatePaintColors(int progressColor, int trackColor) {
        Paint p1 = progressPaint;
        if (p1 != null) {
            p1.setColor(progressColor);
            this.progressColor = progressColor;
            onProgressColorChanged();
        }
        Paint p2 = trackPaint;
        if (p2 != null) {
            p2.setColor(trackColor);
        }
    }

    /**
     * Only a CircleThumbDrawable reacts: its outer radius becomes half of thumbSize and its inner
     * radius comes from getThumbInnerRadius; w and h are not read here.
     */
    public void updateThumbInnerRadius(int w, int h) {
        Drawable thumb = this.thumbDrawable;
        if (thumb instanceof CircleThumbDrawable) {
            ((CircleThumbDrawable) thumb).setRadii(thumbSize / 2.0F, getThumbInnerRadius(), true);
        }
    }

    /**
     * Order of precedence: a custom tick colour, then a user tick drawable, then the given colours
     * with Integer.MIN_VALUE replaced by the default tick colour.
     */
    public final void applyTickMarkState(int tickColor, int tickSecondaryColor) {
        if (hasCustomTickColor) {
            applyTickMarkColor(tickMarkColor, tickMarkAlpha);
        } else {
            if (hasCustomTickDrawable) {
                Drawable userTick = userTickMarkDrawable;
                if (userTick != null) {
                    setTickMarkInternal(userTick);
                    return;
                }
            }
            int color = tickColor == Integer.MIN_VALUE ? defaultTickMarkColor : tickColor;
            int secondaryColor = tickSecondaryColor == Integer.MIN_VALUE ? defaultTickMarkColor : tickSecondaryColor;
            applyDefaultTickMark(color, secondaryColor);
        }
    }

    /**
     * Fires a haptic effect only when a system property read through reflection reports support as
     * "1" and haptic feedback is not turned off in system settings (unset counts as on).
     * Reflection failures are swallowed or logged, so missing hidden APIs only skip the effect.
     */
    public final void vibrateOnTouch() {
        if (!vibrateEnabled) {
            return;
        }
        if (vibrator == null) {
            vibrator = getContext().getSystemService(Vibrator.class);
        }

        String propertyValue = "0";
        Field lraField = SeekBarGearDrawableUtil.vectorStateField;
        try {
            propertyValue = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class)
                    .invoke(null, "persist.vivo.support.lra", "0");
        } catch (Exception ignored) {
        }

        boolean supportLra = "1".equals(propertyValue);
        if (vibrator != null && supportLra
                && Settings.System.getInt(getContext().getContentResolver(), "haptic_feedback_enabled", 1) != 0) {
            Class<?> cls = vibrator.getClass();
            try {
                Method method = cls.getDeclaredMethod("vibratorPro", int.class, long.class, int.class);
                if (method != null) {
                    method.invoke(vibrator, 113, -1, -1);
                }
            } catch (Exception e) {
                VLogUtils.d(TAG, "trigger vibrate error");
            }
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (!allowDispatchTouchEvent) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                getParent().requestDisallowInterceptTouchEvent(true);
            } else if (action == MotionEvent.ACTION_UP) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        Drawable thumb = thumbDrawable;
        if (thumb != null) {
            thumb.setHotspot(x, y);
        }
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable thumb = thumbDrawable;
        if (thumb != null && thumb.isStateful() && thumb.setState(getDrawableState())) {
            invalidateDrawable(thumb);
        }

        Drawable drawable = tickMarkDrawable;
        if (drawable != null && drawable.isStateful() && drawable.setState(getDrawableState())) {
            invalidateDrawable(drawable);
        }
    }

    /**
     * Does nothing unless stretching is enabled. The progress LayerDrawable is cached on first use
     * and its layer 0 gets the new height; onConfigurationChanged clears the cache so a replaced
     * drawable is picked up.
     */
    public final void applyTrackDisplayHeight(int trackDisplayHeight) {
        if (!isStretchEnabled()) {
            return;
        }
        this.trackDisplayHeight = trackDisplayHeight;
        LayerDrawable ld = progressLayerDrawable;
        if (ld == null) {
            Drawable current = getProgressDrawable();
            if (current instanceof LayerDrawable) {
                progressLayerDrawable = (LayerDrawable) current;
                progressLayerDrawable.setLayerHeight(0, this.trackDisplayHeight);
            }
        } else {
            ld.setLayerHeight(0, trackDisplayHeight);
        }
    }

    /**
     * Rebuilds the gear progress drawable from a track colour and a fill colour. The shadow keeps
     * the fill's RGB with its alpha scaled by 0.3 overseas and 0.46 elsewhere; for example, alpha
     * 255 becomes 76 or 117. Outside vigour thumb style the fill and shadow are 0. Under a global
     * theme with a default drawable, that drawable is reused instead.
     */
    public final void applyBackgroundColors(int trackColor, int progressColor) {
        updatePaintColors(progressColor, trackColor);
        if (SeekBarGearDrawableUtil.isOverSeas) {
            progressDrawable = SeekBarGearDrawableUtil.createGearDrawableWithBridge(contextBridge, trackColor, progressColor,
                    progressColor & 0xffffff | (int) (Color.alpha(progressColor) * 0.3F) << 24, minHeightCompat, needRadius);
            setProgressDrawableInternal(progressDrawable);
        } else {
            LayerDrawable layerDrawable = defaultProgressDrawable;
            if (applyGlobalTheme && layerDrawable != null) {
                setProgressDrawableInternal(layerDrawable);
            } else {
                progressDrawable = SeekBarGearDrawableUtil.createGearDrawable(contextBridge, trackColor,
                        isVigourThumbStyle() ? progressColor : 0,
                        isVigourThumbStyle() ? (int) (Color.alpha(progressColor) * 0.46F) << 24 | 0xffffff & progressColor : 0,
                        minHeightCompat, enableBackgroundCorner || needRadius);
                setProgressDrawableInternal(progressDrawable);
            }
        }
        invalidate(progressDrawable.getBounds());
    }

    /**
     * Below API 29 it falls back to the current state of the progress drawable, or null when there
     * is none.
     */
    public Drawable getCurrentDrawableCompat() {
        return Build.VERSION.SDK_INT >= 29 ? getCurrentDrawable()
                : getProgressDrawable() != null ? getProgressDrawable().getCurrent() : getProgressDrawable();
    }

    public int getCurrentMaxStretchDistance() {
        if (!isStretching) {
            return 0;
        }
        if (stretchFromStart) {
            return startStretchEnabled ? maxStretchDistance : maxStretchDistanceNoIcon;
        }
        return endStretchEnabled ? maxStretchDistance : maxStretchDistanceNoIcon;
    }

    public int getCurrentTickLevel() {
        return 0;
    }

    public int getKeyProgressIncrement() {
        return 0;
    }

    /**
     * Below API 29 these return fixed values: 4 dp here, 2 dp for the minimum height, and the view
     * width for both widths.
     */
    public int getMaxHeightCompat() {
        if (Build.VERSION.SDK_INT >= 29) {
            return getMaxHeight();
        }
        return VResUtils.dp2Px(4);
    }

    public int getMaxWidthCompat() {
        if (Build.VERSION.SDK_INT >= 29) {
            return getMaxWidth();
        }
        return getWidth();
    }

    public int getMinCompat() {
        return getMin();
    }

    public int getMinHeightCompat() {
        if (Build.VERSION.SDK_INT >= 29) {
            return getMinHeight();
        }
        return VResUtils.dp2Px(2);
    }

    public int getMinWidthCompat() {
        if (Build.VERSION.SDK_INT >= 29) {
            return getMinWidth();
        }
        return getWidth();
    }

    /**
     * Reads the framework progress directly, synchronized like ProgressBar's own accessors.
     */
    public synchronized int getProgressInternal() {
        return super.getProgress();
    }

    public int getRealMin() {
        return realMin;
    }

    /**
     * Fraction of the range covered; for example, progress 30 with min 10 and max 110 gives 0.2.
     * Returns 0 when the range is empty or negative.
     */
    public float getScale() {
        float progress = getProgress();
        int minCompat = getMinCompat();
        int range = getMax() - minCompat;
        return range > 0 ? (progress - minCompat) / range : 0.0F;
    }

    public int getSetMinValue() {
        return setMinValue;
    }

    /**
     * Sum of both sides' offsets; 0 when stretching is disabled.
     */
    public int getStretchWidth() {
        if (!isStretchEnabled()) {
            return 0;
        }
        return rightStretchDistance + leftStretchDistance;
    }

    public Drawable getThumb() {
        return thumbDrawable;
    }

    /**
     * Inner radius interpolated between the start and end inner sizes, then halved. In vigour
     * style the fraction is 1 when thumbSize has shrunk to maxTrackHeight and 0 at
     * thumbSizeDefault or larger; for example, track 10, default 30, thumb 20 and inner sizes 8 to
     * 16 give (0.5·8+8)/2 = 6. Otherwise the fraction rises from 0 at thumbSizeDefault by one per
     * incrementalSize. In both styles it is clamped only at 0.
     */
    public float getThumbInnerRadius() {
        float fraction;
        int thumbInnerSizeMax;
        if (!isVigourThumbStyle()) {
            fraction = (float) (thumbSize - thumbSizeDefault) / incrementalSize;
            thumbInnerSizeMax = enlargedThumbInnerEndSize;
        } else {
            fraction = Math.max(1.0F - (float) (thumbSize - maxTrackHeight) / (thumbSizeDefault - maxTrackHeight), 0.0F);
            thumbInnerSizeMax = thumbInnerEndSizeRom15;
        }
        int thumbInnerSizeMin = thumbInnerStartSizeRom15;
        return (fraction * (thumbInnerSizeMax - thumbInnerSizeMin) + thumbInnerSizeMin) / 2.0F;
    }

    public int getThumbOffset() {
        return thumbOffset;
    }

    public int getTickCount() {
        return 0;
    }

    public Drawable getTickMark() {
        return tickMarkDrawable;
    }

    public final void setThumbColorFromSystem(int color) {
        changeThumbColor(color, Integer.MIN_VALUE);
    }

    /**
     * Falls through the kinds of thumb in order: recolour the gear circle thumb, tint a user thumb
     * with SRC_IN, then a global-theme XML thumb (domestic only), then a freshly generated thumb.
     * The secondary colour becomes the resource thumb colour when it is Integer.MIN_VALUE or when
     * neither a custom colour nor a custom thumb is set. On overseas ROM 5.0 and below in
     * compatible mode no thumb is generated, so the current one stays.
     */
    public final void changeThumbColor(int color, int secondaryColor) {
        thumbColor = color;
        if (secondaryColor == Integer.MIN_VALUE || !hasCustomThumbColor && !hasCustomThumb) {
            secondaryColor = VResUtils.getColor(contextBridge, R.color.torviria_seekbar_thumb_color_rom13_5);
        }
        boolean isOverSeas = SeekBarGearDrawableUtil.isOverSeas;
        // Builds a debug message only; it has no effect on the thumb.
        StringBuilder builder = new StringBuilder(" changeThumbColor isApplyGlobalTheme :");
        builder.append(applyGlobalTheme).append(" isOverSeas:").append(isOverSeas)
                .append(" VSeekbarUtil.isOverseasVos6(mContext):")
                .append(SeekBarGearDrawableUtil.isOverseasRomAbove(5.0F, contextBridge)).append(" isCompatible:");
        PluginUtils.appendBooleanAndDebug(builder, compatible, TAG);
        if (isOverSeas) {
            if (applyCustomThumbColor(color, secondaryColor)) {
                return;
            }
            if (hasCustomThumb) {
                Drawable drawable = userThumbDrawable;
                if (drawable != null) {
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    setThumbInternal(userThumbDrawable);
                    return;
                }
            }
            Drawable thumb;
            if (isOverSeas && !SeekBarGearDrawableUtil.isOverseasRomAbove(5.0F, contextBridge) && compatible) {
                thumb = null;
            } else {
                thumb = SeekBarGearDrawableUtil.createSeekbarThumbDrawable(contextBridge, secondaryColor, color);
            }
            generatedThumbDrawable = thumb;
            if (thumb != null) {
                setThumbInternal(thumb);
            }
        } else {
            if (applyCustomThumbColor(color, secondaryColor)) {
                return;
            }
            if (hasCustomThumb) {
                Drawable drawable = userThumbDrawable;
                if (drawable != null) {
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    setThumbInternal(userThumbDrawable);
                    return;
                }
            }
            if (applyGlobalTheme) {
                StateListDrawable drawable = nightThumbDrawable;
                if (drawable != null) {
                    setThumbInternal(drawable);
                    return;
                }
            }
            setThumbInternal(generatedThumbDrawable = SeekBarGearDrawableUtil.createSeekbarThumbDrawable(contextBridge, secondaryColor, color));
        }
    }

    /**
     * Falls back to the bridge's configuration when the view itself reports LTR; 1 is
     * View.LAYOUT_DIRECTION_RTL.
     */
    @Override
    public final boolean isLayoutRtl() {
        boolean isRtl = getLayoutDirection() == 1;
        if (!isRtl && contextBridge != null) {
            isRtl = contextBridge.getResources().getConfiguration().getLayoutDirection() == 1;
        }
        return isRtl;
    }

    /**
     * Replaces an existing tick mark with a square gradient as wide as the gear width; nothing
     * happens while no tick mark is set.
     */
    public void applyDefaultTickMark(int tickColor, int tickSecondaryColor) {
        if (tickMarkDrawable == null) {
            return;
        }
        int color = tickColor == Integer.MIN_VALUE
                ? VResUtils.getColor(contextBridge, R.color.torviria_seekbar_color_seekbar_tick_mark_rom13_5) : tickColor;
        setTickMarkInternal(tickMarkDrawable = SeekBarGearDrawableUtil.createGradientDrawable(false,
                getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), color));
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (thumbDrawable != null) {
            thumbDrawable.jumpToCurrentState();
        }

        if (tickMarkDrawable != null) {
            tickMarkDrawable.jumpToCurrentState();
        }
    }

    /**
     * Rebuilds the toast background as a flat rectangle in the given colour. A textColor of -1
     * means choose automatically: black text on a black palette, white otherwise. Corner rounding
     * is then set on the outline by updateToastRadius.
     */
    public final void applyToastColors(int backgroundColor, int textColor, boolean blackColor) {
        if (toastView != null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(VResUtils.dp2Px(0));
            drawable.setColor(backgroundColor);
            toastView.setBackground(drawable);
            if (textColor != -1) {
                toastView.setTextColor(textColor);
            } else if (blackColor) {
                toastView.setTextColor(Color.parseColor("#000000"));
            } else {
                toastView.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
        updateToastRadius();
    }

    /**
     * Uses the system fillet level when following it, except on overseas ROM below 7.0; otherwise
     * level 1, which setToastRadius maps to its default radius.
     */
    public final void updateToastRadius() {
        if (followFillet && (!SeekBarGearDrawableUtil.isOverSeas || !(VRomVersionUtils.getMergedRomVersion(contextBridge) < 7.0F))) {
            setToastRadius(VThemeIconUtils.getSystemFilletLevel());
            return;
        }
        setToastRadius(1);
    }

    /**
     * Skipped for a user thumb. Cancels a running release, creates the 0-to-1 press animator once,
     * and snapshots the sizes so SeekbarAnimationUpdater can interpolate from them.
     */
    public final void startProgressAnimation() {
        if (hasCustomThumb) {
            return;
        }
        if (releaseAnimator != null && releaseAnimator.isRunning()) {
            releaseAnimator.cancel();
        }

        if (pressAnimator == null) {
            pressAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            pressAnimator.setInterpolator(pressInterpolator);
            pressAnimator.setDuration(releaseDuration);
        }

        savedTrackHeight = trackHeight;
        savedThumbSize = thumbSize;

        pressAnimator.start();
        pressAnimator.addUpdateListener(new SeekbarAnimationUpdater(this, 2));
    }

    /**
     * Two paths. The bitmap-mask path draws a rounded rect as wide as the content plus the stretch
     * width, then composites it with DST_IN, which keeps what is already drawn only where the mask
     * is opaque. The default path draws the background track at trackDisplayHeight across the
     * stretched span, then, for vigour thumbs, the fill at trackHeight.
     */
    public final void drawTrack(Canvas canvas) {
        Paint paint = progressPaint;
        if (paint == null) {
            return;
        }
        boolean rounded = roundedTrack;
        if (!shouldDrawTrackOnly() && shouldUseSimpleTrack()) {
            // Half the thumb is added to the mask width when stretching is enabled; thumbOffset is
            // added otherwise.
            int trackWidth = getWidth() - getPaddingLeft() - getPaddingRight() + (isStretchEnabled() ? thumbSize / 2 : thumbOffset);
            int bitmapWidth = getStretchWidth() + trackWidth;
            int minHeight = minHeightCompat;
            if (minHeight > 0) {
                int height = trackHeight;
                // The mask is drawn only while the fill is taller than minHeightCompat and the
                // width is positive; the previous bitmap is recycled first.
                if (height > minHeight && bitmapWidth > 0) {
                    Bitmap bitmap = stretchBitmap;
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    stretchBitmap = Bitmap.createBitmap(contextBridge.getResources().getDisplayMetrics(), bitmapWidth, height, Bitmap.Config.ARGB_8888);
                    Canvas offscreen = new Canvas(stretchBitmap);
                    VReflectionUtils.setCanvasNightMode(offscreen, 0);
                    // The radius height / 2 uses integer division, so an odd height rounds it
                    // down.
                    offscreen.drawRoundRect(0.0F, 0.0F, bitmapWidth, height, rounded ? height / 2 : 0.0F, rounded ? height / 2 : 0.0F, paint);
                    if (stretchBitmap != null) {
                        int trackTop = (getHeight() - trackHeight) / 2;
                        if (getCurrentDrawableCompat() != null) {
                            trackTop = getCurrentDrawableCompat().getBounds().top;
                        }
                        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                        paint.reset();
                        paint.setAntiAlias(true);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                        // In RTL with progress centred on the thumb, the mask shifts left by the
                        // stretch width plus half the thumb, or by thumbOffset when stretching is
                        // off.
                        if (isLayoutRtl() && progressInThumbCenterFlag) {
                            int trackOffset = isStretchEnabled() ? getStretchWidth() + thumbSize / 2 : thumbOffset;
                            canvas.drawBitmap(stretchBitmap, getPaddingStart() - trackOffset, trackTop, paint);
                        } else {
                            canvas.drawBitmap(stretchBitmap, getPaddingLeft(), trackTop, paint);
                        }
                        paint.setXfermode(null);
                    }
                }
            }
        } else {
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            int count = canvas.save();
            float cornerRadius = rounded ? trackDisplayHeight / 2.0F : 0.0F;
            int trackTop = (getHeight() - trackDisplayHeight) / 2;
            canvas.translate(getPaddingStart(), trackTop);
            // Spans from -leftStretchDistance to width + rightStretchDistance, so the stretch
            // offsets extend the track past the padding on either side.
            canvas.drawRoundRect(-leftStretchDistance, 0.0F, rightStretchDistance + width, trackDisplayHeight, cornerRadius, cornerRadius, trackPaint);
            canvas.restoreToCount(count);

            if (isVigourThumbStyle()) {
                int count1 = canvas.save();
                float progressRadius = rounded ? trackHeight / 2.0F : 0.0F;
                float progressTop = (getHeight() - trackHeight) / 2.0F;
                canvas.translate(getPaddingStart(), progressTop);
                float widthF = width;
                // Fill end in translated coordinates; for example, width 200 at scale 0.5 with no
                // stretch ends at 100. With progress centred on the thumb, the fill is skipped
                // until it passes half the thumb.
                float progressRight = getScale() * widthF + rightStretchDistance;
                if (!progressInThumbCenter || progressRight > thumbSize / 2.0F) {
                    trackPath.reset();
                    // Without centring, the end is clamped to a quarter thumb from either edge.
                    float rightX = !progressInThumbCenter
                            ? Math.min(Math.max(progressRight, thumbSize / 4.0F), widthF - thumbSize / 4.0F) : progressRight;
                    rect.set(-leftStretchDistance, 0.0F, rightX, trackHeight);
                    // Only the left corners are rounded; the right end of the fill is square.
                    radii[1] = radii[0] = progressRadius;
                    radii[3] = radii[2] = 0.0F;
                    radii[5] = radii[4] = 0.0F;
                    radii[7] = radii[6] = progressRadius;
                    trackPath.addRoundRect(rect, radii, Path.Direction.CW);
                    canvas.drawPath(trackPath, paint);
                }
                canvas.restoreToCount(count1);
            }
        }
    }

    /**
     * Translates by the padding minus half the thumb when progress is centred on it, and the
     * drawable then paints at its own bounds. A CircleThumbDrawable is centred vertically by
     * thumbSize, and other thumbs start at the top padding.
     */
    public final void drawThumb(Canvas canvas) {
        if (thumbDrawable != null) {
            int saveCount = canvas.save();
            // Translate the padding. For the x, we need to allow the thumb to
            // draw in its extra space
            float w = thumbSize / 2.0F;
            float wl = 0.0F;

            if (w == 0.0F) {
                // A zero thumbSize falls back to half the intrinsic width, using integer division.
                w = thumbDrawable.getIntrinsicWidth() / 2;
            }
            if (progressInThumbCenter) {
                wl = w;
            }

            if (thumbDrawable instanceof CircleThumbDrawable) {
                canvas.translate(getPaddingStart() - wl + thumbHorizontalShift, (getHeight() - thumbSize) / 2.0F);
            } else {
                canvas.translate(getPaddingStart() - wl, getPaddingTop());
            }
            thumbDrawable.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (contextBridge == null) {
            return;
        }
        maxHeightCompat = contextBridge.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_maxHeight);
        minHeightCompat = trackHeight = contextBridge.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_minHeight);
        updateThumbInnerRadius(getWidth(), getHeight());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Drops the cached progress layer so that applyTrackDisplayHeight re-reads the drawable,
        // then re-applies system colours.
        super.onConfigurationChanged(newConfig);
        progressLayerDrawable = null;
        refreshSystemColorState();
        updateThumbInnerRadius(getWidth(), getHeight());
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateThumbInnerRadius(w, h);

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width > 0 && trackHeight > 0) {
            int maxHeight = maxHeightCompat;
            int bitmapHeight = ((minHeightCompat + maxHeight) / 2 + maxHeight) / 2;
            if (bitmapHeight > 0) {
                Paint paint = progressPaint;
                Bitmap bitmap;
                if (paint == null) {
                    bitmap = null;
                } else {
                    bitmap = Bitmap.createBitmap(contextBridge.getResources().getDisplayMetrics(), width, bitmapHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    VReflectionUtils.setCanvasNightMode(canvas, 0);
                    boolean rounded = roundedTrack;
                    canvas.drawRoundRect(0.0F, 0.0F, width, bitmapHeight, rounded ? bitmapHeight / 2 : 0.0F, rounded ? bitmapHeight / 2 : 0.0F, paint);
                }
                stretchBitmap = bitmap;
            }
        }
    }

    /**
     * 根据手指移动距离计算带阻尼的拉伸距离
     */
    public final int computeStretchDistance(int distance) {
        if (!isStretchEnabled()) {
            return 0;
        }
        // range is the side's cap plus a shared offset. The result is (1 - 100^(-d/range))·range,
        // where d is the finger distance times a rate the helper derives from the two rate bounds
        // and the stretch already shown, with d floored at 0. For example, d at half the range
        // gives 1 - 0.1 = 0.9 of the range. The result is capped at getMaxStretchDistance, so it
        // is 0 when not stretching.
        int range = getCurrentMaxStretchDistance() + SeekBarGearDrawableUtil.stretchDistanceOffset;
        float stretchWidth = getStretchWidth();
        float rangeF = range;
        float rateMin = stretchRateMin;
        float rateMax = stretchRateMax;
        return Math.min((int) ((1.0
                - Math.pow(100.0, -Math.max(0.0F, distance * androidx.collection.x_2.a(rateMin, rateMax, stretchWidth / rangeF, rateMax)) / rangeF)) * range),
                getMaxStretchDistance());
    }

    /**
     * Reads the track's screen edges and arms touchStartedAtEdge only when progress is exactly at
     * min or max; skipped while touchAnimator runs.
     */
    public final void updateTouchBoundaries() {
        ValueAnimator animator = touchAnimator;
        if (animator != null && animator.isRunning()) {
            return;
        }
        int screenX = getLocationOnScreen()[0];
        leftBoundary = getPaddingStart() + screenX;
        int screenX1 = getLocationOnScreen()[0];
        rightBoundary = getWidth() + screenX1 - getPaddingEnd();
        touchStartedAtEdge = getProgress() == getMinCompat() || getProgress() == getMax();
    }

    /**
     * Consumes the flag once: inside the range touchDownX becomes 0, so the stretch is measured
     * from the boundary; at an edge it becomes the event's raw x.
     */
    public final void updateTouchStartX(MotionEvent event) {
        if (!touchStartedAtEdge) {
            return;
        }
        touchStartedAtEdge = false;
        if (getProgress() > getMinCompat() && getProgress() < getMax()) {
            touchDownX = 0.0F;
        } else {
            touchDownX = event.getRawX();
        }
    }

    /**
     * Builds circleThumb only once, for the gear style, setting thumbSize to thumbSizeDefault and
     * the inner start size to half its resource value. Skipped with an XML thumb or a user thumb.
     */
    public final void initThumbDrawable() {
        if (SeekBarGearDrawableUtil.isGearStyleEnabled(contextBridge) && !customThumbAllowedFinal
                && (!hasCustomThumb || userThumbDrawable == null) && circleThumb == null) {
            thumbInnerStartSize = thumbInnerStartSizeRom15 / 2;
            int size = thumbSize = thumbSizeDefault;
            circleThumb = new CircleThumbDrawable(contextBridge);
            circleThumb.setRadii(size, thumbInnerStartSize, true);
        }
    }

    public void setAllowDispatchTouchEvent(boolean allowDispatchTouchEvent) {
        PluginUtils.infoWithBoolean("setAllowDispatchTouchEvent allow:", allowDispatchTouchEvent, TAG);
        this.allowDispatchTouchEvent = allowDispatchTouchEvent;
    }

    public void setAllowRefreshColorWhenAttach(boolean allow) {
    }

    /**
     * 滑块和拖动条会拉长
     */
    public void setAllowStretch(boolean allowStretch) {
        if (this.allowStretch == allowStretch) {
            return;
        }
        this.allowStretch = allowStretch;
    }

    public void setAnimDistance(int distance) {
    }

    public void setBroadcastComponentName(String componentName) {
        this.broadcastComponentName = componentName;
    }

    public void setCalculateMode(int calculateMode) {
    }

    /**
     * Re-applies system colours because several colour paths read compatible.
     */
    public void setCompatible(boolean compatible) {
        this.compatible = compatible;
        refreshSystemColorState();
    }

    public void setContinuous(boolean continuous) {
        // Only re-applies system colours; the flag is not stored.
        refreshSystemColorState();
    }

    public void setCurrentTickLevel(int level) {
    }

    /**
     * 设置toast的锚点，限定toast在弹出的窗口中展示
     */
    public void setCustomAnchor(ViewGroup anchor) {
        setAnchorGroup(anchor);
    }

    public void setCustomLogicListener(CustomLogicListener listener) {
    }

    public void setEnableBackgroundCorner(boolean enableBackgroundCorner) {
        this.enableBackgroundCorner = enableBackgroundCorner;
    }

    public void setEnableHighlightProgress(boolean enableHighlightProgress) {
    }

    public void setEnableStick(boolean enableStick) {
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabled bars fade to 30% alpha unless useDisableAlpha is off. With
        // refreshOnEnabledChange set, the delayed task runs 100 ms after the change.
        if (!enabled && useDisableAlpha) {
            setAlpha(0.3F);
        } else {
            setAlpha(1.0F);
        }
        super.setEnabled(enabled);
        if (refreshOnEnabledChange) {
            postDelayed(new SeekbarDelayedTask(this, 3), 100L);
        }
    }

    public void setEndStretchView(View view) {
        // A null view is ignored, so a side that was once enabled stays enabled; setting a view
        // raises that side's cap to maxStretchDistance and lets updateStretchOffsets move the
        // view.
        if (view == null) {
            return;
        }
        endStretchView = view;
        endStretchEnabled = true;
    }

    public void setFollowRadius(boolean followRadius) {
        followFillet = followRadius;
        updateToastRadius();
    }

    public void setFollowSystemColor(boolean followSystemColor) {
        PluginUtils.infoWithBoolean("setFollowSystemColor enable:", followSystemColor, TAG);
        // Re-registers with the theme helper only when the value actually changes.
        if (this.followSystemColor == followSystemColor) {
            return;
        }
        this.followSystemColor = followSystemColor;
        refreshSystemColorState();
    }

    public void setFollowSystemTalkback(boolean followSystemTalkback) {
    }

    public void setForceSeekbarChangeCallback(boolean force) {
        forceSeekbarChangeCallback = force;
    }

    public void setKeyProgressIncrement(int progressIncrement) {
    }

    @Override
    public synchronized void setMax(int max) {
        // Adds the offset from setMin, so setMin has to be called first; for example, setMin(-10)
        // then setMax(10) gives a framework range of 0 to 20.
        super.setMax(max + setMinValue);
        updateThumbInnerRadius(getWidth(), getHeight());
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        // Stored only in this class and not passed to super; the stretch ceiling follows it only
        // while stretching is enabled.
        maxHeightCompat = maxHeight;
        if (isStretchEnabled()) {
            maxTrackHeight = maxHeight;
        }
    }

    @Override
    public synchronized void setMin(int min) {
        // A negative min is kept as an offset and the framework min stays 0; a positive min also
        // becomes the secondary progress.
        if (min < 0) {
            this.setMinValue = Math.abs(min);
            min = 0;
        } else {
            this.setMinValue = 0;
        }
        super.setMin(min);
        if (min > 0) {
            setSecondaryProgress(min);
        }
        updateThumbInnerRadius(getWidth(), getHeight());
    }

    @Override
    public void setMinHeight(int minHeight) {
        // Sets the fill height at once; the stretch floor and background height follow only while
        // stretching is enabled.
        minHeightCompat = minHeight;
        trackHeight = minHeight;
        if (isStretchEnabled()) {
            minTrackHeight = minHeight;
            trackDisplayHeight = minHeight;
        }
    }

    public void setMinSlidingValue(int progress) {
    }

    public void setNeedMinSlidingValue(boolean needMinSlidingValue) {
    }

    public void setNeedRadius(boolean needRadius) {
        this.needRadius = needRadius;
    }

    public void setProgressChangeImmediately(boolean change) {
    }

    @Override
    public void setProgressDrawable(Drawable drawable) {
        // The public path marks the drawable as the user's, which turns stretching off through
        // isStretchEnabled and can switch the layer type. Theme code goes through
        // setProgressDrawableInternal so the flags stay as they are.
        hasCustomProgressColor = false;
        hasCustomProgressDrawable = true;
        userProgressDrawable = drawable;
        updateLayerType();
        setProgressDrawableInternal(drawable);
    }

    public void setProgressDrawableInternal(Drawable drawable) {
        super.setProgressDrawable(drawable);
    }

    public void setProgressInThumbCenter(boolean progressInThumbCenter) {
        this.progressInThumbCenter = progressInThumbCenter;
    }

    public void setSeekBarTalkCallback(SeekbarTalkbackCallback callback) {
    }

    public void setShowTickMark(boolean show) {
    }

    public void setStartStretchView(View view) {
        if (view == null) {
            return;
        }
        startStretchView = view;
        startStretchEnabled = true;
    }

    public void setStretchRate(float rate) {
    }

    @Override
    public void setSystemGestureExclusionRects(List<Rect> systemGestureExclusionRects) {
        this.systemGestureExclusionRects = systemGestureExclusionRects;
        updateGestureExclusion();
    }

    public void setTalkbackCallback(SeekbarTalkbackCallback callback) {
    }

    public void setThumb(Drawable thumb) {
        // Marks the thumb as user-supplied, which turns off the gear thumb and stretching;
        // thumbSize takes the intrinsic height, or 0 for null.
        hasCustomThumbColor = false;
        hasCustomThumb = true;
        userThumbDrawable = thumb;
        if (thumb != null) {
            thumb.getIntrinsicWidth();
        }
        thumbSizeBase = thumb == null ? 0 : thumb.getIntrinsicHeight();
        thumbSize = thumbSizeBase;
        setThumbInternal(thumb);
    }

    public void setThumbColor(int thumbColor) {
        applyThumbColorState(thumbColor, -1);
    }

    public void setThumbInternal(Drawable thumb) {
        boolean needUpdate;

        // This way, calling setThumb again with the same bitmap will result in
        // it recalcuating mThumbOffset (if for example it the bounds of the
        // drawable changed)
        if (thumbDrawable != null && thumb != thumbDrawable) {
            thumbDrawable.setCallback(null);
            needUpdate = true;
        } else {
            needUpdate = false;
        }

        if (thumb != null) {
            thumb.setCallback(this);
            if (canResolveLayoutDirection()) {
                thumb.setLayoutDirection(getLayoutDirection());
            }

            // A layout pass is requested only when a different thumb also has a different
            // intrinsic size.
            if (needUpdate && (thumb.getIntrinsicWidth() != thumbDrawable.getIntrinsicWidth() || thumb.getIntrinsicHeight() != thumbDrawable.getIntrinsicHeight())) {
                requestLayout();
            }
        }

        thumbDrawable = thumb;

        invalidate();
        // The new thumb's state is synced only when it replaced another thumb.
        if (needUpdate && thumb != null && thumb.isStateful()) {
            thumb.setState(getDrawableState());
        }

        updateThumbInnerRadius(getWidth(), getHeight());
    }

    public void setThumbOffset(int thumbOffset) {
        this.thumbOffset = thumbOffset;
        invalidate();
    }

    public void setTickContentDes(List<String> ticks) {
    }

    public void setTickCount(int tickCount) {
    }

    public void setTickMark(Drawable tickMark) {
        if (tickMark == null) {
            return;
        }

        hasCustomTickColor = false;
        this.userTickMarkDrawable = tickMark;
        hasCustomTickDrawable = true;
        setTickMarkInternal(tickMark);
    }

    public void setTickMarkColor(int value) {
        applyTickMarkColor(value, -1);
    }

    public void setTickMarkInternal(Drawable tickMark) {
        // The old tick mark's callback is detached before the new one is wired to this view's
        // direction and state.
        Drawable oldTickMark = tickMarkDrawable;
        if (oldTickMark != null) {
            oldTickMark.setCallback(null);
        }

        tickMarkDrawable = tickMark;
        if (tickMark != null) {
            tickMark.setCallback(this);
            tickMark.setLayoutDirection(getLayoutDirection());
            if (tickMark.isStateful()) {
                tickMark.setState(getDrawableState());
            }
        }
        invalidate();
    }

    public void setTickProgress(int[] progress) {
    }

    public void setToastColor(int color) {
    }

    public void setToastLeftOverSeekbar(int offset) {
    }

    public void setToastLeftPadding(int padding) {
    }

    public void setToastMinWidth(int width) {
        TextView view = toastView;
        if (view == null) {
            return;
        }
        VViewUtils.setMinimumWidth(view, width);
    }

    public void setToastMinWidthFormString(String value) {
        // The minimum width is the measured text width plus the horizontal padding; null or empty
        // strings are ignored.
        if (toastView != null && value != null && !value.isEmpty()) {
            Paint paint = toastView.getPaint();
            if (paint == null) {
                return;
            }
            int textWidth = (int) (paint.measureText(value) + toastView.getPaddingStart() + toastView.getPaddingEnd());
            TextView view = toastView;
            if (view != null) {
                VViewUtils.setMinimumWidth(view, textWidth);
            }
        }
    }

    public void setToastRadius(int radius) {
        // Maps a fillet level to the outline radius of the toast background: 0 gives 3 dp, 2 gives
        // 11 dp, 3 gives 15 dp, and anything else 9 dp overseas or 8 dp elsewhere. Both toast
        // views must exist.
        if (toastView != null && toastBackgroundView != null) {
            switch (radius) {
                case 0:
                    applyOutlineRadius(toastBackgroundView, VResUtils.dp2Px(3));
                    break;
                case 2:
                    applyOutlineRadius(toastBackgroundView, VResUtils.dp2Px(11));
                    break;
                case 3:
                    applyOutlineRadius(toastBackgroundView, VResUtils.dp2Px(15));
                    break;
                default:
                    applyOutlineRadius(toastBackgroundView, VResUtils.dp2Px(SeekBarGearDrawableUtil.isOverSeas ? 9 : 8));
                    break;
            }
        }
    }

    public void setToastRightOverSeekbar(int offset) {
    }

    public void setToastRightPadding(int padding) {
    }

    public void setToastTextColor(int color) {
    }

    public void setTouchable(boolean touchable) {
        VLogUtils.d(TAG + " setTouchable touchable:" + touchable);
        this.touchable = touchable;
    }

    public void setUseAllCallbackForAccessibility(boolean useAllCallbackForAccessibility) {
        PluginUtils.infoWithBoolean(" setUseAllCallbackForAccessibility:", useAllCallbackForAccessibility, TAG);
        this.useAllCallbackForAccessibility = useAllCallbackForAccessibility;
    }

    public void setUseDisableAlpha(boolean useDisableAlpha) {
        this.useDisableAlpha = useDisableAlpha;
    }

    public void setVigourStyle(boolean vigourStyle) {
        this.vigourStyle = vigourStyle;
    }

    public void onAnchorChanged() {
    }

    public abstract void initStyle();

    /**
     * 是否启动滑块拉伸动画
     */
    public final boolean isStretchEnabled() {
        // Every condition must hold: gear style, stretching allowed, vigour style, progress
        // centred on the thumb, and no user thumb, no XML thumb and no user progress drawable.
        return SeekBarGearDrawableUtil.isGearStyleEnabled(contextBridge)
                && allowStretch
                && vigourStyle
                && progressInThumbCenter
                && !hasCustomThumb
                && !customThumbAllowedFinal
                && !hasCustomProgressDrawable;
    }

    /**
     * Bounds only the sides that have a stretch view, each at half a thumb past the padding; when
     * neither side is set, every x counts.
     */
    public final boolean isTouchInStretchRange(MotionEvent event) {
        int halfThumb = thumbSize / 2;
        int start = getPaddingStart() - halfThumb;
        int end = getWidth() - getPaddingEnd() + halfThumb;
        if (startStretchEnabled && endStretchEnabled) {
            return event.getX() >= start && event.getX() <= end;
        }
        if (startStretchEnabled) {
            return event.getX() >= start;
        }
        if (endStretchEnabled) {
            return event.getX() <= end;
        }
        return true;
    }

    public final boolean isCompatibleMode() {
        // True on overseas ROM above 5.0, or anywhere once compatible is off;
        // refreshProgressAnimation checks it on overseas builds.
        return SeekBarGearDrawableUtil.isOverseasRomAbove(5.0F, contextBridge) || !compatible;
    }

    public abstract boolean isVigourThumbStyle();

    /**
     * Always true here, which keeps drawTrack and updateLayerType on the default path unless a
     * subclass overrides it.
     */
    public boolean shouldDrawTrackOnly() {
        return true;
    }
}
