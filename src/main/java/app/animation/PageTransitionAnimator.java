/*
 * Runs the side-panel page transition in one of two ways: a ValueAnimator from 0 to 1 whose frames
 * go to SideAnimatorUpdateListener, or a URAnimationSet that animates the containers' X and the
 * content view's alpha directly. Both start methods replace sideViewController with a fresh
 * AnimateCallBackState built from the caller's callback and duration, and both attach a
 * PageTransitionListener holding this object. isRunning and cancelAnimations read and clear the
 * two animation fields, so a caller can stop whichever path is active.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.graphics.animation.unirender.URAnimation;
import android.graphics.animation.unirender.URAnimationSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

import com.vivo.rxui.view.sideview.AnimateCallBackState;
import com.vivo.rxui.view.sideview.SideAnimatorUpdateListener;
import com.vivo.rxui.view.splitview.impl.StatusBarSplitHolder;

import app.lorrabex.RxuiLog;
import layout.responsive.AnimationCallback;

/**
 * 动画适配器类，用于执行侧边栏动画
 */
public final class PageTransitionAnimator {

    /**
     * Animator based animation
     */
    public ValueAnimator valueAnimator;

    /**
     * Unirendering based animation
     */
    public URAnimationSet animationSet;

    /**
     * 动画采用的监听类
     */
    public AnimateCallBackState sideViewController;

    /**
     * Returns false when neither animation is set; when both are set, the URAnimationSet's state
     * overrides the ValueAnimator's.
     */
    public final boolean isRunning() {
        boolean isRunning = false;

        if (valueAnimator != null) {
            isRunning = valueAnimator.isRunning();
        }

        if (animationSet != null) {
            isRunning = animationSet.isRunning();
        }

        return isRunning;
    }

