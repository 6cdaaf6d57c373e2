// Stands in for the video editor SDK's com.vivo.videoeditorsdk.render.BlurEffect, a renderer that is
// not rebuilt: it blurs nothing, and every blur answers texture 0 (none).
package com.vivo.videoeditorsdk.render;

public class BlurEffect {
    private final int width;
    private final int height;
    private final boolean externalImage;

    public BlurEffect(int width, int height, boolean externalImage) {
        this.width = width;
        this.height = height;
        this.externalImage = externalImage;
    }

    public static int createBlurTexture(int width, int height, int textureId, boolean externalImage) {
        return 0;
    }

    public boolean isExtImageChange(boolean externalImage) {
        return this.externalImage != externalImage;
    }

    public int getBlurTextureWidth() {
        return width;
    }

    public int getBlurTextureHeight() {
        return height;
    }

    public int getBlurTexture(int textureId, int width, int height) {
        return 0;
    }

    public void release() {
    }
}
