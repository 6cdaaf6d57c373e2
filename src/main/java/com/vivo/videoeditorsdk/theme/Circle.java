/*
 * Draws a filled circle as one theme renderable. The radius, center and color vectors are set
 * before the first frame. On each frame it packs the color into an int and passes radius, x, y and
 * z to the layer renderer.
 */
package com.vivo.videoeditorsdk.theme;

import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.utils.Logger;

public class Circle extends Renderable {
    public Vector4f mRadius;
    public Vector4f mColor;
    public Vector4f mPos;

    public String TAG = "Circle";

    public Circle() {

    }

    public void setRadius(Vector4f radius) {
        mRadius = radius;
    }

    public void setColor(Vector4f color) {
        mColor = color;
    }

    public void setCenter(Vector4f pos) {
        mPos = pos;
    }

    @Override
    public void renderFrame(LayerRender layerRender, int nProgressMS, int nTotalMS) {
        Logger.v(TAG, "renderFrame radius " + mRadius.getFloatValue(0) + " x " + mPos.getFloatValue(0) + " y " + mPos.getFloatValue(1) + " z " + mPos.getFloatValue(3));
        int color = 0;
        if (mColor != null) {
            int nColorR = (int) (mColor.getFloatValue(0) * 0xff);
            int nColorG = (int) (mColor.getFloatValue(1) * 0xff);
            int nColorB = (int) (mColor.getFloatValue(2) * 0xff);
            int nColorA = (int) (mColor.getFloatValue(3) * 0xff);
            // The bytes are packed as R in the low byte up to A in the high byte: (1, 0.5, 0, 1)
            // gives R=255, G=127, B=0, A=255, so 0xFF007FFF. With no color set, 0 is passed.
            color = nColorR | (nColorG << 8) | (nColorB << 16) | (nColorA << 24);
        }
        // mRadius and mPos must be set before rendering, or this line and the log above throw. The
        // z value comes from index 2 of mPos.
        layerRender.drawCircle(mRadius.getFloatValue(0), mPos.getFloatValue(0), mPos.getFloatValue(1), mPos.getFloatValue(2), color);
    }
}
