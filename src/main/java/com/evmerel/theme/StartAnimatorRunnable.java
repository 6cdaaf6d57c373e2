/*
 * Starts the ObjectAnimator given at construction when run, for example after being posted with a
 * delay.
 */
package com.evmerel.theme;

import android.animation.ObjectAnimator;

public class StartAnimatorRunnable implements Runnable {
    public final ObjectAnimator animator;

    public StartAnimatorRunnable(GuideActivity guideActivity, ObjectAnimator objectAnimator) {
        this.animator = objectAnimator;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.animator.start();
    }
}
