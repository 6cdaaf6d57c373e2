/*
 * Cycles text through a string array using two TextViews that swap roles: the outgoing one plays
 * the out animation with the old text while the incoming one plays the in animation with the new
 * text. addViews must supply both TextViews before any text is set; setDataArray then picks the
 * start index, and startFlipping posts a runnable that advances every mFlipInterval milliseconds
 * while the view is visible. mCurrentIndex grows without wrapping and is reduced modulo the array
 * length wherever it is read, and each step reports the reduced index to the listener.
 * stopFlipping, release and reset cancel the posted runnable.
 */
package com.evmerel.theme.widget;

import app.format.TextHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.RemotableViewMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeLog;

public class TextVerticalCarousel extends FrameLayout{
    private static final String TAG = "TextVerticalCarousel";

    private TextView mFirstText;
    private TextView mSecondText;

    private boolean isFirstTextVisible = true; // 当前显示的文本是否为mFirstText
    /**
     * Text now shown; empty means nothing is showing yet, which makes the next setHintAndAnimation
     * place text directly instead of animating.
     */
    private String mCurrentText = "";
    private String[] mDataArray;
    /**
     * Unbounded counter read modulo the array length, so 5 with three entries selects index 2.
     */
    private int mCurrentIndex;

    private OnItemSelectedListener mOnItemSelectedListener;
    private int mFlipInterval = DEFAULT_INTERVAL;// 轮播时间间隔
    private boolean mAutoStart = false;// 是否自动开始轮播
    /**
     * Set only by onVisibilityChanged and cleared on detach; the runnable stops reposting while it
     * is false.
     */
    private boolean mVisible = false;// 组控件是否可见
    /**
     * The runnable checks this first, so clearing it alone ends further steps.
     */
    private boolean mIsScrolling = false;// 启动/停止标志
    private static final int DEFAULT_INTERVAL = 3000;// 轮播时间间隔3秒

    // 动画
    private Animation mAnimIn;
    private Animation mAnimOut;

    private final Runnable mFlipRunnable = new Runnable() { // 轮播任务
        public void run() {
            // Each run removes any other pending post, advances one step and reposts itself only
            // while both visibility checks pass; once either fails the loop ends until
            // startFlipping is called again.
            if (mIsScrolling) {
                removeCallbacks(mFlipRunnable);
                if (getVisibility() == View.VISIBLE && mVisible) {
                    showNext();
                    postDelayed(mFlipRunnable, mFlipInterval);
                }
            }
        }
    };

    private void showNext() { // 滚动到下一位
        mCurrentIndex++;
        updateText();
    }

    private void updateText() {
        if (mDataArray == null || mDataArray.length == 0) {
            return;
        }
        // For example, index 7 over an array of 3 shows entry 1.
        int index = mCurrentIndex % mDataArray.length;
        String display = mDataArray[index];
        // A string equal to the one shown is not re-animated, but the listener is still told the
        // index.
        if (!TextUtils.equals(display, mCurrentText)) {
            setHintAndAnimation(display);
        }
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(index);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public TextVerticalCarousel(Context context) {
        this(context, null);
    }

    public TextVerticalCarousel(Context context,  AttributeSet attrs) {
        this(context, attrs,  0);
    }

    public TextVerticalCarousel(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs , defStyleAttr);

        // 获取自定义属性
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
                R.styleable.TextVerticalCarousel,
                defStyleAttr, 0);

        // Falls back to 3000 ms and the search_key_bottom animations when the attributes are
        // absent.
        this.mFlipInterval = styledAttrs.getInteger(
                R.styleable.TextVerticalCarousel_carouselDuration,
                DEFAULT_INTERVAL);

        int outAnim = styledAttrs.getResourceId(
                R.styleable.TextVerticalCarousel_animOut,
                R.anim.search_key_bottom_out);
        int inAnim = styledAttrs.getResourceId(
                R.styleable.TextVerticalCarousel_animIn,
                R.anim.search_key_bottom_in);
        styledAttrs.recycle();

        // 初始化动画
        mAnimOut = AnimationUtils.loadAnimation(getContext(), outAnim);
        mAnimIn = AnimationUtils.loadAnimation(getContext(), inAnim);

