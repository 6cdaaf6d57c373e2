/*
 * Fades a single view in and out with 250 ms alpha animators and toggles its visibility.
 * animateHide fades toward 0 and sets the view GONE when the fade ends, unless it was cancelled.
 * animateShow makes the view VISIBLE first and then fades it toward 1. Each method starts from the
 * opposite animator's current alpha and cancels that animator. The hideCancel and showCancel flags
 * let each end callback tell a finished fade from a cancelled one, because Animator calls
 * onAnimationEnd after onAnimationCancel. hide() stops both animators and sets the view GONE at
 * once.
 */
package com.evmerel.theme.widget;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import com.evmerel.theme.utils.ThemeLog;

public class ThemeViewHelper {
    private static final String TAG = "ThemeViewHelper";

    private ValueAnimator mHideAnimator;

    private ValueAnimator mShowAnimator;

    private View mView;

    /**
     * Reset at each animateHide call and set by the cancel callback, so the end callback skips
     * setting GONE after a cancelled hide.
     */
    private boolean hideCancel = false;

    private boolean showCancel = false;

    static final Interpolator mImageClickInterpolator = new PathInterpolator(0.33f, 0.f, 0.67f, 1f);

    public ThemeViewHelper(View view){
        this.mView = view;
    }

    public interface ThemeAnimationListener {
        void onAnimationEnd();
    }

    public void animateHide() {
        if(mView == null){
            ThemeLog.debug(TAG,"animateHide mView is null");
            return ;
        }
        // Cleared before any cancel below, so a cancellation from an earlier run cannot stop this
        // run from hiding the view.
        hideCancel = false;
        if (mHideAnimator == null) {
            mHideAnimator = new ValueAnimator();
            mHideAnimator.setDuration(250);
            mHideAnimator.setInterpolator(mImageClickInterpolator);
            mHideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    if (mView != null) {
                        mView.setAlpha((Float) animator.getAnimatedValue("alpha"));
                        mView.invalidate();
                    }
                }
            });
            mHideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if(mView != null && !hideCancel){
                        mView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    hideCancel = true;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        }

        float start = 1.0f;
        if (mShowAnimator != null && mShowAnimator.isRunning()) {
            start = (Float) mShowAnimator.getAnimatedValue("alpha");
            mShowAnimator.cancel();
        }

        // A hide that is already running is left alone rather than restarted from the new start
        // value.
        if(mHideAnimator != null && mHideAnimator.isRunning()){
            return;
        }
        // A view that is already transparent or GONE is just set to GONE, with no animation.
        if(mView.getAlpha() == 0 || mView.getVisibility() == View.GONE){
            mView.setVisibility(View.GONE);
            return ;
        }

        PropertyValuesHolder p0 = PropertyValuesHolder.ofFloat("alpha", start, 0.0F);
        mHideAnimator.setValues(p0);
        mHideAnimator.start();
    }

    public void animateShow() {
        if(mView == null){
            ThemeLog.debug(TAG,"animateShow mView is null");
            return ;
        }
        showCancel = false;
        // Visibility is set before the fade starts, so the view is drawn from the first frame at
        // the start alpha.
        mView.setVisibility(View.VISIBLE);

        if (mShowAnimator == null) {
            mShowAnimator = new ValueAnimator();
            mShowAnimator.setDuration(250);
            mShowAnimator.setInterpolator(mImageClickInterpolator);
            mShowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    if(mView != null){
                        mView.setAlpha((Float) animator.getAnimatedValue("alpha"));
                        mView.invalidate();
                    }
                }
            });
            mShowAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Unlike the hide listener, this end callback sets the view GONE only when the
                    // show fade was cancelled.
                    if(mView != null && showCancel){
                        mView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    showCancel = true;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        }
        // Example: if a hide fade has reached 0.4, the show fade runs from 0.4 to 1.0 instead of
        // dropping to 0 first.
        float start = 0.0f;
        if (mHideAnimator != null && mHideAnimator.isRunning()) {
            start = (Float) mHideAnimator.getAnimatedValue("alpha");
            mHideAnimator.cancel();
        }

        if (mShowAnimator != null && mShowAnimator.isRunning()) {
            return;
        }

        // Exact comparison: a view already at full alpha needs no fade, and it was made visible
        // above.
        if(mView.getAlpha() == 1.0){
            return;
        }
        PropertyValuesHolder p0 = PropertyValuesHolder.ofFloat("alpha", start, 1.0F);
        mShowAnimator.setValues(p0);
        mShowAnimator.start();
    }

    /**
     * Cancelling sets the cancel flags, so neither end callback acts; the GONE state is applied
     * directly below.
     */
    public void hide() {
        if(mView == null){
            ThemeLog.debug(TAG,"hide mView is null");
            return ;
        }
        if(mShowAnimator != null && mShowAnimator.isRunning()){
            mShowAnimator.cancel();
        }
        if(mHideAnimator != null && mHideAnimator.isRunning()){
            mHideAnimator.cancel();
        }
        mView.setVisibility(View.GONE);
    }
}
