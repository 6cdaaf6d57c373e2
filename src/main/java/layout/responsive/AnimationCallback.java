package layout.responsive;

/**
 * Receives animation progress, a reset request and an end notification.
 */
public interface AnimationCallback {
    void setProgress(float progress);

    void reset();

    void onAnimationEnd();

    /** Told once before the first progress update; nothing to do by default. */
    default void onAnimationStart() {
    }
}
