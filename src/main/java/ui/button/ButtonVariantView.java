/*
 * Supplies the alpha step that ButtonAnimatorUpdateListener calls when animType bit 2 is set.
 */
package ui.button;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.widget.Button;

public final class ButtonVariantView extends BaseButtonHelper {
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // parseColor gives opaque white and the compare is exact, so a translucent white text
        // colour takes the else branch and changes the view alpha.
        if (buttonView instanceof Button && drawType == 3 && textColor == Color.parseColor("#ffffff")) {
            pressedAlpha = (float) valueAnimator.getAnimatedValue("alpha");
        } else {
            buttonView.setAlpha((float) valueAnimator.getAnimatedValue("alpha"));
        }
    }
}
