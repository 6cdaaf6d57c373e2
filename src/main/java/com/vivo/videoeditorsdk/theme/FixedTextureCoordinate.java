/*
 * Holds a constant texture coordinate (s, t, w); the two-argument constructor sets w to 0.
 */
package com.vivo.videoeditorsdk.theme;

public class FixedTextureCoordinate implements TextureCoordinate {
    float nTextureS;
    float nTextureT;
    float nTextureW;

    public FixedTextureCoordinate(float s, float t)
    {
        this(s, t, 0);
    }

    public FixedTextureCoordinate(float s, float t, float w)
    {
        nTextureS = s;
        nTextureT = t;
        nTextureW = w;
    }

    public float getS()
    {
        return nTextureS;
    }

    public float getT()
    {
        return nTextureT;
    }

    public float getW()
    {
        return nTextureW;
    }
}
