/*
 * Outlines OCR text regions as red quadrilaterals. setData stores the wrap and invalidates the
 * view. onDraw reads the wrap's flat coordinate array in groups of eight floats, four corners as
 * x,y pairs, and strokes the four edges of each group.
 */
package com.vivo.livetextsdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.geometry.OfflineOcrResultWrap;

/**
 * 用来绘制遮罩
 */
public class MaskView extends View {
    public final Paint strokePaint = new Paint();

    public OfflineOcrResultWrap ocrData;

    /**
     * Red, 3 px, stroke-only paint, set up the same way in both constructors so views made by
     * either one draw alike.
     */
    public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xffff0000);
        strokePaint.setStrokeWidth(3);

    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xffff0000);
        strokePaint.setStrokeWidth(3);
    }

    public void setData(OfflineOcrResultWrap ocrData) {
        this.ocrData = ocrData;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null data or a null coordinate array draws nothing.
        if (ocrData == null || ocrData.getSameAreaListIndex() == null) {
            return;
        }
        int i = 0;
        // Only complete groups of eight are drawn: with 17 floats, groups start at 0 and 8, and i
        // = 16 stops because 16 + 7 = 23 is not below 17.
        while (i + 7 < ocrData.getSameAreaListIndex().length) {
            final float leftTopX = ocrData.getSameAreaListIndex()[i];
            final float leftTopY = ocrData.getSameAreaListIndex()[i + 1];
            final float rightTopX = ocrData.getSameAreaListIndex()[i + 2];
            final float rightTopY = ocrData.getSameAreaListIndex()[i + 3];
            // The edges run corner 0 to 1, 1 to 2, 3 to 2 and 0 to 3, which closes the shape.
            canvas.drawLine(leftTopX,leftTopY,rightTopX,rightTopY,strokePaint);

            canvas.drawLine(ocrData.getSameAreaListIndex()[i + 2], ocrData.getSameAreaListIndex()[i + 3], ocrData.getSameAreaListIndex()[i + 4], ocrData.getSameAreaListIndex()[i + 5], strokePaint);
            canvas.drawLine(ocrData.getSameAreaListIndex()[i + 6], ocrData.getSameAreaListIndex()[i + 7], ocrData.getSameAreaListIndex()[i + 4], ocrData.getSameAreaListIndex()[i + 5], strokePaint);
            canvas.drawLine(ocrData.getSameAreaListIndex()[i], ocrData.getSameAreaListIndex()[i + 1], ocrData.getSameAreaListIndex()[i + 6], ocrData.getSameAreaListIndex()[i + 7], strokePaint);
            i += 8;
        }
    }
}
