package support;

/**
 * Helpers for the hand-written suspend state machines of the live-text presenters.
 */
public final class SuspendUtils {
    private SuspendUtils() {
    }

    /**
     * Hands back the state a coroutine kept across its suspension point, as it was kept.
     */
    public static <T> T restore(T savedState) {
        return savedState;
    }
}
