/*
 * Animator listener that clears the selected state of the popup's anchor view as soon as an
 * animation starts.
 */
package ui.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torviria.widget.popup.VListPopupWindow;

public class AnchorStartListener extends AnimatorListenerAdapter {
    public final VListPopupWindow popupWindow;

    public AnchorStartListener(VListPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        popupWindow.getAnchorView().setSelected(false);
    }
}
