/*
 * One-shot layout listener. After the icon layout's next global layout it unregisters itself, so
 * later layouts don't repeat the sample, then runs analyzeBackground on the stored wallpaper view.
 */
package desktop.mask;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final DesktopMaskView owner;

    public ViewLayoutListener(DesktopMaskView owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        this.owner.mIconLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.owner.analyzeBackground(this.view);
    }
}
