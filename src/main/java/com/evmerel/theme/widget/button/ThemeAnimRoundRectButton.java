/*
 * An outlined rounded-rect button that shrinks while pressed. A touch down or up starts one of two
 * animators. Their shared listener stores the progress (0 released, 1 pressed) in curProcess, and
 * computeParas turns it into a stroke width and a scale applied around the centre. onLayout
 * chooses how far the button shrinks, and onDraw paints the optional fill and the outline before
 * the text. Each time the view becomes visible it can take its corner radius, and in one mode its
 * line colour, from system resources.
 */
package com.evmerel.theme.widget.button;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.Button;

import com.evmerel.theme.utils.OsVersionUtils;

import java.lang.reflect.Method;

@SuppressLint("AppCompatCustomView")
public class ThemeAnimRoundRectButton extends Button {
    private static final int DOWN_DURATION = 200;
    private static final int UP_DURATION = 250;
    /**
     * Easing shared by both animators.
     */
    public static final PathInterpolator sPathInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1);
    /**
     * Outline stroke bounds and current width in px, and the current corner radius.
     */
    private float lineMaxWidth, lineMinWidth, corner, curLineWidth;
    private float defaultCorner;
    private float density;
    private boolean isOS2_0style = true;
    private boolean showLineBg = true;
    private boolean showRoundRectBg = false;
    /**
     * Scale currently applied to the view; 1 at rest.
     */
    private float curScale = 1f;
    private int bgLineColor = 0xffff852e;
    private int bgColor = 0x0A000000;

    /**
     * Down animates progress from 0 to 1, up from 1 back to 0; both feed the same listener.
     */
    private ValueAnimator down_animator = ValueAnimator.ofFloat(0, 1);
    private ValueAnimator up_animator = ValueAnimator.ofFloat(1, 0);
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Press progress in 0..1, written by the listener.
     */
    private float curProcess = 0;
    /**
     * Scale reached at full press, set in onLayout.
     */
    private float scale = 1.0f;
    /**
     * While true, setColorAndCornerFromSystem leaves bgLineColor alone.
     */
    private boolean useCusColor = true;
    /**
     * When false, setColorAndCornerFromSystem returns at once.
     */
    private boolean isFollowSystem = true;


    private ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            curProcess = (float) animation.getAnimatedValue();
            computeParas();
        }
    };


    public ThemeAnimRoundRectButton(Context context) {
        super(context);
        init();
    }

    public ThemeAnimRoundRectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThemeAnimRoundRectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ThemeAnimRoundRectButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void computeParas() {
        // Interpolates between the bounds. At density 3 (9px max, 6px min), progress 0.5 gives a
        // 7.5px line. With scale 0.9 it gives curScale 0.95; progress 0 means full size and the
        // thickest line.
        curLineWidth = lineMaxWidth - (lineMaxWidth - lineMinWidth) * curProcess;
        curScale = scale + (1 - scale) * (1 - curProcess);
        // The pivot is set each time because the size may have changed, and it keeps the shrink
        // centred.
        setPivotX(getWidth()/2);
        setPivotY(getHeight()/2);
        setScaleX(curScale);
        setScaleY(curScale);
        invalidate();
    }

    private int getDisableColor(int color, float percent) {
        // Keeps the RGB and scales only alpha. 0xffff852e at 0.3 gives alpha 76, so 0x4cff852e.
        int alpha = (int)(Color.alpha(color)*percent);
        int res = (alpha<<24) + (color&0x00ffffff);
        return res;
    }

    private void init() {
        isOS2_0style = OsVersionUtils.isSystemRom130Version();
        density = getContext().getResources().getDisplayMetrics().density;
        // Widths and corner are set in dp and converted to px, e.g. 3dp becomes 9px at density 3.
        curLineWidth = lineMaxWidth = 3 * density;
        lineMinWidth = 2 * density;
        defaultCorner = corner = 30 * density;
        paint.setColor(bgLineColor);
        down_animator.setDuration(DOWN_DURATION);
        down_animator.setInterpolator(sPathInterpolator);
        down_animator.addUpdateListener(listener);
        up_animator.setDuration(UP_DURATION);
        up_animator.setInterpolator(sPathInterpolator);
        up_animator.addUpdateListener(listener);
        // Removes the default button background so only what onDraw paints appears.
        setBackground(null);
    }

    private void setColorAndCornerFromSystem() {
        if (!isFollowSystem) {
            return;
        }
        if (!useCusColor) {
            int colorId = getResources().getIdentifier("theme_custom_primary_color", "color", "vivo");
            // getIdentifier returns 0 when the named resource is absent, and the step is then
            // skipped.
            if (colorId != 0) {
                int cusColor = getResources().getColor(colorId);
                // A colour equal to this constant is not applied.
                if (cusColor != 0x0ffffffff) {
                    bgLineColor = cusColor;
                    setTextColor(isEnabled() ? cusColor : getDisableColor(cusColor, 0.3f));
                }
            }
        }
        int filletId = getResources().getIdentifier("theme_custom_fillet", "dimen", "vivo");
        if (filletId != 0) {
            float currentFillet = getResources().getDimensionPixelSize(filletId);
            // Stays -1 if the reflective lookup throws, since the exception is swallowed.
            int mSystemFilletLevel = -1;
            try {
                Class clz = Class.forName("com.vivo.framework.themeicon.ThemeIconManager");
                Method initMethod = clz.getDeclaredMethod("getInstance");
                initMethod.setAccessible(true);
                Object obj = initMethod.invoke(clz);
                Method systemFilletLevel = obj.getClass().getDeclaredMethod("getSystemFilletLevel");
                systemFilletLevel.setAccessible(true);
                mSystemFilletLevel = (int) systemFilletLevel.invoke(obj);
            } catch(Exception e) {
            }
            // The system fillet is used at level 0, or above level 1 when it is larger than the
            // default. With a 90px default and a 120px fillet, level 2 gives 120, while level 1 or
            // -1 gives 90.
            if ((currentFillet > defaultCorner && mSystemFilletLevel > 1) || mSystemFilletLevel == 0) {
                corner = currentFillet;
            } else {
                corner = defaultCorner;
            }
        }
        invalidate();
    }

    public float getLineMaxWidth() {
        return lineMaxWidth;
    }

    public float getLineMinWidth() {
        return lineMinWidth;
    }

    public boolean isShowRoundRectBg() {
        return showRoundRectBg;
    }

    public void do_down_anim() {
        if (up_animator != null && up_animator.isRunning()) {
            up_animator.cancel();
        }
        if (down_animator != null) {
            // Seeks to the current progress, so a press during the release continues from there
            // instead of restarting at 0. The up animator mirrors this with 1 - curProcess because
            // its values run from 1 to 0.
            down_animator.setCurrentFraction(curProcess);
            down_animator.start();
        }
    }

    public void do_up_anim() {
        if (down_animator != null && down_animator.isRunning()) {
            down_animator.cancel();
        }
        if (up_animator != null) {
            up_animator.setCurrentFraction(1-curProcess);
            up_animator.start();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The outline is inset by half the maximum stroke so that, centred on the rect edge, it
        // stays inside the view at its widest.
        float offset = lineMaxWidth / 2;
        if (showRoundRectBg) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(isEnabled() ? bgColor : getDisableColor(bgColor, 0.3f));
            canvas.drawRoundRect(offset, offset, getWidth() - offset, getHeight() - offset, corner, corner, paint);
        }
        if (showLineBg) {
            // The text colour follows the line colour, at 30% alpha when disabled.
            setTextColor(isEnabled() ? bgLineColor : getDisableColor(bgLineColor, 0.3f));
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(isEnabled() ? bgLineColor : getDisableColor(bgLineColor, 0.3f));
            paint.setStrokeWidth(curLineWidth);
            canvas.drawRoundRect(offset, offset, getWidth() - offset, getHeight() - offset, corner, corner, paint);
        }
        // super.onDraw draws the text over both backgrounds.
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Animates only when enabled and either the system check in init passed or
                // enableAnim is on.
                if (isEnabled() && (isOS2_0style || enableAnim)) {
                    do_down_anim();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isEnabled() && (isOS2_0style || enableAnim)) {
                    do_up_anim();
                }
                break;
        }
        // Returns Button's own result, so click handling is unaffected by the animation.
        return super.onTouchEvent(event);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            // Runs each time the view becomes visible, so the corner and colour follow the current
            // system resources.
            setColorAndCornerFromSystem();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int px = getResources().getDisplayMetrics().widthPixels;
        // Narrow buttons shrink more. On a 1080px-wide screen the threshold is about 723px, so a
        // 600px button presses to 0.90 and a 900px one to 0.95.
        scale = (getWidth() < px * 0.67f)? 0.90f : 0.95f;
    }

    /**
     * Second switch for the press animation, next to the system check.
     */
    private boolean enableAnim = true;
    public void enableAnim(boolean enable) {
        enableAnim = enable;
    }

    public void setLineMaxWidth(float lineMaxWidth) {
        // Each setter goes through computeParas, which also reapplies the current scale and
        // invalidates.
        this.lineMaxWidth = lineMaxWidth;
        computeParas();
    }

    public void setLineMinWidth(float lineMinWidth) {
        this.lineMinWidth = lineMinWidth;
        computeParas();
    }

    public void setShowLineBg(boolean showLineBg) {
        this.showLineBg = showLineBg;
        computeParas();
    }

    public void setShowRoundRectBg(boolean showRoundRectBg) {
        this.showRoundRectBg = showRoundRectBg;
        computeParas();
    }

    public void setBgLineColor(int bgLineColor) {
        this.bgLineColor = bgLineColor;
        computeParas();
        // Marks the colour as custom so the system colour lookup won't replace it.
        useCusColor = true;
    }

    public int getBgLineColor() {
        return bgLineColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        computeParas();
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setDefaultCornerSize(float corner) {
        this.corner = corner;
        // Also moves defaultCorner, the fallback that setColorAndCornerFromSystem compares the
        // system fillet against.
        defaultCorner = corner;
        invalidate();
    }

    public void enableFollowSystem(boolean enable) {
        isFollowSystem = enable;
    }
}
