package com.vivo.fastrenderengine.canvaseffect;

import android.content.Context;
import android.graphics.RenderNode;
import android.util.AttributeSet;
import android.view.View;

public class NoClipView extends View {
    public NoClipView(Context context) {
        super(context);
    }

    public NoClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // android.view.View
    public final RenderNode updateDisplayListIfDirty() {
        RenderNode updateDisplayListIfDirty = super.updateDisplayListIfDirty();
        // Runs after the superclass rebuilds the display list, so the current node draws unclipped.
        updateDisplayListIfDirty.setClipToBounds(false);
        return updateDisplayListIfDirty;
    }
}