        // Clears any children so that the two TextViews from addViews are the only ones.
        removeAllViews();
    }

    /**
     * Must run before setDataArray, setDefaultHint or setHintAndAnimation, which use both
     * TextViews directly.
     */
    public void addViews(TextView t1, TextView t2) {
        mFirstText = t1;
        mSecondText = t2;
        addView(mFirstText);
        addView(mSecondText);
        mFirstText.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        mSecondText.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * pos is stored as given; a pos past the array end still works because reads reduce it modulo
     * the length.
     */
    public void setDataArray(String[] data, int pos) {
        mDataArray = data;
        mCurrentIndex = pos;
        updateText();
    }

    /**
     * Returns 0 when there is no data.
     */
    public int getCurrentIndex() {
        if (mDataArray == null || mDataArray.length == 0) {
            return 0;
        }
        return mCurrentIndex % mDataArray.length;
    }

    public String getCurrentText() {
        return mCurrentText;
    }

    public int getFlipInterval() {
        return mFlipInterval;
    }

    public boolean isAutoStart() {
        return mAutoStart;
    }

    public boolean isFlipping() {
        return mIsScrolling;
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the flag on detach makes the next run of the runnable stop without reposting.
        mVisible = false;
    }

    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Called for visibility changes of this view or an ancestor; only VISIBLE lets the
        // runnable continue.
        mVisible = visibility == View.VISIBLE;
    }

    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * Drops the listener and stops flipping; unlike reset it keeps the children and the current
     * text.
     */
    public void release() {
        mOnItemSelectedListener = null;
        mIsScrolling = false;
        removeCallbacks(mFlipRunnable);
    }

    /**
     * Removes both TextViews as children and forgets the current text, so addViews must run again
     * before text can be shown.
     */
    public void reset() {
        if (mFirstText != null) {
            mFirstText.clearAnimation();
        }
        if (mSecondText != null) {
            mSecondText.clearAnimation();
        }

        clearAnimation();
        removeAllViews();
        isFirstTextVisible = true;
        mCurrentText = "";
        removeCallbacks(mFlipRunnable);
    }

    public void setAutoStart(boolean autoStart) {
        mAutoStart = autoStart;
    }

    /**
     * Puts the same text in both TextViews with only the active one visible and cancels
     * animations; clearing mCurrentText makes the next setHintAndAnimation place its text without
     * animating.
     */
    public void setDefaultHint(String display) {
        c_2.s(TextHelper.buildText("setDefaultHint display=", display, ",current="), mCurrentText, TAG);
        if (isFirstTextVisible) {
            mFirstText.setText(display);
            mFirstText.setVisibility(View.VISIBLE);
            mSecondText.setVisibility(View.GONE);
            mSecondText.setText(display);
        } else {
            mSecondText.setText(display);
            mSecondText.setVisibility(View.VISIBLE);
            mFirstText.setVisibility(View.GONE);
            mFirstText.setText(display);
        }
        mFirstText.clearAnimation();
        mSecondText.clearAnimation();
        clearAnimation();
        mCurrentText = "";
    }

    @RemotableViewMethod
    public void setFlipInterval(int flipInterval) {
        mFlipInterval = flipInterval;
    }

    /**
     * With nothing shown yet, the text goes straight into the active TextView; otherwise the old
     * text leaves on the active view while the new text enters on the other, and the active flag
     * flips.
     */
    public void setHintAndAnimation(String display) {
        if (TextUtils.isEmpty(mCurrentText)) {
            mCurrentText = display;
            if (isFirstTextVisible) {
                mFirstText.setText(display);
                mFirstText.setVisibility(View.VISIBLE);
                mSecondText.setVisibility(View.GONE);
            } else {
                mSecondText.setText(display);
                mSecondText.setVisibility(View.VISIBLE);
                mFirstText.setVisibility(View.GONE);
            }
            c_2.s(TextHelper.buildText("setHintAndAnimation setHint display=", display, ",current="), mCurrentText, TAG);
        } else {
            c_2.v(TextHelper.buildText("setHintAndAnimation display=", display, ",current=")
                    .append(mCurrentText).append(",isFirstTextVisible="), isFirstTextVisible, TAG);
            // Example: if mFirstText is active, it carries the old text out and mSecondText brings
            // the new one in, after which mSecondText is active.
            TextView needOutText = isFirstTextVisible ? mFirstText : mSecondText;
            TextView needInText = isFirstTextVisible ? mSecondText : mFirstText;

            needOutText.setVisibility(View.VISIBLE);
            needOutText.setText(mCurrentText);
            needInText.setVisibility(View.VISIBLE);
            needInText.setText(display);
            mCurrentText = display;

            needOutText.startAnimation(mAnimOut);
            needInText.startAnimation(mAnimIn);
            isFirstTextVisible = !isFirstTextVisible;
            // The outgoing view is hidden only when the in animation ends, so both stay visible
            // during the transition; this listener replaces any earlier one on the shared mAnimIn.
            mAnimIn.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation paramAnonymousAnimation) {
                    needOutText.setVisibility(View.GONE);
                }

                public void onAnimationRepeat(Animation paramAnonymousAnimation) {
                }

                public void onAnimationStart(Animation paramAnonymousAnimation) {
                }
            });
            // Moving the outgoing view to the end of the child list draws it above the incoming
            // one.
            bringChildToFront(needOutText);
        }
    }

    public void setonItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    // 轮播开始
    public void startFlipping() {
        // Cancels any pending post first so repeated calls never run two loops.
        removeCallbacks(mFlipRunnable);
        if (mDataArray == null || mDataArray.length == 0) {
            return;
        }

        // Checks only this view's own visibility, not mVisible; the runnable applies both checks
        // later.
        if (getVisibility() != View.VISIBLE) {
            ThemeLog.i(TAG, "startFlipping not visible");
            mIsScrolling = false;
            return;
        }

        // Shows the current entry at once, and the first advance follows one interval later.
        updateText();
        mIsScrolling = true;
        c_2.D(new StringBuilder("startFlipping "), mCurrentText, TAG);
        postDelayed(mFlipRunnable, mFlipInterval);
    }

    // 轮播停止
    public void stopFlipping() {
        removeCallbacks(mFlipRunnable);
        c_2.D(new StringBuilder("stopFlipping "), mCurrentText, TAG);
        mIsScrolling = false;
    }
}
