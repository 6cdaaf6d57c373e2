/*
 * Full-flow outer glow that passes the color plate's blur state with 1.54 to s_2.u and overrides
 * setDefaults to use a 200 spread and a 10 blur radius.
 */
package com.vivo.systemlighteffect.edgelight.outergrow;

import android.content.Context;

import androidx.activity.s_2;

import app.render2.BlurState;

public class ExpandedImageFullFlowOuterGrowEffect extends FullFlowOuterGrowEffect {

    public ExpandedImageFullFlowOuterGrowEffect(Context context) {
        super(context);
        BlurState blurState = colorPlate.config.blurState;
        s_2.u(blurState, 1.54F);
    }

    @Override
    public final void setDefaults() {
        spreadWidth = 200.0f;
        blurRadius = 10.0f;
    }

}
