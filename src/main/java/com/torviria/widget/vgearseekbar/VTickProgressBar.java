/*
 * A horizontal seek bar view that draws a track, a thumb and a tick mark drawable, and shrinks the
 * thumb when it is pressed and restores it when it is released. initStyle builds the thumb, tick
 * mark and rounded track drawables and reads the touch slop, heights and animation durations from
 * resources. updateThumbInnerRadius and setTickDrawableBounds then place the track and the thumb
 * from the current scale. onTouchEvent turns presses and drags into a scale through
 * updateProgressFromTouch, which either animates toward the target with progressAnimator or passes
 * the rounded progress to setProgressAndTicks, and the arrow and plus/minus keys step the progress
 * by keyIncrement. The fields touchOffset, dragging, verticalScroll and shrinkPending carry one
 * gesture from ACTION_DOWN through MOVE to UP or CANCEL, while many tick, toast and talkback
 * setters from the base class are overridden with empty bodies here.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;

import androidx.core.view.ViewCompat;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.drawable.FillPath;
import com.torviria.widget.drawable.VectorDrawableCompat;

import java.lang.reflect.Field;
import java.util.List;

import app.wallpaper4.StartupUI;

/**
 * 带刻度的SeekBar
 */
@Deprecated
public class VTickProgressBar extends VBaseSeekbar {
    /**
     * Tag for the debug log written when initStyle runs.
     */
    private static final String TAG = "vseekbar_6.0.2.2_Tick";

    /**
     * Loaded from an animation resource in initStyle and given to each progressAnimator built in
     * updateProgressFromTouch, so it stays null until initStyle has run.
     */
    public PathInterpolator interpolator;
    //平移动画
    public ValueAnimator progressAnimator;

    //恢复动画以及收缩动画
    public ValueAnimator restoreAnimator, shrinkAnimator;

    /**
     * The fixed key step used by onKeyDown; setKeyProgressIncrement has an empty body, so callers
     * cannot change it.
     */
    public final int keyIncrement = 1;

    //是否是竖直滑动
    public boolean verticalScroll = false;
    //触屏偏移相对按住锚点的偏移值
    public float touchOffset = 0;
    //记录按下的y
    public float touchDownY;
    /**
     * Taken from ViewConfiguration in initStyle; movement past it on the y axis marks a vertical
     * scroll, and movement past it on the x axis starts a drag.
     */
    public int touchSlop;//最小滑动距离
    //当前的档位
    public int tickLevel;
    //屏幕方向
    public int orientation;
    //ValueAnimator动画持续时间,ms
    public int translateDuration;
    /**
     * Read in initStyle and read again at each startShrinkAnimation, so a resource change is
     * picked up on the next press.
     */
    public int shrinkTime;

    //Thumb默认最大高度
    public int maxHeight = -1;
    //Thumb默认最小高度
    public int minHeight = -1;

    /**
     * thumb 按下时，是否执行收缩动画。给未设置自定义 thumb、progress 的初始场景使用。
     */
    public boolean shrinkPending = false;

    public final StringBuilder contentDescBuilder = new StringBuilder();

    /**
     * Set once horizontal movement passes touchSlop in ACTION_MOVE, after which each MOVE updates
     * the progress directly; cleared on UP and CANCEL.
     */
    public boolean dragging;

    //以下设置在此控件中不生效
    @Override
    public void setTickProgress(int[] tickProgress) {

    }

    @Override
    public void setTickCount(int tickCount) {

    }

    @Override
    public void setShowTickMark(boolean isShowTickNum) {

    }

    @Override
    public void setTickContentDes(List<String> contentDes) {

    }

    @Override
    public void setKeyProgressIncrement(int keyIncrement) {
    }

    @Override
    public void setFollowSystemTalkback(boolean enabled) {
// no-op
    }

    @Override
    public void setToastListener(ToastCallback toastListener) {
// no-op
    }

    @Override
    public void setToastListener(SeekbarToastListener toastListener) {
// no-op
    }

    @Override
    public void setToastListener(SeekbarListenerMarker toastListener) {
// no-op
    }

    public void setOnSeekBarChangeListener(TickMarkListener bl) {
// no-op
    }

