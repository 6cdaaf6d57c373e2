/*
 * Builds a Scale node from either one uniform scale value or separate x and y values, plus type
 * and compmode strings. Child results are added under it as Renderables, and the builder attaches
 * to its parent when the element ends.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.vivo.videoeditorsdk.theme.Renderable;
import com.vivo.videoeditorsdk.theme.Scale;
import com.vivo.videoeditorsdk.theme.Vector4f;

public class ScaleBuilder extends EffectItemBuilder {

    public Scale mScale = new Scale();

    @Override
    public void addChild(EffectItemBuilder builderItem) {
        mScale.addChild((Renderable) builderItem.getResult());
    }

    @Override
    public void buildFinish() {
        getParent().addChild(this);
    }

    @Override
    public void setAttribute(String name, String value) {
        switch (name) {
            case "type": {
                setType(value);
                break;
            }
            case "uniform": {
                setUniformScale(value);
                break;
            }
            case "x": {
                setSeparatedXScale(value);
                break;
            }
            case "y": {
                setSeparatedYScale(value);
                break;
            }
            case "compmode": {
                setCompmode(value);
                break;
            }
            // Attribute names not listed above are ignored.
            default: {
            }
        }
    }

    @Override
    public Object getResult() {
        return mScale;
    }

    private void setUniformScale(String scaleString) {
        Vector4f upvalue = getVectorValue(scaleString);
        // A null from getVectorValue leaves the current uniform value as it is instead of storing
        // null.
        if (upvalue != null) {
            mScale.setUniformScaleValue(upvalue);
        }
    }

    private void setType(String typeString) {
        mScale.setType(typeString);
    }

    private void setSeparatedXScale(String xScaleString) {
        Vector4f xValue = getVectorValue(xScaleString);
        if (xValue != null) {
            // Index 0 holds the x value in the Scale's separated values, and the y setter below
            // uses index 1.
            mScale.setSeparatedScaleValue(0, xValue);
        }
    }

    private void setSeparatedYScale(String yScaleString) {
        Vector4f yValue = getVectorValue(yScaleString);
        if (yValue != null) {
            mScale.setSeparatedScaleValue(1, yValue);
        }
    }

    private void setCompmode(String compMode) {
        mScale.setCompmode(compMode);
    }
}
