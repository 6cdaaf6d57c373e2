package com.torviria.widget.button.fab;

// Stands in for the UI core's flat shadow of VFabButton: a soft circle in shadowColor drawn behind
// the button when the blur material path is off.

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class VFabShadowView extends View {
    public int shadowColor;
    public boolean colorChanged;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VFabShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Nothing is drawn until the button gives a shadow colour.
        paint.setColor(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (colorChanged) {
            paint.setColor(shadowColor);
            colorChanged = false;
        }
        float radius = Math.min(getWidth(), getHeight()) / 2.0F;
        if (radius > 0 && paint.getColor() != 0) {
            paint.setMaskFilter(new BlurMaskFilter(radius * 0.3F, BlurMaskFilter.Blur.NORMAL));
            canvas.drawCircle(getWidth() / 2.0F, getHeight() / 2.0F, radius * 0.7F, paint);
        }
    }
}
