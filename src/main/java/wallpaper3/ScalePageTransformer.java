/*
 * Scales and pivots pager pages so the centred page is full size while neighbours shrink toward
 * sideScale. The pivot sits at pivotYRatio of the height and slides from the page edge facing the
 * centre, at position ±1, to the page centre at position 0.
 */
package wallpaper3;

import android.view.View;

import com.evmerel.theme.widget.WallpaperViewpager;

import text2.ConcatUtils;

public class ScalePageTransformer implements WallpaperViewpager.WallpaperPageTransformer {
    public float sideScale = 0.92f;
    public float pivotXRatio = 0.5f;
    public float pivotYRatio = 0.7f;

    @Override // com.evmerel.theme.widget.WallpaperViewpager.WallpaperPageTransformer
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        view.setPivotY(view.getHeight() * this.pivotYRatio);
        // Integer division: a width of 1001 gives pivot 500.
        view.setPivotX(pageWidth / 2);
        if (position < -1.0f) {
            view.setScaleX(this.sideScale);
            view.setScaleY(this.sideScale);
            view.setPivotX(pageWidth);
            return;
        }
        if (position <= 1.0f) {
            if (position < 0.0f) {
                // position + 1 runs from 0 at -1 to 1 at 0 and is passed to
                // ConcatUtils.scaleOffsetFloat with the full and side scales.
                float scaleFactor = ConcatUtils.scaleOffsetFloat(1.0f, this.sideScale, position + 1.0f, this.sideScale);
                // At position -0.5 with width 1000 and ratio 0.5, the pivot is (0.25 + 0.5) × 1000
                // = 750, between the right edge at -1 and the centre at 0.
                view.setPivotX((-position * this.pivotXRatio + this.pivotXRatio) * pageWidth);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                return;
            }
            float scaleFactor2 = ConcatUtils.scaleOffsetFloat(1.0f, this.sideScale, 1.0f - position, this.sideScale);
            view.setPivotX((1.0f - position) * this.pivotXRatio * pageWidth);
            view.setScaleX(scaleFactor2);
            view.setScaleY(scaleFactor2);
            return;
        }
        view.setPivotX(0.0f);
        view.setScaleX(this.sideScale);
        view.setScaleY(this.sideScale);
    }
}
