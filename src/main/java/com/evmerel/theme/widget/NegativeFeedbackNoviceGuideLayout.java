/*
 * Shows a small guide overlay, a tip text and a hand icon inflated from a layout, and hides it
 * either at once or with a fade-and-shrink animation. showGuideLayout makes it visible only when
 * the parent's measured height exceeds a grid-row dimension, and then calls
 * FeedbackManager.recordGuide; a tap on the overlay or a call to hideGuideLayout hides it.
 * setVisibility is overridden so mIsShowGuideView follows the last requested visibility, which
 * isShowFeedbackView reports. Each animator set cancels the other when it starts, and both are
 * cancelled on detach.
 */
package com.evmerel.theme.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.feedback.FeedbackManager;

public class NegativeFeedbackNoviceGuideLayout extends RelativeLayout implements View.OnClickListener {
    static final String TAG = "NegativeFeedbackNoviceGuideLayout";
    private View mRootView;
    private TextView mNoviceGuideTextView = null;
    private ImageView mNoviceGuideHandView = null;
    private RelativeLayout.LayoutParams mLayoutParams = null;
    private boolean mIsShowGuideView;
    private ThemeItem mThemeItem;
    private AnimatorSet mViewVisibleAnimSet;
    private AnimatorSet mViewGoneAnimSet;
    private int mPos;
    /**
     * Offset accumulates: each setTextMargin call subtracts its argument, so calls with 10 and
     * then 5 leave -15 rather than -5.
     */
    private int marginTop = 0;
    /**
     * Width in dp, converted to pixels each time setTextMargin runs.
     */
    private final float guideTextViewMaxWidth = 192.0f;
    private static final int feedbackAriseDuration = 350;
    private static final int mDuration = 150;  //公共的动画时长
    /**
     * Eases only the scale-up in startVisibleAnimator.
     */
    private PathInterpolator mPi = new PathInterpolator(0.30f, 0.977f, 0.32f, 1.00f);

    /**
     * dp转换成像素点
     */
    private int dipToPx(float dpValue) {
        float f = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 1.75 is
        // 17.5, giving 18.
        return (int) (dpValue * f + 0.5f);
    }

    public NegativeFeedbackNoviceGuideLayout(Context context) {
        super(context);
        initView();
    }

    public NegativeFeedbackNoviceGuideLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public NegativeFeedbackNoviceGuideLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initView();
    }

    protected int getViewID() {
        return R.layout.negative_feedback_guide_layout_small;
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's views directly to this layout.
        mRootView = LayoutInflater.from(getContext()).inflate(getViewID(), this);
        mNoviceGuideTextView = mRootView.findViewById(R.id.feedback_novice_tip);
        mNoviceGuideHandView = mRootView.findViewById(R.id.hand_icon);
        // The whole overlay is the click target, so a tap anywhere hides it through onClick.
        setOnClickListener(this);
    }

    private boolean isHeightEnough(){
        // The parent must be a View that has been measured; before the first measure its height is
        // 0, so the check fails and showGuideLayout hides the guide.
        int originListHeight = ((View) getParent()).getMeasuredHeight();
        int needHeight = getResources().getDimensionPixelSize(R.dimen.row3_col3_item_height);
        return originListHeight > needHeight;
    }

    public void hideGuideLayout() {
        // A visible guide animates out and becomes GONE in the animator's end listener; otherwise
        // the hand scale is reset and the views are hidden at once.
        if (getVisibility() == View.VISIBLE) {
            startGoneAnimator();
        } else {
            mNoviceGuideHandView.setScaleX(1);
            mNoviceGuideHandView.setScaleY(1);
            setVisibility(View.GONE);
            mNoviceGuideTextView.setVisibility(View.GONE);
        }
    }


    public boolean isShowFeedbackView() {
        return mIsShowGuideView;
    }

    @Override
    public void onClick(View v) {
        if (getVisibility() == View.VISIBLE) {
            hideGuideLayout();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mViewVisibleAnimSet != null) {
            mViewVisibleAnimSet.cancel();
            mViewVisibleAnimSet = null;
        }
        if (mViewGoneAnimSet != null) {
            mViewGoneAnimSet.cancel();
            mViewGoneAnimSet = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public void setTextMargin(int top) {
        marginTop -= top;
        if (mLayoutParams == null) {
            mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mLayoutParams.setMargins(0, marginTop, 0, 0);
        mNoviceGuideTextView.setMaxWidth(dipToPx(guideTextViewMaxWidth));
        mNoviceGuideTextView.setLayoutParams(mLayoutParams);
        // Hides the guide when the shifted text would end above this layout's top or below its
        // bottom; getHeight is 0 before layout, so any positive bottom edge hides it then.
        if (marginTop + mNoviceGuideTextView.getHeight() < 0 || marginTop + mNoviceGuideTextView.getHeight() > getHeight()) {
            hideGuideLayout();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            mIsShowGuideView = true;
        } else {
            mIsShowGuideView = false;
        }
    }

    public void showGuideLayout() {
        // The height check comes first, so even an already visible guide is hidden when there is
        // no room.
        if (!isHeightEnough()) {
            setVisibility(GONE);
            return;
        }
        // Only a GONE layout is shown, so an INVISIBLE or already visible one is left alone and
        // recordGuide is not called again.
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
            mNoviceGuideTextView.setVisibility(View.VISIBLE);
            FeedbackManager.getInstance().recordGuide();
        }
    }

    public void startGoneAnimator() {
        // Stops a running show animation so the two sets don't drive alpha and scale at the same
        // time.
        if (mViewVisibleAnimSet != null) {
            mViewVisibleAnimSet.cancel();
        }
        // Fading starts from the current alpha, so hiding in mid-fade continues from where it is.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 0.0f);
        ValueAnimator scaleValueAnimator = ValueAnimator.ofFloat(1.0f, 0.5f);
        scaleValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setScaleX(value);
                setScaleY(value);
            }
        });
        mViewGoneAnimSet = new AnimatorSet();
        mViewGoneAnimSet.playTogether(alphaAnimator, scaleValueAnimator);
        mViewGoneAnimSet.setDuration(mDuration);
        mViewGoneAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // An AnimatorSet also calls onAnimationEnd when cancelled, so a cancelled hide
                // still leaves the layout GONE.
                setVisibility(View.GONE);
            }
        });
        mViewGoneAnimSet.start();
    }

    public void startVisibleAnimator() {
        if (mViewGoneAnimSet != null) {
            mViewGoneAnimSet.cancel();
        }
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 1.0f);
        // Scale grows from 0.3 to 1 over 350 ms, while alpha runs for only 150 ms.
        ValueAnimator scaleValueAnimator = ValueAnimator.ofFloat(0.3f, 1f);
        scaleValueAnimator.setInterpolator(mPi);
        scaleValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibility(View.VISIBLE);
                setAlpha(1.0f);
                float value = (float) animation.getAnimatedValue();
                setScaleX(value);
                setScaleY(value);
            }
        });
        scaleValueAnimator.setDuration(feedbackAriseDuration);
        alphaAnimator.setDuration(mDuration);
        mViewVisibleAnimSet = new AnimatorSet();
        mViewVisibleAnimSet.playTogether(alphaAnimator, scaleValueAnimator);
        mViewVisibleAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Making the layout visible at the start lets the animated scale and alpha be seen
                // from the first frame.
                setVisibility(View.VISIBLE);
            }
        });
        mViewVisibleAnimSet.start();
    }

}
