/*
 * Holds one static, mutable WallpaperConstants2 reference, null until assigned.
 */
package app.wallpaper3;

public final class WallpaperListenerHolder {
    public static WallpaperConstants2 instance ;
}