    /**
     * Cancels and drops both animations, then releases sideViewController; the controller
     * reference itself is kept, so a later start still finds it and cancels its callbacks.
     */
    public final void cancelAnimations() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }

        if (animationSet != null) {
            RxuiLog.logDebug("AnimateAdapter", "URAnimationSet cancel , isRunning : " + animationSet.isRunning());
            animationSet.cancel();
            animationSet = null;
        }

        if (sideViewController != null) {
            sideViewController.release();
        }
    }

    /**
     * 执行属性动画
     */
    public final void startValueAnimator(final float mainViewTranslation, final float sideViewTranslation, Interpolator interpolator, int duration, AnimationCallback onTransAnimEndListener) {
        // The animator only yields a 0-to-1 fraction over duration; SideAnimatorUpdateListener
        // receives it together with both translations and this object.
        valueAnimator = ValueAnimator.ofFloat(0, 1f);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(interpolator);

        // The previous controller's callbacks are cancelled before the field is overwritten,
        // because after that this object no longer holds a reference to it.
        final AnimateCallBackState animateCallBackState = sideViewController;
        if (animateCallBackState != null) {
            animateCallBackState.cancelCallbacks();
        }
        sideViewController = new AnimateCallBackState(onTransAnimEndListener,duration);
        valueAnimator.addUpdateListener(new SideAnimatorUpdateListener(mainViewTranslation, sideViewTranslation,1,this));
        valueAnimator.addListener(new PageTransitionListener(this));
        RxuiLog.logDebug("AnimateAdapter", "doValueAnimator start : " + mainViewTranslation + " end : " + sideViewTranslation + ",duration:" + duration);
        valueAnimator.start();
    }

    /**
     * Slides the two containers and the content view using URAnimation
     */
    public final void startSideTransition(
            final FrameLayout mainViewContainer,
            final FrameLayout sideViewContainer,
            StatusBarSplitHolder mainViewWrapper,
            boolean isClose,
            boolean isHorizontal,
            PathInterpolator sideViewInterpolator,
            PathInterpolator mainViewInterpolator,
            int duration,
            AnimationCallback modelContext,
            int splitViewHeight
    ) {
        // Same hand-over as in startValueAnimator: the previous controller's callbacks are
        // cancelled before a new one is stored.
        final AnimateCallBackState animateCallBackState = sideViewController;
        if (animateCallBackState != null) {
            animateCallBackState.cancelCallbacks();
        }
        sideViewController = new AnimateCallBackState(modelContext,duration);
        animationSet = new URAnimationSet();
        animationSet.addListener(new PageTransitionListener(this));

        // 初始 或 结束值
        float mainOffsetStart;
        float mainOffsetEnd;
        float sideOffsetStart;
        float sideOffsetEnd;
        float contentOffsetStart;
        float contentOffsetEnd;
        // The content view fades out when closing and in when opening.
        float sideAlphaStart = isClose ? 1f : 0f;
        float sideAlphaEnd = isClose ? 0f : 1f;

        // Horizontal open with splitViewHeight 1000: the main container X goes 0 to 1000, the side
        // container -300 to 0, and the content view -1000 to 0. Closing swaps each start and end.
        if (isHorizontal) {
            mainOffsetStart =isClose?splitViewHeight:0;
            mainOffsetEnd = isClose?0:splitViewHeight;
            sideOffsetStart = isClose?0: splitViewHeight * -0.3f;
            sideOffsetEnd = isClose? splitViewHeight*-0.3f:0;

            // 内容视图跟随主容器，并左移一个偏移量
            contentOffsetStart = mainOffsetStart - splitViewHeight;
            contentOffsetEnd = mainOffsetEnd - splitViewHeight;
        } else {
            // Vertical branch (isHorizontal false), opening with splitViewHeight 1000: the main
            // container X goes 0 to -300 and the side container 1000 to 0. The content view,
            // tracking the side container, goes 0 to -1000.
            mainOffsetStart = isClose? splitViewHeight * -0.3f:0;
            mainOffsetEnd = isClose?0: splitViewHeight * -0.3f;
            sideOffsetStart = isClose?0: splitViewHeight;
            sideOffsetEnd = isClose? splitViewHeight:0;

            // 内容视图跟随侧边容器，并左移一个偏移量
            contentOffsetStart = sideOffsetStart - splitViewHeight;
            contentOffsetEnd = sideOffsetEnd - splitViewHeight;
        }

        // View.X is the absolute position (left plus translation), so these values are positions
        // rather than offsets from the current translation.
        URAnimation mainAnimation = URAnimation.create(mainViewContainer, View.X.getName(), mainOffsetStart, mainOffsetEnd);
        // The main container takes sideViewInterpolator; the side container and both content-view
        // animations take mainViewInterpolator.
        mainAnimation.setInterpolator(sideViewInterpolator);
        mainAnimation.setDuration(duration);

        URAnimation sideAnimation = URAnimation.create(sideViewContainer, View.X.getName(), sideOffsetStart, sideOffsetEnd);
        sideAnimation.setInterpolator(mainViewInterpolator);
        sideAnimation.setDuration(duration);

        // Alpha and X both target the wrapper's content view, so it fades and slides over the same
        // duration.
        URAnimation mainContentAlphaAnimation = URAnimation.create(mainViewWrapper.getContentView(), View.ALPHA.getName(), sideAlphaStart, sideAlphaEnd);
        mainContentAlphaAnimation.setInterpolator(mainViewInterpolator);
        mainContentAlphaAnimation.setDuration(duration);

        URAnimation mainContentOffsetAnimation = URAnimation.create(mainViewWrapper.getContentView(), View.X.getName(), contentOffsetStart, contentOffsetEnd);
        mainContentOffsetAnimation.setInterpolator(mainViewInterpolator);
        mainContentOffsetAnimation.setDuration(duration);

        animationSet.addAnimation(mainAnimation);
        animationSet.addAnimation(sideAnimation);
        animationSet.addAnimation(mainContentAlphaAnimation);
        animationSet.addAnimation(mainContentOffsetAnimation);
        animationSet.setDuration(duration);
        animationSet.start();
        // Logs both containers' X, translation, left and visibility right after start() returns.
        RxuiLog.logDebug("AnimateAdapter", "URAnimationSet start mainLayout getX :" + mainViewContainer.getX() + " , getTranslationX : " + mainViewContainer.getTranslationX() + " , getLeft:" + mainViewContainer.getLeft()+" ,getVisibility:"+mainViewContainer.getVisibility()
                + ", contentLayout getX :" + sideViewContainer.getX() + " , getTranslationX : " + sideViewContainer.getTranslationX() + " ,getLeft:" + sideViewContainer.getLeft()+" ,getVisibility:"+sideViewContainer.getVisibility());
    }
}
