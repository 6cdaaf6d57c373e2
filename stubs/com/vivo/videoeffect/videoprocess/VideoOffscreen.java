// Stands in for the video effect SDK's offscreen render engine, a native GL engine that this
// build does not have: it takes the calls, draws nothing, and answers -1 where it would read a
// template, so callers take their "engine failed" path.
package com.vivo.videoeffect.videoprocess;

import android.content.res.AssetManager;
import android.graphics.PointF;
import android.graphics.RectF;

import com.vivo.videoeffect.ImageProcessRenderEngine;
import com.vivo.videoeffect.ae_text.AETextManager;

import java.util.ArrayList;
import java.util.List;

public class VideoOffscreen {
    private static final int NOT_AVAILABLE = -1;

    protected AssetManager mAssetManager;
    protected AETextManager mAeTextManager;
    protected int mSurfaceWidth;
    protected int mSurfaceHeight;
    protected long mCurrentTime;

    public long createEngine() {
        return 0;
    }

    public long createEngine(boolean hdr) {
        return createEngine();
    }

    public void release() {
    }

    public String getEngineVersionNumber() {
        return "";
    }

    /** The effect library's version; no library here. */
    public static int getAeLibVersion() {
        return NOT_AVAILABLE;
    }

    public void setAssetManager(AssetManager assetManager) {
        mAssetManager = assetManager;
    }

    public void setAeTextManager(AETextManager manager) {
        mAeTextManager = manager;
    }

    public int getAeTemplateInfo(String resPath, int aspectMode, ImageProcessRenderEngine.AeOutParam outParam) {
        return NOT_AVAILABLE;
    }

    public int getCustomTemplateInfo(String resPath, String bgmPath, int aspectMode, int randomSeed,
            ImageProcessRenderEngine.AeOutParam outParam) {
        return NOT_AVAILABLE;
    }

    public void onSurfaceChanged(int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
    }

    public void setCurrentTime(int time) {
        mCurrentTime = time;
    }

    public long getPreviewTime(String renderTag) {
        return mCurrentTime;
    }

    public int render(int flags) {
        return 0;
    }

    public int renderBlend(long currentTime, int totalTime, int width, int height) {
        mCurrentTime = currentTime;
        return 0;
    }

    public void notifySetEffects() {
    }

    public void setCustomEffectProp(String configPath) {
    }

    public void setEffectProp(int type, Object param) {
    }

    public void setOverlayEffectProp(int type, ImageProcessRenderEngine.OutTextParam param) {
    }

    public void setHdrConversionCubeId(int cubeId, int cubeSize, boolean enable) {
    }

    public void setImageFilter(int type, boolean enable, Object lut, int lutWidth, int lutHeight, Object mask,
            int maskWidth, int maskHeight, float intensity) {
    }

    public void setImageLocationParams(float srcWidth, float srcHeight, float dstWidth, float dstHeight, float p4, float p5,
            float p6, float p7, float p8, float p9, float p10, float p11, float p12, float p13, float p14, float p15) {
    }

    public void setRenderSourceByTexture(int texId, int width, int height, boolean external, float[] matrix, int index) {
    }

    public void setTwoRenderSourceTexture(ImageProcessRenderEngine.TextureParam first, ImageProcessRenderEngine.TextureParam second) {
    }

    public RectF getOriginalGlDisplayArea(String renderTag, int width, int height) {
        return new RectF();
    }

    public List<PointF> getTextBoundPoints(String renderTag, int width, int height) {
        return new ArrayList<>();
    }
}
