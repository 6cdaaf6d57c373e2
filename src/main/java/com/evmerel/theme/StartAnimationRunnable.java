package com.evmerel.theme;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Starts an empty-state icon's animation once posted. Every caller (kinds 0 to 3: the list, the
 * membership coupon and the gift certificate pages) passes an Animatable drawable.
 */
public final class StartAnimationRunnable implements Runnable {
    public final int kind;
    public final Drawable drawable;

    public StartAnimationRunnable(int kind, Drawable drawable) {
        this.kind = kind;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        ((Animatable) drawable).start();
    }
}
