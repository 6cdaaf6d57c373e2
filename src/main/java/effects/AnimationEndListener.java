package effects;

/**
 * Told when a light effect's animation has ended.
 */
public interface AnimationEndListener {
    void onAnimationEnd();
}
