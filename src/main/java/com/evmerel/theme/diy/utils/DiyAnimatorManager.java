/*
 * Creates and runs the property animations of the DIY screen: a pager slide-up, a resource panel
 * fade-in, an operate menu fade-out, a footer fade-in and a resource list cross-fade. Each init
 * method builds animators bound to the views it receives. initSwitchModifyAnimatorSet chains the
 * operate, footer and resource animators, so it must come after those three init calls, and
 * switchToDiyModify then starts the chain with the pager slide. Listeners call back into the
 * context when it is a DiyContentActivity, and release cancels the sets and drops the context so
 * later callbacks reach nothing.
 */
package com.evmerel.theme.diy.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.diy.DiyContentActivity;
import com.evmerel.theme.diy.R;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;

public class DiyAnimatorManager {
    private static final String TAG = "DiyAnimatorManager";
    private Context mContext = null;
    ObjectAnimator mShowAnimator = null;
    ObjectAnimator mResourceAlphaAnimator = null;
    ObjectAnimator mOperateAnimator = null;
    ObjectAnimator mFootAnimator = null;
    AnimatorSet mDiyContentSet = new AnimatorSet();
    AnimatorSet mBlurBgAnimatorSet = new AnimatorSet();
    AnimatorSet mResourceListAnimatorSet = new AnimatorSet();
    ObjectAnimator mResourceListAnimatorIn = null;
    /**
     * Shared curve for the pager, resource panel, operate and footer animators; the resource list
     * fades keep the default interpolator.
     */
    PathInterpolator interpolator = new PathInterpolator(0.16f, 0.16f, 0.18f, 1.0f);
    private OnDiyAnimaorFunListener mOnDiyAnimaorFunListener = null;

    public DiyAnimatorManager(Context context) {
        mContext = context;
    }

    public void initShowPagerAnimator(ViewPager showPager) {
        if (mContext == null || showPager == null) {
            ThemeLog.w(TAG, "initShowPagerAnimator: mContext or showPager is null");
            return;
        }
        // The slide distance is the margin dimension, margin_12 normally or margin_13 overseas,
        // times the density scale and truncated. For example 24 px at scale 1.5 gives 36 px upward
        // over 350 ms. The start value is captured now, so each run starts from the translation at
        // init time.
        float scale = DensityUtil.getMatchDensityValue(mContext);

        int distance = (int) ((!DeviceTypeUtils.isOverseas() ? mContext.getResources().getDimensionPixelSize(R.dimen.margin_12) :
                mContext.getResources().getDimensionPixelSize(R.dimen.margin_13)) * scale);
        mShowAnimator = ObjectAnimator.ofFloat(showPager, "translationY", new float[]{showPager.getTranslationY(), showPager.getTranslationY() - distance}).setDuration(350);
        mShowAnimator.setInterpolator(interpolator);
    }

