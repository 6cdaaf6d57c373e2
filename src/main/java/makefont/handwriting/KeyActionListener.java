package makefont.handwriting;

/**
 * Told when a key is pressed and released on a handwriting view.
 */
public interface KeyActionListener {
    void onKeyDown();

    void onKeyUp();
}
