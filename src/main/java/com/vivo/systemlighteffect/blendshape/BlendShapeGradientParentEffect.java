/*
 * Sets up a surface light effect with paint, layers and animators, then zeroes purchaseService
 * radius and intensity when present; all drawing is left to the base class.
 */
package com.vivo.systemlighteffect.blendshape;

import android.content.Context;

import com.vivo.nsr.core.NsrManager;
import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

public class BlendShapeGradientParentEffect extends BaseSurfaceLightEffect {
    public BlendShapeGradientParentEffect(Context ctx) {
        super(ctx);
        initPaint();
        initLayers();
        initAnimators(new NsrManager(24, this));

        if (purchaseService != null) {
            purchaseService.setRadius(0.0F);
            purchaseService.setIntensity(0.0F);
        }
    }
}
