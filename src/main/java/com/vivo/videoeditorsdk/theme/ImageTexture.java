/*
 * Builds one reusable RenderData for a bitmap texture sheet laid out as a grid, and selects one
 * grid cell each time getRenderData is called. setTextureLayout fixes the grid and cell size in
 * normalized units, and the setters supply the image, the loader and an optional animation.
 */
package com.vivo.videoeditorsdk.theme;

import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.ve.render.TextureType;

/**
 * 根据图像纹理信息，生成RenderData
 */
public class ImageTexture implements Texture {
    public int nLines = 1;
    public int nRows = 1;
    public int nItemCount = 1;
    public int nIndex = 0;
    public float nWidth = 1;
    public float nHeight = 1;
    public String mImageUri;
    public TextureLoader mTextureLoader;
    public AnimatedValue mAnimatedValue;
    public String TAG= "ImageTexture";
    public RenderData mRenderData = null;

    @Override
    public RenderData getRenderData() {
        if (mRenderData == null) {
            mRenderData = new RenderData();
            mRenderData.eTextureType = TextureType.Bitmap;
        }

        // mTextureLoader must be set before this call, and the id is looked up again on every
        // call.
        mRenderData.nTextureId = mTextureLoader.getTextureByName(mImageUri);
        if (mAnimatedValue != null) {
            // The animated value at 0 is truncated to an int and replaces any stored index.
            nIndex = (int) mAnimatedValue.getFloatValue(0);
        }
        // Wraps the index into the item count; a zero count throws ArithmeticException.
        nIndex = nIndex % nItemCount;
        // nRows counts cells across: with nRows 4, nLines 2 and index 5, the origin is (1*0.25,
        // 1*0.5) = (0.25, 0.5), size 0.25 by 0.5.
        mRenderData.setRectangleTextureArea((nIndex % nRows) * nWidth, (nIndex / nRows) * nHeight, nWidth, nHeight);
        return mRenderData;
    }

    public void setAnimatedValue(AnimatedValue animatedValue) {
        mAnimatedValue = animatedValue;
    }

    public void setImageSource(String uri) {
        mImageUri = uri;
    }

    public void setTextureLayout(int lines, int rows, int itemCount) {
        nLines = lines;
        nRows = rows;
        nItemCount = itemCount;
        // Cell size is in normalized 0..1 texture units, so the grid spans the whole image.
        nWidth = 1.0f / nRows;
        nHeight = 1.0f / nLines;
    }

    public void setTextureLoader(TextureLoader loader) {
        mTextureLoader = loader;
    }
}
