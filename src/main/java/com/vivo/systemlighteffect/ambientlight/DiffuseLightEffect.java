/*
 * Canvas effect with no layers of its own; beyond the base behaviour, it only logs the old and new
 * size each time the view size changes.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;

import app.canvas.effect.BaseCanvasEffect;

import java.util.HashMap;

import app.display.util.MiscUtils;

public class DiffuseLightEffect extends BaseCanvasEffect {
    private static final String TAG = "DiffuseLightEffect";

    public DiffuseLightEffect(Context context) {
        super(context);
        new HashMap<>(2);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        MiscUtils.logDebug(TAG, "onSizeChanged:" + w + " h" + h + "oldw " + oldw + " oldh" + oldh);
    }


}
