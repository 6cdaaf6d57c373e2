/*
 * When run, this hands the task's animation view to its owning dialog's playLottieAnimation with
 * false. It reads the owner and the view from the task at run time, not when the runnable is
 * built.
 */
package com.evmerel.theme.utils;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 给 lottie 动画使用的
 */
public final class AnimationHideRunnable implements Runnable {
    public final ImageDownloadTask host;

    public AnimationHideRunnable(ImageDownloadTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        ImageDownloadTask host = this.host;
        VipWelfareGuideDialog textHolder = host.owner;
        LottieAnimationView lottieAnimationView = host.animationView;
        String dirPath = VipWelfareGuideDialog.lottieDirPath;
        textHolder.playLottieAnimation(lottieAnimationView, false);
    }
}
