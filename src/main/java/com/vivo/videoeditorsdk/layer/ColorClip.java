/*
 * A solid-color clip with no media source that renders as a Color texture and starts with a 3000
 * ms duration. Each onGetRenderData call builds a fresh RenderData with the current color, so a
 * setColor call shows on the next render. That RenderData stays in nRenderData until onStopVideo
 * clears it.
 */
package com.vivo.videoeditorsdk.layer;

import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.ve.render.TextureType;

/**
 * @ingroup SDK
 * @defgroup ColorClip 色彩片段
 * @{
 */
public class ColorClip extends  Clip
{
    public  String TAG = "ColorClip";
    public int nRGBColor;
    public RenderData nRenderData;
    /**
     * @brief 纯色背景
     * @param iColor rgb颜色
     */
    public ColorClip(int iColor) {
        //color clip default duration is 3000
        nDurationMs = 3000;
        nRGBColor = iColor;
    }

    @Override
    public Clip cloneClip()
    {
        // The copy gets only the color and duration; nRenderData is not carried over and is
        // rebuilt on the copy's first render.
        ColorClip retClip = new ColorClip(nRGBColor);
        retClip.setDuration(getDuration());
        return retClip;
    }

    @Override
    public void onStopAudio() {

    }

    @Override
    public RenderData onGetRenderData(LayerRender layerRender, int iSurfaceWidth, int iSurfaceHeight, final boolean bSaveToDisk)
    {
        nRenderData = new RenderData();
        nRenderData.eTextureType = TextureType.Color;
        //here need trans RGB to BRG?
        nRenderData.setColor(nRGBColor);
        return nRenderData;
    }

    @Override
    public void onStopVideo() {
        nRenderData = null;
    }

    /**
     * @brief 设置颜色
     * @param iColor rgba颜色
     */
    public void setColor(int iColor) {
        nRGBColor = iColor;
    }

    @Override
    public String toString() {
        String strBase = super.toString();
        String strRet = "ColorClip " + strBase + "\n";
        // The color prints as hex without zero padding, so 0xFF0000 gives "ff0000" but 0x0000FF
        // gives just "ff".
        strRet += " color: " + Integer.toHexString(nRGBColor);
        return strRet;
    }
}
/**@}*/
