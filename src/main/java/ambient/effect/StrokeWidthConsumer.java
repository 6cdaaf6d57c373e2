/*
 * Consumer that sets a BorderHighLightEffect's stroke width to twice the given value;
 * BorderHighLightDrawable.setBorderWidth uses it.
 */
package ambient.effect;

import android.graphics.Paint;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import java.util.function.Consumer;

public final class StrokeWidthConsumer implements Consumer {
    public final float strokeWidth;

    public StrokeWidthConsumer(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public final void accept(Object effect) {
        BorderHighLightEffect borderEffect = (BorderHighLightEffect) effect;
        // The width is doubled before it is stored: 1.5f gives an mStrokeWidth of 3.0f, and the
        // same value goes to edgePaint.
        float edgeStrokeWidthValue = this.strokeWidth * 2.0f;
        borderEffect.mStrokeWidth = edgeStrokeWidthValue;
        Paint edgePaint = borderEffect.edgePaint;
        // If the paint does not exist yet, only mStrokeWidth is updated.
        if (edgePaint != null) {
            edgePaint.setStrokeWidth(edgeStrokeWidthValue);
        }
    }
}
