/*
 * Animation update listener that keeps a preview image scaled to the view's height and slides it
 * horizontally by the animator's current value. On each frame the shared matrix is rebuilt from
 * scratch and set on the view.
 */
package app.dispatch3;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.evmerel.theme.wallpaper.WallpaperPreviewItem;

public final class WallpaperScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final WallpaperPreviewItem preview;
    public final Matrix matrix;

    public WallpaperScaleUpdateListener(WallpaperPreviewItem preview, Matrix matrix) {
        this.preview = preview;
        this.matrix = matrix;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        WallpaperPreviewItem preview = this.preview;
        Drawable drawable = preview.getDrawable();
        int drawableViewHeight = 0;
        if (drawable instanceof BitmapDrawable) {
            drawableViewHeight = drawable.getBounds().height();
        }

        int imageDstHeight = preview.getHeight();
        // The ratio is recomputed only for a bitmap drawable whose bounds height differs from the
        // view height, both non-zero. For example, bounds 1000 and view 1500 give 1.5. In any
        // other case the last scaleRatio is kept.
        if (drawableViewHeight != 0 && imageDstHeight != 0 && drawableViewHeight != imageDstHeight) {
            preview.scaleRatio = imageDstHeight / (float) drawableViewHeight;
        }

        Matrix m = matrix;
        // setScale resets the matrix, so earlier frames' translations don't accumulate.
        m.setScale(preview.scaleRatio, preview.scaleRatio);
        // The animator must produce Float values, or the cast throws ClassCastException.
        m.postTranslate((float) animation.getAnimatedValue(), 0);
        preview.setImageMatrix(m);
    }
}
