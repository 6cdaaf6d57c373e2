// Stands in for the theme-process SDK's StickerEffectProcessor (vendor code that no registry
// serves): gives a cut-out sticker a soft shadow inside its outline.
package com.vivo.themeprocess;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

public class StickerEffectProcessor {
    private static final int SHADOW_COLOR = 0x59000000;

    /** A new bitmap: the sticker with a shadow blurred inward from its edges; null for null. */
    public Bitmap addInnerShadowExpand(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0f, 0f, null);
        float radius = Math.max(1f, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 40f);
        Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(SHADOW_COLOR);
        shadowPaint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.INNER));
        Bitmap alpha = bitmap.extractAlpha();
        canvas.drawBitmap(alpha, 0f, 0f, shadowPaint);
        alpha.recycle();
        return result;
    }
}
