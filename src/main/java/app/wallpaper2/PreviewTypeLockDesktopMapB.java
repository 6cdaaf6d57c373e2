/*
 * Holds its own copy of the same table as PreviewTypeLockDesktopMapA, LockScreen 1 and DESKTOP 2,
 * filled when the class loads; other preview types read 0.
 */
package app.wallpaper2;

import com.evmerel.theme.themeEditer.PreviewType;

public abstract class PreviewTypeLockDesktopMapB {
  public static final int[] $SwitchMap$com$bbk$theme$themeEditer$PreviewType;

  static {
    int[] switchMap = new int[PreviewType.values().length];
    try {
      switchMap[PreviewType.LockScreen.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      switchMap[PreviewType.DESKTOP.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$bbk$theme$themeEditer$PreviewType = switchMap;
  }
}
