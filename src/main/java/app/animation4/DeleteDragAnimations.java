/*
 * Two static helpers scale a view on both axes together over 250 ms. The drag-start helper shrinks
 * it from full size to zero, and the drag-end helper grows it back from zero to full size. Each
 * call builds and starts a fresh AnimatorSet and keeps no reference to it, and a null view is
 * ignored.
 */
package app.animation4;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.PathInterpolator;

/**
 * 删除拖拽动画实现类
 */
public abstract class DeleteDragAnimations {

    /**
     * 删除拖拽结束执行动画
     */
    public static void handleDeleteDragEndAnim(View targetView) {
        if (targetView == null) return;

        Animator scaleXAnim = ObjectAnimator.ofFloat(targetView, "scaleX", 0.0f, 1.0f);
        Animator scaleYAnim = ObjectAnimator.ofFloat(targetView, "scaleY", 0.0f, 1.0f);

        // Control points (0.25, 0.1) and (0.25, 1) give the cubic curve known as CSS ease, with a
        // quick start and a gentle settle.
        PathInterpolator interpolator1 = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
        scaleXAnim.setInterpolator(interpolator1);
        scaleYAnim.setInterpolator(interpolator1);

        AnimatorSet set1 = new AnimatorSet();
        set1.play(scaleXAnim).with(scaleYAnim);
        set1.setDuration(250L).start();
    }

    /**
     * 删除拖拽开始执行动画
     */
    public static void handleDeleteDragStartAnim(View targetView) {
        if (targetView == null) return;

        // This mirrors the end animation. The view is left at scale 0 until something, such as
        // handleDeleteDragEndAnim, scales it back up.
        Animator scaleXAnim = ObjectAnimator.ofFloat(targetView, "scaleX", 1.0f, 0.0f);
        Animator scaleYAnim = ObjectAnimator.ofFloat(targetView, "scaleY", 1.0f, 0.0f);

        PathInterpolator interpolator1 = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
        scaleXAnim.setInterpolator(interpolator1);
        scaleYAnim.setInterpolator(interpolator1);

        AnimatorSet set1 = new AnimatorSet();
        set1.play(scaleXAnim).with(scaleYAnim);
        set1.setDuration(250L).start();
    }
}
