/*
 * Declares one int constant, DEFAULT_FLAG, set to zero.
 */
package app.wallpaper3;

public interface WallpaperConstants2 {
    int DEFAULT_FLAG = 0;
}
