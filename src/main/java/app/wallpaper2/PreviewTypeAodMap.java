/*
 * Builds at class load a table from each PreviewType ordinal to a case number, with FULL_AOD as 1
 * and AOD as 2; every other type reads 0, and a constant missing at run time is caught and
 * skipped.
 */
package app.wallpaper2;

import com.evmerel.theme.themeEditer.PreviewType;

//PreviewType 的 switch 映射表
public abstract class PreviewTypeAodMap {
  public static final int[] $SwitchMap$com$bbk$theme$themeEditer$PreviewType;

  static {
    int[] switchMap = new int[PreviewType.values().length];
    try {
      switchMap[PreviewType.FULL_AOD.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      switchMap[PreviewType.AOD.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$bbk$theme$themeEditer$PreviewType = switchMap;
  }
}
