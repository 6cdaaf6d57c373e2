/*
 * Builds a Rotate node: its angle and axis are parsed into Vector4f values and its type string is
 * stored as given. Child builders' results are added under it as Renderables, and when the element
 * ends the builder attaches itself to its parent.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.vivo.videoeditorsdk.theme.Renderable;
import com.vivo.videoeditorsdk.theme.Rotate;
import com.vivo.videoeditorsdk.theme.Vector4f;

public class RotateBuilder extends EffectItemBuilder {

    public Rotate mRotate = new Rotate();

    @Override
    public void addChild(EffectItemBuilder builderItem) {
        // A child whose result is not a Renderable makes the cast throw a ClassCastException.
        mRotate.addChild((Renderable) builderItem.getResult());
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
            case "angle": {
                setAngle(value);
                break;
            }
            case "axis": {
                setAxis(value);
                break;
            }
            // Attribute names not listed above are ignored.
            default: {
            }
        }
    }

    @Override
    public Object getResult() {
        return mRotate;
    }

    private void setType(String typeString) {
        mRotate.setType(typeString);
    }

    private void setAngle(String angleString) {
        Vector4f angleValue = getVectorValue(angleString);
        mRotate.setRotateValue(angleValue);
    }

    private void setAxis(String axisString) {
        Vector4f axis = getVectorValue(axisString);
        mRotate.setAxis(axis);
    }
}
