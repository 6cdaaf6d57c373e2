/*
 * Plays the tip window's entry animation. Once the content view is attached, it waits 36 ms, then
 * grows tipsLayout from 80% to full size around the arrow tip while fading it in over 300 ms. It
 * clears the window's dismissing flag just before starting. Its TipShowAnimationListener makes the
 * layout visible when the animation starts and clears showRequested when it ends, which completes
 * the show that LorvoVioWindow began.
 */
package app.ui.popup;

import android.graphics.PointF;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.PathInterpolator;
import android.view.animation.ScaleAnimation;

public class TipAttachListener implements ViewTreeObserver.OnWindowAttachListener {
    public final LorvoVioWindow popup;

    public TipAttachListener(LorvoVioWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onWindowAttached() {
        // The work is posted with a 36 ms delay on the content view, so it always runs after this
        // attach callback has returned.
        popup.contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // tipsLayout is checked again when the runnable runs; if it is null then, no
                // animation plays and showRequested stays set.
                if (popup.tipsLayout != null) {
                    PointF pointF = popup.tipsLayout.getArrowTopPoint();
                    ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.ABSOLUTE, pointF.x, Animation.ABSOLUTE, pointF.y);
                    scaleAnimation.setDuration(300);
                    scaleAnimation.setInterpolator(new PathInterpolator(0.28f, 0.85f, 0.3f, 1.0f));
                    // Only the scale part carries the listener, and the alpha part has the same
                    // 300 ms duration.
                    scaleAnimation.setAnimationListener(new TipShowAnimationListener(popup));
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                    alphaAnimation.setDuration(300);
                    alphaAnimation.setInterpolator(new PathInterpolator(0.28f, 0.85f, 0.3f, 1.0f));
                    AnimationSet animationSet = new AnimationSet(false);
                    animationSet.addAnimation(scaleAnimation);
                    animationSet.addAnimation(alphaAnimation);
                    popup.tipsLayout.clearAnimation();
                    popup.dismissing = false;
                    popup.tipsLayout.startAnimation(animationSet);
                }
            }
        }, 36);
    }

    @Override
    public void onWindowDetached() {
    }
}
