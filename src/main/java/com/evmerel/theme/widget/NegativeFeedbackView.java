/*
 * Builds a translucent overlay that fades in and out on demand and shows one of two button pairs,
 * picked per item. A caller binds the item with updateView, then calls startVisibleAnimator or
 * startGoneAnimator. Each start method cancels the opposite animation set, and listeners on those
 * sets call setVisibility, which keeps the flag read by isShowFeedbackView. Favorite and close
 * clicks both call FeedbackViewManager.notifyViews, while favorite and feedback clicks also reach
 * the listener. Detaching from the window cancels both sets.
 */
package com.evmerel.theme.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.feedback.FeedbackActionListener;
import com.evmerel.theme.feedback.FeedbackViewManager;

/**
 * Overlay with favorite and feedback buttons for one ThemeItem. Category 4 shows the font layout
 * and every other category shows the theme layout. Clicks pass the current item to the
 * FeedbackActionListener.
 */
public class NegativeFeedbackView extends RelativeLayout implements View.OnClickListener{
    private View mRootView;
    private RelativeLayout mThemeFeedbackLayout;
    private RelativeLayout mFontFeedbackLayout;
    private RelativeLayout mGridviewThreeFavorite;
    private RelativeLayout mGridviewThreeFeedback;
    private RelativeLayout mGridviewTwoFavorite;
    private RelativeLayout mGridviewTwoFeedback;
    private ImageView mDelete;
    private AnimatorSet mViewGoneAnimSet;
    private AnimatorSet mViewVisibleAnimSet;
    private FeedbackActionListener mListener;
    private static final int mDuration = 200;
    private boolean mIsShowFeedbackView;
    private ThemeItem mThemeItem;

    public NegativeFeedbackView(Context context) {
        this(context, null);
    }

    public NegativeFeedbackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NegativeFeedbackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With a non-null root the inflater attaches the layout to this view and returns this
        // view, so mRootView and the background below apply to the overlay itself.
        mRootView = LayoutInflater.from(getContext()).inflate(getViewID(), this);
        ColorDrawable colorDrawable = new ColorDrawable();
        // A translucent black fill behind the buttons.
        colorDrawable.setColor(Color.parseColor("#33000000"));
        mRootView.setBackground(colorDrawable);

        mThemeFeedbackLayout = mRootView.findViewById(R.id.rl_theme_layout);
        mFontFeedbackLayout = mRootView.findViewById(R.id.rl_font_layout);
        mGridviewThreeFavorite = mRootView.findViewById(R.id.img_theme_favorite);
        mGridviewThreeFeedback = mRootView.findViewById(R.id.img_theme_feedback);
        mGridviewTwoFavorite = mRootView.findViewById(R.id.img_font_favorite);
        mGridviewTwoFeedback = mRootView.findViewById(R.id.img_font_feedback);
        mDelete = mRootView.findViewById(R.id.img_delete);

