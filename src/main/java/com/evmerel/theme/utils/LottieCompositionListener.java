/*
 * Receives a loaded Lottie composition, sets it on the target view and starts playback.
 */
package com.evmerel.theme.utils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

public final class LottieCompositionListener implements LottieListener<LottieComposition> {
    public final LottieAnimationView animationView;

    public LottieCompositionListener(LottieAnimationView lottieAnimationView) {
        this.animationView = lottieAnimationView;
    }

    @Override // com.airbnb.lottie.LottieListener
    public void onResult(LottieComposition composition) {
        LottieAnimationView lottieAnimationView = this.animationView;
        // Loading may complete after the view's screen is gone. A null view, or one whose context
        // ContextUtils2 reports invalid, is skipped without playing.
        if (lottieAnimationView == null || !ContextUtils2.isContextValid(lottieAnimationView.getContext())) {
            return;
        }
        lottieAnimationView.setComposition(composition);
        lottieAnimationView.playAnimation();
    }
}
