package diycallback;

/**
 * Told when the DIY content changes.
 */
public interface DiyContentListener {
    void onDiyContentChanged();
}
