/*
 * Callback that receives a flag telling whether the grating preview is animating.
 */
package app.wallpaper2;

public interface GratingPreviewListener {
  /**
   * 光栅预览状态回调
   */
  void onGratingInPreview(boolean animating);
}
