/*
 * Draws a download-style progress button whose label sits on a rounded two-layer progress
 * drawable, with the text split into two colours at the filled edge. setText maps each known
 * status string to a progress value and a stored status. onDraw reads that status, the progress
 * and the colours saved by changeProgressColor to pick how the label is painted. For the
 * installing label, a repeating ValueAnimator drives a moving gradient shader on mLintPaint, and a
 * later download-finished label can then play a one-shot move or scale animation. While attached,
 * the view listens on the event bus for preview-screen resume and pause messages.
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
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.eventbus.ImmersionResPreviewActivityMessage;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.reslist.SwitchTaskRunnable;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.FenlaVioUtils;

import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.cpd.CpdExperimentManager;
import app.cpd.CpdExchangeAppViewHolder;

public class CpdProgressView extends ProgressBar {
    private static final String TAG = "CpdProgressView";
    /**
     * Text bounds filled by getTextBounds in onDraw; getOffsetX reads their centre, so a call
     * before the first draw sees an empty rect with centre 0.
     */
    private Rect mRect;
    private Paint mPaint;
    /**
     * Scratch copy of mPaint used for the fit check and ellipsizing; onDraw resets it after every
     * draw.
     */
    private TextPaint mTextPaint;
    private String mText;
    /**
     * Status label chosen by setText, or empty when the last text matched none of its branches;
     * onDraw compares it with resource strings to pick the text colour.
     */
    private String mTextStatus = "";
    private boolean mIsResume = true;
    /**
     * Used as the bar maximum, so progress values read as percentages.
     */
    private static final int PROGRESS = 100;

    private String mCpdAppName = "";
    /**
     * Last known download percentage, shown as the label while paused.
     */
    private int mCurrentDownloadProgress = 0;
    /**
     * The repeating shimmer animator; it is cancelled whenever setText runs or a new shimmer
     * starts.
     */
    private ValueAnimator mValueAnimator = null;

    /**
     * Paint used only for the installing label; its shader is replaced on each gradient update.
     */
    private Paint mLintPaint = new Paint();

    public CpdProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CpdProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CpdProgressView(Context context) {
        super(context);
        init();
    }

    /**
     * Returns the x where drawText starts, centred from the last text bounds: width 300 and bounds
     * centre 40 give 150 - 40 = 110. When the text plus the margin_4 gap is wider than the view,
     * it returns half that gap, because onDraw ellipsizes such text to fit.
     */
    private int getOffsetX() {
        int iconRight = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_4);
        float textLength = mPaint.measureText(mText) + iconRight;
        int offsetX;
        if (getMeasuredWidth() < textLength) {
            mTextPaint.set(mPaint);
            offsetX = iconRight / 2;
        } else {
            offsetX = (getWidth() / 2) - mRect.centerX();
        }
        return offsetX;
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.cpd_text_15_sp));
        mPaint.setTypeface(FontUtils.getHanYiTypeface(75, 0, true, true));
        mLintPaint.setTypeface(FontUtils.getHanYiTypeface(75, 0, true, true));
        mPaint.setColor(getResources().getColor(R.color.white_color));
        // With max 100, getProgress()/getMax() in onDraw gives a fill rate from 0 to 1.
        setMax(PROGRESS);
        mRect = new Rect();
        mTextPaint = new TextPaint();

    }

    private void markResumedInternal() {
        mIsResume = true;
    }

    /**
     * Static entry that sets the resume flag back to true; the pause message in onEvent clears it.
     */
    public static void markResumed(CpdProgressView instance) {
        instance.markResumedInternal();
    }

    /**
     * Builds a gradient from animatedValue to animatedValue + width along x, with y scaled by f,
     * so each frame shifts the bright 30%–70% band. The animator's value must be a Float, as
     * ofFloat produces. invalidate redraws the label with the new shader.
     */
    private void updateLintGradientInternal(float f, float width, ValueAnimator animator) {
        float animatedValue = (Float) animator.getAnimatedValue();
        LinearGradient linearGradient = new LinearGradient(
                animatedValue, f * animatedValue, animatedValue + width, f * (animatedValue + width),
                new int[]{0xAAFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xAAFFFFFF},
                new float[]{0.0f, 0.3f, 0.7f, 1.0f},
                Shader.TileMode.CLAMP
        );

        mLintPaint.setShader(linearGradient);
        invalidate();
    }

    public static void updateLintGradient(CpdProgressView instance, float f, float width, ValueAnimator animator) {
        instance.updateLintGradientInternal(f, width, animator);
    }

    /**
     * Set when a shimmer starts, so the next download-finished label plays the button animation
     * once and then clears it.
     */
    private boolean isNeedBtnAnima = false;
    private void showBtnMoveAnimation(boolean shouldMove) {
        // Returns without animating when ThemeUtils.isViewTimeLimitClick(1000) is false.
        if (!ThemeUtils.isViewTimeLimitClick(1000)) {
            return;
        }

        if (shouldMove) {
            // Moves up by 27% of the view's own height over 320 ms. fillAfter holds that position
            // until the end listener starts the return move, so the view does not snap back
            // between halves.
            Animation translateFirst =
                    new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, -0.27f);
            translateFirst.setDuration(320);
            translateFirst.setInterpolator(new PathInterpolator(0.4f, 0f, 0.6f, 1f));
            translateFirst.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {

                    Animation translateSecond =
                            new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                                    Animation.RELATIVE_TO_SELF, 0.0f,
                                    Animation.RELATIVE_TO_SELF, -0.27f,
                                    Animation.RELATIVE_TO_SELF, 0.0f);
                    translateSecond.setDuration(320);
                    translateSecond.setInterpolator(new PathInterpolator(0.4f, 0f, 0.6f, 1f));
                    translateSecond.setFillAfter(true);
                    // Second half brings the view from -27% back to its place.
                    CpdProgressView.this.startAnimation(translateSecond);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
            translateFirst.setFillAfter(true);
            this.startAnimation(translateFirst);
        } else {
            // Grows to 104% around the bottom-centre pivot for 260 ms; the listener then shrinks
            // it back to 100% over another 260 ms.
            Animation scaleFirst =
                    new ScaleAnimation(1f, 1.04f, 1f, 1.04f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
            scaleFirst.setDuration(260);
            scaleFirst.setInterpolator(new PathInterpolator(0.4f, 0f, 0.6f, 1f));
            scaleFirst.setFillAfter(true);
            scaleFirst.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {

                    Animation scaleSecond =
                            new ScaleAnimation(1.04f, 1f, 1.04f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
                    scaleSecond.setDuration(260);
                    scaleSecond.setInterpolator(new PathInterpolator(0.4f, 0f, 0.6f, 1f));
                    scaleSecond.setFillAfter(true);
                    CpdProgressView.this.startAnimation(scaleSecond);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
            this.startAnimation(scaleFirst);

        }

    }

    /**
     * Sweeps the gradient across the text with a quarter-text-width margin on each side. For
     * example, textWidth 200 and startPos 50 give halfTextWidth 100, f 50 and a range from 0 to
     * 300, repeated forever every 1000 ms at constant speed.
     */
    private void showLintAnimation(int textWidth, int startPos) {
        float halfTextWidth = (float) textWidth / 2;
        float f = halfTextWidth / 2;
        // Cancelling first keeps a single shimmer loop updating mLintPaint.
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        isNeedBtnAnima = true;
        mValueAnimator = ValueAnimator.ofFloat(startPos - f, textWidth + f + startPos);

        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.setDuration(1000);
        mValueAnimator.addUpdateListener(new ProgressAnimatorUpdateListener(1, this, 0, halfTextWidth));
        mValueAnimator.start();
    }

    private int mProgressColor;
    private int deColor;
    /**
     * Replaces the progress drawable with a rounded track and a foreground clipped horizontally
     * from the start, so ProgressBar reveals foreColor in proportion to progress. The corner
     * radius is 4 dp when the icon radius level is 1, else 17 dp.
     */
    public void changeProgressColor(int bgColor, int foreColor, int xiColor) {
        float radius = DensityUtil.dp2px(ThemeAppIconManager.getInstance().getIconRadiusLevel() == 1 ? 4.0f : 17.0f);

        GradientDrawable background = new GradientDrawable();
        background.setColor(bgColor);
        background.setCornerRadius(radius);

        GradientDrawable progress = new GradientDrawable();
        progress.setColor(foreColor);
        progress.setCornerRadius(radius);

        ClipDrawable clipDrawable = new ClipDrawable(progress, Gravity.START, ClipDrawable.HORIZONTAL);
        Drawable[] drawableArray = new Drawable[]{background, clipDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(drawableArray);
        // These ids let ProgressBar find the track layer and the layer it clips by level.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);
        setProgressDrawable(layerDrawable);
        // foreColor is also the label colour for some zero-progress statuses; xiColor colours the
        // label over the unfilled part.
        mProgressColor = foreColor;
        deColor = xiColor;
    }

    public String getText() {
        return mText;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeLog.d(TAG, "onAttachedToWindow");
        // Registering on attach and unregistering on detach ties event delivery to the view being
        // in a window.
        EventBusHelper.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeLog.d(TAG, "onDetachedFromWindow");
        EventBusHelper.getDefault().unregister(this);
    }

    /**
     * Draws nothing beyond the bar when mText is empty.
     */
    @SuppressLint("DrawAllocation")
    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(mText)) {
            int progress = getProgress();
            int max = getMax();
            int width = getWidth();
            // For example, progress 45, max 100 and width 200 give rate 0.45 and middle 90, the x
            // where the fill ends.
            float rate = (float) progress / max;
            mPaint.getTextBounds(mText, 0, mText.length(), mRect);
            int offsetX = getOffsetX();
            int offsetY = getHeight() / 2 - mRect.centerY();
            int iconRight = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_4);
            float textLength = mPaint.measureText(mText) + iconRight;
            String mOriginText = mText;
            // Text that does not fit is ellipsized to the view width minus the margin_4 gap; only
            // the drawn copy is cut, and mText keeps the full string.
            if (getMeasuredWidth() < textLength) {
                mTextPaint.set(mPaint);
                mOriginText = TextUtils.ellipsize(mText, mTextPaint, getMeasuredWidth() - iconRight,
                        TextUtils.TruncateAt.END).toString();
            }
            int middle = (int) (width * rate);
            mPaint.setColor(0xffffffff);

            // With zero progress and no pause status, the label is drawn in one colour chosen by
            // status. Finished, continue and wait use mProgressColor. Installing and got-app use
            // white, or the night colour in night mode. Any other status keeps white.
            if (getProgress() == 0 && !mTextStatus.equals(getResources().getString(R.string.downloading_pause))) {
                if (mTextStatus.equals(CpdExperimentManager.getInstance().getAppDownloadFinishedStr())
                        || mTextStatus.equals(getResources().getString(R.string.downloading_continue))
                        || mTextStatus.equals(getResources().getString(R.string.wait))) {
                    mPaint.setColor(mProgressColor);
                } else if (mTextStatus.equals(getResources().getString(R.string.apk_installing_hint))
                        || mTextStatus.equals(getResources().getString(R.string.res_cpd_get_app_success))) {
                    if (!ThemeUtils.isNightMode()) {
                        mPaint.setColor(0xffffffff);
                    } else {
                        mPaint.setColor(getResources().getColor(R.color.res_cpd_exchange_night_color));
                    }
                }
                // The installing label is drawn with mLintPaint so the animated gradient shows.
                if (mText.equals(getResources().getString(R.string.apk_installing_hint))) {
                    canvas.drawText(mOriginText, offsetX, offsetY, mLintPaint);
                } else {
                    canvas.drawText(mOriginText, offsetX, offsetY, mPaint);
                }
            } else {
                // Otherwise the text is drawn twice under clips, white over [0, middle) and
                // deColor over the rest, so the colour changes exactly at the fill edge.
                canvas.save();
                canvas.clipRect(0, 0, middle, getHeight());
                canvas.drawText(mOriginText, offsetX, offsetY, mPaint);
                canvas.restore();

                mPaint.setColor(deColor);
                canvas.save();
                canvas.clipRect(middle, 0, width, getHeight());
                canvas.drawText(mOriginText, offsetX, offsetY, mPaint);
                canvas.restore();
            }

        }
        // Clears the scratch paint that may have copied mPaint.
        mTextPaint.reset();
    }

    /**
     * Delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImmersionResPreviewActivityMessage activityMessage) {
        String strStatus = activityMessage.strStatus;
        if ("ImmersionResPreviewActivity.onResume".equals(strStatus)) {
            // On resume, posts SwitchTaskRunnable(27, this) after 400 ms. It then reports exposure
            // of the current label through the view holder only if the label is non-empty and
            // FenlaVioUtils gives a non-null button code, so setResCpdExchangeAppItem must have
            // been called first.
            postDelayed(new SwitchTaskRunnable(27, this), 400);
            if (TextUtils.isEmpty(mText)) return;

            Integer usageBtnName = FenlaVioUtils.getUsageBtnName(mText);
            androidx.profileinstaller.c_2.v(new StringBuilder("onEvent sendItemExposureUsage mResCpdExchangeAppItem: ")
                    .append(mResCpdExchangeAppItem).append(" btnCode: ").append(usageBtnName).append(" mText: ")
                    .append(mText).append(" isResume: "), mIsResume, TAG);
            if (usageBtnName == null)
                return;
            mResCpdExchangeAppItem.sendItemExposureUsage(mText);
        } else if ("ImmersionResPreviewActivity.onPause".equals(strStatus)) {
            // Pause only clears the resume flag; markResumed sets it again.
            mIsResume = false;
        }
    }

    private CpdExchangeAppViewHolder mResCpdExchangeAppItem;
    public void setResCpdExchangeAppItem(CpdExchangeAppViewHolder item) {
        this.mResCpdExchangeAppItem = item;
    }

    public void setCpdAppName(String appName) {
        this.mCpdAppName = appName;
    }

    /**
     * Stored progress shown by the paused label; setText may overwrite it.
     */
    public void setCurrentDownloadProgress(int progress) {
        this.mCurrentDownloadProgress = progress;
    }

    /**
     * text must be non-null, since equals is called on it below.
     */
    public void setText(String text, float size, boolean isShowBtnMove) {
        if (mPaint == null) {
            mPaint = new Paint();
        }

        // The status is cleared first, so a text matching no branch below leaves it empty and
        // keeps the current progress.
        if (!TextUtils.isEmpty(mTextStatus)) {
            mTextStatus = "";
        }
        // The pause label is shown as the stored percentage, joined from mCurrentDownloadProgress
        // and "%", while the branch checks below still use the original text.
        if (TextUtils.equals(getResources().getString(R.string.downloading_pause), text)) {
            mText = TextHelper.appendIntString(new StringBuilder(), mCurrentDownloadProgress, "%");
        } else {
            mText = text;
        }
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        mPaint.setTextSize(size);
        mLintPaint.setTextSize(size);

        final Resources resources = getResources();
        // Both installing texts zero the progress and share the installing status. Only the exact
        // installing hint starts the shimmer, measured at the new text size, and it returns
        // without the invalidate below.
        if (text.equals(resources.getString(R.string.apk_installing_hint))
                || text.equals(resources.getString(R.string.res_cpd_get_app_waiting_install))) {
            setProgress(0);
            mTextStatus = resources.getString(R.string.apk_installing_hint);
            if (text.equals(resources.getString(R.string.apk_installing_hint))) {
                showLintAnimation((int)mPaint.measureText(text), getOffsetX());
                return;
            }
        } else if (text.equals(resources.getString(R.string.wait))) {
            setProgress(0);
            mTextStatus = resources.getString(R.string.wait);
        } else if (text.equals(CpdExperimentManager.getInstance().getAppDownloadFinishedStr())) {
            // Download finished plays the button animation only if a shimmer has started since the
            // last one, then returns without invalidate.
            setProgress(0);
            mTextStatus = CpdExperimentManager.getInstance().getAppDownloadFinishedStr();
            if (isNeedBtnAnima) {
                showBtnMoveAnimation(isShowBtnMove);
                isNeedBtnAnima = false;
            }
            return;
        } else if (text.equals(resources.getString(R.string.res_cpd_get_app_install))
                || text.equals(resources.getString(R.string.Install_apps_get_free_text))) {
            // Install labels show a full bar and reset the stored progress.
            mCurrentDownloadProgress = 0;
            setProgress(PROGRESS);
        } else if (text.equals(resources.getString(R.string.res_cpd_get_app_success))) {
            setProgress(0);
            mTextStatus = resources.getString(R.string.res_cpd_get_app_success);
        } else if (text.equals(resources.getString(R.string.downloading_continue))) {
            mTextStatus = resources.getString(R.string.downloading_continue);
            // Continue reloads the progress saved under the app-name key, 0 when absent; Math.max
            // keeps negative values at 0.
            mCurrentDownloadProgress = SharedPrefUtils.getIntSPValue(mCpdAppName, 0);
            setProgress(Math.max(mCurrentDownloadProgress, 0));
        } else if (text.equals(resources.getString(R.string.downloading_pause))) {
            setProgress(Math.max(mCurrentDownloadProgress, 0));
            mTextStatus = resources.getString(R.string.downloading_pause);
        } else if (text.equals(resources.getString(R.string.empty_retry_text))) {
            // Retry shows a full bar.
            setProgress(PROGRESS);
        }
        invalidate();
    }
}
