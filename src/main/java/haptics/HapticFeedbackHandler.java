package haptics;

import android.view.HapticFeedbackConstants;
import android.view.View;

import platform.SupportUtils;

public final class HapticFeedbackHandler implements HapticFeedbackPerformer {

    public final View view;

    public HapticFeedbackHandler(View view) {
        this.view = view;
    }

    /**
     * 0 gives a long-press effect and DEFAULT_MODE gives a text-handle-move effect; any other
     * value does nothing. 0 is checked first, so it wins if DEFAULT_MODE is also 0.
     */
    public final void performFeedback(int feedbackType) {
        final boolean shouldPerform = feedbackType == 0;
        if (shouldPerform) {
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        } else if (feedbackType == SupportUtils.DEFAULT_MODE) {
            view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE);
        }
    }
}