    public void initResourceAnimator(RelativeLayout parentLayout) {
        // At fade start the activity is asked to load resource data, and the panel is made visible
        // with its background, so loading begins as the panel appears.
        mResourceAlphaAnimator = ObjectAnimator.ofFloat(parentLayout, "alpha", new float[]{0f, 1f}).setDuration(350);
        mResourceAlphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (mContext != null && mContext instanceof DiyContentActivity) {
                    ((DiyContentActivity) mContext).startLoadDiyResourceData(30);
                }
                if (parentLayout != null) {
                    parentLayout.setVisibility(View.VISIBLE);
                    parentLayout.setBackgroundResource(R.drawable.diy_operate_backgound);
                }
            }
        });
        mResourceAlphaAnimator.setInterpolator(interpolator);
    }

    public void initResourceListAnimator(View resourceView) {
        // When the fade-out ends, the activity is told the list changed, so the new content is in
        // place before the fade-in that follows.
        Animator resourceListAnimatorOut = ObjectAnimator.ofFloat(resourceView, "alpha", new float[]{1.0f, 0.0f}).setDuration(300);
        resourceListAnimatorOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mContext != null && mContext instanceof DiyContentActivity) {
                    ((DiyContentActivity) mContext).notifyResourceListChange(false, false);
                }
            }
        });
        mResourceListAnimatorIn = ObjectAnimator.ofFloat(resourceView, "alpha", new float[]{0.0f, 1.0f}).setDuration(300);
        mResourceListAnimatorIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (resourceView != null) {
                    resourceView.setVisibility(View.VISIBLE);
                }
            }
        });
        mResourceListAnimatorSet.play(mResourceListAnimatorIn).after(resourceListAnimatorOut);
    }

    public void initOperateAnimator(ViewGroup menuWindow) {
        // Once faded out, the menu is set to GONE so the invisible menu takes no layout space or
        // touches.
        mOperateAnimator = ObjectAnimator.ofFloat(menuWindow, "alpha", new float[]{1f, 0f}).setDuration(300);
        mOperateAnimator.setInterpolator(interpolator);
        mOperateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (menuWindow != null) {
                    menuWindow.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * The listener is stored in a field so release can drop it; it fires when the footer fade
     * starts, just after the footer becomes visible.
     */
    public void initFootAnimator(RelativeLayout footerLayout, OnDiyAnimaorFunListener animaorFunListener) {
        mFootAnimator = ObjectAnimator.ofFloat(footerLayout, "alpha", new float[]{0f, 1f}).setDuration(300);
        mFootAnimator.setInterpolator(interpolator);
        mOnDiyAnimaorFunListener = animaorFunListener;
        mFootAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (footerLayout != null) {
                    footerLayout.setVisibility(View.VISIBLE);

                }
                if (mOnDiyAnimaorFunListener != null) {
                    mOnDiyAnimaorFunListener.OnDiyAnimaorFun();
                }
            }
        });
    }

    public void initSwitchModifyAnimatorSet() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Footer and resource panel fade in together, and only after the operate menu has finished
        // fading out.
        animatorSet.play(mFootAnimator).with(mResourceAlphaAnimator);
        mDiyContentSet.play(animatorSet).after(mOperateAnimator);
    }

    public void switchToDiyModify() {
        if (mShowAnimator != null) {
            // A running animation is cancelled first so each call restarts from the first frame.
            if (mShowAnimator.isRunning()) {
                mShowAnimator.cancel();
            }
            mShowAnimator.start();
        }
        if (mDiyContentSet != null) {
            if (mDiyContentSet.isRunning()) {
                mDiyContentSet.cancel();
            }
            mDiyContentSet.start();
        }
    }

    public void startResourcePageChangeAnimator() {
        // Cancelling before starting replays the full out-then-in fade even when a change arrives
        // mid-animation.
        if (mResourceListAnimatorSet != null) {
            mResourceListAnimatorSet.cancel();
            mResourceListAnimatorSet.start();
        }
    }

    public void startResourceChangeAnimator(View resourceListView) {
        // A fresh 600 ms fade each call. Unlike the page-change set, the activity is notified at
        // the start of the fade rather than after a fade-out.
        Animator animator = ObjectAnimator.ofFloat(resourceListView, "alpha", new float[]{0.0f, 1.0f}).setDuration(600);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (mContext != null && mContext instanceof DiyContentActivity) {
                    ((DiyContentActivity) mContext).notifyResourceListChange(false, false);
                }
                if (resourceListView != null) {
                    resourceListView.setVisibility(View.VISIBLE);
                }
            }
        });
        animator.start();
    }

    public void release() {
        if (mResourceListAnimatorSet != null) {
            mResourceListAnimatorSet.cancel();
        }
        if (mShowAnimator != null) {
            mShowAnimator.cancel();
        }
        if (mDiyContentSet != null) {
            // Cancelling the content set also stops the operate, footer and resource animators it
            // holds.
            mDiyContentSet.cancel();
        }
        if (mBlurBgAnimatorSet != null) {
            mBlurBgAnimatorSet.cancel();
        }

        if (mOnDiyAnimaorFunListener != null) {
            mOnDiyAnimaorFunListener = null;
        }

        // The listeners test mContext for null, so clearing it here stops any late callback from
        // reaching the activity.
        mContext = null;
    }

    public interface OnDiyAnimaorFunListener {
        void OnDiyAnimaorFun();
    }
}
