/*
 * Configures a Rectangle from a rectangle element. Bounds are given as four space-separated
 * numbers, color goes through the inherited color parser, and texture, mask and render item are
 * given as "@id" references. Texture and mask ids are resolved against the host effect's textures,
 * while the render item keeps only its name. The builder has no children and hands itself to its
 * parent when finished.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.vivo.videoeditorsdk.theme.Rectangle;
import com.vivo.videoeditorsdk.theme.Texture;
import com.vivo.videoeditorsdk.theme.Vector4f;

public class RectangleBuilder extends EffectItemBuilder {
    public Rectangle mRectangle = new Rectangle();
    public static final String textureTAG = "texture";
    public static final String boundsTAG = "bounds";
    public static final String colorTAG = "color";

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
            case textureTAG: {
                setTexture(value);
                break;
            }
            case boundsTAG: {
                setRectanglePostionBounds(value);
                break;
            }
            case colorTAG: {
                setRectangleColor(value);
                break;
            }
            case "mask": {
                setMask(value);
                break;
            }
            case "renderitem": {
                setRenderItem(value);
                break;
            }
            default: {

            }
        }
    }

    @Override
    public Object getResult() {
        return mRectangle;
    }

    private void setRectanglePostionBounds(String bounds) {
        String[] array = bounds.split(" ");
        // Any count other than exactly four tokens, for example "0 0 1", leaves the bounds
        // unchanged; four tokens are passed to setBounds in order.
        if (array.length != 4) {
            return;
        }
        mRectangle.setBounds(Float.parseFloat(array[0]), Float.parseFloat(array[1]),
                Float.parseFloat(array[2]), Float.parseFloat(array[3]));
    }

    private void setTexture(String id) {
        // Only ids that start with "@" are looked up; a value without the prefix sets no texture.
        if (id.charAt(0) == '@') {
            Texture tex = getHostEffect().findTextureByID(id.substring(1));
            mRectangle.setTexture(tex);
        }
    }

    public void setMask(String id) {
        // The first character is removed without being checked, so the mask id is read as though
        // it were written "@id".
        mRectangle.setMaskTexture(getHostEffect().findTextureByID(id.substring(1)));
    }

    private void setRectangleColor(String colorString) {
        Vector4f color = getVectorColorByString(colorString);
        mRectangle.setColor(color);
    }

    private void setRenderItem(String name) {
        if (name.charAt(0) == '@') {
            mRectangle.setRenderItemName(name.substring(1));
        }
    }
}