    @Override
    public int getKeyProgressIncrement() {
        // Returns 0 whatever keyIncrement holds.
        return 0;
    }

    @Override
    public int getCurrentTickLevel() {
        // Returns 0 and does not read the tickLevel field.
        return 0;
    }

    @Override
    public void setCurrentTickLevel(int tickLevel) {

    }

    @Override
    public int getTickCount() {
        // Returns 0, matching setTickCount, whose body is empty.
        return 0;
    }

    @Override
    public void setToastColor(int toastColor) {

    }

    @Override
    public void setToastTextColor(int textColor) {

    }

    @Override
    public void setProgressChangeImmediately(boolean immediately) {

    }

    @Override
    public void setMinSlidingValue(int minSlidingValue) {

    }

    @Override
    public void setNeedMinSlidingValue(boolean needMinSlidingValue) {

    }

    @Override
    public void setEnableHighlightProgress(boolean enableHighlightProgress) {

    }

    @Override
    public void setEnableStick(boolean enableStick) {

    }

    @Override
    public void setAllowRefreshColorWhenAttach(boolean isAllow) {

    }

    @Override
    public void setCalculateMode(int calculateWay) {

    }

    @Override
    public void setAnimDistance(int distance) {

    }

    @Override
    public void setMaxHeight(int maxHeight) {
        // initStyle keeps this value only when it is positive; zero or a negative value is
        // replaced by the default maximum height dimension.
        this.maxHeight = maxHeight;
    }

