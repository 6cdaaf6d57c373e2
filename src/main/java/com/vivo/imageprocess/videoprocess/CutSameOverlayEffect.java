/*
 * Overlay effect that draws nothing itself. Each renderFrame call passes the frame's RenderData to
 * the same-style template under the fixed video index given at construction.
 */
package com.vivo.imageprocess.videoprocess;

import com.vivo.videoeditorsdk.effect.VideoOverlayEffect;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.theme.SameStyleTemplate;

public class CutSameOverlayEffect implements VideoOverlayEffect {
    int nVideoIndex;
    SameStyleTemplate mSameStyleTemplate;

    public CutSameOverlayEffect(SameStyleTemplate s, int nIdx) {
        this.mSameStyleTemplate = s;
        this.nVideoIndex = nIdx;
    }

    @Override
    public int renderFrame(LayerRender input1, RenderData input2, int frameID, int frameTimeMS, int overlayIndex) {
        // Uses only input2 and the stored index; input1, frame ID, time and overlay index are
        // ignored, and 0 is always returned.
        mSameStyleTemplate.setRenderData(nVideoIndex, input2);
        return 0;
    }

    @Override
    public void release() {

    }

    @Override
    public String toString() {
        return "nVideoIndex " + nVideoIndex + " mSameStyleTemplate " + mSameStyleTemplate;
    }

}
