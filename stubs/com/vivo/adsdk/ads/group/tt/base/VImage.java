package com.vivo.adsdk.ads.group.tt.base;

// Stands in for com.vivo.adsdk.ads.group.tt.base.VImage of the vendor SDK, which the build lacks.
public class VImage {
    private final int width;
    private final int height;
    private final String imageUrl;

    public VImage(int width, int height, String imageUrl) {
        this.width = width;
        this.height = height;
        this.imageUrl = imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
