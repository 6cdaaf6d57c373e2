/*
 * Draws a row or column of page dots for a ViewPager or ViewPager2 and lets the user change pages
 * by tapping, dragging, long-pressing or using accessibility scroll actions. On attach it walks up
 * the view tree to find pagers by the ids from its XML attributes, registers listener objects on
 * them and copies their current item and page count into selectedPosition and count. A page change
 * records the old dot in lastSelectedPosition, the new one in selectedPosition, and starts one of
 * four selection animations (none, fade, scale, worm shift). onDraw reads the position, color,
 * radius and worm fields on every frame. Touch input maps an x coordinate to a dot, pushes that
 * page to the pager, and after half the system long-press timeout enters a long-press state with a
 * fading background.
 */
package com.torviria.widget.pageindicator;

import android.view.HapticFeedbackConstants;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;


import app.indicator.listener.AdapterChangeListener;
import indicator.IndicatorAction;
import app.indicator.listener.IndicatorAnimatorListener;
import app.indicator.listener.IndicatorColorListener;
import app.indicator.listener.IndicatorConfigRunnable;
import app.indicator.listener.IndicatorPageChangeCallback;
import app.indicator.listener.PageChangeForwarder;
import app.indicator.listener.PageLongPressListener;
import app.indicator.listener.SearchAnimatorListener;

import com.evmerel.theme.widget.component.RunnableDispatcher;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Most state lives in public fields, and helper objects such as longPressRunnable,
 * fadeResetRunnable and indicatorAction are constructed with this indicator as their argument.
 */
public class VPageIndicatorImp extends View {

    private static final String TAG = "vpageindicator_6.0.2.2";
    /**
     * The four animation modes compared against animationType; setAnimationType accepts only
     * values 0 to 3.
     */
    private static final int ANIMATION_NONE = 0;
    private static final int ANIMATION_FADE = 1;
    private static final int ANIMATION_SCALE = 2;
    private static final int ANIMATION_SHIFT = 3;
    /**
     * Values of orientation; only setOrientation and the XML attribute set it, and setOrientation
     * accepts just these two.
     */
    private static final int HORIZONTAL = 0;
    private static final int VERTICAL = 1;

    /**
     * Static, so shared by every indicator in the process: each updateThemeColors call overwrites
     * both and then copies them into that instance's own color fields.
     */
    public static int globalSelectedColor = 0x99000000;
    public static int globalUnselectedColor = 0x4C000000;
    /**
     * Static: setFlingDistance writes it for all instances, accepting only values above 0 and
     * below the calling instance's screenWidth.
     */
    public static float flingDistance = 50;
    public static final boolean debugEnabled = VLogUtils.sIsDebugOn;
    /**
     * Curve used by both 150 ms long-press background animators.
     */
    public static final PathInterpolator animInterpolator = new PathInterpolator(0.33f, 0.0f, 0.36f, 1.0f);

