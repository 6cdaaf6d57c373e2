/*
 * Clips the base surface effect to existing canvas content. draw renders into a save layer whose
 * SRC_IN paint keeps the layer, when it is composited back, only where the destination already has
 * pixels.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

public class IconSurfaceLightEffect extends BaseSurfaceLightEffect {

    public final Paint iconPaint = new Paint();

    public IconSurfaceLightEffect(Context context) {
        super(context, 101, 1.5f);

        initLayers();

        // 设置外发光宽度
        mGlowSize = 5f;
        // The glow width is set before initRenderer, and only if a renderer exists.
        if (canvasRenderer != null) {
            canvasRenderer.glowLayer.setGlowWidth(mGlowSize);
        }
        initRenderer();

        iconPaint.setBlendMode(BlendMode.SRC_IN);
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.saveLayer(0, 0, getLayoutWidth(), getLayoutHeight(), iconPaint);
        super.draw(canvas);
        canvas.restore();
    }
}
