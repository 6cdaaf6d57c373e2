package com.vivo.videoeditorsdk.lottie.model.layer;

// Stands in for the video editor SDK's Lottie layer model (its fork of Lottie's Layer), which the
// build lacks: the parsed description of one layer of a composition, here the id of the image it
// shows and the blend mode it is drawn with (0 for none).
public class Layer {
    private final String refId;
    private final int blendMode;

    public Layer(String refId, int blendMode) {
        this.refId = refId;
        this.blendMode = blendMode;
    }

    public String getRefId() {
        return refId;
    }

    public int getBlendMode() {
        return blendMode;
    }
}
