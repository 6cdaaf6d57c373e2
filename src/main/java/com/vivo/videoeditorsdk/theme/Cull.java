/*
 * Draws its children with GL face culling enabled, choosing the front-face winding from a "front"
 * or "back" setting.
 */
package com.vivo.videoeditorsdk.theme;

import android.opengl.GLES20;

import com.vivo.videoeditorsdk.render.LayerRender;

public class Cull extends Decorator {
    public String mFace = "front";

    public Cull() {

    }

    public void setFace(String face) {
        mFace = face;

    }

    @Override
    public void renderFrame(LayerRender layerRender, int nProgressMS, int nTotalMS) {
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        // Any other face value keeps whatever front-face winding GL already had.
        if (mFace.equals("front")) {
            GLES20.glFrontFace(GLES20.GL_CW);
        } else if (mFace.equals("back")) {
            GLES20.glFrontFace(GLES20.GL_CCW);
        }
        renderChildren(layerRender, nProgressMS, nTotalMS);
        // Culling is turned off after the children draw, so renderables drawn later are not
        // culled.
        GLES20.glDisable(GLES20.GL_CULL_FACE);
    }
}
