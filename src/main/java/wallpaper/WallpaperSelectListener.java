package wallpaper;

/**
 * Marks the listener that a wallpaper menu reports the chosen apply action to.
 */
public interface WallpaperSelectListener {
}
