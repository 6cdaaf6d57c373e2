/*
 * Returns whatever RenderData was last set through setRederData, or null before the first call.
 */
package com.vivo.videoeditorsdk.theme;

import com.vivo.videoeditorsdk.render.RenderData;

public class VideoTexture implements Texture {

    public RenderData mRenderData;

    public VideoTexture()
    {}

    public void setRederData(RenderData data)
    {
        mRenderData = data;
    }

    @Override
    public RenderData getRenderData()
    {
        return mRenderData;
    }

}
