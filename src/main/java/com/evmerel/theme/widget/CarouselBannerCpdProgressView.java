/*
 * Draws a download progress bar with a centred status label whose colour splits at the fill edge.
 * setText maps each known status string to a progress value and an int view tag. For the
 * installing hint it also starts an endlessly repeating animator that moves a white gradient
 * across the label through updateLintGradient. changeProgressColor replaces the track and fill
 * drawables and sets the colour for text over the filled part. onDraw measures the label,
 * ellipsizes it when it does not fit, and paints it either with the gradient paint or in two
 * clipped passes split at the progress position.
 */
package com.evmerel.theme.widget;

import app.format.TextHelper;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.FontUtils;

import app.task.FontSizeUtils;

public class CarouselBannerCpdProgressView extends ProgressBar {
    /**
     * Text colour used over the filled part of the bar.
     */
    private int deColor;
    private String mText;
    /**
     * Bounds of the label from the latest onDraw; getOffsetX reads them as well.
     */
    private Rect mRect;
    /**
     * Sets the default progress in setText: 0 when true, 100 otherwise.
     */
    private boolean isCpcAd = false;
    private Paint mPaint;
    /**
     * Temporary copy of mPaint used for ellipsizing; it is reset after every draw.
     */
    private TextPaint mTextPaint;
    private static final String TAG = "CpdProgressView";
    private ValueAnimator mValueAnimator = null;
    /**
     * Paint for the installing hint; its shader is the moving gradient.
     */
    private Paint mLintPaint = new Paint();
    /**
     * Maximum progress, so progress values read as percentages.
     */
    private static final int PROGRESS = 100;
    private int mCurrentDownloadProgress = 0;

    public CarouselBannerCpdProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CarouselBannerCpdProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CarouselBannerCpdProgressView(Context context) {
        super(context);
        init();
    }

    /**
     * Static wrapper that lets code outside this class reach the private gradient update.
     */
    public static void updateLintGradient(CarouselBannerCpdProgressView cpdProgressView, float h, float specialAnimWidth,
                                          ValueAnimator animate) {
        cpdProgressView.updateLintGradient(h, specialAnimWidth, animate);
    }

    /**
     * Horizontal start of the label, computed as in onDraw but without adding the margin to the
     * text width. When the text is wider than the view it returns half the margin. Otherwise it
     * returns the centring offset from mRect, which stays empty until the first draw and then
     * yields half the width.
     */
    private int getOffsetX() {
        Context context = ThemeApp.getInstance();
        int offsetX = (int) context.getResources().getDimensionPixelSize(R.dimen.margin_4);
        float textWidth = mPaint.measureText(mText);
        if (getMeasuredWidth() < textWidth) {
            mTextPaint.set(mPaint);
            offsetX = offsetX / 2;
        } else {
            offsetX = getWidth() / 2 - mRect.centerX();
        }
        return offsetX;
    }

    private void init() {
        int textSize = getResources().getDimensionPixelSize(R.dimen.progress_text_size);
        float progressTextSize = FontSizeUtils.calculateFontSizeWithFontLevel(getContext(), textSize, 5);
        mPaint = new Paint();
        mPaint.setTextSize(progressTextSize);
        mPaint.setTypeface(FontUtils.getHanYiTypeface(60, 0, true, true));
        mLintPaint.setTypeface(FontUtils.getHanYiTypeface(75, 0, true, true));
        mLintPaint.setTextSize(progressTextSize);
        setMax(PROGRESS);
        mRect = new Rect();
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
    }

