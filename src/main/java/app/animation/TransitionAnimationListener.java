/*
 * Logs the start and end of a view Animation, tagged with the resource id and target view. It
 * forwards those two events to sideViewListener's startAnimation and endAnimation when that field
 * is non-null; repeat events do nothing.
 */
package app.animation;

import android.view.View;
import android.view.animation.Animation;

import com.vivo.rxui.view.sideview.AnimateCallBackState;

import app.helper.ResourceRef;
import app.lorrabex.RxuiLog;

public final class TransitionAnimationListener implements Animation.AnimationListener {

    public final ResourceRef resourceInfo;
    public final View targetView;
    public final AnimateCallBackState sideViewListener;


    /**
     * resourceInfo must not be null, since both log calls read its resId; the constructor leaves
     * sideViewListener null.
     */
    public TransitionAnimationListener(ResourceRef resourceInfo, View view) {
        this.resourceInfo = resourceInfo;
        targetView = view;
        sideViewListener = null;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        RxuiLog.logDebug("AnimationOrAnimator", "onAnimationEnd resId :" + resourceInfo.resId + " , view : " + targetView);
        final AnimateCallBackState listener = sideViewListener;
        if (listener != null) {
            listener.endAnimation();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        RxuiLog.logDebug("AnimationOrAnimator", "onAnimationStart resId :" + resourceInfo.resId + " , view : " + targetView);
        final AnimateCallBackState listener = sideViewListener;
        if (listener != null) {
            listener.startAnimation();
        }
    }
}
