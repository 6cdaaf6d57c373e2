/*
 * Collects perspective settings from a projection element and wraps its child renderables. The
 * settings are applied to the Projection only when the element finishes, so the order of the
 * attributes does not matter.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.vivo.videoeditorsdk.theme.Projection;
import com.vivo.videoeditorsdk.theme.Renderable;

public class ProjectionBuilder extends EffectItemBuilder {
    public String mType;
    /**
     * Defaults used when the element omits an attribute: a field of view of 90, an aspect of about
     * 16:9, near 0.01 and far 60000.
     */
    public float fovy = 90.0f;
    public float aspect = 1.777777f;
    public float zNear = 0.01f;
    public float zFar = 60000.0f;
    public Projection mProjection = new Projection();

    @Override
    public void addChild(EffectItemBuilder builderItem) {
        // Every child's getResult must return a Renderable, or the cast throws a
        // ClassCastException.
        mProjection.addChild((Renderable) builderItem.getResult());
    }

    @Override
    public void buildFinish() {
        mProjection.setProjection(fovy, aspect, zNear, zFar);
        getParent().addChild(this);
    }

    @Override
    public void setAttribute(String name, String value) {
        switch (name) {
            case "type": {
                mType = value;
                break;
            }
            case "fov": {
                fovy = parseFloatString(value);
                break;
            }
            case "aspect": {
                aspect = parseFloatString(value);
                break;
            }
            case "near": {
                zNear = parseFloatString(value);
                break;
            }
            case "far": {
                zFar = parseFloatString(value);
                break;
            }
            default: {

            }
        }
    }

    @Override
    public Object getResult() {
        return mProjection;
    }
}
