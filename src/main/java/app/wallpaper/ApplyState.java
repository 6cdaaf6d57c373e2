package app.wallpaper;

/**
 * Marks a callback that follows the apply state of a wallpaper.
 */
public interface ApplyState {
}
