/*
 * Runs once on the next layout pass of the owner's coordinator layout, handing the stored nested
 * scroll view and anchor view to that layout's v method.
 */
package app.blur2;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View anchorView;
    public final View nestScrollView;
    public final ViewPagerBlurManager owner;

    public ScrollLayoutListener(ViewPagerBlurManager viewPagerBlurManager, View nestScrollView, View anchorView) {
        this.owner = viewPagerBlurManager;
        this.nestScrollView = nestScrollView;
        this.anchorView = anchorView;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        ViewPagerBlurManager viewPagerBlurManager = this.owner;
        // The listener removes itself before calling v, so each instance acts on one layout pass
        // only.
        viewPagerBlurManager.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        viewPagerBlurManager.layout.v(this.nestScrollView, this.anchorView);
    }
}
