/*
 * Holds a TAG string and one WallpaperEditHelper created when the class loads.
 */
package app.wallpaper2;

public abstract class WallpaperChangeManagerConstants {
  public static final String TAG = "WallpaperChangeManager";
  public static final WallpaperEditHelper INSTANCE = new WallpaperEditHelper();
}
