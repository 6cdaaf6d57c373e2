package hover.anim;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.vivo.widget.hover.view.MultiShadowView;

import app.hover2.PointerIconHelper;
import view.cursor.CursorHelper;

/**
 * Same per-frame update as ShadowUpdateListener, but the delta is taken from the position last
 * stored in view.positionX and view.positionY rather than from the centre of bounds.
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
            this.view.lightColors.setFraction(animator.getAnimatedFraction());
            this.view.paint.setColor(this.view.lightColors.getColor());
        }
        if (this.view.isDarkMode() && CursorHelper.cursorEffect == 1) {
            this.view.darkColors.setFraction(animator.getAnimatedFraction());
            this.view.paint.setColor(this.view.darkColors.getColor());
        }
        // "arrow" is read only for effects 3 and 4, and must then be an Integer.
        if (CursorHelper.cursorEffect == 3 || CursorHelper.cursorEffect == 4) {
            PointerIconHelper.setHoverIcon(this.view.context, this.view.decor, (Integer) animator.getAnimatedValue("arrow"), CursorHelper.cursorEffect == 3);
        }
        int newX = ((Integer) animator.getAnimatedValue("positionX")).intValue();
        int newY = ((Integer) animator.getAnimatedValue("positionY")).intValue();
        // Deltas must be computed before positionX and positionY are overwritten. Example: positionX 40 and an animated x
        // of 55 give deltaX 15, then positionX becomes 55.
        int deltaX = newX - this.view.positionX;
        int deltaY = newY - this.view.positionY;
        this.view.positionX = newX;
        this.view.positionY = newY;
        this.view.currentShape.width = (Integer) animator.getAnimatedValue("width");
        this.view.currentShape.height = (Integer) animator.getAnimatedValue("height");
        this.view.currentShape.color = (Integer) animator.getAnimatedValue("radius");
        this.view.currentShape.scale = (Float) animator.getAnimatedValue("alpha");
        this.bounds.offset(deltaX, deltaY);
        this.view.offsetLeftAndRight(deltaX);
        this.view.offsetTopAndBottom(deltaY);
        this.view.setAlpha(this.view.currentShape.scale);
        this.view.invalidate();
    }
}
