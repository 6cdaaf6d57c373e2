/*
 * Holds one PlaceholderManager, created when this class loads, for shared use.
 */
package app.wallpaper2;

public abstract class ConstantsHolderA {
  public static final PlaceholderManager INSTANCE = new PlaceholderManager();
}
