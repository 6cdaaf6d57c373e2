/*
 * Draws the image as usual, then lays a white square over it with its inscribed circle cut out, so
 * the picture shows through a circle of the head-width dimension with white corners.
 */
package com.vivo.assist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.vivo.unionsdk.ResourceHelper;

public class CircleLayerImageView extends ImageView {

    private int headWidth = ResourceHelper.getDimen("vivo_personal_head_width");
    /**
     * Integer half of the width: a width of 101 gives 50, so the circle is inscribed in the square
     * at the origin.
     */
    private int radius = headWidth / 2;

    private Bitmap layerBitmap = Bitmap.createBitmap(headWidth, headWidth,
            Bitmap.Config.ARGB_8888);
    private Canvas layerCanvas = new Canvas(layerBitmap);
    private Paint paint = new Paint();

    public CircleLayerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLayerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //在缓冲Canvas上绘制内容
        layerCanvas.drawColor(Color.WHITE);

        //绘制Bitmap
        paint.setXfermode(null);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // Offscreen layer, so SRC_OUT clears pixels of this white square only, not the image
        // already drawn beneath.
        canvas.saveLayer(0, 0, headWidth, headWidth,
                paint,
                Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(layerBitmap, 0, 0, paint);
        //设置Xfermode
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        //绘制圆形
        canvas.drawCircle(radius, radius, radius, paint);
        // Composites the layer onto the view: transparent circle, white corners.
        canvas.restore();
    }

}
