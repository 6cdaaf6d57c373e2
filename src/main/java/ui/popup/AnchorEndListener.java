/*
 * Animator listener that marks the popup's anchor view selected when an animation ends or is
 * cancelled, so a cancelled animation leaves the same state as a finished one.
 */
package ui.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torviria.widget.popup.VListPopupWindow;

public class AnchorEndListener extends AnimatorListenerAdapter {
    public final VListPopupWindow popupWindow;

    public AnchorEndListener(VListPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        popupWindow.getAnchorView().setSelected(true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        popupWindow.getAnchorView().setSelected(true);
    }
}
