/*
 * Builds, once when the class loads, a table that turns each AnimateStatus ordinal into a fixed
 * case number: GRATING_LOADING is 1, GRATING_LOADED is 2 and GRATING_PREVIEW is 3.
 */
package app.wallpaper2;

import com.evmerel.theme.themeEditer.utils.ThemeEditePageTransformer;

//AnimateStatus 的 switch 映射表
public abstract class AnimateStatusSwitchMapA {
  public static final int[] $SwitchMap$com$bbk$theme$themeEditer$utils$ThemeEditePageTransformer$AnimateStatus;

  static {
    // Sized from values() so every ordinal is in range; any status without an entry reads 0, and a
    // constant absent at run time throws NoSuchFieldError, which is caught so the remaining
    // entries still fill in.
    int[] switchMap = new int[ThemeEditePageTransformer.AnimateStatus.values().length];
    try {
      switchMap[ThemeEditePageTransformer.AnimateStatus.GRATING_LOADING.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      switchMap[ThemeEditePageTransformer.AnimateStatus.GRATING_LOADED.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      switchMap[ThemeEditePageTransformer.AnimateStatus.GRATING_PREVIEW.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$bbk$theme$themeEditer$utils$ThemeEditePageTransformer$AnimateStatus = switchMap;
  }
}