    private void updateLintGradient(float h, float specialAnimWidth, ValueAnimator animate) {
        // The animated value is the band's left edge, and the gradient runs from there to the
        // right by specialAnimWidth, with y equal to x times h, so h sets its slope. The band is
        // translucent white at both ends and opaque white across its middle 40 percent, and CLAMP
        // extends the edge colours beyond it.
        float x = (float) animate.getAnimatedValue();
        int[] colors = new int[]{0xaaffffff, 0xffffffff, 0xffffffff, 0xaaffffff};
        float[] stops = new float[]{0, 0.3f, 0.7f, 1f};
        LinearGradient linearGradient = new LinearGradient(x, x * h, x + specialAnimWidth, (x + specialAnimWidth) * h,
                colors, stops, Shader.TileMode.CLAMP);
        mLintPaint.setShader(linearGradient);
        invalidate();
    }

    /**
     * 控制文字渐进明显
     */
    private void showLintAnimation(final int textContentWidth, int offsetX) {
        // Band width is half the text width. For a 100 px label at offset 20 it is 50 px, and the
        // sweep runs from -5 to 145, starting and ending with the band partly off the text.
        float specialAnimWidth = textContentWidth / 2f;
        // Only one sweep may run at a time.
        if (mValueAnimator != null) mValueAnimator.cancel();
        mValueAnimator = ValueAnimator.ofFloat(offsetX - (specialAnimWidth / 2f), textContentWidth + (specialAnimWidth / 2f) + offsetX);
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.setDuration(1000);
        mValueAnimator.addUpdateListener(new ProgressAnimatorUpdateListener(0, this, 0, specialAnimWidth));
        mValueAnimator.start();
    }

