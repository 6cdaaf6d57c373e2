/*
 * Commits the final colour of a selection animation to a BaseButtonHelper when the animation ends,
 * and clears stateAnimRunning. Mode 0 stores the fill colour and, when touch exploration is on,
 * announces the selected or unselected state. Mode 1 stores the text colour and applies it to the
 * title. All other modes fall through to the empty adapter methods.
 */
package ui.button;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.button.R;


/**
 * Modes 0 and 1 treat target as a BaseButtonHelper and value as a colour.
 */
public final class SelectionAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final Object target;
    public final int value;

    /**
     * The argument order is value, mode, target, which differs from the field order.
     */
    public SelectionAnimatorListener(int value, int mode, Object obj) {
        this.mode = mode;
        this.target = obj;
        this.value = value;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0: {
                BaseButtonHelper view = (BaseButtonHelper) target;
                view.fillColor = value;
                view.stateAnimRunning = false;
                if (BaseButtonHelper.isTouchExplorationEnabled(view.resourceContext)) {
                    // The selected state is checked first; the unselect message is spoken only
                    // when the button is not selected and stateMultipleAccess is set, so any other
                    // unselect says nothing.
                    if (view.stateDefaultSelected) {
                        view.buttonView.announceForAccessibility(VResUtils.getString(view.resourceContext, R.string.torviria_accessibility_selection_select_state));
                    } else if (view.stateMultipleAccess) {
                        view.buttonView.announceForAccessibility(VResUtils.getString(view.resourceContext, R.string.torviria_accessibility_selection_unselect));
                    }
                }
                break;
            }
            case 1: {
                BaseButtonHelper view = (BaseButtonHelper) target;
                view.textColor = value;
                BaseButtonHelper.applyTextColor(value, view.titleView);
                view.stateAnimRunning = false;
                break;
            }
            default:
                super.onAnimationEnd(animator);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (mode) {
            // Every mode reaches the default branch, so start events do nothing extra.
            default:
                super.onAnimationStart(animator);
        }
    }
}
