/*
 * Mutable holder for one ValueAnimator reference, read and set by other code.
 */
package com.vivo.rxui.view.sideview;

import android.animation.ValueAnimator;

public final class AnimatorHolder {
    public ValueAnimator animator;
}
