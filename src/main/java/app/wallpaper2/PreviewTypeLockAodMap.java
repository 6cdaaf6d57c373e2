/*
 * Builds at class load a table from PreviewType ordinals to case numbers: LockScreen 1, FULL_AOD
 * 2, DESKTOP 3, AOD 4, and 0 for any other type.
 */
package app.wallpaper2;

import com.evmerel.theme.themeEditer.PreviewType;

//PreviewType 的 switch 映射表
public abstract class PreviewTypeLockAodMap {
  public static final int[] $SwitchMap$com$bbk$theme$themeEditer$PreviewType;

  static {
    int[] switchMap = new int[PreviewType.values().length];
    // Each entry is set in its own try, so a constant that is missing at run time, caught as
    // NoSuchFieldError, leaves the rest in place.
    try {
      switchMap[PreviewType.LockScreen.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      switchMap[PreviewType.FULL_AOD.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      switchMap[PreviewType.DESKTOP.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      switchMap[PreviewType.AOD.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$bbk$theme$themeEditer$PreviewType = switchMap;
  }
}
