/*
 * Decorator that shifts its subtree by an x, y, z offset on the render matrix, applied either as a
 * normal translation or as a mask translation. The matrix is pushed before the children render and
 * popped after, so the offset applies only inside this subtree.
 */
package com.vivo.videoeditorsdk.theme;

import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderMatrix;
import com.vivo.videoeditorsdk.utils.Logger;

public class Translate extends Decorator {

    private static final String TAG = "Translate";
    public Vector4f mTranslateValue = new FixedVector4f(0.0f, 0.0f, 0.0f);
    public boolean bMaskOffset = false;
    public int nRepeat = 1;

    public Translate()
    {

    }

    /**
     * setOffset and setMaskOffset share one value, so whichever is called last decides both the
     * offset and the mode.
     */
    public void setOffset(Vector4f value)
    {
        mTranslateValue = value;
        bMaskOffset = false;
    }

    public void setMaskOffset(Vector4f value)
    {
        mTranslateValue = value;
        bMaskOffset = true;
    }

    /**
     * The repeat count only affects logging in renderFrame.
     */
    public void setRepeat(int count)
    {
        nRepeat = count;
    }

    @Override
    public void renderFrame(LayerRender render, int nTime, int nDuration) {
        RenderMatrix matrix = render.getRenderMatrix();
        matrix.pushMatrix();

        //set the matrix
        if (nRepeat > 1)
        {
            Logger.v(TAG, "Repeat time " + nRepeat + " x translate " + mTranslateValue.getFloatValue(0) + " y " + mTranslateValue.getFloatValue(1) + " z " + mTranslateValue.getFloatValue(2));
        }
        if (mTranslateValue != null)
        {
            if (bMaskOffset) {
                matrix.translateMask(mTranslateValue.getFloatValue(0), mTranslateValue.getFloatValue(1), mTranslateValue.getFloatValue(2));
            } else {
                matrix.translate(mTranslateValue.getFloatValue(0), mTranslateValue.getFloatValue(1), mTranslateValue.getFloatValue(2));
            }
        }

        renderChildren(render, nTime, nDuration);
        matrix.popMatrix();
    }
}
