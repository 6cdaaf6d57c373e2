/*
 * Receives the start, progress and end of a side-view animation.
 */
package com.vivo.rxui.view.sideview;

public interface AnimationCallback {
    void onAnimationEnd();

    void onAnimationStart();

    /**
     * 进度变化的回调
     */
    void updateProgress(float progress);
}
