package com.vivo.adsdk.common.adview;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

// Stands in for com.vivo.adsdk.common.adview.LottieButtonView of the vendor SDK, which the build lacks:
// the Lottie animation of a splash screen button, loaded from a zipped animation.
public class LottieButtonView extends LottieAnimationView {
    private final int type;
    private final int cyclePlay;

    public LottieButtonView(Context context, int type, int cyclePlay) {
        super(context);
        this.type = type;
        this.cyclePlay = cyclePlay;
    }

    public void loadAnimation(InputStream zipStream, String cacheKey) {
        LottieCompositionFactory.fromZipStream(new ZipInputStream(zipStream), cacheKey).addListener(this::setComposition);
    }

    public void loadAnimation(String path, String cacheKey) throws java.io.IOException {
        loadAnimation(new FileInputStream(path), cacheKey);
    }

    public void setLoop(boolean loop) {
        setRepeatCount(loop ? android.animation.ValueAnimator.INFINITE : 0);
    }

    public void pausePlay() {
        pauseAnimation();
    }

    public void resumePlay() {
        resumeAnimation();
    }
}
