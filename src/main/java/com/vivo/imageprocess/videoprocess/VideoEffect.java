/*
 * A timeline effect that renders one configurable effect type through its own VideoOffscreen
 * engine. renderFrame calls prepareEngine on every frame. prepareEngine creates the engine on
 * first use, sets up the output again only when the renderer's surface size changes, and binds the
 * current source texture. The type and parameter stored by setEffect reach the engine only in the
 * frame that created it. release drops the engine, so the next frame starts over with whatever
 * setEffect last stored.
 */
package com.vivo.imageprocess.videoprocess;

import android.util.Log;

import com.vivo.videoeditorsdk.effect.TimelineEffect;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeffect.videoprocess.VideoOffscreen;

public class VideoEffect extends TimelineEffect {
    private static final String TAG = "VideoEffect";
    private VideoOffscreen mOffscreenRender = null;
    private int mLastSurfaceWidth = 0;
    private int mLastSurfaceHeight = 0;
    private int mLastTexId = 0;
    /**
     * -1 until setEffect is called.
     */
    private int mEffectTypeId = -1;
    private Object mEffectParam = null;

    public VideoEffect() {
        Log.d(TAG, "VideoEffect()");
    }

    private void prepareEngine(LayerRender renderer, RenderData srcTexture) {
        int textureID = srcTexture.nTextureId;
        int textureWidth = srcTexture.mTextureWdith;
        int textureHeight = srcTexture.mTextureHeight;
        boolean bExtTex = (srcTexture.eTextureType == TextureType.ExternalImage);
        float[] transMatrix = srcTexture.mTextureTransformMatrix;

        int surfaceWidth = renderer.getSurfaceWidth();
        int surfaceHeight = renderer.getSurfaceHeight();
        boolean bFirstTime = false;

        if (mOffscreenRender == null) {
            Log.d(TAG, "prepareEngine(), texID:" + textureID + ", texSize:" + textureWidth + "x" + textureHeight
                    + ", bExtTex:" + bExtTex + ",SurfaceSize:" + surfaceWidth + "x" + surfaceHeight);
            mOffscreenRender = new VideoOffscreen();
            mOffscreenRender.createEngine();
            bFirstTime = true;
        }

        // This compares against the renderer's surface, not the texture size; the initial 0 and
        // the -1 set by release both force this branch for a new engine.
        if ((surfaceWidth != mLastSurfaceWidth)
                || (surfaceHeight != mLastSurfaceHeight)) {
            mOffscreenRender.onSurfaceChanged(surfaceWidth, surfaceHeight);
            float _centerX = 0 + surfaceWidth / 2f;
            float _centerY = 0 + surfaceHeight / 2f;
            mOffscreenRender.setImageLocationParams(0, 0, surfaceWidth, surfaceHeight, _centerX, _centerY, 0f, 0f, 0f, 0f, 1f, 1f, 1f, 0f, 0f, 0f);
            mLastSurfaceWidth = surfaceWidth;
            mLastSurfaceHeight = surfaceHeight;
        }

        // The source is bound on every frame, so a different texture id, size or transform is
        // picked up without recreating the engine.
        mOffscreenRender.setRenderSourceByTexture(textureID, textureWidth, textureHeight, bExtTex, transMatrix, 0);

        // Effects are applied once, when the engine is created
        if (bFirstTime) {
            Log.d(TAG, "prepareEngine(), mEffectTypeId:" + mEffectTypeId);
            // Synchronized on this, like setEffect, so the type and parameter are read as a pair;
            // a later setEffect reaches the engine only after release and recreation.
            synchronized (this) {
                mOffscreenRender.notifySetEffects();
                mOffscreenRender.setEffectProp(mEffectTypeId, mEffectParam);
            }
        }
    }

    @Override
    public void release() {
        Log.d(TAG, "release()");

        if (mOffscreenRender != null) {
            mOffscreenRender.release();
            mOffscreenRender = null;
        }

        // -1 makes the next prepareEngine call onSurfaceChanged on the new engine even when the
        // surface size is unchanged.
        mLastSurfaceWidth = -1;
        mLastSurfaceHeight = -1;
    }

    public synchronized void setEffect(int effectType, Object param) {
        Log.d(TAG, "setEffect(), typeId:" + effectType + ", param:" + param);
        mEffectTypeId = effectType;
        mEffectParam = param;
    }

    @Override
    public int renderFrame(LayerRender renderer, RenderData srcTexture,
                           final int ptsOfVideoUs, final int renderTime) {

        prepareEngine(renderer, srcTexture);

        // prepareEngine has just created mOffscreenRender if it was missing, so it is never null
        // here.
        mOffscreenRender.render(ptsOfVideoUs);

        return 0;
    }
}
