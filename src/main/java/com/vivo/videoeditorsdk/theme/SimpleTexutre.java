/*
 * Wraps a RenderData given at construction, or later through setRenderData, and hands it back
 * unchanged as a Texture.
 */
package com.vivo.videoeditorsdk.theme;

import com.vivo.videoeditorsdk.render.RenderData;

public class SimpleTexutre implements Texture{

    public RenderData mRenderData;

    public SimpleTexutre(RenderData data) {
        mRenderData = data;
    }

    public void setRenderData(RenderData data)
    {
        mRenderData = data;
    }

    @Override
    public RenderData getRenderData() {
        return mRenderData;
    }
}
