/*
 * Builds a Circle from its center, radius and color attributes and ignores child elements. Each
 * attribute string is turned into a Vector4f by helpers of the base builder. When the element
 * ends, the builder hands itself to the parent, which reads the Circle through getResult.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.vivo.videoeditorsdk.theme.Circle;
import com.vivo.videoeditorsdk.theme.Vector4f;

public class CircleBuilder extends EffectItemBuilder {
    @Override
    public void addChild(EffectItemBuilder child) {
    }

    @Override
    public void buildFinish() {
        getParent().addChild(this);
    }

    @Override
    public Object getResult() {
        return mCircle;
    }

    @Override
    public void setAttribute(String attributeLid, String attributeRid) {
        switch (attributeLid) {
            case "center":
                setCenter(attributeRid);
                break;

            case "radius":
                setRadius(attributeRid);
                break;

            case "color":
                setColor(attributeRid);
                break;
        }
    }

    public void setCenter(String center) {
        Vector4f centerValue = getVectorValue(center);
        mCircle.setCenter(centerValue);
    }

    public void setColor(String color) {
        // Color goes through the color-specific parser, while center and radius both use
        // getVectorValue.
        Vector4f colorValue = getVectorColorByString(color);
        mCircle.setColor(colorValue);
    }

    public void setRadius(String radius) {
        Vector4f radiusValue = getVectorValue(radius);
        mCircle.setRadius(radiusValue);
    }

    /**
     * Created with the builder, so each builder fills and returns exactly one Circle; attributes
     * not given keep the Circle's own defaults.
     */
    public Circle mCircle = new Circle();
}
