/*
 * Base class for timeline effects whose subclasses need a plain 2D texture with an identity
 * transform. renderFrame converts any other input, such as an external image or a texture with a
 * non-identity matrix, by drawing it into an owned texture, then passes it to the subclass's
 * onRenderFrame. The converter render and its texture are kept across frames and rebuilt only when
 * the input kind or size changes. release frees both, then calls onRelease.
 */
package com.vivo.videoeditorsdk.layer;

import com.vivo.videoeditorsdk.effect.TimelineEffect;
import com.vivo.videoeditorsdk.render.BlendRender;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.utils.MatrixUtils;

import java.util.Arrays;

public abstract class ExtendTimelineEffect extends TimelineEffect {
    /**
     * Converter state reused across frames. The width and height record the size the converter
     * texture was created at.
     */
    private BlendRender mConvertRender = null;
    private int mConvertTexture;
    private int mTextureWidth;
    private int mTextureHeight;

    @Override
    public int renderFrame(LayerRender layer, RenderData texture, int dstTextureId, int targetTexType) {
        // Conversion is skipped only when the input is already a Bitmap texture with the identity
        // matrix.
        if (texture.eTextureType != TextureType.Bitmap ||
                !Arrays.equals(texture.mTextureTransformMatrix, MatrixUtils.MatrixIdentify)) {
            texture = convertOESTextureTo2D(texture);
        }
        return onRenderFrame(layer,texture,dstTextureId,targetTexType);
    }
    /**
     * Changes and returns the same RenderData object, so the caller's texture id, matrix and type
     * are overwritten. A null input is returned as is.
     */
    public RenderData convertOESTextureTo2D(RenderData texture) {
        if(texture == null) return texture;
        boolean isExternalImage = (texture.eTextureType == TextureType.ExternalImage);;
        if (mConvertRender != null) {
            // A BlendRender is built for one input kind. When isExtImageChange reports a change,
            // the render is rebuilt for the current kind.
            boolean isOldExternal = mConvertRender.isExtImageChange(isExternalImage);
            if (isOldExternal) {
                mConvertRender.release();
                mConvertRender = null;
            }
        }

        if (mConvertRender == null)
            mConvertRender = new BlendRender(isExternalImage);

        //尺寸变化时重新创建转换纹理
        if (mConvertTexture > 0 && (texture.getTextureWidth() != mTextureWidth || texture.getTextureHeight() != mTextureHeight)) {


            // Example: a 1280x720 converter texture followed by a 1920x1080 input is deleted here
            // and recreated below at the new size.
            GlUtil.removeTexutre(mConvertTexture);
            mConvertTexture = 0;
        }

        if (mConvertTexture <= 0) {
            mConvertTexture = GlUtil.createTexture2D(texture.getTextureWidth(), texture.getTextureHeight());
            mTextureWidth = texture.getTextureWidth();
            mTextureHeight = texture.getTextureHeight();
        }

        // Drawing with the input's matrix bakes that transform into the pixels, which is why the
        // matrix can be set to identity afterwards.
        mConvertRender.drawTexture(texture.nTextureId, texture.mTextureTransformMatrix,
                0, mConvertTexture, texture.getTextureWidth(), texture.getTextureHeight());


        texture.nTextureId = mConvertTexture;
        texture.setTextureTransifoMatrix(MatrixUtils.MatrixIdentify);
        texture.eTextureType = TextureType.Bitmap;

        return texture;
    }
    @Override
    public void release() {
        // Resetting the texture and sizes to zero makes the next conversion create a new texture.
        // onRelease runs last, after the base resources are gone.
        if (mConvertTexture > 0) {
            GlUtil.removeTexutre(mConvertTexture);
            mConvertTexture = 0;
        }

        if (mConvertRender != null) {
            mConvertRender.release();
            mConvertRender = null;
        }
        mTextureWidth = 0;
        mTextureHeight = 0;

        onRelease();
    }

    public abstract int onRenderFrame(LayerRender layer, RenderData texture, int dstTextureId, int targetTexType);

    public abstract void onRelease();
}
