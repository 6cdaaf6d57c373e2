/*
 * Minimal canvas effect with no layers of its own; its constructor only runs the base constructor.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;
import android.graphics.Paint;

import app.canvas.effect.BaseCanvasEffect;

public class AmbientLightEffectTest extends BaseCanvasEffect {


    public AmbientLightEffectTest(Context context) {
        super(context);
        Paint mPaint = new Paint();
    }
}
