package haptics;

/**
 * Performs a haptic feedback of a type: LONG_PRESS or TEXT_HANDLE_MOVE (the values Compose's
 * HapticFeedbackType gives them).
 */
public interface HapticFeedbackPerformer {
    int LONG_PRESS = 0;
    int TEXT_HANDLE_MOVE = 9;

    void performFeedback(int feedbackType);
}
