/*
 * Callback interface with a single no-argument method for the end of an animation.
 */
package com.evmerel.theme.utils;

public interface AnimationEndListener2 {
    void onAnimationEnd();
}
