/*
 * Provides one shared instance that acts as a plain effect and a plain transition. As a transition
 * it draws the outgoing frame, scales the render's ColorEffect alpha by elapsed time and draws the
 * incoming frame. As an effect it draws a solid color or a texture, and can stamp a running frame
 * number on top. The frame counter and label flag live on the shared instance, so every user sees
 * them.
 */
package com.vivo.videoeditorsdk.theme;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.vivo.videoeditorsdk.layer.Effect;
import com.vivo.videoeditorsdk.layer.Transition;
import com.vivo.videoeditorsdk.render.BlendRender;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.render.RenderMatrix;
import com.vivo.videoeditorsdk.render.RenderParam;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.utils.MatrixUtils;
import com.vivo.videoeditorsdk.utils.StringBitmapMaker;

public class DefaultEffect implements Effect, Transition {
    private static DefaultEffect mSingleInstance = null;
    private int frameCount = 0;
    private boolean isNeedMarkLabel = false;
    @Override
    public void renderFrame(LayerRender layerRender, RenderData fromData, RenderData toData, int ptsMs, int durationMs) {
        RenderMatrix renderMatrix = layerRender.getRenderMatrix();
        renderMatrix.pushMatrix();
        layerRender.drawRectangle(fromData);
        ColorEffect colorEffect = layerRender.getColorEffect();
        // setAlpha multiplies, so at 250 of 1000 ms the incoming frame's alpha is scaled by 0.25.
        colorEffect.setAlpha(ptsMs / (float)durationMs);
        layerRender.drawRectangle(toData);
        renderMatrix.popMatrix();
    }

    @Override
    public int renderFrame(LayerRender layerRender, RenderData renderData, int ptsMs, int durationMs) {

        // Color data is drawn over a full-screen rectangle sized by the surface ratio; any other
        // type is drawn as a textured rectangle.
        if (renderData.eTextureType == TextureType.Color){
            RenderParam renderParam = new RenderParam();
            renderParam.setFullScreenRectangleVertex(layerRender.getSurfaceRatio(), 1.0f);
            layerRender.drawColor(renderParam, renderData);
        }else {
            layerRender.drawRectangle(renderData);
        }

        try {
            // While enabled, each frame increments the counter and renders its number into a
            // bitmap of the texture's size. The bitmap is uploaded, drawn flipped vertically and
            // then freed in the same call. Exceptions are ignored and the method always returns 0.
            if (isNeedMarkLabel) {
                frameCount ++;
                StringBitmapMaker stringTitlePlugin = new StringBitmapMaker(renderData.mTextureWdith, renderData.mTextureHeight, 98, 0, 2);
                stringTitlePlugin.setTextColor(Color.RED);

                Bitmap bitmap = stringTitlePlugin.createTextBitmap("" + frameCount);
                int textureId = GlUtil.initTexture(bitmap);
                BlendRender bitmapRender = new BlendRender(false);
                bitmapRender.drawTexture(textureId, MatrixUtils.MatrixFlipV, 0);
                bitmapRender.release();
                GlUtil.removeTexutre(textureId);
                bitmap.recycle();
            }
        } catch (Exception e) {

        }

        return 0;
    }

    @Override
    public void release() {
    }

    /**
     * Created lazily on first use and never replaced.
     */
    public static DefaultEffect getInstance() {
        if (mSingleInstance == null) {
            mSingleInstance = new DefaultEffect();
        }
        return mSingleInstance;
    }

    public void setNeedMarkLabel(boolean needMarkLabel){
        isNeedMarkLabel = needMarkLabel;
    }

    public void resetFrameCount() {
        this.frameCount = 0;
    }
}
