package video.player;

import android.graphics.RectF;

/**
 * 裁剪视频时矩阵变化回调: the supplementary matrix values (nine floats) after the bounds check and
 * the crop rect they give.
 */
public interface CropVideoMatrixListener {
    void onCropVideoMatrixChanged(float[] suppMatrixValues, RectF cropRect);
}
