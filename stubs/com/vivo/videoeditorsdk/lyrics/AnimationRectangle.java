// Stands in for the video editor SDK's AnimationRectangle: one textured lyric quad under a chain of
// translate, scale and rotate nodes, the first added outermost, with an animated alpha, a colour
// mask and an optional moving mask texture.
package com.vivo.videoeditorsdk.lyrics;

import android.graphics.RectF;
import android.opengl.GLES20;

import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.render.RenderParam;
import com.vivo.videoeditorsdk.theme.Decorator;
import com.vivo.videoeditorsdk.theme.Renderable;
import com.vivo.videoeditorsdk.theme.Rotate;
import com.vivo.videoeditorsdk.theme.Scale;
import com.vivo.videoeditorsdk.theme.Translate;
import com.vivo.videoeditorsdk.theme.Vector4f;

public class AnimationRectangle {
    private final RectLeaf mLeaf = new RectLeaf();
    private Decorator mOuter;
    private Decorator mInner;
    private boolean mLeafAttached;

    public AnimationRectangle(RectF rect, RenderData renderData) {
        this(rect, renderData, 0.0f);
    }

    public AnimationRectangle(RectF rect, RenderData renderData, float z) {
        mLeaf.mRenderData = renderData;
        mLeaf.mRenderParam.setRectangleBounds(rect.left, rect.top, rect.right, rect.bottom);
        float[] vertex = mLeaf.mRenderParam.getVertexPosition();
        for (int i = 0; i < mLeaf.mRenderParam.getVertexNumber(); i++) {
            mLeaf.mRenderParam.setVertexPosition(vertex[i * 4], vertex[i * 4 + 1], z, i);
        }
    }

    private void append(Decorator decorator) {
        if (mInner == null) {
            mOuter = decorator;
        } else {
            mInner.addChild(decorator);
        }
        mInner = decorator;
    }

    public void addTranslate(Vector4f offset) {
        Translate translate = new Translate();
        translate.setOffset(offset);
        append(translate);
    }

    public void addMaskTranslate(Vector4f offset, RenderData maskData) {
        Translate translate = new Translate();
        translate.setMaskOffset(offset);
        append(translate);
        mLeaf.mMaskData = maskData;
    }

    public void addScale(Vector4f scale) {
        Scale node = new Scale();
        node.setScaleValue(scale);
        append(node);
    }

    public void addRotation(float x, float y, float z, Vector4f degrees) {
        Rotate rotate = new Rotate();
        rotate.setAxis(x, y, z);
        rotate.setRotateValue(degrees);
        append(rotate);
    }

    public void setAlpha(Vector4f alpha) {
        mLeaf.mAlpha = alpha;
    }

    public void setColorMask(boolean red, boolean green, boolean blue, boolean alpha) {
        mLeaf.mColorMask = new boolean[]{red, green, blue, alpha};
    }

    /** The outermost node, with the quad under the innermost one. */
    public Renderable getFinalRenderAble() {
        if (!mLeafAttached) {
            mLeafAttached = true;
            if (mInner != null) {
                mInner.addChild(mLeaf);
            }
        }
        return mOuter != null ? mOuter : mLeaf;
    }

    private static class RectLeaf extends Renderable {
        final RenderParam mRenderParam = new RenderParam();
        RenderData mRenderData;
        RenderData mMaskData;
        Vector4f mAlpha;
        boolean[] mColorMask;

        @Override
        public void renderFrame(LayerRender render, int curTime, int totalDuration) {
            mRenderParam.alpha = mAlpha != null ? mAlpha.getFloatValue(0) : 1.0f;
            if (mColorMask != null) {
                GLES20.glColorMask(mColorMask[0], mColorMask[1], mColorMask[2], mColorMask[3]);
            }
            render.drawTexture(mRenderParam, mRenderData, mMaskData);
            if (mColorMask != null) {
                GLES20.glColorMask(true, true, true, true);
            }
        }
    }
}
