/*
 * An animator update listener that turns an animated "alpha" value into the display value of one
 * image index and re-renders on each frame.
 */
package com.vivo.themeprocess.plugins.component;

import android.animation.ValueAnimator;

import com.vivo.themeprocess.vag.VAGBaseView;

public final class ImageAlphaListener implements ValueAnimator.AnimatorUpdateListener{

    public final int index;
    public final VAGBaseView view;

    public ImageAlphaListener(VAGBaseView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator a) {
        float alpha = (float) a.getAnimatedValue("alpha");
        // The value is inverted: an animated alpha of 0.25 sets image index to 0.75.
        view.setCurrentImageIndexP(index, 1.0f - alpha);
        view.render(0);
    }

}
