/*
 * Decorator that scales its subtree and can wrap it in a blend mode. renderFrame pushes the render
 * matrix and scales by components 0 to 2 of mScaleValue unless the type is "mask". It calls
 * renderChildren, with blendStart before and blendEnd after when nBlendMode is nonzero, then pops
 * the matrix. The scale can be set as a plain vector, as separate per-axis values or as one
 * uniform value.
 */
package com.vivo.videoeditorsdk.theme;

import com.vivo.videoeditorsdk.render.BlendMode;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderMatrix;

public class Scale extends Decorator {
    public static final String TAG = "Scale";
    public Vector4f mScaleValue; //获取scale x,y,z
    public String mType;
    public int nBlendMode = 0;

    public void setScaleValue(Vector4f scale) {
        mScaleValue = scale;
    }

    public void setSeparatedScaleValue(int index, Vector4f scale) {

        // Any value that is not a SeparatedValue is replaced, so an earlier setScaleValue or
        // uniform value is lost. The index is 0 for x, 1 for y and 2 for z, and any other index
        // overruns the three-slot array.
        if (mScaleValue == null || !(mScaleValue instanceof SeparatedValue)) {
            mScaleValue = new SeparatedValue();
        }
        ((SeparatedValue) mScaleValue).setValue(index, scale);
    }

    public void setUniformScaleValue(Vector4f scale) {
        mScaleValue = new UniformScaleValue(scale);
    }

    public void setType(String type) {
        mType = type;
    }

    /**
     * Stores the id that BlendMode gives for the name. An id of 0 makes renderFrame skip
     * blendStart and blendEnd.
     */
    public void setCompmode(String blendMode) {
        nBlendMode = BlendMode.getBlendModeID(blendMode);
    }

    @Override
    public void renderFrame(LayerRender render, int curTime, int totalDuration) {
        RenderMatrix matrix = render.getRenderMatrix();
        //push current context, then switch to local.
        matrix.pushMatrix();
        //apply new attrib
        if (mScaleValue != null) {
            if (mType == null || !mType.equals("mask")) {
                matrix.scale(mScaleValue.getFloatValue(0), mScaleValue.getFloatValue(1), mScaleValue.getFloatValue(2));
            }
        }
        if (nBlendMode != 0) {
            render.blendStart(nBlendMode);
        }
        renderChildren(render, curTime, totalDuration);
        if (nBlendMode != 0) {
            render.blendEnd();
        }
        //pop current context
        matrix.popMatrix();
    }

    public class SeparatedValue implements Vector4f {

        public Vector4f separatedValues[] = new Vector4f[3];

        @Override
        public float getFloatValue(int index) {
            // An axis with no value scales by 1, so setting only index 0 scales x alone. Each axis
            // reads component 0 of its own vector.
            if (separatedValues[index] == null) {
                return 1.0f;
            }
            return separatedValues[index].getFloatValue(0);
        }

        public void setValue(int index, Vector4f value) {
            separatedValues[index] = value;
        }

    }

    public class UniformScaleValue implements Vector4f {
        public Vector4f mUniformValue;

        public UniformScaleValue(Vector4f scale) {
            mUniformValue = scale;
        }

        @Override
        public float getFloatValue(int index) {
            // Every index returns component 0 of the wrapped vector, so x, y and z get the same
            // factor. For example, 1.5 scales all three by 1.5.
            return mUniformValue.getFloatValue(0);
        }

    }
}
