/*
 * Blur view that paints its blurred bitmap with rounded top corners and a square bottom edge, then
 * covers the same shape with an overlay color. The constructor reads blur radius, overlay color
 * and corner radius from the TopRoundCornerShapeBlurView attributes, with
 * HalfRoundCornerShapeBlurView as the default style; setCorner changes the radius later and forces
 * a redraw.
 */
package com.vivo.vivoblurview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;

public class TopRoundCornerShapeBlurView extends com.vivo.vivoblurview.RealtimeBlurView {
    float corner;
    Paint paint = new Paint();
    RectF rect = new RectF();

    public TopRoundCornerShapeBlurView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.TopRoundCornerShapeBlurView, 0, R.style.HalfRoundCornerShapeBlurView);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the default radius is 10 dp in pixels for this
        // display; a corner of 0 draws plain rectangles.
        this.mBlurRadius = styledAttributes.getDimension(R.styleable.TopRoundCornerShapeBlurView_half_round_radius, TypedValue.applyDimension(1, 10.0f, context.getResources().getDisplayMetrics()));
        this.mOverlayColor = styledAttributes.getColor(R.styleable.TopRoundCornerShapeBlurView_half_round_overlay_color, -1426063361);
        this.corner = styledAttributes.getDimension(R.styleable.TopRoundCornerShapeBlurView_half_round_corner, 0.0f);
        styledAttributes.recycle();
    }

    public float getCorner() {
        return this.corner;
    }

    // The rect is extended by the corner radius below the view, so only the top corners appear rounded.
    @Override
    protected void drawRoundCornerBlur(Canvas canvas, Bitmap bitmap, int i) {
        // With a null bitmap neither the blur nor the overlay is drawn.
        if (bitmap != null) {
            RectF rectF = this.rect;
            rectF.right = (float) getWidth();
            rectF.bottom = (float) getHeight();
            this.paint.reset();
            this.paint.setAntiAlias(true);
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            // Scales the bitmap to fill the view, e.g. a 100x50 bitmap in a 400x200 view is scaled
            // by 4 on both axes; CLAMP repeats edge pixels in the strip below the view.
            matrix.postScale(this.rect.width() / ((float) bitmap.getWidth()), this.rect.height() / ((float) bitmap.getHeight()));
            bitmapShader.setLocalMatrix(matrix);
            this.paint.setShader(bitmapShader);
            canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) getWidth(), ((float) getHeight()) + this.corner), this.corner, this.corner, this.paint);
            // The reset clears the shader, so the overlay is a plain color fill.
            this.paint.reset();
            this.paint.setAntiAlias(true);
            this.paint.setColor(i);
            canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) getWidth(), ((float) getHeight()) + this.corner), this.corner, this.corner, this.paint);
        }
    }

    public void setCorner(float f) {
        this.corner = f;
        invalidate();
    }
}