        // All five buttons share one onClick, which dispatches by view id.
        mGridviewThreeFavorite.setOnClickListener(this);
        mGridviewThreeFeedback.setOnClickListener(this);
        mGridviewTwoFavorite.setOnClickListener(this);
        mGridviewTwoFeedback.setOnClickListener(this);
        mDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_theme_favorite || id == R.id.img_font_favorite) {
            // The manager is notified before the listener runs; mThemeItem is whatever updateView
            // last stored, or null if it was never given an item.
            FeedbackViewManager.getInstance().notifyViews();
            if (mListener != null) {
                mListener.onFavoriteClick(mThemeItem);
            }
        } else if (id == R.id.img_theme_feedback || id == R.id.img_font_feedback) {
            // Feedback clicks do not notify the manager, so the overlay stays as it is unless the
            // listener changes it.
            if (mListener != null) {
                mListener.onFeedbackClick(mThemeItem);
            }
        } else if (id == R.id.img_delete) {
            // Close only notifies the manager; the listener is not called.
            FeedbackViewManager.getInstance().notifyViews();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling a set also fires its end callback, so detaching during a fade-out still
        // leaves the view GONE; the fields are cleared so the start methods skip cancelling an old
        // set.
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

    public void setOnFeedbackOnClickListener(FeedbackActionListener listener) {
        // May be null, in which case clicks only do the manager part.
        mListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        // Every visibility change, including those from the animation listeners, passes through
        // here, so the flag is true only for VISIBLE; INVISIBLE and GONE both clear it.
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            mIsShowFeedbackView = true;
        } else {
            mIsShowFeedbackView = false;
        }
    }

    /**
     * Called from the constructor through initView, so an override runs before any subclass fields
     * are set and must not rely on them.
     */
    public int getViewID() {
        return R.layout.theme_feedback_layout;
    }

    public boolean isShowFeedbackView() {
        return mIsShowFeedbackView;
    }

    public void startGoneAnimator() {
        // A running fade-in is cancelled first; a fresh set is built on each call and kept so the
        // next fade-in or a detach can cancel it.
        if (mViewVisibleAnimSet != null) {
            mViewVisibleAnimSet.cancel();
        }

        // Fades from the current alpha, so a fade-in stopped at 0.6 fades out from 0.6 instead of
        // jumping to 1.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 0.0f);
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(1.0f,0.9f);
        scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float)animation.getAnimatedValue();
                setScaleX(scale);
                setScaleY(scale);
            }
        });
        mViewGoneAnimSet = new AnimatorSet();
        mViewGoneAnimSet.playTogether(alphaAnim);
        // AnimatorSet.setDuration applies the 200 ms to every child, overriding their own
        // durations.
        mViewGoneAnimSet.setDuration(mDuration);
        mViewGoneAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is set only when the fade ends, so isShowFeedbackView stays true for the
                // whole fade-out; a cancel also reaches this callback.
                setVisibility(View.GONE);
            }
        });
        mViewGoneAnimSet.start();
    }

    public void startVisibleAnimator() {
        // Cancelling a running fade-out fires its end callback, which sets GONE; the new set's
        // start callback then sets VISIBLE again.
        if (mViewGoneAnimSet != null) {
            mViewGoneAnimSet.cancel();
        }

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 1.0f);
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(0.9f,1.0f);
        scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float)animation.getAnimatedValue();
                // Scales only the pair that updateView made visible, from 0.9 up to 1; with no
                // item bound yet, the theme pair is used.
                if(mThemeItem!=null && mThemeItem.getCategory()==4){
                    mGridviewTwoFavorite.setScaleX(scale);
                    mGridviewTwoFavorite.setScaleY(scale);
                    mGridviewTwoFeedback.setScaleX(scale);
                    mGridviewTwoFeedback.setScaleY(scale);
                }else{
                    mGridviewThreeFavorite.setScaleX(scale);
                    mGridviewThreeFavorite.setScaleY(scale);
                    mGridviewThreeFeedback.setScaleX(scale);
                    mGridviewThreeFeedback.setScaleY(scale);
                }
            }
        });
        mViewVisibleAnimSet = new AnimatorSet();
        mViewVisibleAnimSet.playTogether(alphaAnim,scaleAnim);
        mViewVisibleAnimSet.setDuration(mDuration);
        mViewVisibleAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // VISIBLE is set as the animation starts, so the view shows while alpha rises and
                // isShowFeedbackView turns true at once.
                setVisibility(View.VISIBLE);
            }
        });
        mViewVisibleAnimSet.start();
    }

    public void updateView(ThemeItem themeItem) {
        // A null item hides the overlay at once, with no animation, and keeps the previously bound
        // item.
        if (themeItem == null) {
            setVisibility(View.GONE);
            return;
        }
        mThemeItem = themeItem;
        // After this exactly one of the two layouts is visible; the overlay's own visibility is
        // left unchanged.
        if (themeItem.getCategory() == 4) {
            mThemeFeedbackLayout.setVisibility(View.GONE);
            mFontFeedbackLayout.setVisibility(View.VISIBLE);
        } else {
            mThemeFeedbackLayout.setVisibility(View.VISIBLE);
            mFontFeedbackLayout.setVisibility(View.GONE);
        }
       
    }

}
