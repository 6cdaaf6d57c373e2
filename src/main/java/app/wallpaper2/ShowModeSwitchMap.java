/*
 * Builds at class load a table from each Wallpaper3DPreviewManager.ShowMode ordinal to a case
 * number: LIVE_PHOTO_ONLY 1, THREE_D_ONLY 2, GRANTING_ONLY 3, BOTH_LIVE_3D 4, DEFAULT 5.
 */
package app.wallpaper2;



//ShowMode 的 switch 映射表
public abstract class ShowModeSwitchMap {
  /**
   * Indexed by ordinal, with a length equal to values().length; a mode without an entry reads 0.
   */
  public static final int[] $SwitchMap$com$bbk$theme$themeEditer$manager$KeyguardProviderContainerManager$ShowMode;

  static {
    int[] switchMap = new int[Wallpaper3DPreviewManager.ShowMode.values().length];
    // Each try stands alone, so a mode absent at run time throws NoSuchFieldError only for its own
    // entry.
    try {
      switchMap[Wallpaper3DPreviewManager.ShowMode.LIVE_PHOTO_ONLY.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      switchMap[Wallpaper3DPreviewManager.ShowMode.THREE_D_ONLY.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      switchMap[Wallpaper3DPreviewManager.ShowMode.GRANTING_ONLY.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      switchMap[Wallpaper3DPreviewManager.ShowMode.BOTH_LIVE_3D.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      switchMap[Wallpaper3DPreviewManager.ShowMode.DEFAULT.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$bbk$theme$themeEditer$manager$KeyguardProviderContainerManager$ShowMode = switchMap;
  }
}