    @Override
    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        // Keeps trackHeight equal to the minimum height, the same pairing that initStyle sets up.
        trackHeight = minHeight;
    }

    @Override
    public void setProgressDrawable(Drawable drawable) {
        // Records that the caller supplied the track before delegating, and keeps a reference to
        // the drawable.
        hasCustomProgressDrawable = true;
        userProgressDrawable = drawable;
        setProgressDrawableInternal(drawable);
    }

    @Override
    public void setThumb(Drawable drawable) {
        // Records that the caller supplied the thumb before delegating, and keeps a reference to
        // the drawable.
        hasCustomThumb = true;
        userThumbDrawable = drawable;
        setThumbInternal(drawable);
    }

    @Override
    public final boolean onProgressChanged(int progress, boolean refreshTicks, boolean callBackToApp) {
        throw null;
    }

    @Override
    public final boolean isVigourThumbStyle() {
        return false;
    }

    /**
     * 1、设置进度，并且同步所有的响应信息
     */
    public final boolean setProgressAndTicks(int progress, boolean fromUser, boolean callBackToApp) {
        /* 更新档位 */
        int lastProgress = getProgress();
        // Width inside the start and end padding, in pixels.
        int contentWidth = this.getWidth() - this.getPaddingEnd() - this.getPaddingStart();
        int tickDistance;
        if (contentWidth > 0) {
            // Progress units covered by TICK_WIDTH pixels; with a range of 100, TICK_WIDTH of 6 px
            // and a content width of 600 this is 100*6/600 = 1, and the integer division gives 0
            // once the content width exceeds range times TICK_WIDTH.
            tickDistance = ((getMax() - getMinCompat()) * TICK_WIDTH) / contentWidth;
        } else {
            //mSeekBar view还没有布局，getWidth == 0, 避免tickRadius==0
            tickDistance = (getMax() - getMinCompat()) / 100;
        }
        throw null;
    }

    /**
     * Two density-independent pixels converted to pixels once, when the class loads.
     */
    public static final int TICK_WIDTH = VResUtils.dp2Px(2);

    public VTickProgressBar(Context context, AttributeSet attrs) {
        // Passes the level style as the third argument, and the three-argument constructor also
        // hands that style to the base class as the default style resource.
        this(context, attrs, R.style.Widget_TorviRia_SeekBar_Level_os2_5);
    }

    @Override
    public final void updateThumbInnerRadius(int w, int h) {
        if (thumbDrawable == null) {
            // Nothing is laid out until a thumb exists, so the track bounds stay unchanged before
            // initStyle or setThumb has set one.
            return;
        }
        super.updateThumbInnerRadius(w, h);
        // Height inside the vertical padding, in which both the thumb and the track are centred.
        int visibleHeight = h - getPaddingTop() - getPaddingBottom();
        Drawable progressDrawable = getCurrentDrawableCompat();
        Drawable thumbDrawable = this.thumbDrawable;
        // The track is never taller than the maximum height or than the space inside the padding.
        int progressHeight = Math.min(getMaxHeightCompat(), visibleHeight);
        int thumbHeight = thumbDrawable == null ? 0 : thumbDrawable.getIntrinsicHeight();
        int progressTop;
        int thumbTop;
        // The taller of the two drawables is centred first, and computeIndex derives the other
        // offset from it; with a visible height of 40, a thumb of 24 and a track of 8, progressTop
        // = (40-24)/2 = 8. By use, progressTop places the thumb and thumbTop places the track.
        if (thumbHeight > progressHeight) {
            progressTop = (visibleHeight - thumbHeight) / 2;
            thumbTop = StartupUI.computeIndex(thumbHeight, progressHeight, 2, progressTop);
        } else {
            thumbTop = (visibleHeight - progressHeight) / 2;
            progressTop = StartupUI.computeIndex(progressHeight, thumbHeight, 2, thumbTop);
        }
        if (progressDrawable != null) {
            // the uniform gutter width on left and right side
            int gutterWidth = w - getPaddingEnd() - getPaddingStart();
            // The track spans the padded content width starting at x = 0, with the vertical offset
            // computed above.
            progressDrawable.setBounds(0, thumbTop, gutterWidth, thumbTop + progressHeight);
        }
        if (thumbDrawable != null) {
            // Places the thumb horizontally from the current scale and vertically from the centred
            // offset.
            setTickDrawableBounds(w, thumbDrawable, getScale(), progressTop);
        }
    }

    public VTickProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, R.style.Widget_TorviRia_SeekBar_Level_os2_5);
    }

    @Override
    public final boolean verifyDrawable(Drawable who) {
        // Accepts the thumb and tick mark as this view's drawables, so their invalidations redraw
        // the view.
        return who == thumbDrawable || who == tickMarkDrawable || super.verifyDrawable(who);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Applies the night mode setting of 0 to the canvas through the reflection helper before
        // the children are drawn.
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        super.dispatchDraw(canvas);
    }

    /**
     * 按进度设置drawable的位置
     *
     * @param w                 控件宽度
     * @param tickMarkDrawable  需要设置位置的drawable
     * @param scale             进度百分比
     * @param drawableTopOffset 顶部偏移，为Integer.MIN_VALUE时沿用原有的上下边界
     */
    public final void setTickDrawableBounds(int w, Drawable tickMarkDrawable, float scale, int drawableTopOffset) {
        int contentWidth = w - getPaddingLeft() - getPaddingRight();
        // Rounds half up to whole pixels; a scale of 0.3 over 305 px gives 91.5 + 0.5, which
        // truncates to 92.
        thumbInnerOffset = (int) ((scale * contentWidth) + 0.5f);

        int left;
        {
            // In right-to-left layout with progressInThumbCenterFlag set, the position is
            // mirrored; with the numbers above, left = 305 - 92 = 213.
            left = (isLayoutRtl() && progressInThumbCenterFlag) ? (contentWidth - thumbInnerOffset) : thumbInnerOffset;
        }
        // The thumb is as wide as thumbSize, which initStyle takes from the thumb's intrinsic
        // height, so the box is square.
        int right = left + thumbSize;

        int top, bottom;
        // Integer.MIN_VALUE marks a horizontal-only move; any other value is used as the top
        // offset for computeIndex.
        if (drawableTopOffset != Integer.MIN_VALUE) {
            top = StartupUI.computeIndex(tickMarkDrawable.getIntrinsicHeight(), thumbSize, 2, drawableTopOffset);
            bottom = top + thumbSize;
        } else {
            Rect oldBounds = tickMarkDrawable.getBounds();
            top = oldBounds.top;
            bottom = oldBounds.bottom;
        }

        Drawable background = this.getBackground();
        if (null != background) {
            // Shifts the drawable box by the left padding minus thumbOffset and by the top
            // padding, so the background ripple hotspot lines up with the thumb in view
            // coordinates.
            final int offsetX = getPaddingLeft() - thumbOffset;
            final int offsetY = getPaddingTop();
            background.setHotspotBounds(left + offsetX, top + offsetY, right + offsetX, bottom + offsetY);
        }
        tickMarkDrawable.setBounds(left, top, right, bottom);
        // Refreshes the gesture exclusion after each move, so it follows the thumb's new bounds.
        updateGestureExclusion();
    }

    @Override
    public final void refreshProgressAnimation() {
        boolean wasPending=shrinkPending;
        // Reading and clearing the flag first means a second call in the same gesture, such as UP
        // followed by CANCEL, starts no second restore.
        shrinkPending=false;//松开按钮时设置成false
        // Restores only when a shrink was started for this press and custom thumbs are not
        // allowed, which mirrors the early return in startShrinkAnimation.
        if (!customThumbAllowedFinal && wasPending) {
            if (shrinkAnimator != null && shrinkAnimator.isRunning()) {
                // Stops a shrink still in progress, so the two animators do not drive the thumb at
                // the same time.
                shrinkAnimator.cancel();
            }
            // Runs 0 to 1 over 250 ms with the same curve as the shrink, and the updater is built
            // with mode 0; updateProgressFromTouch uses mode 1.
            restoreAnimator = ValueAnimator.ofFloat(0F, 1F);
            PathInterpolator interpolator = new PathInterpolator(0.25F, 0.45F, 0.3F, 1.0F);
            restoreAnimator.setDuration(250);
            restoreAnimator.setInterpolator(interpolator);
            restoreAnimator.start();
            restoreAnimator.addUpdateListener(new TickProgressAnimUpdater(this, 0));
        }
    }

    @Override
    public final void initStyle() {
        VLogUtils.d(TAG, "init");
        int thumbNormalId = R.drawable.torviria_seekbar_thumb_normal_light_rom13_5;
        int gradient_endColor = getResources().getColor(R.color.torviria_seekbar_track_gradient_endColor_rom13_5);

        Field strokeWidthField = SeekBarGearDrawableUtil.STROKE_WIDTH_FIELD;
        ContextBridge contextBridge = this.contextBridge;
        ContextThemeWrapper context = new ContextThemeWrapper(contextBridge, 0);
        // The drawable is mutated, so recolouring the thumb below does not change other users of
        // the same vector resource.
        VectorDrawableCompat thumb = (VectorDrawableCompat) VectorDrawableCompat.create(contextBridge.getResources(), thumbNormalId, context.getTheme()).mutate();
        if (thumb != null) {
            // Recolours the named thumb path with the track gradient's end colour, but only when
            // that target is a FillPath.
            Object fillThumb = thumb.getTargetByName("SEEKBAR_THUMB_ROM13_5");
            if (fillThumb instanceof FillPath) {
                ((FillPath) fillThumb).setFillColor(gradient_endColor);
            }
        }
        // Keeps the built thumb in thumbDrawableCache as well as installing it.
        this.thumbDrawableCache = thumb;
        setThumbInternal(thumb);
        // The tick mark is a square gradient drawable whose width and height both equal the gear
        // width dimension.
        setTickMarkInternal(SeekBarGearDrawableUtil.createGradientDrawable(false, getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), getResources().getColor(R.color.torviria_seekbar_color_seekbar_tick_mark_rom13_5)));

        Drawable drawable = getResources().getDrawable(R.drawable.torviria_seekbar_level_horizontal_light_rom13_5);
        // The corner radius is half the gear width, so a gear width of 8 px rounds the track ends
        // with a radius of 4 px.
        Drawable seekGear = SeekBarGearDrawableUtil.createRoundedDrawable(getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width) / 2, contextBridge, drawable);
        setProgressDrawableInternal(seekGear);

        // This offset also limits how far ACTION_DOWN keeps touchOffset before resetting it to
        // zero.
        setThumbOffset(VResUtils.getDimensionPixelSize(contextBridge, R.dimen.seekbar_thumb_offset));

        final ViewConfiguration configuration = ViewConfiguration.get(contextBridge);
        touchSlop = configuration.getScaledTouchSlop();

        this.maxStretchHeight = getResources().getDimensionPixelSize(R.dimen.seekbar_thumb_exclusion_max_size);

        orientation = getResources().getConfiguration().orientation;

        // Explicit heights set before this point win; zero or a negative value falls back to the
        // default dimensions.
        maxHeight = maxHeight <= 0 ? contextBridge.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_maxHeight) : maxHeight;
        trackHeight = minHeight <= 0 ? contextBridge.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_minHeight) : minHeight;
        minHeight = trackHeight;//trackHeight的默认值设定为minHeight
        // The call goes to the override above, which stores the resolved minimum height and copies
        // it into trackHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setMinHeight(minHeight);
        }

        interpolator = (PathInterpolator) AnimationUtils.loadInterpolator(getContext(), R.anim.torviria_seekbar_translate_interpolar_rom14_0);
        shrinkTime = contextBridge.getResources().getInteger(R.integer.vigour_seekbar_shrink_time);
        translateDuration = contextBridge.getResources().getInteger(R.integer.torviria_seekbar_translate_time);

        // Requires thumbDrawable to be set, which setThumbInternal above is relied on to do; the
        // thumb's height also becomes its drawn width in setTickDrawableBounds.
        thumbSize = thumbDrawable.getIntrinsicHeight();
        int thumbWidth = thumbDrawable.getIntrinsicWidth();

        updateLayerType();
        // Accessibility handling is delegated to TickProgressAccessibilityDelegate, which is given
        // this view.
        ViewCompat.setAccessibilityDelegate(this, new TickProgressAccessibilityDelegate(this));
    }

    public final void startShrinkAnimation() {
        // The flag is set before the custom-thumb check, so the touch logic still treats a press
        // on a custom thumb as a thumb press.
        this.shrinkPending = true;
        if (customThumbAllowedFinal) {
            return;
        }
        this.shrinkAnimator = ValueAnimator.ofFloat(0f, 1f);
        final PathInterpolator interpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
        shrinkAnimator.setInterpolator(interpolator);
        shrinkTime =   contextBridge.getResources().getInteger(R.integer.vigour_seekbar_shrink_time);
        this.shrinkAnimator.setDuration(shrinkTime);
        Field strokeWidthField = SeekBarGearDrawableUtil.STROKE_WIDTH_FIELD;
        // Four density-independent pixels rounded to pixels; at a density of 2.75 this is 11 +
        // 0.5, which truncates to 11.
        int animDistance = (int) (4 * contextBridge.getResources().getDisplayMetrics().density + 0.5f);
        this.shrinkAnimator.start();
        this.shrinkAnimator.addUpdateListener(new SeekbarTransitionUpdateListener(this, animDistance, 1));
    }

    public final void updateProgressFromTouch(MotionEvent event, boolean needSetTicks) {
        int x = Math.round(event.getX());
        int y = Math.round(event.getY());
        int width = this.getWidth();
        int available = width - this.getPaddingLeft() - this.getPaddingRight();
        // Stays at 1 when x lies past the right padding edge, so a touch beyond the track pins the
        // thumb to the end.
        float scale = 1.0f;
        // In right-to-left layout with progressInThumbCenterFlag set, distance is measured from
        // the right; with a left padding of 20, an available width of 300 and x = 170, the scale
        // is (20+300-170)/300 = 0.5.
        if (this.isLayoutRtl() && this.progressInThumbCenterFlag) {
            if (x <= width - this.getPaddingLeft()) {
                if (x >= this.getPaddingLeft()) {
                    scale = (float) (this.getPaddingLeft() + (available - x)) / (float) available + this.touchOffset;
                }
            } else {
                scale = 0.0f;
            }
        } else if (x < this.getPaddingLeft()) {
            scale = 0.0f;
        } else {
            if (x <= width - this.getPaddingRight()) {
                // With a left padding of 20, an available width of 300 and x = 170, the scale is
                // 150/300 = 0.5 plus touchOffset; the result is not clamped, so a nonzero offset
                // can push it slightly outside 0 to 1.
                scale = (float) (x - this.getPaddingLeft()) / (float) available + this.touchOffset;
            }
        }

        // Maps the scale onto the min to max range; with a scale of 0.5, a min of 0 and a max of
        // 100, this gives 50.
        float progress = scale * (float) (getMax() - getMinCompat()) + getMinCompat();
        updateBackgroundHotspot(x, y);
        if (needSetTicks) {
            // Animates from the current progress to the target over translateDuration, and the
            // listener receives the unrounded target for when the animation ends.
            this.progressAnimator = ValueAnimator.ofFloat(getProgress(), progress);
            this.progressAnimator.setInterpolator(interpolator);
            this.progressAnimator.setDuration(translateDuration);
            this.progressAnimator.addUpdateListener(new TickProgressAnimUpdater(this, 1));
            this.progressAnimator.addListener(new TickProgressAnimListener(this, progress));
            if (this.progressAnimator != null) {
                this.progressAnimator.start();
            }
        } else {
            // Without animation the target is rounded, so 49.6 becomes 50.
            setProgressAndTicks(Math.round(progress), false, false);
        }
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getCurrentDrawableCompat();

        final int thumbHeight = thumbDrawable == null ? 0 : thumbDrawable.getIntrinsicHeight();

        int dw = 0;
        int dh = 0;
        if (d != null) {
            // The track's intrinsic width is clamped between the minimum and maximum widths.
            dw = Math.max(getMinWidthCompat(), Math.min(getMaxWidthCompat(), d.getIntrinsicWidth()));
            // The height is at least the thumb height; with a track of 8, bounds of 4 to 12 and a
            // thumb of 24, dh is 24 before padding is added.
            dh = Math.max(thumbHeight, Math.max(getMinHeightCompat(), Math.min(getMaxHeightCompat(), d.getIntrinsicHeight())));
        }
        dw += getPaddingLeft() + getPaddingRight();
        dh += getPaddingTop() + getPaddingBottom();

        // resolveSizeAndState fits the wanted size to the parent's measure specs.
        setMeasuredDimension(resolveSizeAndState(dw, widthMeasureSpec, 0), resolveSizeAndState(dh, heightMeasureSpec, 0));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A disabled view consumes no touch events.
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                postEnabledChange = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                int available = getWidth() - this.getPaddingLeft() - this.getPaddingRight();
                Drawable currentDrawable = this.thumbDrawable;
                if (currentDrawable != null) {
                    // Compares the thumb's current fraction with the touch's fraction; at progress
                    // 50 of 100 and a touch 156 px into 300 px, touchOffset is 0.5 - 0.52 = -0.02,
                    // or -6 px, and it is kept when that is within thumbOffset, so the thumb does
                    // not jump under the finger.
                    float diff = ((float) (getProgress() - getMinCompat())) / (float) ((this.getMax() - getMinCompat()));
                    float touchMoved = event.getX() - (float) this.getPaddingLeft();
                    this.touchOffset = diff - touchMoved / (float) available;
                    float pixelOffset = this.touchOffset * (float) available;
                    if (Math.abs(pixelOffset) > getThumbOffset()) {
                        // A press farther from the thumb than thumbOffset drops the offset, so the
                        // progress follows the finger exactly.
                        this.touchOffset = 0.0F;
                    }
                }
                // The press x is kept to measure horizontal travel for the drag check in
                // ACTION_MOVE.
                this.stretchRateStart = event.getX();
                this.touchDownY = event.getY();
                // start shrinking thumb.
                if (this.isLayoutRtl() && progressInThumbCenterFlag) {
                    // In right-to-left layout the thumb's x is measured from the right edge; a
                    // press within thumbSize of it starts the shrink.
                    if (Math.abs(this.stretchRateStart - (float) this.getPaddingRight() - (float) available + (float) this.thumbInnerOffset) <= this.thumbSize) {
                        this.startShrinkAnimation();
                    }
                } else {
                    if (Math.abs(this.stretchRateStart - (float) this.getPaddingLeft() - (float) this.thumbInnerOffset) <= this.thumbSize) {
                        this.startShrinkAnimation();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (this.dragging) {
                    this.updateProgressFromTouch(event, false);
                } else {
                    final float x = event.getX();
                    final float y = event.getY();
                    // Vertical travel past touchSlop, or a finger moved above the view, hands the
                    // gesture back to the parent, unless the thumb was pressed and shrinkPending
                    // is set.
                    if (Math.abs(y - this.touchDownY) > this.touchSlop || y < 0) {
                        if (!this.shrinkPending) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                            this.verticalScroll = true;
                            return false;
                        }
                    }
                    if (!this.verticalScroll) {
                        // Horizontal travel past touchSlop turns the gesture into a drag, starts
                        // the shrink if the press was not on the thumb, and applies the first
                        // position at once.
                        if (Math.abs(x - this.stretchRateStart) > this.touchSlop) {
                            if (!this.shrinkPending) {
                                this.startShrinkAnimation();
                            }

                            setPressed(true);
                            Drawable d = this.thumbDrawable;
                            if (d != null) {
                                invalidate(d.getBounds());
                            }
                            this.dragging = true;
                            this.updateProgressFromTouch(event, false);
                            if (getParent() != null) {
                                getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                postEnabledChange = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                // A gesture already given to the parent only resets the flag and reports the event
                // as unhandled.
                if (this.verticalScroll) {
                    this.verticalScroll = false;
                    return false;
                } else {
                    if (this.dragging) {
                        this.updateProgressFromTouch(event, false);
                        this.dragging = false;
                        setPressed(false);
                    } else {
                        // A tap without a drag animates toward the tap point when it landed away
                        // from the thumb, and jumps directly when it landed on the thumb, where
                        // shrinkPending is set.
                        this.dragging = true;
                        this.updateProgressFromTouch(event, !this.shrinkPending);
                        this.dragging = false;
                        if (shrinkPending) this.dragging = false;
                    }
                    // Restores the thumb, if it was shrunk, after the final position has been
                    // applied.
                    this.refreshProgressAnimation();
                    this.invalidate();
                }
                break;
            // 3 is the value of MotionEvent.ACTION_CANCEL; a cancel ends the drag and restores the
            // thumb without moving the progress.
            case 3:
                postEnabledChange = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (this.verticalScroll) {
                    this.verticalScroll = false;
                    return false;
                }
                if (this.dragging) {
                    this.dragging = false;
                    setPressed(false);
                }
                this.refreshProgressAnimation();
                this.invalidate();
        }
        // Each path that does not return early also passes the event to the base class.
        return super.onTouchEvent(event);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // In left-to-right layout, LEFT and MINUS step down while RIGHT, PLUS and EQUALS step up;
        // right-to-left layout swaps the direction of each, so LEFT gives +1 there. Unhandled keys
        // and disabled views go to the base class.
        if (isEnabled()) {
            int increment = this.keyIncrement;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    increment = -increment;
                    if (isLayoutRtl()) {
                        increment = -increment;
                    }
                    setProgressAndTicks(increment + getProgress(), true, false);
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (isLayoutRtl()) {
                        increment = -increment;
                    }
                    setProgressAndTicks(increment + getProgress(), true, false);
                    return true;
                default:
                    break;
                case KeyEvent.KEYCODE_MINUS:
                    increment = -increment;
                    if (isLayoutRtl()) {
                        increment = -increment;
                    }
                    setProgressAndTicks(increment + getProgress(), true, false);
                    return true;
                case KeyEvent.KEYCODE_EQUALS:
                case KeyEvent.KEYCODE_PLUS:
                    if (isLayoutRtl()) {
                        increment = -increment;
                    }
                    setProgressAndTicks(increment + getProgress(), true, false);
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //屏幕方向改变
        if (this.orientation != newConfig.orientation) {
            this.orientation = newConfig.orientation;
        }
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        // Applies the night mode setting of 0 before the base class draws.
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        super.onDraw(canvas);
        if (tickMarkDrawable!=null) {
            VReflectionUtils.setCanvasNightMode(canvas, 0);
            throw null;
        }
        // The track is drawn before the thumb, so the thumb is drawn on top of it.
        drawTrack(canvas);
        drawThumb(canvas);
    }
}
