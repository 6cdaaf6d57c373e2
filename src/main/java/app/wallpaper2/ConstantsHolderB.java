/*
 * Holds one ChangeCollocationManager, created when this class loads, for shared use.
 */
package app.wallpaper2;

public abstract class ConstantsHolderB {
  public static final ChangeCollocationManager INSTANCE = new ChangeCollocationManager();
}
