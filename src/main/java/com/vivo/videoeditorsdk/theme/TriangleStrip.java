/*
 * Leaf shape drawn from an ordered list of points, each carrying a position and either a texture
 * coordinate or a color. renderFrame copies positions into a RenderParam and texture coordinates
 * or colors into a RenderData. It then draws with the texture plus an optional mask, or with
 * per-vertex colors when no texture is set.
 */
package com.vivo.videoeditorsdk.theme;

import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.render.RenderParam;

import java.util.Vector;

public class TriangleStrip extends Renderable implements Renderable.Leaf {

    private String TAG = "TriangleStrip";
    public Vector<Point> mPointList;
    public RenderParam mRenderParam;
    public RenderData mRenderData;

    private Texture mTexture;
    private Texture mMaskTexture;

    public TriangleStrip()
    {}

    public void addPoint(Point point)
    {
        if (mPointList == null)
        {
            mPointList = new Vector<Point>();
        }

        mPointList.add(point);
    }

    @Override
    public void setTexture(Texture texture)
    {
        mTexture = texture;
    }

    /**
     * Only an ImageTexture accepts an animation; any other texture, or none, ignores it, so
     * setTexture must be called first.
     */
    @Override
    public void setTextureAnimation(AnimatedValue animation)
    {
        if (mTexture instanceof ImageTexture)
        {
            ((ImageTexture)mTexture).setAnimatedValue(animation);
        } else {
            return;
        }
    }

    @Override
    public void setMaskTexture(Texture texture)
    {
        mMaskTexture = texture;
    }


    @Override
    public void renderFrame(LayerRender render, int nTime, int nDuration) {
        // get the render param and render data.
        int number = mPointList.size();
        // Both buffers are created on the first frame and sized to the point count at that moment,
        // and points added afterwards do not resize them. At least one addPoint call must come
        // before rendering, since mPointList starts null.
        if (mRenderParam == null)
        {
            mRenderParam = new RenderParam();
            mRenderParam.setVertexNumber(number);
        }

        if (mRenderData == null)
        {
            mRenderData = new RenderData();
            mRenderData.setVertexNumber(number);
        }
        Vector4f position;
        for (int i=0; i<number; i++)
        {
            Point vertext = mPointList.get(i);
            position = vertext.getLocation();
            if (position != null)
            {
                mRenderParam.setVertexPosition(position.getFloatValue(0), position.getFloatValue(1), position.getFloatValue(2),i);
            } else {
                // A point without a location is placed at the origin.
                mRenderParam.setVertexPosition(0.0f, 0.0f, 0.0f, i);
            }

            Vector4f vec;
            if (mTexture != null)
            {
                // texture
                vec = vertext.getTexcoordinate();
                if (vec != null)
                {
                    RenderData textureData = mTexture.getRenderData();
                    // Coordinates are mapped into the texture's render rectangle, so with nRenderX
                    // 0.5 and nRenderW 0.5, u 0.5 becomes 0.75. The texture's render data is
                    // fetched again for every vertex.
                    mRenderData.setTextureCoorPosition(textureData.nRenderX + vec.getFloatValue(0) * textureData.nRenderW, textureData.nRenderY + vec.getFloatValue(1) * textureData.nRenderH, i);
                    // Texture id, background, LUT and transform are copied from the texture once,
                    // and only when the first point has a texture coordinate.
                    if (i==0)
                    {
                        mRenderData.nTextureId = textureData.nTextureId;
                        mRenderData.eTextureType = textureData.eTextureType;
                        mRenderData.nBackgrondTextureId = textureData.nBackgrondTextureId;
                        mRenderData.nBackgroundX = textureData.nBackgroundX;
                        mRenderData.nBackgroundY = textureData.nBackgroundY;
                        mRenderData.nBackgroundW = textureData.nBackgroundW;
                        mRenderData.nBackgroundH = textureData.nBackgroundH;
                        mRenderData.nLUTTextureId = textureData.nLUTTextureId;
                        mRenderData.nLutType = textureData.nLutType;
                        mRenderData.setLUTTextureMixLevel(textureData.getLUTTextureMixLevel());
                        mRenderData.setTextureTransifoMatrix(textureData.getTextureTransformMatrix());
                    }
                }
            } else {
                // color
                vec = vertext.getColor();
                if (vec != null)
                {
                    mRenderData.setColor(vec.getFloatValue(0), vec.getFloatValue(1), vec.getFloatValue(2), i);
                } else {
                    // Points without a color default to black.
                    mRenderData.setColor(0.0f, 0.0f, 0.0f,i);
                }
            }

        }

        // draw the shape
        if (mTexture != null)
        {
            RenderData md = null;
            // The mask is optional, and null mask data is passed when none is set.
            if (mMaskTexture != null) {
                md = mMaskTexture.getRenderData();
            }

            render.drawTexture(mRenderParam, mRenderData, md);
        } else
        {
            render.drawColor(mRenderParam, mRenderData);
        }
    }
}
