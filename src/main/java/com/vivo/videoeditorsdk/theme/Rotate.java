/*
 * Decorator that rotates its subtree. renderFrame pushes the render matrix, rotates by component 0
 * of mRotateValue about the axis made of components 0 to 2 of mAxis, calls renderChildren, and
 * pops the matrix. The rotation is skipped when either value is null or the type is "mask", but
 * the children still render.
 */
package com.vivo.videoeditorsdk.theme;

import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderMatrix;
import com.vivo.videoeditorsdk.utils.Logger;

public class Rotate extends Decorator {

    public String TAG = "Rotate";
    public Vector4f mRotateValue;//获取旋转角度
    public Vector4f mAxis;//获取旋转方向
    public String mRotateType;


    public void setAxis(float x, float y, float z) {
        // Builds the axis from fixed x, y and z components, for an axis that does not animate.
        mAxis = new FixedVector4f(x, y, z);
    }

    public void setAxis(Vector4f axis) {
        this.mAxis = axis;
        if(mAxis == null) {
            Logger.e(TAG, "set null axis");
        }
    }

    public void setRotateValue(Vector4f rotate) {
        this.mRotateValue = rotate;
        if(mRotateValue == null) {
            Logger.e(TAG, "set null mRotateValue");
        }
    }

    public void setType(String type) {
        mRotateType = type;
    }

    @Override
    public void renderFrame(LayerRender render, int curTime, int totalDuration) {
        RenderMatrix matrix = render.getRenderMatrix();
        //push current context, then switch to local.
        matrix.pushMatrix();
        // The setters only log a null value or axis, and this check keeps the render going without
        // the rotation. For example, value 90 with axis (0,0,1) calls rotate(90, 0, 0, 1).
        if (mRotateValue != null && mAxis != null) {
            if (mRotateType == null || !mRotateType.equals("mask")) {
                matrix.rotate(mRotateValue.getFloatValue(0), mAxis.getFloatValue(0), mAxis.getFloatValue(1), mAxis.getFloatValue(2));
            }

        }
        renderChildren(render, curTime, totalDuration);
        //pop context
        matrix.popMatrix();
    }
}
