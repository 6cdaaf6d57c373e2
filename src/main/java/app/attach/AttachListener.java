package app.attach;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import app.transition.DrawableTarget;
import app.transition.ResourceCallback;

/**
 * Fades a loaded drawable in over the target's current one (or over transparent when it has
 * none). handleRadius is the fade's length in ms; themeItem set also fades the old drawable out.
 */
public final class AttachListener implements ResourceCallback {
    public int handleRadius;
    public boolean themeItem;

    @Override // app.transition.ResourceCallback
    public boolean onResourceReady(Object obj, DrawableTarget drawableTarget) {
        Drawable previous = drawableTarget.getCurrentDrawable();
        if (previous == null) {
            previous = new ColorDrawable(0);
        }
        TransitionDrawable transition = new TransitionDrawable(new Drawable[] {previous, (Drawable) obj});
        transition.setCrossFadeEnabled(themeItem);
        transition.startTransition(handleRadius);
        drawableTarget.setDrawable(transition);
        return true;
    }
}
