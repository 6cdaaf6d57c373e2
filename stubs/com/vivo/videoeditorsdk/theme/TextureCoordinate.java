package com.vivo.videoeditorsdk.theme;

// Stands in for the video editor SDK's texture coordinate, which the build lacks: a point (s, t, w)
// in a texture.
public interface TextureCoordinate {
    float getS();

    float getT();

    float getW();
}
