/*
 * Configures the light-sweep effect on the panel's open button and starts it, then clears the
 * panel's animationStarted flag.
 */
package com.evmerel.theme.utils;

import android.view.animation.PathInterpolator;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;

public final class LightingAnimationStarter implements Runnable {
    @Override
    public void run() {
        AnimationEndListener3 helper  = this.holder;
        // These are the cubic Bezier control points (x1, y1, x2, y2) of the easing curve.
        helper.panel.openBtnLightView.setPathInterpolator(new PathInterpolator(0.17f, 0.17f, 0.58f, 1.0f));
        helper.panel.openBtnLightView.setRepeatCount(-1);
        int radii = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_27);
        // All eight values are the same margin_27 size, so the result does not depend on the order
        // in which the view reads them.
        helper.panel.openBtnLightView.setRadii(new float[]{(float)radii, (float)radii, (float)radii,(float)radii,(float)radii,(float)radii,(float)radii,(float)radii});
        helper.panel.openBtnLightView.setMk(0.5f);
        helper.panel.openBtnLightView.setMw(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_74));
        helper.panel.openBtnLightView.setRepeatDelayTime(1200);
        // The animation starts only after every setting above is applied, which includes the 1200
        // delay set just before.
        helper.panel.openBtnLightView.startLightingAnimation(2400L);
        helper.panel.animationStarted = false;
    }

    public final AnimationEndListener3 holder;

    public LightingAnimationStarter(AnimationEndListener3 holder) {
        super();
        this.holder = holder;
    }
}
