/*
 * Leaf node that draws one quad or line set through LayerRender. The setters fill a RenderParam
 * with vertex geometry and store a texture, mask, color or item name. renderFrame then picks a
 * path: a textured draw with the optional mask, a blurred copy of the texture when the item name
 * is "blurall", or a flat color fill when there is no texture. A SequenceFrameTexture gets a time
 * measured from the node's own start.
 */
package com.vivo.videoeditorsdk.theme;

import com.evmerel.theme.download.LogHelper;
import com.vivo.videoeditorsdk.render.BlurEffect;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.render.RenderParam;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.utils.Logger;

public class Rectangle extends Renderable implements Renderable.Leaf {

    public String TAG = "Rectangle";
    public Texture mTexture;
    public Texture mMaskTexture;
    public Vector4f mColor;
    public RenderParam mRenderParam = null;
    public RenderData mRenderData = null;

    public String mRenderItemName =null;


    /**
     * Every rectangle starts as a full-screen quad, so drawing works even if no bounds setter is
     * ever called.
     */
    public Rectangle() {
        mRenderParam = new RenderParam();
        mRenderParam.setFullScreenRectangleVertex(1.0f, 1.0f);
    }

    @Override
    public void setTexture(Texture texture) {
        mTexture = texture;
    }

    @Override
    public void setTextureAnimation(AnimatedValue value) {
        // Only an ImageTexture takes the animation. For other textures, or while no texture is
        // set, the value is dropped, so set the texture first.
        if (mTexture instanceof ImageTexture) {
            ((ImageTexture) mTexture).setAnimatedValue(value);
        }
    }

    @Override
    public void setMaskTexture(Texture mask) {
        Logger.v(TAG, "setMaskTexture " + mask);
        mMaskTexture = mask;
    }

    public void setColor(Vector4f color) {
        mColor = color;

    }

    public void setBounds(float left, float top, float right, float bottom) {
        mRenderParam.setRectangleBounds(left, top, right, bottom);
    }

    /** A dashed line from (x1, y1) to (x2, y2), dashes step long and interval apart, as vertex pairs. */
    public void setDotLineBound(float x1, float y1, float x2, float y2, float step, float interval) {
        float length = (float) Math.hypot(x2 - x1, y2 - y1);
        // The dash count is the line length divided by one step-plus-interval period, rounded up
        // and at least 1. For example, (0,0) to (10,0) with step 2 and interval 3 gives 2 dashes,
        // (0,0)-(2,0) and (5,0)-(7,0).
        int dashes = step <= 0 || length == 0 ? 1 : Math.max(1, (int) Math.ceil(length / (step + interval)));
        mRenderParam.setVertexNumber(dashes * 2);
        for (int i = 0; i < dashes; i++) {
            // start and end are fractions along the line, capped at 1 so the last dash stops at
            // (x2, y2). For example, length 11, step 4 and interval 1 give 3 dashes, and the third
            // has start 10/11 and end 1 instead of 14/11. A zero-length line puts both vertices at
            // (x1, y1).
            float start = length == 0 ? 0 : Math.min(1f, i * (step + interval) / length);
            float end = length == 0 ? 0 : Math.min(1f, (i * (step + interval) + step) / length);
            mRenderParam.setVertexPosition(x1 + (x2 - x1) * start, y1 + (y2 - y1) * start, 0, i * 2);
            mRenderParam.setVertexPosition(x1 + (x2 - x1) * end, y1 + (y2 - y1) * end, 0, i * 2 + 1);
        }
        // Vertices i*2 and i*2+1 form one segment, and setDrawLine marks them to be drawn as
        // lines, not as a filled quad.
        mRenderParam.setDrawLine(true);
    }

    public void setParallelogramBounds(float left, float top, float right, float bottom, float topOffset, float bottomOffset) {
        mRenderParam.setParallelogramBounds(left, top, right, bottom, topOffset, bottomOffset);
    }

    @Override
    public void renderFrame(LayerRender render, int curTime, int totalDuration) {
        if (mTexture != null) {
            RenderData data;
            if (mTexture instanceof SequenceFrameTexture) {
                // The sequence time is measured from when this node becomes visible. For example,
                // curTime 3000, nStartTimeRatio 0.25 and totalDuration 8000 give 1000. The int
                // cast truncates toward zero.
                int time = (int) (curTime - nStartTimeRatio * totalDuration);
                LogHelper.logDebug("SequeceFrameTexture time ", time, TAG);
                data = ((SequenceFrameTexture) mTexture).getRenderData(time);
            } else {
                data = mTexture.getRenderData();
            }
            // With no item name the texture is drawn with the mask, if one is set. A name other
            // than "blurall" draws nothing.
            if(mRenderItemName == null) {
                render.drawTexture(mRenderParam, data, mMaskTexture != null ? mMaskTexture.getRenderData() : null);
            }else if(mRenderItemName.equals("blurall")){
                // The blurred copy keeps the source's size, rotation, texture transform, crop mode
                // and LUT id. Its type is Bitmap, and it gets a new texture id from BlurEffect.
                RenderData newBlurData = new RenderData();
                newBlurData.eTextureType = TextureType.Bitmap;
                newBlurData.setSize(data.getOrigianlWidth(),data.getOrigianlHeight(),data.nRotateDegree);
                newBlurData.setTextureTransifoMatrix(data.getTextureTransformMatrix());
                newBlurData.setCropMode(data.getCropMode());
                // The blur texture is built between pushFBOHandler(null) and popFBOHandler, so the
                // earlier handler is back in place before the final draw. This path passes no
                // mask.
                render.pushFBOHandler(null);
                newBlurData.nTextureId = BlurEffect.createBlurTexture(data.getOrigianlWidth(), data.getOrigianlHeight(), data.nTextureId,
                        data.eTextureType == TextureType.ExternalImage ? true : false);
                newBlurData.nLUTTextureId = data.nLUTTextureId;
                render.popFBOHandler();
                render.drawTexture(mRenderParam, newBlurData);
                // The blurred texture is made on each frame and removed right after it is drawn,
                // so none is kept between frames.
                GlUtil.removeTexutre(newBlurData.nTextureId);
            }
        } else {
            // The color RenderData is made once, with four vertices, and reused on every frame.
            if (mRenderData == null) {
                mRenderData = new RenderData();
                mRenderData.setVertexNumber(4);
            }
            for (int i = 0; i < 4; i++) {
                // All four vertices get the same RGBA from mColor. If mColor is null, the data
                // keeps whatever colors it already has.
                if (mColor != null) {
                    mRenderData.setColor(mColor.getFloatValue(0), mColor.getFloatValue(1), mColor.getFloatValue(2), mColor.getFloatValue(3), i);
                }
            }
            render.drawColor(mRenderParam, mRenderData);
        }
    }

    public void setRenderItemName(String itemName) {
        mRenderItemName = itemName;
    }
}
