// Stands in for the video editor SDK's HDR10+ render: HDR10+ frames are PQ (ST 2084) video, drawn
// to SDR through HDRVideoRender's static tone map. The frame's dynamic tone-map curve texture is
// accepted and left unsampled.
package com.vivo.videoeditorsdk.render;

public class HDR10PlusVideoRender extends HDRVideoRender {
    public HDR10PlusVideoRender() {
        super(true, COLOR_TRANSFER_ST2084);
    }

    @Override
    public void onRender(int textureId, float[] textureTransform, int width, int height, int curveTexture) {
        onRender(textureId, textureTransform, width, height);
    }
}
