/*
 * A timeline effect that draws each frame through the shared VideoCustomEffect instance. Before
 * each render it sets that instance to effect type 33025 with this theme's effect path; release is
 * empty.
 */
package com.vivo.imageprocess.videoprocess;

import com.vivo.videoeditorsdk.effect.TimelineEffect;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;

public class VendorVideoTemplateTimelineEffect extends TimelineEffect {

    public String TAG = "VendorVideoTemplateTimelineEffect";
    public VendorVideoTheme mVendorVideoTheme;

    @Override
    public void release() {
    }

    public VendorVideoTemplateTimelineEffect(VendorVideoTheme vendorVideoTheme) {
        mVendorVideoTheme = vendorVideoTheme;
    }

    @Override
    public int renderFrame(LayerRender renderer, RenderData srcTexture, int current, int duration) {
        VideoCustomEffect videoCustomEffect = VideoCustomEffect.getEffectInstance();
        // The effect is set again on every call rather than once in the constructor.
        videoCustomEffect.setEffect(33025, mVendorVideoTheme.getEffectPath());
        videoCustomEffect.renderFrame(renderer, srcTexture, current, duration);
        // The result of the shared renderFrame is discarded; this method always returns 0.
        return 0;
    }

}
