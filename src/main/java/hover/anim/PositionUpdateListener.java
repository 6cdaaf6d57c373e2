package hover.anim;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.vivo.widget.hover.view.MultiShadowView;

import app.hover2.PointerIconHelper;
import view.cursor.CursorHelper;

/**
 * Same per-frame update as ShadowUpdateListener, but the delta is taken from the position last
 * stored in view.N and view.O rather than from the centre of bounds.
 */
public class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Rect bounds;
    public final MultiShadowView view;

    public PositionUpdateListener(MultiShadowView hoverView, Rect hoverRect) {
        this.view = hoverView;
        this.bounds = hoverRect;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator animator) {
        if (CursorHelper.cursorEffect == 2) {
            this.view.e0.a(animator.getAnimatedFraction());
            this.view.C.setColor(this.view.e0.b());
        }
        if (this.view.q() && CursorHelper.cursorEffect == 1) {
            this.view.d0.a(animator.getAnimatedFraction());
            this.view.C.setColor(this.view.d0.b());
        }
        // "arrow" is read only for effects 3 and 4, and must then be an Integer.
        if (CursorHelper.cursorEffect == 3 || CursorHelper.cursorEffect == 4) {
            PointerIconHelper.setHoverIcon(this.view.B, this.view.t, (Integer) animator.getAnimatedValue("arrow"), CursorHelper.cursorEffect == 3);
        }
        int newX = ((Integer) animator.getAnimatedValue("positionX")).intValue();
        int newY = ((Integer) animator.getAnimatedValue("positionY")).intValue();
        // Deltas must be computed before N and O are overwritten. Example: N 40 and an animated x
        // of 55 give deltaX 15, then N becomes 55.
        int deltaX = newX - this.view.N;
        int deltaY = newY - this.view.O;
        this.view.N = newX;
        this.view.O = newY;
        this.view.F.a = (Integer) animator.getAnimatedValue("width");
        this.view.F.b = (Integer) animator.getAnimatedValue("height");
        this.view.F.c = (Integer) animator.getAnimatedValue("radius");
        this.view.F.d = (Float) animator.getAnimatedValue("alpha");
        this.bounds.offset(deltaX, deltaY);
        this.view.offsetLeftAndRight(deltaX);
        this.view.offsetTopAndBottom(deltaY);
        this.view.setAlpha(this.view.F.d);
        this.view.invalidate();
    }
}
