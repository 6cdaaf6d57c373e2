/*
 * Callbacks through which a view animation reports its lifecycle, per-frame values and layout
 * changes.
 */
package ui.animation2;

import android.view.View;

public interface ViewAnimationListener {
    void onAnimationStart();

    void onAnimationEnd();

    void onAnimationCancel();

    void onAnimationUpdate(float value);

    /**
     * 动画过程中，Layout参数改变通知
     */
    void onLayoutChanged(View view, int left, int top, int right, int bottom);
}
