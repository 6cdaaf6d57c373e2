package com.vivo.mediaeffectsdk.motioneffect.core.editview;

import android.content.Context;
import android.widget.FrameLayout;

// Stands in for the vendor media effect SDK's sticker content view: the layer that holds the
// sticker views being edited over the video.
public class StickerContentViewGroup extends FrameLayout {
    public StickerContentViewGroup(Context context) {
        super(context);
    }
}
