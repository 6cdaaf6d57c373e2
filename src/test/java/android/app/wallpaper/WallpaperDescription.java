package android.app.wallpaper;

/**
 * Stands in for the SDK 36 class of this name, which android-all 15 lacks: Robolectric's
 * ShadowWallpaperManager declares members of this type, so WallpaperManager cannot even load in
 * the tests without it. Only its name is needed; no test calls it.
 */
public final class WallpaperDescription {
}
