/*
 * Overlay that outlines OCR sections. setData appends each section's point array to ocrData and
 * shows the view, and setRectF supplies the bounds. onDraw maps each array's points into those
 * bounds and strokes a quadrilateral labelled with its index at its centre. Bounds must be set
 * before any data is drawn, because scaleX and scaleY read them.
 */
package com.vivo.livetextsdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.geometry.OcrItem;
import app.geometry.OfflineOcrResultWrap;
import app.util2.LiveTextLog;

import java.util.ArrayList;

public class DrawSectionView extends View {
    /**
     * One array per section, holding four x,y pairs at indices 0 to 7, treated as fractions of the
     * bounds.
     */
    public final ArrayList<float[]> ocrData;

    public RectF bounds;

    public final Path path;

    public final Paint paint;

    public DrawSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ocrData = new ArrayList<>();
        path = new android.graphics.Path();
        paint = new android.graphics.Paint();
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(2f);
        paint.setTextSize(60f);

        Paint paint1 = new android.graphics.Paint();
        paint1.setStyle(android.graphics.Paint.Style.STROKE);
        paint1.setColor(Color.RED);
        paint1.setStrokeWidth(2f);
        paint1.setTextSize(30f);

        Paint paint2 = new android.graphics.Paint();
        paint2.setStyle(android.graphics.Paint.Style.STROKE);
        paint2.setColor(Color.BLUE);
        paint2.setStrokeWidth(2f);
        paint2.setTextSize(30f);

        android.graphics.Paint paint3 = new android.graphics.Paint();
        paint3.setStyle(android.graphics.Paint.Style.STROKE);
        paint3.setColor(Color.GREEN);
        paint3.setStrokeWidth(2f);
        paint3.setTextSize(30f);
    }


    /**
     * Example: with left 100 and right 500, x 0.25 gives 400 × 0.25 + 100 = 200.
     */
    public final float scaleX(float x) {
        return (bounds.right - bounds.left) * x + bounds.left;
    }

    /**
     * Same mapping on the vertical axis, using top and bottom.
     */
    public final float scaleY(float y) {
        return (bounds.bottom - bounds.top) * y + bounds.top;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Never consumes touches.
        return false;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LiveTextLog.debug("DrawSectionView", "onDraw mOcrData.size = " + ocrData.size());
        for (int i = 0; i < ocrData.size(); i++) {
            float[] line = ocrData.get(i);
            // Corners 0, 1, 2 and 3 are joined in order and the outline closes back at corner 0.
            path.moveTo(scaleX(line[0]), scaleY(line[1]));
            path.lineTo(scaleX(line[2]), scaleY(line[3]));
            path.lineTo(scaleX(line[4]), scaleY(line[5]));
            path.lineTo(scaleX(line[6]), scaleY(line[7]));
            path.lineTo(scaleX(line[0]), scaleY(line[1]));
            canvas.drawPath(path, paint);
            // The label sits at the average of the four mapped corners. Example: x values 0, 100,
            // 100, 0 and y values 0, 0, 50, 50 place it at (50, 25).
            canvas.drawText(String.valueOf(i),
                    (scaleX(line[0]) + scaleX(line[2]) + scaleX(line[4]) + scaleX(
                            line[6])) / 4,
                    (scaleY(line[1]) + scaleY(line[3]) + scaleY(line[5]) + scaleY(
                            line[7])) / 4, paint);
        }

    }

    public void setRectF(RectF rectF) {
        bounds = rectF;
    }

    /**
     * Appends without clearing, so repeated calls add up. The cast throws if any section bean
     * isn't an OcrItem.
     */
    public void setData(OfflineOcrResultWrap result) {
        for (int i = 0; i < result.getSectionBeans().size(); i++) {
            ocrData.add(((OcrItem) result.getSectionBeans().get(i)).points);
        }
        setVisibility(View.VISIBLE);
        invalidate();

    }


}
