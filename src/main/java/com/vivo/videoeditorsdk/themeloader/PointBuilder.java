/*
 * Fills a Point from a point element's location, texcoord and color attributes, using the
 * inherited parsers for location and color. It accepts no children and hands itself to its parent
 * when the element closes.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.vivo.videoeditorsdk.theme.FixedVector4f;
import com.vivo.videoeditorsdk.theme.Point;
import com.vivo.videoeditorsdk.theme.Vector4f;

public class PointBuilder extends EffectItemBuilder {
    public Point mPoint = new Point();

    @Override
    public void addChild(EffectItemBuilder builderItem) {

    }

    @Override
    public void buildFinish() {
        getParent().addChild(this);
    }

    @Override
    public void setAttribute(String name, String value) {
        switch (name) {
            case "location": {
                setLocation(value);
                break;
            }
            case "texcoord": {
                setTextureCoordinate(value);
                break;
            }
            case "color": {
                setColor(value);
                break;
            }
            default: {
            }
        }
    }

    @Override
    public Object getResult() {
        return mPoint;
    }

    public void setLocation(String location) {
        Vector4f vector = getLocationByString(location);
        mPoint.setLocation(vector);
    }

    public void setTextureCoordinate(String tex) {
        Vector4f coordinate;
        // A leading "@" names an animated value in the host effect, which becomes the coordinate.
        // Otherwise the text is split on spaces and each number is stored in a FixedVector4f by
        // its index, so "0 1" sets components 0 and 1, and Float.parseFloat throws
        // NumberFormatException on a token that is not a number.
        if (tex.charAt(0) == '@') {
            coordinate = getHostEffect().findAnimatedValueByID(tex.substring(1));
        } else {
            FixedVector4f vector = new FixedVector4f();
            String[] coorValue = tex.split(" ");
            for (int i = 0; i < coorValue.length; i++) {
                vector.setValue(i, Float.parseFloat(coorValue[i]));
            }
            coordinate = vector;
        }
        mPoint.setTexcoordinate(coordinate);
    }

    public void setColor(String colorString) {
        Vector4f color = getVectorColorByString(colorString);
        mPoint.setColor(color);
    }
}
