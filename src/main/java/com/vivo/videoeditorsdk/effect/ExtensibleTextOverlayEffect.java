/*
 * A text-overlay effect that delegates text handling, aspect queries and drawing to an
 * ExtensibleEffectProxy supplied at construction. For the frame-type render call, it first applies
 * the inherited mTransformParam and a surface-ratio correction to the shared render matrix. It
 * then lets the proxy draw and restores the matrix afterwards. The RenderData render overload and
 * the user-text methods pass straight through to the proxy.
 */
package com.vivo.videoeditorsdk.effect;

import com.vivo.videoeditorsdk.layer.Effect;
import com.vivo.videoeditorsdk.layer.TransformParameters;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.render.RenderMatrix;
import com.vivo.videoeditorsdk.themeloader.ExtensibleEffectProxy;

import java.util.List;

public class ExtensibleTextOverlayEffect extends TextOverlayEffect implements Effect {
    static String TAG = "ExtensibleTextOverlayEffect";

    ExtensibleEffectProxy mExtensibleEffectProxy;

    public ExtensibleTextOverlayEffect(ExtensibleEffectProxy proxy) {
        super();
        mExtensibleEffectProxy = proxy;
    }

    @Override
    public int renderFrame(LayerRender layerRender, int iFrame, int iTotalFrames, int frameType) {
        RenderMatrix renderMatrix = layerRender.getRenderMatrix();
        renderMatrix.pushMatrix();
        changeTransFromMatrix(layerRender.getSurfaceRatio(), renderMatrix);
        mExtensibleEffectProxy.renderFrame(layerRender, iFrame, iTotalFrames);
        renderMatrix.popMatrix();
        return 0;
    }

    @Override
    public int renderFrame(LayerRender layerRender, RenderData renderData, int iFrame, int iTotalFrames) {
        return mExtensibleEffectProxy.renderFrame(layerRender, renderData, iFrame, iTotalFrames);
    }

    /**
     * Steps run in this order: optional translation, aspect correction, rotation about X, then Y,
     * then negated Z, and finally scale. Rotation and scale are skipped entirely when
     * mTransformParam is null.
     */
    private void changeTransFromMatrix(float sr, RenderMatrix renderMatrix) {
        TransformParameters tempTransformParam = mTransformParam;
        if (tempTransformParam != null && tempTransformParam.isEnableTranslate()) {
            renderMatrix.translateAbsoluteMatrix(mTransformParam.centerX, mTransformParam.centerY, mTransformParam.centerZ);
        }

        // The surface ratio is compensated on the longer axis. For example, sr = 2.0 scales x by
        // 0.5, sr = 0.5 scales y by 0.5, and sr = 1.0 adds no scaling.
        if (1.0f < sr) {
            renderMatrix.scaleAbsoluteMatrix(1.0f / sr, 1.0f, 1.0f);
        } else if (1.0f > sr) {
            renderMatrix.scaleAbsoluteMatrix(1.0f, sr / 1.0f, 1.0f);
        }

        if (mTransformParam != null) {
            if (mTransformParam.isEnableRotation()) {
                renderMatrix.rotateAbsoluteMatrix(mTransformParam.rotationX, 1.0f, 0.0f, 0.0f);
                renderMatrix.rotateAbsoluteMatrix(mTransformParam.rotationY, 0.0f, 1.0f, 0.0f);
                renderMatrix.rotateAbsoluteMatrix(-mTransformParam.rotationZ, 0.0f, 0.0f, 1.0f);
            }

            if (mTransformParam.isEnableScale()) {
                renderMatrix.scaleAbsoluteMatrix(mTransformParam.scaleX, mTransformParam.scaleY, mTransformParam.scaleZ);
            }
        }
    }

    @Override
    public boolean setUserText(int idx, String text) {
        return mExtensibleEffectProxy.setUserText(idx, text);
    }

    @Override
    public List<UserTextInfo> getUserTextInfos() {
        return mExtensibleEffectProxy.getUserTextInfos();
    }

    @Override
    public void setUserTextRenderData(String id, RenderData data) {
        mExtensibleEffectProxy.setUserTextRenderData(id, data);
    }

    @Override
    public float getEffectAspect() {
        return mExtensibleEffectProxy.getEffectAspect();
    }

    @Override
    public int getTextCount() {
        return mExtensibleEffectProxy.getTextCount();
    }

    @Override
    public void release() {
    }
}
