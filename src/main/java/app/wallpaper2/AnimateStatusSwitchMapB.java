/*
 * Holds its own copy of the same AnimateStatus table as AnimateStatusSwitchMapA, filled when the
 * class loads: GRATING_LOADING 1, GRATING_LOADED 2, GRATING_PREVIEW 3.
 */
package app.wallpaper2;

import com.evmerel.theme.themeEditer.utils.ThemeEditePageTransformer;

public abstract class AnimateStatusSwitchMapB {
  public static final int[] $SwitchMap$com$bbk$theme$themeEditer$utils$ThemeEditePageTransformer$AnimateStatus;

  static {
    // Any status not listed reads 0, and each entry sits in its own try, so one missing constant
    // leaves the others set.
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
