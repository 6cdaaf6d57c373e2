package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

public class TextSurfaceLightEffect extends BaseSurfaceLightEffect {
    // 离屏图层合并时使用的画笔
    public final Paint maskPaint;
    // 在离屏图层内填充颜色的画笔
    public final Paint fillPaint;

    public TextSurfaceLightEffect(Context context) {
        super(context, 101, 1.0F);
        // 初始化 Paint
        maskPaint = new Paint();

        fillPaint = new Paint();
        // 设置绘制样式为 FILL
        fillPaint.setStyle(Paint.Style.FILL);
        // Alpha 0x0F is about 6%, so this adds only a faint white wash.
        fillPaint.setColor(0x0FFFFFFF);

        initLayers();
        mGlowSize = 5f;
        // canvasRenderer can be null here, so the glow width is set only when it exists.
        if (canvasRenderer != null) {
            canvasRenderer.glowLayer.setGlowWidth(mGlowSize);
        }
        initEmitters();

        // 图层合并时使用 SRC_IN 混合模式
        maskPaint.setBlendMode(BlendMode.SRC_IN);
    }

    /**
     * SRC_IN on the merge keeps layer pixels only where the canvas below already has alpha. The
     * fill therefore tints existing content and never adds new area.
     */
    @Override
    public final void draw(Canvas canvas) {
        // 1. 开启离屏图层，合并回 Canvas 时按 maskPaint 的 SRC_IN 规则混合
        canvas.saveLayer(0, 0, getLayoutWidth(), getLayoutHeight(), maskPaint);
        // 2. 在图层内绘制父类内容
        super.draw(canvas);
        // 3. 在图层内叠加填充色
        canvas.drawRect(0, 0, getLayoutWidth(), getLayoutHeight(), fillPaint);
        // 4. 合并图层
        canvas.restore();
    }

}
