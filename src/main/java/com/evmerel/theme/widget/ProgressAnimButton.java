/*
 * A button that draws a horizontal progress fill behind its own content. setProgress takes 0 to
 * 100 and stores a 0 to 1 fraction, then notifies listeners. It then switches into progress mode,
 * which drops the background drawable, and computes the fill rectangle, or defers that until the
 * view has a size. onDraw paints a full-size rounded background, then either a narrow arc-built
 * shape or a rounded rectangle for the fill. Right-to-left locales fill from the right edge.
 * onSizeChanged recomputes radius and rectangles, and resetButtonStyle leaves progress mode.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evmerel.theme.R;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.vivowidget.AnimRoundRectButton;

import java.util.ArrayList;
import java.util.List;

public class ProgressAnimButton extends AnimRoundRectButton {
    private static final String TAG = ProgressAnimButton.class.getSimpleName();
    /**
     * Alpha is zero, so the fill is invisible until setProgressColor gives it a visible colour;
     * the background default is white at alpha 0x4D.
     */
    public static final int DEFAULT_PROGRESS_COLOR = 0x00FFFFFF;
    public static final int DEFAULT_BG_COLOR = 0x4DFFFFFF;

    /**
     * Fills wider than two corner radii are drawn with the rounded-rectangle paint, narrower ones
     * with the path paint; the colour and alpha setters update both so they match.
     */
    private final Paint mProgressPaint;
    private final Paint mPreProgressPaint;
    private final Paint mBgPaint;
    private RectF mProgressRectF;
    private RectF mBgRectF;
    private float mCornerRadius;
    private boolean mProgressEnable = false;
    /**
     * Fraction from 0 to 1; the public getters scale it to percent.
     */
    private float mProgress = 0;
    /**
     * Taken from ThemeUtils.sLocale at construction, not from the view's layout direction, and
     * never updated afterwards.
     */
    boolean isRtl;
    private float densityValue = 1f;
    private final List<OnProgressChangeListener> listeners = new ArrayList();
    /**
     * Set when progress arrives before layout so onDraw computes the rectangle once a size exists.
     */
    private boolean calculateRectFlag = false;

    public ProgressAnimButton(Context context) {
        super(context);
        // The paints are final and configured by _init, so each constructor creates them before
        // calling it.
        mProgressPaint = new Paint();
        mPreProgressPaint = new Paint();
        mBgPaint = new Paint();
        isRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL;
        _init(null);
    }

    public ProgressAnimButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressPaint = new Paint();
        mPreProgressPaint = new Paint();
        mBgPaint = new Paint();
        isRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL;
        _init(attrs);
    }

    public ProgressAnimButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mProgressPaint = new Paint();
        mPreProgressPaint = new Paint();
        mBgPaint = new Paint();
        isRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL;
        _init(attrs);
    }

    public ProgressAnimButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mProgressPaint = new Paint();
        mPreProgressPaint = new Paint();
        mBgPaint = new Paint();
        isRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL;
        _init(attrs);
    }

    private void _init(AttributeSet attrs) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        densityValue = DensityUtil.getMatchDensityValue(getResources());
        // Before layout the height is 0, so this falls back to the dimension value; onSizeChanged
        // recomputes it with the real height.
        mCornerRadius = getDefaultCornerRadius();
        mProgressRectF = new RectF();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mProgressPaint.setColor(DEFAULT_PROGRESS_COLOR);

        mPreProgressPaint.setAntiAlias(true);
        mPreProgressPaint.setStyle(Paint.Style.FILL);
        mPreProgressPaint.setColor(DEFAULT_PROGRESS_COLOR);

        mBgRectF = new RectF();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mBgPaint.setColor(DEFAULT_BG_COLOR);

        setShowRoundRectBg(false);
        setShowLineBg(false);
    }

    /**
     * Left to right, the fill runs from 0 to width times progress, but is at least two radii wide;
     * with width 300 and radius 20, progress 0.5 gives right 150 and 0.1 gives 40. Progress 0
     * gives an empty rectangle. Right to left mirrors this from the right edge.
     */
    private void calculateRect() {
        if (isRtl) {
            mProgressRectF.right = getWidth();
            mProgressRectF.top = 0;
            mProgressRectF.bottom = getHeight();
            if (mProgress == 0) {
                mProgressRectF.left = getWidth();
                mProgressRectF.bottom = 0;
                return;
            }
            if (mProgress * getWidth() <= mCornerRadius * 2) {
                mProgressRectF.left = getWidth() - mCornerRadius * 2;
            } else {
                mProgressRectF.left = getWidth() - getWidth() * mProgress;
            }
        } else {
            mProgressRectF.left = 0;
            mProgressRectF.top = 0;
            mProgressRectF.bottom = getHeight();
            if (mProgress == 0) {
                mProgressRectF.right = 0;
                mProgressRectF.bottom = 0;
                return;
            }
            if (mProgress * getWidth() <= mCornerRadius * 2) {
                mProgressRectF.right = mCornerRadius * 2;
            } else {
                mProgressRectF.right = getWidth() * mProgress;
            }
        }
    }

    private void drawArcPath(Canvas canvas) {
        Paint probarPaint = new Paint();
        probarPaint.setStyle(Paint.Style.FILL);
        Path probarPath = new Path();
        double width = (mProgress * getWidth() / 2);
        double angleU = Math.toDegrees (Math.asin(Math.sqrt(Math.pow(mCornerRadius, 2) - Math.pow(mCornerRadius - width, 2)) / mCornerRadius));
        if (isRtl) {
            probarPath.addArc(new RectF((float) (getWidth() - width * 2), 0, (float) (2 * mCornerRadius + getWidth() - width * 2), (float) (getHeight()))
                    , (float) (180 - angleU), (float) (2 * angleU));
            probarPath.addArc(new RectF((getWidth()) - 2 * mCornerRadius, 0, (getWidth()), (float) (getHeight()))
                    , -(float) angleU, (float) (2 * angleU));
        } else {
            probarPath.addArc(new RectF(0, 0, 2 * mCornerRadius, (float) (getHeight()))
                    , (float) (180 - angleU), (float) (2 * angleU));
            probarPath.addArc(new RectF((float) (width * 2 - 2 * mCornerRadius), 0, (float) (width * 2), (float) (getHeight()))
                    , -(float) angleU, (float) (2 * angleU));
        }
        canvas.drawPath(probarPath, mPreProgressPaint);
    }

    // Draws the progress shape while it is still narrower than the rounded ends.
    private void drawArcPath(Canvas canvas, float cornerRadius) {
        Paint probarPaint = new Paint();
        probarPaint.setStyle(Paint.Style.FILL);
        Path probarPath = new Path();
        // width is half the fill length, and angleV is the half-chord of a corner circle at
        // distance radius minus width from its centre. With radius 20 and a fill of 20, width is
        // 10, powDiff is 300, angleV is about 17.3 and angleU is 60 degrees.
        double width = (mProgress * getWidth() / 2);
        double angleU = 0;
        double angleV = 0;
        double powDiff = (Math.pow(cornerRadius, 2) - Math.pow(cornerRadius - width, 2));
        // Clamps so sqrt never gets a negative argument.
        if (powDiff < 0 ) {
            angleV = 0;
        } else {
            angleV = Math.sqrt(powDiff);
        }
        angleU = Math.toDegrees(Math.asin(angleV / cornerRadius));
        if (isRtl) {
            // The same outline mirrored: the head circles sit at the fill's left end and the foot
            // circles at the view's right edge.
            RectF rectHeadBottom = new RectF((float) (getWidth() - 2 * width), getHeight() - 2 * cornerRadius, (float) (getWidth() + 2 * cornerRadius - 2 * width), (float) (getHeight()));
            RectF rectHeadTop = new RectF((float) (getWidth() - 2 * width), 0, (float) (getWidth() + 2 * cornerRadius - 2 * width), (float) (2 * cornerRadius));

            probarPath.addArc(rectHeadBottom, (float) (180 - angleU), (float) angleU);
            probarPath.lineTo((float) (getWidth() - 2 * width), cornerRadius);
            probarPath.addArc(rectHeadTop, (float) (180), (float) angleU);

            probarPath.lineTo((float) (getWidth() - width), (float) (getHeight() - cornerRadius + angleV));

            RectF rectFootTop = new RectF(getWidth() - 2 * cornerRadius, 0, getWidth(), 2 * cornerRadius);
            RectF rectFootBottom = new RectF(getWidth() - 2 * cornerRadius, getHeight() - 2 * cornerRadius, getWidth(), getHeight());
            probarPath.addArc(rectFootTop, (float) (-angleU), (float) angleU);
            probarPath.lineTo(getWidth(), getHeight() - cornerRadius);
            probarPath.addArc(rectFootBottom, 0, (float) angleU);
            probarPath.lineTo((float) (getWidth() - width), (float) (cornerRadius - angleV));
        } else {
            // The outline uses arcs of the top and bottom corner circles at the start edge and at
            // the fill's end, joined at x = width, the fill's midpoint, with lines at angleV above
            // and below the corner-circle centres.
            RectF rectHeadBottom = new RectF(0, getHeight() - 2 * cornerRadius, 2 * cornerRadius, getHeight());
            RectF rectHeadTop = new RectF(0, 0, 2 * cornerRadius, 2 * cornerRadius);

            probarPath.addArc(rectHeadBottom, (float) (180 - angleU), (float) angleU);
            probarPath.lineTo(0, cornerRadius);
            probarPath.addArc(rectHeadTop, (float) (180), (float) angleU);

            probarPath.lineTo((float) (width), (float) (getHeight() - cornerRadius + angleV));

            RectF rectFootTop = new RectF(mProgress * getWidth() - 2 * cornerRadius, 0, mProgress * getWidth(), 2 * cornerRadius);
            RectF rectFootBottom = new RectF(mProgress * getWidth() - 2 * cornerRadius, getHeight() - 2 * cornerRadius, mProgress * getWidth(), getHeight());
            probarPath.addArc(rectFootTop, (float) -angleU, (float) angleU);
            probarPath.lineTo(mProgress * getWidth(), getHeight() - cornerRadius);
            probarPath.addArc(rectFootBottom, 0, (float) angleU);
            probarPath.lineTo((float) (width), (float) (cornerRadius - angleV));
        }
        canvas.drawPath(probarPath, mPreProgressPaint);
    }

    /**
     * Overseas builds on the newer ROM take half the height, or the dimension fallback, through
     * getFilletByStyle; other overseas builds use a fixed scaled dimension; all others take half
     * the height through getRadius, truncated to int, so a height of 96 starts from 48.
     */
    private float getDefaultCornerRadius() {
        float tmpRadius = 0;
        if (ThemeUtils.isOverseas()) {
            if (OsVersionUtils.isSystemRom15Version()) {
                int height = getHeight();
                if (height > 0) {
                    tmpRadius = height / 2f;
                } else {
                tmpRadius = getResources().getDimension(R.dimen.margin_23) * densityValue;
                }
                return ThemeAppIconManager.getInstance().getFilletByStyle(mContext, (int) tmpRadius, true,
                        102, 2);
            } else {
                return getResources().getDimension(R.dimen.margin_7) * densityValue;
            }
        } else {
            int height = getHeight();
            if (height > 0) {
                tmpRadius = height / 2f;
            } else {
                tmpRadius = getResources().getDimension(R.dimen.margin_23) * densityValue;
            }
            return (int) ThemeAppIconManager.getInstance().getRadius((int)tmpRadius, 2);
        }
    }

    private void initBgRect() {
        mBgRectF.left = 0;
        mBgRectF.top = 0;
        mBgRectF.right = getWidth();
        mBgRectF.bottom = getHeight();
    }

    public void resetButtonStyle() {
        resetButtonStyle(true);
    }

    /**
     * Leaves progress mode and restores the drawable background; a disabled button is drawn at 0.3
     * alpha. mProgress is kept.
     */
    public void resetButtonStyle(boolean isEnable) {
        mProgressEnable = false;
        setBackgroundResource(R.drawable.live_wallpaper_foot_bg);
        setAlpha(isEnable ? 1f : 0.3f);
        setShowRoundRectBg(false);
        setShowLineBg(false);
        postInvalidate();
    }

    public void calculateCornerRadius() {
        setCornerRadius(getDefaultCornerRadius());
    }

    public int getDefaultProgressColor() {
        return DEFAULT_BG_COLOR;
    }

    /**
     * Truncates: a fraction of 0.567 returns 56.
     */
    public int getProgress() {
        return (int) (mProgress * 100);
    }

    public float getProgressFloat() {
        return mProgress * 100;
    }

    public float getProgressFloatPercent() {
        return mProgress;
    }

    /**
     * Listeners receive the percent value from 0 to 100, not the fraction.
     */
    public void notifyProgressChange() {
        for (OnProgressChangeListener listener: listeners) {
            listener.onProgressChange(getProgressFloat());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Progress is painted before super.onDraw so the button's own content appears on top.
        if (mProgressEnable) {
            if (calculateRectFlag) {
                calculateRect();
                calculateRectFlag = false;
            }
            canvas.drawRoundRect(mBgRectF, mCornerRadius, mCornerRadius, mBgPaint);
            // A fill no wider than two radii is drawn as the arc path instead of the rectangle,
            // because a rounded rectangle that narrow cannot keep full corners.
            if (mProgress * getWidth() <= 2 * mCornerRadius) {
                drawArcPath(canvas, mCornerRadius);
            } else {
                canvas.drawRoundRect(mProgressRectF, mCornerRadius, mCornerRadius, mProgressPaint);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        calculateCornerRadius();
        calculateRect();
        initBgRect();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void registerOnProgressChangeListener(OnProgressChangeListener listener) {
        // Registering the same listener twice has no effect.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void resetProgress() {
        mProgress = 0;
        notifyProgressChange();
    }

    @Override
    public void setBgColor(int color) {
        mBgPaint.setColor(color);
    }

    public void setCornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        invalidate();
    }

    public void setDefaultBgColor() {
        mBgPaint.setColor(DEFAULT_BG_COLOR);
    }

    /**
     * Values outside 0 to 100 are ignored; 45 becomes 0.45. Unlike the float version, this also
     * makes the view visible.
     */
    public void setProgress(int progress) {
        if (progress >= 0 && progress <= 100) {
            setVisibility(View.VISIBLE);
            mProgress = progress / 100f;
            notifyProgressChange();
            setProgressEnable(true);
            drawProgressRect();
            ThemeLog.info(TAG, "setProgress: " + mProgress);
        }
    }

    public void setProgress(float progress) {
        setProgress(progress, false);
    }

    /**
     * 45.5 becomes 0.455; out-of-range values return before anything changes.
     */
    public void setProgress(float progress, boolean ignoreFilterAnim) {
        if (progress < 0 || progress > 100) {
            return;
        }
        mProgress = progress / 100;

        notifyProgressChange();
        setProgressEnable(true);
        drawProgressRect();
        ThemeLog.info(TAG, "setProgress2: " + mProgress);
    }

    public void setProgressAlpha(int alpha) {
        mProgressPaint.setAlpha(alpha);
        mPreProgressPaint.setAlpha(alpha);
    }

    public void setProgressColor(int color) {
        mProgressPaint.setColor(color);
        mPreProgressPaint.setColor(color);
    }

    /**
     * Enabling removes the background drawable and full alpha so only the drawn progress shows;
     * disabling just clears the flag, and resetButtonStyle restores the background.
     */
    public void setProgressEnable(boolean progressEnable) {
        mProgressEnable = progressEnable;
        if (progressEnable) {
            setBackground(null);
            setAlpha(1f);
            setShowRoundRectBg(false);
            setShowLineBg(false);
        }
    }

    /**
     * Without a size the rectangle cannot be computed, so the flag defers it to onDraw;
     * postInvalidate schedules the redraw on the UI thread.
     */
    private void drawProgressRect() {
        if (getWidth() == 0 || getHeight() == 0) {
            calculateRectFlag = true;
        } else {
            calculateRectFlag = false;
            calculateRect();
        }
        postInvalidate();
    }

    public void unregisterOnProgressChangeListener(OnProgressChangeListener listener) {
        listeners.remove(listener);
    }

    public interface OnProgressChangeListener {
        void onProgressChange(float progress);
    }
}
