/*
 * Receives a loaded Lottie composition and routes it by kind. Kind 0 sets it on the preview's
 * animation view; any other kind caches it in LottieHolderManager under a string key. The target's
 * type must match the kind, or the cast throws ClassCastException.
 */
package com.evmerel.theme;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.evmerel.theme.widget.LottieHolderManager;

// Lottie 动画加载结果回调
public final class CompositionResultCallback implements LottieListener<LottieComposition> {

    public final int kind;
    public final Object target;

    public CompositionResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(LottieComposition result) {
        switch (this.kind) {
            case 0:
                ImmersionResBasePreview preview = (ImmersionResBasePreview) this.target;
                LottieComposition composition = (LottieComposition) result;
                preview.lottieView.setComposition(composition);
                break;
            default:
                // For every kind other than 0, the target is the cache key.
                String key = (String) this.target;
                LottieComposition composition2 = (LottieComposition) result;
                LottieHolderManager.putComposition(key, composition2);
                break;
        }
    }
}
