/*
 * Overlays a theme effect on video textures through RealStreamEffectEngine and works out how large
 * the underlying content should be drawn. init first runs a throwaway engine on a dummy texture to
 * read the bounds of the "vivo_replace_image_0" layer. It then fits a rectangle of that aspect
 * ratio inside the output size and builds the long-lived engine with the lookup table, layer
 * settings and extra bitmaps from WaterMarkParams. process must come after init; release drops the
 * engine and restores the content size, after which init can run again.
 */
package com.vivo.videoeditorsdk.effect;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Size;

import com.vivo.mediaeffectsdk.motioneffect.api.entity.effect.VMEffectType;
import com.vivo.mediaeffectsdk.motioneffect.camera.RealStreamEffectEngine;
import com.vivo.mediaeffectsdk.motioneffect.core.base.PagFileLayerInfo;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.utils.Logger;

import java.util.Map;

public class WaterMarkEngine {

    private static final String TAG = "WaterMarkEngine";
    private final WaterMarkParams mWaterMarkParams;

    private RealStreamEffectEngine mEngine = null;
    /**
     * 目标平面大小
     */
    private final Size mOutSize;
    /**
     * 画面内容渲染大小
     */
    private Size mContentRenderSize = null;

    public WaterMarkEngine(WaterMarkParams waterMarkParams, int width, int height) {
        this.mWaterMarkParams = waterMarkParams;
        mOutSize = new Size(width, height);
        // Until init measures the effect, the content fills the whole output.
        mContentRenderSize = mOutSize;
    }

    /**
     * Measures the replace layer's aspect ratio, or returns null when its bounds are empty. A
     * temporary engine loads the same theme and renders one frame from a blank 100x100 texture,
     * and its listener copies the layer bounds before that frame. The bounds are read right after
     * processTexture returns, so the result depends on the listener having run by then.
     */
    private Float getContentAreaAspectRatio() {
        RealStreamEffectEngine tmpEngine = new RealStreamEffectEngine(mOutSize.getWidth(), mOutSize.getHeight());
        tmpEngine.init(mWaterMarkParams.ctx);
        tmpEngine.setEffect(
                mWaterMarkParams.ctx.getAssets(),
                mWaterMarkParams.effectResourcePath,
                VMEffectType.THEME
        );
        // Declared as a final local and filled inside the listener, because an anonymous class can
        // only capture effectively final variables.
        RectF fillRectBound = new RectF(0, 0, 0, 0);
        tmpEngine.setListener(new RealStreamEffectEngine.Listener() {
            @Override
            public void onBeforeProcess(long presentTimeUs, long frameIndex) {
                PagFileLayerInfo layerInfo = tmpEngine.getLayerInfo(null).get("vivo_replace_image_0");
                if (layerInfo != null) {
                    fillRectBound.set(layerInfo.bounds);
                    Logger.i(TAG, "fillLayer bounds:" + layerInfo.bounds);
                }
            }
        });
        int inputTexture = GlUtil.createTexture2D(100, 100);
        tmpEngine.start();
        tmpEngine.processTexture(inputTexture, 100, 100, 0, false, false);
        tmpEngine.release();
        GlUtil.removeTexutre(inputTexture);

        if (fillRectBound.width() > 0 && fillRectBound.height() > 0) {
            return fillRectBound.width() / fillRectBound.height();
        } else {
            Logger.e(TAG, "get vivo_replace_image_0 layer bound failed:" + mWaterMarkParams.effectResourcePath);
            return null;
        }
    }

    public Size getContentRenderSize() {
        return mContentRenderSize;
    }

    public void init() {
        // A second init without a release keeps the existing engine and content size.
        if (mEngine != null) {
            Logger.w(TAG, "reinitialize");
            return;
        }
        Float contentAreaAspectRatio = getContentAreaAspectRatio();
        if (contentAreaAspectRatio != null) {
            float aspectRatio = (float) mOutSize.getWidth() / (float) mOutSize.getHeight();
            // Fits the content inside the output, bound by width when the content is wider and by
            // height otherwise. Example: an output of 1080x1920 (0.5625) with a square layer gives
            // 1080x1080, and a layer ratio of 0.5 gives 960x1920.
            if (contentAreaAspectRatio > aspectRatio) {
                mContentRenderSize = new Size(mOutSize.getWidth(), (int) (mOutSize.getWidth() / contentAreaAspectRatio));
            } else {
                mContentRenderSize = new Size((int) (mOutSize.getHeight() * contentAreaAspectRatio), mOutSize.getHeight());
            }
        } else {
            Logger.e(TAG, "fillRectAspectRatio is null. use surface aspect ratio");
            mContentRenderSize = mOutSize;
        }

        mEngine = new RealStreamEffectEngine(
                mOutSize.getWidth(),
                mOutSize.getHeight(),
                mWaterMarkParams.cameraLookupTableParams == null ? null : mWaterMarkParams.cameraLookupTableParams.toCameraLookupTableBean(),
                true
        );
        mEngine.init(mWaterMarkParams.ctx);
        mEngine.setEffect(
                mWaterMarkParams.ctx.getAssets(),
                mWaterMarkParams.effectResourcePath,
                VMEffectType.THEME
        );
        mEngine.setListener(new RealStreamEffectEngine.Listener() {

            // Kept per listener instance, so layer visibility and transforms are applied once,
            // before the first processed frame.
            private boolean configured = false;

            @Override
            public void onBeforeProcess(long presentTimeUs, long frameIndex) {

                if (!configured) {
                    if (mWaterMarkParams.visibleForLayer != null) {
                        for (Map.Entry<String, Boolean> entry : mWaterMarkParams.visibleForLayer.entrySet()) {
                            mEngine.setVisibleForLayer(entry.getKey(), entry.getValue());
                        }
                    }
                    if (mWaterMarkParams.transFormForLayer != null) {
                        for (Map.Entry<String, Matrix> entry : mWaterMarkParams.transFormForLayer.entrySet()) {
                            mEngine.setTransFormForLayer(entry.getKey(), entry.getValue());
                        }
                    }
                    configured = true;
                }
            }
        });
        mEngine.setAdditionalBitmaps(mWaterMarkParams.additionalBitmaps);
        mEngine.start();
    }

    public int process(int texture, int width, int height, long time) {
        if (mEngine != null) {
            // The time is multiplied by 1000 before it is passed on; returns -1 when init has not
            // run or release has been called.
            return mEngine.processTexture(texture, width, height, time * 1000, true, true);
        } else {
            Logger.e(TAG, "mEngine is null");
            return -1;
        }
    }

    public void release() {
        if (mEngine != null) {
            mEngine.release();
            mEngine = null;
        }
        mContentRenderSize = mOutSize;
    }
}
