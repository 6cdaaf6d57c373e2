/*
 * Bundles what WaterMarkEngine needs: a context and an effect path fixed at construction, a lookup
 * table and per-layer maps that init skips when null, and extra bitmaps passed on as given.
 */
package com.vivo.videoeditorsdk.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.Map;

public class WaterMarkParams {

    public final Context ctx;
    public final String effectResourcePath;
    public Bitmap[] additionalBitmaps;
    public CameraLookupTableParams cameraLookupTableParams;
    public Map<String, Boolean> visibleForLayer;
    public Map<String, Matrix> transFormForLayer;

    public WaterMarkParams(Context ctx, String effectResourcePath) {
        this.ctx = ctx;
        this.effectResourcePath = effectResourcePath;
    }
}
