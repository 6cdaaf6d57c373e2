/*
 * Maps an integer feedback request to a platform haptic effect played on the wrapped View.
 */
package haptics;

import android.view.HapticFeedbackConstants;
import android.view.View;

public final class HapticFeedbackHandler implements HapticFeedbackPerformer {

    /**
     * Every effect goes through this view, and the boolean that performHapticFeedback returns is
     * not checked.
     */
    public final View view;

    public HapticFeedbackHandler(View view) {
        this.view = view;
    }

    /**
     * 0 gives a long-press effect and TEXT_HANDLE_MOVE a text-handle-move effect; any other
     * value does nothing.
     */
    @Override
    public final void performFeedback(int feedbackType) {
        final boolean shouldPerform = feedbackType == 0;
        if (shouldPerform) {
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        } else if (feedbackType == TEXT_HANDLE_MOVE) {
            view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE);
        }
    }
}
