package com.vivo.fastrenderengine.canvaseffect;

import android.graphics.RenderNode;
import android.view.View;

import androidx.compose.ui.graphics.layer.f_2;

public class NoClipView extends View {
    @Override // android.view.View
    public final RenderNode updateDisplayListIfDirty() {
        RenderNode updateDisplayListIfDirty = super.updateDisplayListIfDirty();
        // Runs after the superclass rebuilds the display list, so f_2.e receives the current node.
        f_2.e(updateDisplayListIfDirty);
        return updateDisplayListIfDirty;
    }
}
