package responsive;

/**
 * Listener that a responsive layout accepts for its layout changes; the layouts of the tree call
 * no member of it.
 */
public interface OnResponseLayoutListener {
}
