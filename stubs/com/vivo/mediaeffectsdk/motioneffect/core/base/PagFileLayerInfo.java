package com.vivo.mediaeffectsdk.motioneffect.core.base;

import android.graphics.RectF;

// Stands in for the vendor media effect SDK's info of one layer of an effect file: its bounds in
// the frame.
public class PagFileLayerInfo {
    public final RectF bounds = new RectF();
}
