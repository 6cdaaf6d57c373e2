/*
 * Per-frame update for a MultiShadowView animation. It reads the animated values named positionX,
 * positionY, width, height, radius, alpha and arrow. It applies them to the paint colour and
 * pointer icon (depending on CursorHelper.cursorEffect), and to the current shape, offset and
 * alpha of the view.
 */
package hover.anim;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.vivo.widget.hover.view.MultiShadowView;

import app.hover2.PointerIconHelper;
import view.cursor.CursorHelper;

public class ShadowUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Rect bounds;
    public final MultiShadowView view;

    public ShadowUpdateListener(MultiShadowView hoverView, Rect hoverRect) {
        this.view = hoverView;
        this.bounds = hoverRect;
    }

    @Override  
    public void onAnimationUpdate(ValueAnimator animator) {
        if (CursorHelper.cursorEffect == 2) {
            this.view.lightColors.setFraction(animator.getAnimatedFraction());
            this.view.paint.setColor(this.view.lightColors.getColor());
        }
        if (this.view.isDarkMode() && CursorHelper.cursorEffect == 1) {
            this.view.darkColors.setFraction(animator.getAnimatedFraction());
            this.view.paint.setColor(this.view.darkColors.getColor());
        }
        if (CursorHelper.cursorEffect == 3 || CursorHelper.cursorEffect == 4) {
            PointerIconHelper.setHoverIcon(this.view.context, this.view.decor, (Integer) animator.getAnimatedValue("arrow"), CursorHelper.cursorEffect == 3);
        }
        int newX = ((Integer) animator.getAnimatedValue("positionX")).intValue();
        int newY = ((Integer) animator.getAnimatedValue("positionY")).intValue();
        // The move is the gap from the current centre of bounds to the animated point, and bounds
        // and view are shifted by it together. Example: centreX 100 and an animated x of 120 give
        // moveX 20, after which bounds is centred at 120.
        int moveX = newX - this.bounds.centerX();
        int moveY = newY - this.bounds.centerY();
        this.view.currentShape.width = (Integer) animator.getAnimatedValue("width");
        this.view.currentShape.height = (Integer) animator.getAnimatedValue("height");
        // The radius value goes into currentShape.color and the alpha value into
        // currentShape.scale, which is then applied as the view alpha.
        this.view.currentShape.color = (Integer) animator.getAnimatedValue("radius");
        this.view.currentShape.scale = (Float) animator.getAnimatedValue("alpha");
        this.bounds.offset(moveX, moveY);
        this.view.offsetLeftAndRight(moveX);
        this.view.offsetTopAndBottom(moveY);
        this.view.setAlpha(this.view.currentShape.scale);
        this.view.invalidate();
    }
}