    public void changeProgressColor(int progressColor, int currentProgressColor, int textDeColor) {

        GradientDrawable background = new GradientDrawable();
        background.setColor(progressColor);
        float roundSize = getResources().getDimensionPixelSize(R.dimen.margin_12);
        background.setCornerRadius(roundSize);

        GradientDrawable progress = new GradientDrawable();
        progress.setColor(currentProgressColor);
        progress.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.margin_12));
        // The background stays whole while the ClipDrawable reveals the fill from the start side
        // by the progress level; the ids let ProgressBar find each layer.
        Drawable[] layerList = {background, new ClipDrawable(progress, Gravity.START, ClipDrawable.HORIZONTAL)};
        LayerDrawable layerDrawable = new LayerDrawable(layerList);
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);
        setProgressDrawable(layerDrawable);
        deColor = textDeColor;
        if (mPaint != null) {
            mPaint.setColor(textDeColor);
        }
    }

    public int getCurrentDownloadProgress() {
        return mCurrentDownloadProgress;
    }

    public String getText() {
        return mText;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeLog.d(TAG, "onAttachedToWindow");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeLog.d(TAG, "onDetachedFromWindow");
    }

    @SuppressLint("DrawAllocation")
    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(mText)) {
            int progress = getProgress();
            int max = getMax();
            int width = getWidth();
            float progressRatio = progress / (float) max;
            mPaint.getTextBounds(mText, 0, mText.length(), mRect);
            // Centres the text vertically: for height 60 and bounds from -20 to 4, centerY is -8,
            // so the baseline goes at 38.
            int offsetY = getHeight() / 2 - mRect.centerY();
            int offsetX = (int) ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_4);
            // The margin counts toward the width needed, so text that fits only without it is
            // still ellipsized.
            float textWidth = mPaint.measureText(mText) + offsetX;

            String text = mText;
            // Text that is too wide is cut with an ellipsis to the width minus the margin and
            // starts at half the margin. Otherwise it is centred, e.g. width 200 and bounds 0 to
            // 80 give an offset of 60.
            if (getMeasuredWidth() < textWidth) {
                mTextPaint.set(mPaint);
                text = TextUtils.ellipsize(mText, mTextPaint, getMeasuredWidth() - offsetX, TextUtils.TruncateAt.END).toString();
                offsetX = offsetX / 2;
            } else {
                offsetX = getWidth() / 2 - mRect.centerX();
            }
            // Split point between the filled and unfilled areas; progress 30 on a 200 px bar gives
            // 60.
            int pointX = (int) (width * progressRatio);
            // The installing hint is drawn once with the gradient paint rather than split by
            // progress.
            if (mText.equals(getResources().getString(R.string.apk_installing_hint))) {
                canvas.drawText(text, offsetX, offsetY, mLintPaint);
            } else {
                canvas.drawText(text, offsetX, offsetY, mPaint);
                // The two clipped passes together span the full width: deColor left of the split
                // point, white (-1) to its right.
                mPaint.setColor(deColor);
                canvas.save();
                canvas.clipRect(0, 0, pointX, getHeight());
                canvas.drawText(text, offsetX, offsetY, mPaint);
                canvas.restore();
                mPaint.setColor(-1);
                canvas.save();
                canvas.clipRect(pointX, 0, width, getHeight());
                canvas.drawText(text, offsetX, offsetY, mPaint);
                canvas.restore();
            }
        }
        // Clears the ellipsizing copy so its settings do not persist.
        mTextPaint.reset();
    }

    public void setCpcAd(boolean isCpcAd) {
        this.isCpcAd = isCpcAd;
    }

    public void setCurrentDownloadProgress(int currentDownloadProgress) {
        mCurrentDownloadProgress = currentDownloadProgress;
    }

    /**
     * Runs init again if the text paint is missing.
     */
    public void setText(String str) {
        if (mPaint == null) {
            init();
        }
        int currentSetProgressValue = 0;
        if (!isCpcAd) {
            currentSetProgressValue = 100;
        }
        // The paused state shows the stored download progress instead of the given string, e.g. 42
        // gives "42%".
        if (TextUtils.equals(getResources().getString(R.string.downloading_pause), str)) {
            mText = TextHelper.appendIntString(new StringBuilder(), mCurrentDownloadProgress, "%");
        } else {
            mText = str;
        }
        // Any running sweep stops before the new state is applied; only the installing hint starts
        // a new one.
        if (mValueAnimator != null) mValueAnimator.cancel();
        Resources resources = getResources();
        // The string is matched against known resource strings, and each branch sets the progress
        // and a tag for that state.
        if (str.equals(resources.getString(R.string.apk_installing_hint))
                || str.equals(resources.getString(R.string.res_cpd_get_app_waiting_install))) {
            setProgress(currentSetProgressValue);
            setTag(0);
            // Starts the sweep and returns early, skipping the invalidate at the end.
            if (str.equals(resources.getString(R.string.apk_installing_hint))) {
                int textWidth = (int) mPaint.measureText(str);
                int offsetX = getOffsetX();
                showLintAnimation(textWidth, offsetX);
                return;
            }
        } else if (str.equals(resources.getString(R.string.res_cpd_get_app_install))
                || str.equals(resources.getString(R.string.empty_retry_text))) {
            setProgress(currentSetProgressValue);
            int mTag = str.equals(resources.getString(R.string.res_cpd_get_app_install)) ? 1000 : 1005;
            setTag(mTag);
        } else if (str.equals(resources.getString(R.string.to_see)) ||
                str.equals(resources.getString(R.string.msg_box_see_details))) {
            setProgress(currentSetProgressValue);
            setTag(1004);
        } else if (str.equals(resources.getString(R.string.res_cpd_get_app_open))) {
            // The open state always shows an empty bar, whatever isCpcAd holds.
            currentSetProgressValue = 0;
            setProgress(currentSetProgressValue);
            setTag(1003);
        } else if (str.equals(resources.getString(R.string.downloading_continue))) {
            // Continue and any unmatched string use the stored download progress raised to 0 if
            // negative, e.g. -1 gives 0.
            currentSetProgressValue = Math.max(mCurrentDownloadProgress, 0);
            setProgress(currentSetProgressValue);
            setTag(1002);
        } else {
            currentSetProgressValue = Math.max(mCurrentDownloadProgress, 0);
            setProgress(currentSetProgressValue);
            setTag(1001);
        }
        // Redraws the label for the new state.
        invalidate();
    }
}
