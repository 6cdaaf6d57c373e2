package com.vivo.mediaeffectsdk.motioneffect.api.entity.input;

// Stands in for the vendor media effect SDK's input texture, which the build lacks: one GL texture
// (and the frame buffer it is drawn into, -1 for none) of the given size at a time in ms.
public class VMInputTexture {
    public final int textureId;
    public final int frameBufferId;
    public final int width;
    public final int height;
    public final boolean isOES;
    public final long timestampMs;

    public VMInputTexture(int textureId, int frameBufferId, int width, int height, boolean isOES, long timestampMs) {
        this.textureId = textureId;
        this.frameBufferId = frameBufferId;
        this.width = width;
        this.height = height;
        this.isOES = isOES;
        this.timestampMs = timestampMs;
    }

    public VMInputTexture(int textureId, int width, int height, boolean isOES, long timestampMs) {
        this(textureId, -1, width, height, isOES, timestampMs);
    }
}
