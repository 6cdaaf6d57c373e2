/*
 * Builds at class load a PreviewType ordinal table with LockScreen as 1 and DESKTOP as 2; every
 * other preview type reads 0.
 */
package app.wallpaper2;

import com.evmerel.theme.themeEditer.PreviewType;

//PreviewType 的 switch 映射表
public abstract class PreviewTypeLockDesktopMapA {
  public static final int[] $SwitchMap$com$bbk$theme$themeEditer$PreviewType;

  static {
    // Sized from values(), so every ordinal is in range.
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