    static {
        new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);
    }

    public final int defaultSelectedColor = 0x99000000;
    public final int defaultUnselectedColor = 0x4C000000;
    public int customSelectedColorId = -1;
    public int customUnselectedColorId = -1;
    public int customLongClickBgColorId = -1;
    public int themeSelectedIconId = -1;
    public int themeUnselectedIconId = -1;
    public ViewPager viewPager = null;
    public ViewPager2 viewPager2 = null;
    /**
     * Index of the highlighted dot, normally 0 to count-1; setCount clamps it, and with a count of
     * 0 it ends up at -1.
     */
    public int selectedPosition = 0;
    /**
     * Equals selectedPosition after updateState, so no transition is drawn until the next page
     * change.
     */
    public int lastSelectedPosition = 0;//记录上一个选中的位置

    /**
     * Number of dots; it drives measuring, drawing and hit testing, and updateState replaces it
     * with the bound pager adapter's item count.
     */
    public int count = 0;

    /**
     * Dot radius in pixels; the constructor truncates the attribute to whole pixels even though
     * the field is a float.
     */
    public float radius = 0;
    public int indicatorSpacing;
    public int paddingStartEnd;
    public int paddingTopBottom;
    /**
     * Final and read once from attributes; when absent they fall back to a dimension resource only
     * if VReflectionUtils.isOverSeas() is true, else 0, and they are not passed to setPadding.
     */
    public final int hotPaddingStartEnd;
    public final int hotPaddingTopBottom;
    public int strokeWidth = 1;
    /**
     * Fraction of radius used for dots other than the selected and last one in scale mode;
     * setScaleFactor keeps it between 0.3 and 1.
     */
    public float scaleFactor = 0.7f;

    public int selectedColor = 0x99000000;
    public int unselectedColor = 0x4C000000;

    public Bitmap selectedBitmap;
    public Bitmap unselectedBitmap;

    /**
     * Milliseconds, but only the worm shift mode reads it (each half of the worm move takes half
     * of it); the scale animator uses a fixed 350 ms.
     */
    public int animationDuration = 350;
    public int animationType = 1;
    public final Paint paint = new Paint();
    /**
     * Colors for the selected and previously selected dot in fade and scale modes; resetColors and
     * updateThemeColors set them back to selectedColor and unselectedColor.
     */
    public int fadeColor = 0x99000000;
    public int fadeReverseColor = 0x4C000000;
    public ValueAnimator scaleAnimator = null;
    /**
     * Radii drawn for the selected and previously selected dot in scale mode; both start at
     * radius.
     */
    public float scaleSelectedRadius = 0;
    public float scaleOtherRadius = 0;
    public AnimatorSet wormAnimatorSet = null;
    /**
     * Worm ends along the main axis (x when horizontal, y when vertical), in view coordinates
     * including padding; startSelectionAnimation seeds them from the previous dot.
     */
    public float wormLeft = 0, wormRight = 0;
    public boolean isWormMovingRight = false;
    public final RectF wormRect = new RectF();
    public int screenWidth = 0;
    public int screenHeight = 0;
    public float touchDownX = 0;
    public float alphaDiff = 0;
    /**
     * Dot the finger or an accessibility action last asked for; field initializers run before the
     * constructor body, so this starts at 0, not at the XML select value.
     */
    public int intentPosition = selectedPosition;
    /**
     * Colors used for the selected and intended dots while moving or long-press styled;
     * resetColors makes intentFadeColor unselectedColor and intentFadeAlphaColor selectedColor.
     */
    public int intentFadeColor = 0x4C000000;
    public int intentFadeAlphaColor = 0x99000000;
    public boolean isMoving = false;
    /**
     * isPositionChanged picks the direction of the scale color holders; isRenderAnim is set when a
     * page-select call repeats the current page and switches onDraw to its plain fade state.
     */
    public boolean isPositionChanged = false;
    public boolean isRenderAnim = false;

    /**
     * When true and VReflectionUtils.isOverSeas() holds, updateThemeColors also asks
     * VThemeIconUtils for system colors through an IndicatorColorListener.
     */
    public boolean followSystemColor = VReflectionUtils.isOverSeas();
    public boolean followRtl = false;
    public boolean isRtl = false;     // 是否是RTL
    /**
     * Posted on each touch down and removed on up or cancel; its enabled flag also gates all
     * custom touch handling in handleTouch.
     */
    public final LongPressRunnable longPressRunnable = new LongPressRunnable(this);
    public PageLongPressListener pageLongPressListener;
    /**
     * Posted 150 ms after the finger lifts from a long press, the same length as the background
     * fade-out.
     */
    public final IndicatorConfigRunnable fadeResetRunnable = new IndicatorConfigRunnable(this);
    public PageChangeForwarder pageChangeListener = null;
    public AdapterChangeListener adapterChangeListener = null;
    public IndicatorPageChangeCallback pageChangeCallback = null;
    /**
     * Single background thread; the constructor submits one RunnableDispatcher task to it.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final IndicatorAction indicatorAction = new IndicatorAction(this, 0);
    /**
     * startLongPress sets both flags; setSelection clears only isLongPressStyled, which decides
     * how onDraw colors the fade state.
     */
    public boolean isLongPressStyled;
    public boolean isLongPressed;
    /**
     * longPressBgColor is painted behind the dots while long pressed in fade mode; startLongPress
     * animates from its alpha toward backgroundColor's alpha.
     */
    public int longPressBgColor;
    public int backgroundColor;
    /**
     * Corner radius of the long-press background rectangle.
     */
    public final int longClickCorner;

    public ValueAnimator longPressAnimator;
    public ValueAnimator longPressFadeAnimator;

    public int orientation = 0;//0：HORIZONTAL  1:VERTICAL
    /**
     * vibrate does nothing unless hasVibrator is true, and only then uses vibrator.
     */
    public boolean hasVibrator = false; // 是否有震动反馈
    public Vibrator vibrator;

    /**
     * -1 means no pager was configured; bindPager overwrites each with the id of the pager it just
     * bound.
     */
    public int viewPagerId = -1;
    public int viewPager2Id = -1;

    public int colorType = 0; // 0是白色风格，1是深色风格

    public boolean useBitmapIndicator = false;// 全局主题且OS14及以上时使用bitmap绘制
    /**
     * Count of page-select calls that passed the measured-size check in onPageSelect; it is only
     * logged.
     */
    public int selectedTime;
    /**
     * Set true in the constructor before the reflective night-mode call, so it stays true even if
     * that call throws.
     */
    public boolean nightModeSupported = false;

    public VPageIndicatorImp(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Attributes are read in this order because updateThemeColors below needs colorType, the
        // custom color ids, the theme icon ids and useBitmapIndicator already set.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.VPageIndicator);
        orientation = typedArray.getInt(R.styleable.VPageIndicator_indicatorOrientation, 0);
        viewPagerId = typedArray.getResourceId(R.styleable.VPageIndicator_indicatorViewPager, -1);
        viewPager2Id = typedArray.getResourceId(R.styleable.VPageIndicator_indicatorViewPager2, -1);
        selectedPosition = typedArray.getInt(R.styleable.VPageIndicator_indicatorSelect, 0);
        count = typedArray.getInt(R.styleable.VPageIndicator_indicatorCount, 0);

        // getDimension returns float pixels and the int cast drops the fraction, so 6.75 px
        // becomes a radius of 6.
        radius = (int) typedArray.getDimension(R.styleable.VPageIndicator_indicatorRadius, context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_radius_rom13_0));
        indicatorSpacing = (int) typedArray.getDimension(R.styleable.VPageIndicator_indicatorSpacing, context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_spacing_rom13_0));
        followRtl = typedArray.getBoolean(R.styleable.VPageIndicator_followRtl, false);

        strokeWidth = (int) typedArray.getDimension(R.styleable.VPageIndicator_indicatorStrokeWidth, context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_stroke_width_rom13_0));
        scaleFactor = typedArray.getFloat(R.styleable.VPageIndicator_indicatorScaleFactor, 0.7f);
        paddingStartEnd = (int) typedArray.getDimension(R.styleable.VPageIndicator_indicatorPaddingStartEnd, context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_padding_start_end_rom14_0));
        paddingTopBottom = (int) typedArray.getDimension(R.styleable.VPageIndicator_indicatorPaddingTopBottom, context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_padding_top_bottom_rom14_0));

        hotPaddingStartEnd = (int) typedArray.getDimension(R.styleable.VPageIndicator_indicatorHotPaddingStartEnd, VReflectionUtils.isOverSeas() ? context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_hot_padding_start_end) : 0);
        hotPaddingTopBottom = (int) typedArray.getDimension(R.styleable.VPageIndicator_indicatorHotPaddingTopBottom, VReflectionUtils.isOverSeas() ? context.getResources().getDimensionPixelSize(R.dimen.torviria_indicator_hot_padding_top_bottom) : 0);

        // Only the plain padding becomes view padding; the hot paddings are kept separately.
        setPadding(paddingStartEnd, paddingTopBottom, paddingStartEnd, paddingTopBottom);

        // Bitmap drawing needs both a global theme and a merged ROM version of at least 14;
        // updateThemeColors loads the bitmaps only when this is true.
        useBitmapIndicator = VGlobalThemeUtils.isApplyGlobalTheme(context) &&
                VRomVersionUtils.getMergedRomVersion(context) >= 14.0f;

        longClickCorner = (int) typedArray.getDimension(R.styleable.VPageIndicator_indicatorLongClickCorner,
                context.getResources().getDimensionPixelSize(
                        R.dimen.torviria_indicator_corner_rom14_0));

        // Scale-mode radii start at full size so a frame drawn before any scale animation shows
        // normal dots.
        scaleOtherRadius = scaleSelectedRadius = radius;

        colorType = typedArray.getInt(R.styleable.VPageIndicator_indicatorSelectedColorType , 0);

        customSelectedColorId = typedArray.getResourceId(R.styleable.VPageIndicator_customSelectedColor, -1);
        customUnselectedColorId = typedArray.getResourceId(R.styleable.VPageIndicator_customUnselectedColor, -1);
        customLongClickBgColorId = typedArray.getResourceId(R.styleable.VPageIndicator_customLongClickBgColor, -1);

        themeSelectedIconId  = typedArray.getResourceId(R.styleable.VPageIndicator_themeSelectedIcon , -1);
        themeUnselectedIconId  = typedArray.getResourceId(R.styleable.VPageIndicator_themeUnselectedIcon , -1);

        // Picks the palette for colorType and copies it into all six color fields; resetColors
        // then derives alphaDiff and the scale radii from the result.
        updateThemeColors();
        VReflectionUtils.setNightMode(VPageIndicatorImp.this, 0);
        backgroundColor = getResources().getColor(R.color.torviria_vpageindicator_BackgroundColor_rom14_0);

        animationDuration = (int) typedArray.getInt(R.styleable.VPageIndicator_indicatorAnimationDuration, 350);
        animationType = typedArray.getInt(R.styleable.VPageIndicator_indicatorAnimationType, 1);
        // Recycled after the last attribute read; nothing may touch typedArray after this line.
        typedArray.recycle();

        resetColors();

        // Captured once; screenWidth is the upper bound checked by setFlingDistance.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        try {
            nightModeSupported = true;
            // Any exception from the reflective lookup or call is caught and logged, and
            // construction continues.
            View.class.getMethod("setNightMode", int.class).invoke(this, 0);
            invalidate();
        } catch (Exception e) {
            VLogUtils.e(TAG, "VPageIndicator supportVivoNightMode Exception: msg = " + e.getMessage());
        }

        // A clickable view gets true back from View.onTouchEvent, so handleTouch keeps receiving
        // the move and up events of a gesture it saw go down.
        setClickable(true);
        // Read once here; getXForPosition and getPositionByX mirror positions only when this and
        // followRtl are both true.
        isRtl = VDisplayUtils.isRtl();
        executor.execute(new RunnableDispatcher(8, this));
    }

    /**
     * Page-select entry point: calls made before the view has a nonzero measured width or height
     * are dropped, otherwise selectedTime is incremented and the position goes to
     * setPositionForViewPager.
     */
    public static void onPageSelect(VPageIndicatorImp indicator, int position) {
        if (indicator.getMeasuredHeight() != 0 || indicator.getMeasuredWidth() != 0) {
            ++indicator.selectedTime;
            VLogUtils.d(TAG, "onPageSelect, position = " + position + " , selectedTime : " + indicator.selectedTime);
            indicator.setPositionForViewPager(position);
        }
    }

    public static int withAlpha(int color, int alpha) {
        return setAlphaComponent(color, alpha);
    }

    /**
     * Clamps alpha to 0..255 before delegating, so 300 becomes 255 and -5 becomes 0; each clamp is
     * logged.
     */
    public static int setAlphaComponent(int color, int alpha) {
        if (alpha < 0) {
            VLogUtils.d("setAlphaComponent alpha < 0 , : " + alpha);
            alpha = 0;
        }
        if (alpha > 255) {
            VLogUtils.d("setAlphaComponent alpha > 255 , : " + alpha);
            alpha = 255;
        }
        return VResUtils.setAlphaComponent(color, alpha);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindViewPagerFromParent(getParent());
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        post(new IndicatorConfigRunnable(this, 0));
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = 0;
        int measureHeight = 0;
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Diameter truncated to whole pixels; with count 0 the content size stays 0 and only
        // padding is measured.
        int dotPosition = (int) (radius * 2);
        if (count > 0) {
            int dotBoundLength = dotPosition * count;
            int dotStrokeLength = strokeWidth * 2 * count;
            int blankWidth = indicatorSpacing * (count - 1);
            int length = dotBoundLength + dotStrokeLength + blankWidth;

            if (orientation == HORIZONTAL) {
                measureWidth = length;
                measureHeight = dotPosition;
            } else {
                measureWidth = dotPosition;
                measureHeight = length;
            }
        }
        measureWidth += getPaddingLeft() + getPaddingRight();
        measureHeight += getPaddingTop() + getPaddingBottom();

        // EXACTLY takes the parent's size, AT_MOST caps the computed size, and UNSPECIFIED keeps
        // the computed size unchanged.
        if (widthMode == MeasureSpec.EXACTLY) {
            measureWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            measureWidth = Math.min(measureWidth, widthSize);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            measureHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            measureHeight = Math.min(measureHeight, heightSize);
        }
        // Negative results are raised to 0 before being reported.
        setMeasuredDimension(Math.max(measureWidth, 0), Math.max(measureHeight, 0));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (debugEnabled) {
            VLogUtils.d(TAG, "onDraw, mCount = " + count + " mSelectedColor: " + Integer.toHexString(selectedColor) + " mUnselectedColor: " + Integer.toHexString(unselectedColor)
                    + " mSelectedPosition: " + selectedPosition + " mLastSelectedPosition: " + lastSelectedPosition + " mIntentPosition: " + intentPosition
                    + " isMoving: " + isMoving + " mIsLongPressed:" + isLongPressed + " renderAnim: " + isRenderAnim + " mFadeColor: " + Integer.toHexString(fadeColor)
                    + " mFadeReverseColor: " + Integer.toHexString(fadeReverseColor) + " mIntentFadeReverseAlphaColor: " + Integer.toHexString(intentFadeAlphaColor)
                    + " mIntentFadeAlphaColor: " + Integer.toHexString(intentFadeColor));
        }
        // Applied to every canvas only when nightModeSupported is true.
        setCanvasNightMode(canvas);
        paint.setStyle(Paint.Style.FILL);

        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);

        // 长按时绘制背景
        if(isLongPressed && animationType == ANIMATION_FADE){
            paint.setColor(longPressBgColor);
            canvas.drawRoundRect(0,0,getWidth( ),  getHeight( ), longClickCorner, longClickCorner, paint);
        }

        // If either bitmap is null no dot is drawn; each bitmap is scaled into a square of side 2
        // * radius centred on the dot, passed as the destination with a null source meaning the
        // whole bitmap.
        if (useBitmapIndicator) {
            for (int i = 0; i < count; i++) {
                if (selectedBitmap == null || unselectedBitmap == null) {
                    continue;
                }
                final float xPos = getCenterX(i);
                final float yPos = getCenterY(i);
                Rect src = new Rect((int) (xPos - radius), (int) (yPos - radius),
                        (int) (xPos + radius), (int) (yPos + radius));

                if (i == selectedPosition) {
                    canvas.drawBitmap(selectedBitmap, null, src, null);
                } else {
                    canvas.drawBitmap(unselectedBitmap, null, src, null);
                }
            }
        } else {
            for (int i = 0; i < count; i++) {
                // At rest only the selected and previous dots get animation-specific drawing;
                // every other dot goes through drawNone.
                if (!isMoving) {
                    // When selectedPosition equals lastSelectedPosition the selected checks below
                    // win, so that dot gets the selected-side color.
                    if ((i == selectedPosition || i == lastSelectedPosition) && !isRenderAnim) {
                        if (animationType == ANIMATION_NONE) {
                            drawNone(canvas, i);
                        } else if (animationType == ANIMATION_FADE) {
                            // In long-press styling both active dots show selectedColor while the
                            // finger is held; otherwise the selected dot shows intentFadeColor and
                            // the previous dot intentFadeAlphaColor.
                            if(isLongPressStyled){
                                int targetColor = selectedColor;
                                if(!isLongPressed){
                                    if (i == selectedPosition) { // 选中颜色
                                        targetColor = intentFadeColor;
                                    } else if (i == lastSelectedPosition) {
                                        targetColor = intentFadeAlphaColor;
                                    }
                                }
                                drawFadeFinish(canvas, i, targetColor);
                            } else {
                                // After resetColors fadeColor equals selectedColor and
                                // fadeReverseColor equals unselectedColor, so this draws the
                                // resting highlight.
                                int targetColor = selectedColor;
                                if (i == selectedPosition) { // 选中颜色
                                    targetColor = fadeColor;
                                } else if (i == lastSelectedPosition) {
                                    targetColor = fadeReverseColor;
                                }
                                drawFadeFinish(canvas, i, targetColor);
                            }
                        } else if (animationType == ANIMATION_SCALE) {
                            // Local radius shadows the field, so only these two dots use the
                            // animated radii; other dots are shrunk by drawNone.
                            float radius = this.radius;
                            int color = selectedColor;
                            if (i == selectedPosition) {//选中颜色
                                radius = scaleSelectedRadius;
                                color = fadeColor;
                            } else if (i == lastSelectedPosition) {
                                radius = scaleOtherRadius;
                                color = fadeReverseColor;
                            }
                            paint.setColor(color);
                            canvas.drawCircle(getCenterX(i), getCenterY(i), radius, paint);
                            if (debugEnabled) {
                                VLogUtils.d(TAG, "drawTypeScale, pos = " + i + ", x = " + getCenterX(i) + ", y = " + getCenterY(i) + ", radius = " + radius
                                        + ", color = " + Integer.toHexString(paint.getColor()) + ", mSelectedPosition = " + selectedPosition + ", mLastSelectedPosition = " + lastSelectedPosition);
                            }
                        } else if (animationType == ANIMATION_SHIFT) {
                            // Both the selected and previous dot draw an unselected circle and
                            // then the whole worm over it, so the worm lies on top wherever it is.
                            float pos_1 = getCenterX(i);
                            float pos_2 = getCenterY(i);
                            if (orientation == HORIZONTAL) {
                                wormRect.left = wormLeft;
                                wormRect.right = wormRight;
                                wormRect.top = pos_2 - radius;
                                wormRect.bottom = pos_2 + radius;
                            } else {
                                wormRect.left = pos_1 - radius;
                                wormRect.right = pos_1 + radius;
                                wormRect.top = wormLeft;
                                wormRect.bottom = wormRight;
                            }
                            paint.setColor(unselectedColor);
                            canvas.drawCircle(pos_1, pos_2, radius, paint);
                            paint.setColor(selectedColor);
                            canvas.drawRoundRect(wormRect, radius, radius, paint);
                            if (debugEnabled) {
                                VLogUtils.d(TAG, "drawTypeWorm, pos = " + i + ", xPos = " + pos_1 + ", yPos = " + pos_2 + ", mRadius = " + radius + ", mWormRect = " + wormRect);
                            }
                        }
                    } else if ((i == selectedPosition || i == intentPosition) && isRenderAnim
                            && animationType == ANIMATION_FADE) {
                        drawFadeFinish(canvas, i, i == selectedPosition ? selectedColor : unselectedColor);
                    } else {
                        drawNone(canvas, i);
                    }
                } else { // isMoving
                    if (i == selectedPosition || i == intentPosition) {
                        if (animationType != ANIMATION_NONE) {
                            if (animationType == ANIMATION_FADE) {
                                int targetColor = selectedColor;
                                if (!isLongPressed) {
                                    if (i == selectedPosition) {
                                        targetColor = intentFadeAlphaColor;
                                    } else if (i == intentPosition) {
                                        targetColor = intentFadeColor;
                                    }
                                }
                                drawFadeFinish(canvas, i, targetColor);
                            } else {
                                drawNone(canvas, i);
                            }
                        } else {
                            drawNone(canvas, i);
                        }
                    } else {
                        drawNone(canvas, i);
                    }
                }

            }
        }

    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);

		int selectedPosition = getSelectedPosition();
        int count = getCount();
        accessibilityNodeInfo.setContentDescription(VResUtils.getString(getContext(), R.string.torviria_page_indicator_accessibility_click, selectedPosition + 1, count));

        String roleDesc = getResources().getString(R.string.torviria_page_indicator_accessibility_name);
        accessibilityNodeInfo.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", roleDesc);
        // Reports the SeekBar class name, so accessibility services describe and handle the node
        // as that kind of control.
        accessibilityNodeInfo.setClassName(SeekBar.class.getName());
        accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_LONG_CLICK);
        accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
        accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
    }

    @Override
    public final boolean performAccessibilityAction(int action, Bundle args) {
        if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
            int newPosition = selectedPosition - 1;
            VLogUtils.d(TAG, "ACTION_SCROLL_FORWARD mCount : " + count + " , new position : " + newPosition);
            if (newPosition <= count - 1 && newPosition >= 0) {
                announcePosition(newPosition);
                followFingerMove(newPosition, true);
            }
            return true;
        } else if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
            int newPosition = selectedPosition + 1;
            VLogUtils.d(TAG, "ACTION_SCROLL_BACKWARD mCount : " + count + " , new position : " + newPosition);
            if (newPosition <= count - 1 && newPosition >= 0) {
                announcePosition(newPosition);
                followFingerMove(newPosition, true);
            }
            return true;
        } else {
            return super.performAccessibilityAction(action, args);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return handleTouch(motionEvent);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
    }

    /**
     * Called from startLongPress after the haptic feedback, with this indicator.
     */
    public void setOnPageLongPressListener(PageLongPressListener listener) {
        pageLongPressListener = listener;
    }

    /**
     * Enters the long-press state: the background fades in over 150 ms and a drag then moves
     * between pages, until the finger lifts.
     */
    public final void startLongPress() {
        isLongPressed = true;
        isLongPressStyled = true;
        // Created once and reused; the update listener is attached only at creation.
        if (longPressAnimator == null) {
            longPressAnimator = new ValueAnimator();
            longPressAnimator.setDuration(150L);
            longPressAnimator.setInterpolator(animInterpolator);
            longPressAnimator.addUpdateListener(new IndicatorAnimatorListener(this, 0));
        }
        // Start and end alphas are set on every press so later changes to longPressBgColor or
        // backgroundColor are used.
        longPressAnimator.setIntValues(Color.alpha(longPressBgColor), Color.alpha(backgroundColor));
        // Cancel before start so a press during a running animation restarts from the start value.
        longPressAnimator.cancel();
        longPressAnimator.start();
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        if (pageLongPressListener != null) {
            pageLongPressListener.onPageLongPress(this);
        }
    }

    /** Posted on touch down; runs when the finger has stayed down long enough. */
    public static final class LongPressRunnable implements Runnable {
        public final VPageIndicatorImp indicator;
        /** Whether long press, and the finger tracking it brings, is on for the indicator. */
        public boolean enabled = true;
        /** Where the finger went down. */
        public PointF downPoint;

        /**
         * Holds the indicator it was created for; bindPager reads indicator through this field.
         */
        public LongPressRunnable(VPageIndicatorImp indicator) {
            this.indicator = indicator;
        }

        @Override
        public void run() {
            if (enabled) {
                indicator.startLongPress();
            }
        }
    }

    @Deprecated
    public int getRadius() {
        return (int) radius;
    }

    public float getRadiusOfFloat() {
        return radius;
    }

    @Deprecated
    public void setRadius(int radius) {
        if (radius > 0) {
            this.radius = radius;
            invalidate();
        }
    }

    public void setRadiusOfFloat(float radius) {
        // Non-positive values are ignored.
        if (radius > 0f) {
            this.radius = radius;
            invalidate();
        }
    }

    public int getIndicatorSpacing() {
        return indicatorSpacing;
    }

    public void setIndicatorSpacing(int indicatorSpacing) {
        // Zero and negative values are ignored.
        if (indicatorSpacing > 0) {
            this.indicatorSpacing = indicatorSpacing;
            invalidate();
        }
    }

    public int getIndicatorHotPaddingStartEnd() {
        return this.hotPaddingStartEnd;
    }

    public int getIndicatorHotPaddingTopBottom() {
        return hotPaddingTopBottom;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int stroke) {
        // Zero and negative values are ignored.
        if (stroke > 0) {
            this.strokeWidth = stroke;
            invalidate();
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getCount() {
        return count;
    }

    /**
     * A negative or unchanged count does nothing. Otherwise selectedPosition is clamped: going
     * from 5 to 3 dots with dot 4 selected moves it to 2, and a count of 0 leaves it at -1.
     * requestLayout follows because the measured size depends on count.
     */
    public void setCount(int count) {
        if (count >= 0) {
            if (this.count != count) {
                this.count = count;
                int selectedPos = selectedPosition;
                if (selectedPosition < 0) {
                    selectedPos = 0;
                } else if (selectedPosition > count - 1) {
                    selectedPos = count - 1;
                }
                selectedPosition = selectedPos;
                requestLayout();
            }
        }
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    /**
     * Clamps to 0.3..1, so 1.5 becomes 1.0 and 0.1 becomes 0.3; it does not redraw, and takes
     * effect on the next draw or when the scale animator is first created.
     */
    public void setScaleFactor(float scaleFactor) {
        if (scaleFactor > 1.0f) {
            scaleFactor = 1.0f;
        } else if (scaleFactor < 0.3f) {
            scaleFactor = 0.3f;
        }
        this.scaleFactor = scaleFactor;
    }

    public int getUnselectedColor() {
        return unselectedColor;
    }

    @Deprecated
    public void setUnselectedColor(int unselectedColor) {
        this.unselectedColor = unselectedColor;
        resetColors();
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Deprecated
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        resetColors();
        invalidate();
    }

    public int getAnimationType() {
        return animationType;
    }

    /**
     * Out-of-range types are ignored, but the view is redrawn either way.
     */
    public void setAnimationType(int type) {
        if (type >= 0 && type <= 3) {
            this.animationType = type;
        }
        invalidate();
    }

    public long getAnimationDuration() {
        return animationDuration;
    }

    /**
     * No range check; startSelectionAnimation reads it only in worm shift mode.
     */
    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setInterpolator(Interpolator interpolator) {

    }

    /**
     * Clamps to 0..count-1, so -3 becomes 0 and 9 with 5 dots becomes 4; like
     * setPositionForViewPager it records the old dot and animates, but does not move any pager and
     * also clears isLongPressStyled.
     */
    public void setSelection(int position) {
        if (position < 0) {
            position = 0;
        } else if (position > count - 1) {
            position = count - 1;
        }
        if (position != selectedPosition) {
            isLongPressStyled = false;
            lastSelectedPosition = selectedPosition;
            selectedPosition = position;
            isPositionChanged = true;
            isRenderAnim = false;
            startSelectionAnimation();
        }
    }

    public int getColorType() {
        return colorType;
    }

    /**
     * Only 0 and 1 are accepted, and nothing happens unless the value changes.
     */
    public void setColorType(int type) {
        if (type != 0 && type != 1) {
            return;
        }

        if (colorType != type) {
            colorType = type;
            updateThemeColors();
            resetColors();
            invalidate();
        }
    }

    /**
     * Re-runs the theme update so the custom background id replaces backgroundColor, then resets
     * the transition colors.
     */
    public void setCustomLongClickBgColorId(int bgColorId) {
        this.customLongClickBgColorId = bgColorId;
        updateThemeColors();
        resetColors();
        invalidate();
    }

    /**
     * Other values are ignored; a valid one triggers remeasuring, since width and height swap
     * roles.
     */
    public void setOrientation(int orientation) {
        if (orientation == HORIZONTAL || orientation == VERTICAL) {
            this.orientation = orientation;
            requestLayout();
        }
    }

    public float getFlingDistance() {
        return flingDistance;
    }

    /**
     * Writes the static field, so the limit is checked against this instance's screen width but
     * applies to all instances.
     */
    public void setFlingDistance(float flingDistance) {
        if (flingDistance > 0 && flingDistance < screenWidth) {
            this.flingDistance = flingDistance;
        }
    }

    /**
     * Puts the transition colors back to their resting values and restores full scale radii;
     * alphaDiff is the alpha gap, e.g. 200 - 80 = 120 for alphas 200 and 80.
     */
    public final void resetColors() {
        fadeColor = selectedColor;
        fadeReverseColor = unselectedColor;
        intentFadeColor = unselectedColor;
        intentFadeAlphaColor = selectedColor;
        alphaDiff = Color.alpha(selectedColor) - Color.alpha(unselectedColor);
        scaleOtherRadius = scaleSelectedRadius = radius;
    }

    /*
     * 更新主题颜色，颜色有变化时返回true
     */
    public final boolean updateThemeColors() {
        if (colorType == 1) { // 深色风格
            globalSelectedColor = getResources().getColor(R.color.torviria_indicatorSelectedColor_black_rom13_0); // 选中颜色
            globalUnselectedColor = getResources().getColor(R.color.torviria_indicatorUnselectedColor_black_rom13_0); // 未选中颜色
            // Theme icons are used only when both ids are set; otherwise the built-in drawables
            // for the current style are converted.
            if(useBitmapIndicator){
                if(themeSelectedIconId != -1 && themeUnselectedIconId != -1){
                    selectedBitmap=drawableToBitmap(getResources().getDrawable(themeSelectedIconId));
                    unselectedBitmap=drawableToBitmap(getResources().getDrawable(themeUnselectedIconId));
                } else {
                    selectedBitmap=drawableToBitmap(getResources().getDrawable(R.drawable.torviria_vpageindicator_black_indicator_selected));
                    unselectedBitmap=drawableToBitmap(getResources().getDrawable(R.drawable.torviria_vpageindicator_black_indicator_unselected));
                }
            }
            backgroundColor = getResources().getColor(R.color.torviria_vpageindicator_BackgroundColor_rom14_0);
        } else if (colorType == 0) { // 白色风格
            globalSelectedColor = getResources().getColor(R.color.torviria_indicatorSelectedColor_white_rom13_0); // 选中颜色
            globalUnselectedColor = getResources().getColor(R.color.torviria_indicatorUnselectedColor_white_rom13_0); // 未选中颜色

            if(useBitmapIndicator){
                if(themeSelectedIconId != -1 && themeUnselectedIconId != -1){
                    selectedBitmap=drawableToBitmap(getResources().getDrawable(themeSelectedIconId));
                    unselectedBitmap=drawableToBitmap(getResources().getDrawable(themeUnselectedIconId));
                } else {
                    selectedBitmap=drawableToBitmap(getResources().getDrawable(R.drawable.torviria_vpageindicator_white_indicator_selected));
                    unselectedBitmap=drawableToBitmap(getResources().getDrawable(R.drawable.torviria_vpageindicator_white_indicator_unselected));
                }
            }
            backgroundColor = getResources().getColor(R.color.torviria_vpageindicator_BackgroundColor_rom14_0);
        }

        // Custom colors replace the theme colors only when both ids are set; a single id has no
        // effect.
        if (customSelectedColorId != -1 && customUnselectedColorId != -1) {
            VLogUtils.e(TAG, "updateTyleColor mCustomSelectedColorId update ");
            globalSelectedColor = getResources().getColor(customSelectedColorId);
            globalUnselectedColor = getResources().getColor(customUnselectedColorId);
        } else {
            boolean validColor = true;
            if(defaultSelectedColor == 0x99000000 || defaultUnselectedColor == 0x4C000000){
                validColor = false;
            }
            if (validColor) {
                VLogUtils.e(TAG, "updateTyleColor mCustomSelectedColor update ");
                globalSelectedColor = defaultSelectedColor;
                globalUnselectedColor = defaultUnselectedColor;
            }
        }

        // A custom long-press background overrides the style's background in both styles.
        if (customLongClickBgColorId != -1) {
            backgroundColor = getResources().getColor(customLongClickBgColorId);
        }

        if (VReflectionUtils.isOverSeas() && followSystemColor) {
            VThemeIconUtils.setSystemColorOS4(getContext(),  true, new IndicatorColorListener(VPageIndicatorImp.this));
        }

        // Reports no change only when all six color fields already match the globals and no custom
        // background id is set; any custom background id always counts as a change.
        if (selectedColor == globalSelectedColor && unselectedColor == globalUnselectedColor
                && fadeColor == globalSelectedColor && fadeReverseColor == globalUnselectedColor
                && intentFadeColor == globalUnselectedColor && intentFadeAlphaColor == globalSelectedColor
                && customLongClickBgColorId == -1) {
            return false;
        }
        selectedColor = globalSelectedColor;
        unselectedColor = globalUnselectedColor;
        fadeColor = globalSelectedColor;
        fadeReverseColor = globalUnselectedColor;
        intentFadeColor = globalUnselectedColor;
        intentFadeAlphaColor = globalSelectedColor;
        return true;
    }

    /**
     * When longPressRunnable.enabled is false, touches go straight to the default View handling and none
     * of the dot tracking below runs.
     */
    public final boolean handleTouch(MotionEvent motionEvent) {
        if (!longPressRunnable.enabled) {
            return super.onTouchEvent(motionEvent);
        }
        // touchDownX is overwritten with the x of every event, not only the down event.
        final float currentX = motionEvent.getX();
        touchDownX = currentX;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Removing first keeps at most one pending long press per gesture.
                removeCallbacks(longPressRunnable);
                longPressRunnable.downPoint = new PointF(motionEvent.getX(), motionEvent.getY());
                // Fires after half the system timeout, e.g. 250 ms for a 500 ms timeout.
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout() / 2);
                // Tapping jumps straight to the dot under the finger, without vibration.
                followFingerMove(getPositionByX(touchDownX), false);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging tracks the dot under the finger and vibrates whenever it differs from
                // selectedPosition.
                followFingerMove(getPositionByX(currentX), true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                VLogUtils.d(TAG, " ACTION_UP or ACTION_CANCEL :  , event : " + motionEvent + " , mCurrentLongClickBgColor : " + Integer.toHexString(longPressBgColor));
                // Removing the pending post means a touch released before the delay never enters
                // long press.
                removeCallbacks(longPressRunnable);
                if (isLongPressed) {
                    if (longPressAnimator != null) {
                        longPressAnimator.cancel();
                    }
                    if (longPressFadeAnimator == null) {
                        longPressFadeAnimator = new ValueAnimator();
                        longPressFadeAnimator.setDuration(150L);
                        longPressFadeAnimator.setInterpolator(animInterpolator);
                        longPressFadeAnimator.addUpdateListener(new IndicatorAnimatorListener(this, 0));
                    }
                    // Fades the background alpha from its current long-press value to 0 over 150
                    // ms.
                    longPressFadeAnimator.setIntValues(Color.alpha(longPressBgColor), 0);
                    if (longPressFadeAnimator != null) {
                        longPressFadeAnimator.cancel();
                        longPressFadeAnimator.start();
                    }
                    // Runs once the 150 ms fade has had time to finish.
                    postDelayed(fadeResetRunnable, 150L);
                }
                break;
            default:
                break;
        }
        // The view is clickable, so this consumes the gesture and also delivers normal click
        // handling.
        return super.onTouchEvent(motionEvent);
    }

    public void setFollowSystemColor(boolean followSystemColor) {
        // Only a real change re-runs the theme update and redraw.
        if (this.followSystemColor != followSystemColor) {
            VLogUtils.d("setFollowSystemColor followSystemColor: " + this.followSystemColor + " , to : " + followSystemColor);
            this.followSystemColor = followSystemColor;
            updateThemeColors();
            invalidate();
        }
    }

    /**
     * 切换到指定位置并同步ViewPager
     * @param newPosition 目标位置
     * @param updateViewPager 为true时触发震动
     */
    public final void followFingerMove(int newPosition, boolean updateViewPager) {
        // A target equal to selectedPosition is ignored, even if intentPosition points elsewhere;
        // selectedPosition itself is not changed here.
        if (newPosition != selectedPosition) {
            VLogUtils.d(TAG, "doFollowFingerMove mDiffX:0.0  mIndicatorSpacing:" + indicatorSpacing + "   mSelectedPosition:" + selectedPosition + " mCount:" + count + " newPosition:" + newPosition);

            if(updateViewPager){
                vibrate();
            }

            // Recorded before the pagers move, so onDraw can highlight the intended dot even
            // before a page-select call arrives.
            intentPosition = newPosition;

            if (viewPager != null) {
                // Jumps without smooth scrolling, so the pager snaps directly to the page.
                viewPager.setCurrentItem(newPosition, false);
            }
            if (viewPager2 != null) {
                // Any fake drag in progress is ended before the jump.
                if (viewPager2.isFakeDragging()) {
                    viewPager2.endFakeDrag();
                }
                viewPager2.setCurrentItem(newPosition, false);
            }
            invalidate();
        }
    }

    public final float getCenterX(int pos) {
        // Horizontal: the per-dot offset plus paddingLeft; vertical: radius plus paddingLeft for
        // every dot. With radius 6 and padding 10, dot 1 in a row is at x = 28 + 10 = 38.
        return (orientation == HORIZONTAL ? getXForPosition(pos) : getVerticalPos()) + getPaddingLeft();
    }

    public final float getCenterY(int pos) {
        // Mirror of getCenterX: the per-dot offset goes on y when vertical, with paddingTop added
        // in both cases.
        return (orientation == HORIZONTAL ? getVerticalPos() : getXForPosition(pos)) + getPaddingTop();
    }

    private float getVerticalPos() {
        // Cross-axis offset of every dot centre before padding.
        return radius;
    }

    /**
     * Walks the dots adding half a dot, then half a dot plus spacing. strokeWidth / 2 is integer
     * division, so stroke 1 adds nothing: with radius 6 and spacing 10, dots 0, 1, 2 land at 6, 28
     * and 50. A position at or past count falls through and gets the point one spacing past the
     * last dot's edge.
     */
    public final int getXForPosition(int position) {
        int positionInfo = position;
        // With RTL mirroring, position p becomes count - 1 - p, so in 3 dots index 0 is drawn in
        // the last slot.
        if (isRtl && followRtl) {
            if (positionInfo <= count - 1) {
                positionInfo = count - 1 - positionInfo;
            }
        }
        int xForPosition = 0;

        for (int i = 0; i < count; i++) {
            float widthHalf = radius + strokeWidth / 2;//半边圆点总宽度
            xForPosition = (int) (xForPosition + widthHalf);

            if (positionInfo == i) {
                return xForPosition;
            } else {
                xForPosition = (int) (xForPosition + widthHalf + indicatorSpacing);
            }
        }
        return xForPosition;
    }

    public final int getPositionByX(float currentX) {
        int width = getMeasuredWidth();
        int lPadding = getPaddingLeft();
        int rPadding = getPaddingRight();

        // Divides the padded width into count equal slots: width 100, padding 10 each side, 4 dots
        // and x = 55 give (45 * 4) / 80 = 2.25, truncated to 2. The result is then clamped to
        // 0..count-1.
        int pos = (int) ((currentX - lPadding) * count / (width - lPadding - rPadding));
        int maxPosition = count - 1;
        if (pos > maxPosition) {
            pos = maxPosition;
        } else if (pos < 0) {
            pos = 0;
        }

        // Mirrored after clamping, so in the example above slot 2 maps to 4 - 2 - 1 = 1.
        if (isRtl && followRtl) {
            pos = count - pos - 1;
        }
        VLogUtils.i(TAG, "getPoxByX pos = " + pos + " currentX=" + currentX + " wm:" + width
                + " mStrokeWidth=" + strokeWidth + " mRadius=" + radius + " lPadding=" + lPadding + " rPadding=" + rPadding + " mIndicatorSpacing=" + indicatorSpacing);

        return pos;
    }

    /**
     * Searches the parent's subtree for each configured id. If any configured pager is still
     * missing it retries from the grandparent, stopping at the first ancestor that is not a
     * ViewGroup or has no children. Pagers already found are bound again at each level; bindPager
     * removes the old listeners first, so they are not added twice.
     */
    public final void bindViewPagerFromParent(ViewParent parent) {
        if (parent instanceof ViewGroup && ((ViewGroup) parent).getChildCount() > 0) {
            ViewGroup viewParent = (ViewGroup) parent;
            View view0 = findViewPager(viewParent, viewPagerId, false);
            View view1 = findViewPager(viewParent, viewPager2Id, true);
            if (view0 != null) {
                bindPager((ViewGroup) view0, false);
            }
            if (view1 != null) {
                bindPager((ViewGroup) view1, true);
            }
            if ((-1 == viewPagerId || view0 != null) && (-1 == viewPager2Id || view1 != null)) {
                return;
            }
            bindViewPagerFromParent(parent.getParent());
        }
    }

    /**
     * Returns the view only if the id is configured and the found view has the requested pager
     * type; a ViewPager found for a ViewPager2 id gives null.
     */
    public static View findViewPager(ViewGroup parent, int id, boolean isPager2) {
        if (-1 == id) {
            return null;
        }
        if (parent.getChildCount() > 0) {
            View findView = parent.findViewById(id);
            if (findView != null) {
                if (isPager2 && findView instanceof ViewPager2) {
                    return findView;
                }
                if (!isPager2 && findView instanceof ViewPager) {
                    return findView;
                }
            }
        }
        return null;
    }

    /**
     * Detaches the listeners from any pager of the same kind already bound, then registers on the
     * new one, reusing existing listener objects. Its id is recorded, long-clickability is set
     * from the long-press enabled flag, and position and count are pulled from the pager.
     */
    public final void bindPager(ViewGroup viewGroup, boolean pagerType) {
        if (pagerType) {
            if (viewPager2 != null) {
                if (pageChangeCallback != null) {
                    viewPager2.unregisterOnPageChangeCallback(pageChangeCallback);
                }
                viewPager2 = null;
            }
        } else if (viewPager != null) {
            if (pageChangeListener != null) {
                viewPager.removeOnPageChangeListener(pageChangeListener);
            }
            if (adapterChangeListener != null) {
                viewPager.removeOnAdapterChangeListener(adapterChangeListener);
            }
            viewPager = null;
        }

        if (pagerType) {
            this.viewPager2 = (ViewPager2) viewGroup;
            if (pageChangeCallback == null) {
                pageChangeCallback = new IndicatorPageChangeCallback(this);
            }
            viewPager2.registerOnPageChangeCallback(pageChangeCallback);
            viewPager2Id = viewPager2.getId();
        } else {
            this.viewPager = (ViewPager) viewGroup;
            if (pageChangeListener == null) {
                pageChangeListener = new PageChangeForwarder(this, 0);
            }
            viewPager.addOnPageChangeListener(pageChangeListener);
            if (adapterChangeListener == null) {
                adapterChangeListener = new AdapterChangeListener(this, 0);
            }
            viewPager.addOnAdapterChangeListener(adapterChangeListener);
            viewPagerId = viewPager.getId();
        }

        // The view is long-clickable only while the long-press runnable is enabled.
        longPressRunnable.indicator.setLongClickable(longPressRunnable.enabled);
        updateState(pagerType);
    }

    /**
     * 从绑定的ViewPager或ViewPager2同步当前位置和数量
     */
    public final void updateState(boolean isOkV2) {
        int selectedPos = 0;
        if (isOkV2) {
            if (viewPager2 != null && viewPager2.getAdapter() != null) {
                selectedPos = viewPager2.getCurrentItem();
                count = viewPager2.getAdapter().getItemCount();
            }
        } else if (viewPager != null && viewPager.getAdapter() != null) {
            selectedPos = viewPager.getCurrentItem();
            count = viewPager.getAdapter().getCount();
        }
        selectedPosition = selectedPos;
        lastSelectedPosition = selectedPos;

        int type = animationType;
        if (type == ANIMATION_SCALE) {
            if (scaleAnimator != null) {
                scaleAnimator.end();
            }
        } else if (type == ANIMATION_SHIFT) {
            if (wormAnimatorSet != null) {
                wormAnimatorSet.end();
            }
        }
        VLogUtils.d(TAG, "updateState, selectedPos = " + selectedPos + ", mCount = " + count);
        // Count may have changed, so the size is measured again.
        requestLayout();
    }

    /**
     * A new position records the old one and starts the selection animation; a repeat of the
     * current page only sets isRenderAnim, which switches onDraw to its plain fade state.
     */
    private void setPositionForViewPager(int position) {
        if (selectedPosition != position) {
            lastSelectedPosition = selectedPosition;
            selectedPosition = position;
            isPositionChanged = true;
            isRenderAnim = false;
            startSelectionAnimation();
        } else {
            isRenderAnim = true;
            isPositionChanged = false;
        }
    }

    private void setCanvasNightMode(Canvas canvas) {
        if (nightModeSupported) {
            VReflectionUtils.setCanvasNightMode(canvas, 0);
        }
    }

    /**
     * Draws one full-radius dot in the given color, with no radius change.
     */
    public final void drawFadeFinish(Canvas canvas, int position, int alphaColor) {
        paint.setColor(alphaColor);
        canvas.drawCircle(getCenterX(position), getCenterY(position), radius, paint);
        if (debugEnabled) {
            VLogUtils.d(TAG, "drawTypeFadeFinish, pos = " + position + ", x = " + getCenterX(position) + ", y = " + getCenterY(position) +
                    ", mRadius = " + radius + ", color = " + Integer.toHexString(paint.getColor()) + ", mSelectedPosition = " + selectedPosition +
                    ", mLastSelectedPosition = " + lastSelectedPosition + new RuntimeException(" test : ").getStackTrace().toString());

        }
    }

    public final void drawNone(Canvas canvas, int position) {
        // In scale mode dots other than the selected and previous one shrink, e.g. radius 6 with
        // factor 0.7 draws at 4.2.
        float radius = this.radius;
        if (animationType == ANIMATION_SCALE) {
            if (position != selectedPosition) {
                if (position != lastSelectedPosition) {
                    radius *= scaleFactor;
                }
            }
        }
        paint.setColor(position == selectedPosition ? selectedColor : unselectedColor);
        canvas.drawCircle(getCenterX(position), getCenterY(position), radius, paint);
        if (debugEnabled) {
            VLogUtils.d(TAG, "drawTypeNone, pos = " + position + ", x = " + getCenterX(position) + ", y = " + getCenterY(position) +
                    ", radius = " + radius + ", color = " + Integer.toHexString(paint.getColor())
                    + ", mStrokeWidth = " + strokeWidth + ", mSelectedPosition = " + selectedPosition);
        }
    }

    /**
     * Animates one float from the start to the end value with accelerate-decelerate easing; each
     * value goes to a SearchAnimatorListener created with the given flag.
     */
    public final ValueAnimator createMoveAnimator(float currentRadius, float radius, long animationDuration, boolean isWormMovingRight) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(currentRadius, radius);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration((long) animationDuration);
        valueAnimator.addUpdateListener(new SearchAnimatorListener(this, isWormMovingRight, 0));
        return valueAnimator;
    }

    /**
     * The small radius is truncated: radius 6 and factor 0.7 give 4, so SCALE runs 4 to 6 and
     * SCALE_REVERSE runs 6 to 4.
     */
    public final PropertyValuesHolder createScaleHolder(boolean isReverseType) {
        float currentSelectedPositionValue = radius;
        int startValue = (int) (currentSelectedPositionValue * scaleFactor);
        PropertyValuesHolder propertyValuesHolder;
        if (isReverseType) {
            propertyValuesHolder = PropertyValuesHolder.ofFloat("SCALE_REVERSE", currentSelectedPositionValue, startValue);
        } else {
            propertyValuesHolder = PropertyValuesHolder.ofFloat("SCALE", startValue, currentSelectedPositionValue);
        }
        propertyValuesHolder.setEvaluator(new IntEvaluator());
        return propertyValuesHolder;
    }

    /**
     * With isPositionChanged set, FADE runs from intentFadeColor to selectedColor and FADE_REVERSE
     * from intentFadeAlphaColor to unselectedColor; without it the end colors swap. ArgbEvaluator
     * blends the channels in between.
     */
    public final PropertyValuesHolder createColorHolder(boolean isCurrentSelectedPositionType) {
        String propertyName = "FADE";
        int intentColorValue = intentFadeColor;
        int selectedColor = this.selectedColor;

        PropertyValuesHolder propertyValuesHolder;


        if (isCurrentSelectedPositionType) {
            propertyName = "FADE_REVERSE";
            if (!isPositionChanged) {
                intentColorValue = intentFadeAlphaColor;
                selectedColor = this.selectedColor;
            } else {
                intentColorValue = intentFadeAlphaColor;
                selectedColor = unselectedColor;
            }
        } else {
            if (!isPositionChanged) {
                intentColorValue = intentFadeColor;
                selectedColor = unselectedColor;
            } else {
                intentColorValue = intentFadeColor;
                selectedColor = this.selectedColor;
            }
        }
        propertyValuesHolder = PropertyValuesHolder.ofInt(propertyName, intentColorValue, selectedColor);
        propertyValuesHolder.setEvaluator(new ArgbEvaluator());
        return propertyValuesHolder;
    }

    public final void startSelectionAnimation() {
        // Bitmap mode has no animation; it just redraws.
        if (useBitmapIndicator) {
            invalidate();
            return;
        }
        int i = animationType;
        if (i == ANIMATION_NONE || i == ANIMATION_FADE) {
            invalidate();
        } else if (i == ANIMATION_SCALE) {
            // The scale animator and its four holders are built only on first use, so their start
            // and end values reflect the radius, scaleFactor, colors and isPositionChanged at that
            // moment.
            if (scaleAnimator == null) {
                scaleAnimator = new ValueAnimator();
                scaleAnimator.setDuration(350L);
                scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                PropertyValuesHolder fadeHolder = createColorHolder(false);
                PropertyValuesHolder fadeReverseHolder = createColorHolder(true);
                PropertyValuesHolder scaleHolder = createScaleHolder(false);
                PropertyValuesHolder scaleReverseHolder = createScaleHolder(true);
                scaleAnimator.setValues(fadeHolder, fadeReverseHolder, scaleHolder, scaleReverseHolder);
                scaleAnimator.addUpdateListener(new IndicatorAnimatorListener(this, 1));
            }
            if (scaleAnimator != null) {
                scaleAnimator.start();
            }
        } else if (i == ANIMATION_SHIFT) {
            float radius = this.radius;
            // Each half of the worm move gets half the duration, e.g. 350 ms gives 175 ms per
            // half.
            int halfDuration = animationDuration >> 1;
            int centerX = lastSelectedPosition;
            float xAnim = orientation == HORIZONTAL ? getCenterX(centerX) : getCenterY(centerX);
            int selectedPos = selectedPosition;
            float xAnim2 = orientation == HORIZONTAL ? getCenterX(selectedPos) : getCenterY(selectedPos);
            // Compares the two centres along the main axis, so moving down counts as moving right
            // in vertical mode.
            boolean isWormMovingRight = xAnim2 > xAnim;
            this.isWormMovingRight = isWormMovingRight;
            this.wormLeft = xAnim - radius;
            this.wormRight = xAnim + radius;

            // 先移动朝向目标的一端，再移动另一端
            long j = halfDuration;
            ValueAnimator startAnim;
            ValueAnimator endAnim;
            // The leading edge moves first and then the trailing edge, played in sequence. With
            // last centre 28, target 50 and radius 6, the right end goes 34 to 56, then the left
            // end 22 to 44.
            if (isWormMovingRight) {
                startAnim = createMoveAnimator(wormRight, xAnim2 + radius, j, false);
                endAnim = createMoveAnimator(wormLeft, xAnim2 - radius, j, true);
            } else {
                startAnim = createMoveAnimator(wormLeft, xAnim2 - radius, j, false);
                endAnim = createMoveAnimator(wormRight, xAnim2 + radius, j, true);
            }
            wormAnimatorSet = new AnimatorSet();
            // An interpolator set on an AnimatorSet is applied to its child animators.
            wormAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            if (wormAnimatorSet != null) {
                wormAnimatorSet.playSequentially(startAnim, endAnim);
            }
            if (wormAnimatorSet != null) {
                wormAnimatorSet.start();
            }
        }
    }

    /**
     * Interrupts current speech so only the new position is read, then announces it 1-based with
     * the count; any exception is logged and ignored.
     */
    public final void announcePosition(int position) {
        try {
            ((AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE)).interrupt();
            announceForAccessibility(VResUtils.getString(getContext(), R.string.torviria_page_indicator_accessibility_click, position + 1, getCount()));
        } catch (Exception e) {
            VLogUtils.e(TAG, "accessibilityAction exception = " + e.getMessage());
        }
    }

    /**
     * Looks up a method named vibratorPro on the vibrator's runtime class by reflection and calls
     * it with fixed arguments; if the method is absent or the call fails, the exception is logged.
     */
    public final void vibrate() {
        if (!hasVibrator) {
            return;
        }
        Class<? extends Vibrator> vibratorClass = vibrator.getClass();
        try {
            Method vibratorPro = vibratorClass.getDeclaredMethod("vibratorPro", int.class, long.class, int.class);
            if (vibratorPro != null) {
                vibratorPro.invoke(vibrator, 108, -1, -1);
            }
        } catch (Exception e) {
            VLogUtils.e(e.getMessage());
        }
    }

    /**
     * Renders the drawable at its intrinsic size into a new bitmap, using ARGB_8888 unless the
     * drawable reports itself opaque, in which case RGB_565.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        // The same night-mode setting used for the view's canvas applies here.
        setCanvasNightMode(canvas);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

}
