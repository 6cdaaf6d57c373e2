/*
 * Runs a loadAndPlay call with the stored text on a LottieAnimationView when executed. The view is
 * cast by the index fixed at construction: 0 means ScreenLottieView and any other value means
 * SwitchLottieView.
 */
package com.evmerel.theme.widget;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieStartRunnable implements Runnable {
    public final int index;
    public final LottieAnimationView animationView;
    public final String text;

    public LottieStartRunnable(String text, LottieAnimationView animationView, int index) {
        super();
        this.index = index;
        this.text = text;
        this.animationView = animationView;
    }

    @Override
    public final void run() {
        int index = this.index;
        String text = this.text;
        LottieAnimationView animationView = this.animationView;
        // A view whose type does not match the index throws ClassCastException only when run, not
        // when constructed.
        switch (index) {
            case 0: {
                ScreenLottieView.loadAndPlay(text, ((ScreenLottieView) animationView));
                return;
            }
            default: {
                SwitchLottieView.loadAndPlay(text, ((SwitchLottieView) animationView));
            }
        }
    }
}
