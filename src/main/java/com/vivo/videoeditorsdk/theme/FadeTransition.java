/*
 * Cross-fades by drawing the outgoing frame fully and the incoming frame over it with alpha equal
 * to ptsMs divided by durationMs. For example, 300 of 600 ms gives alpha 0.5.
 */
package com.vivo.videoeditorsdk.theme;

import android.graphics.Paint;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.layer.Transition;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.render.RenderParam;

public class FadeTransition implements Transition {
    String TAG = "FadeTransition";
    Paint mDrawPaint;

    @Override
    public void renderFrame(LayerRender layerRender, RenderData fromData, RenderData toData, int ptsMs, int durationMs) {
        LogUtils.logVerbosePair("renderFrame ptsMs ", ptsMs, " duration "  ,durationMs, TAG);

        layerRender.drawRectangle(fromData);
        RenderParam renderParam = new RenderParam();
        // The cast to float makes this a fractional division; integer division would give 0 until
        // the end.
        renderParam.alpha = (float) ptsMs / durationMs;
        layerRender.drawRectangle(renderParam, toData);
    }

    @Override
    public void release() {

    }
}
