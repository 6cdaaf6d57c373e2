/*
 * Holds one EditThemeVideoCropUtil, created when this class loads, for shared use.
 */
package app.wallpaper2;

public abstract class ConstantsHolderC {
  public static final EditThemeVideoCropUtil INSTANCE = new EditThemeVideoCropUtil();
}
