/*
 * Assembles a TriangleStrip during theme loading. Attributes look up its texture and mask among
 * the host effect's textures, and each PointBuilder child appends one point in arrival order. On
 * finish the builder hands itself to its parent, which reads the strip through getResult.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.vivo.videoeditorsdk.theme.Point;
import com.vivo.videoeditorsdk.theme.Texture;
import com.vivo.videoeditorsdk.theme.TriangleStrip;

public class TriangleStripBuilder extends EffectItemBuilder {
    public TriangleStrip mTrianglestrip;

    public TriangleStripBuilder() {
        this.mTrianglestrip = new TriangleStrip();
    }

    @Override
    public void addChild(EffectItemBuilder child) {
        // Children of any other builder type are ignored.
        if (child instanceof PointBuilder) {
            this.mTrianglestrip.addPoint((Point) child.getResult());
        }
    }

    @Override
    public void buildFinish() {
        getParent().addChild(this);
    }

    @Override
    public Object getResult() {
        return this.mTrianglestrip;
    }

    @Override
    public void setAttribute(String name, String value) {
        if (name.equals("texture")) {
            setTexture(value);
        } else if (name.equals("mask")) {
            // The first character is dropped without being checked, so "@m1" looks up "m1".
            this.mTrianglestrip.setMaskTexture(getHostEffect().findTextureByID(value.substring(1)));
        }
    }

    public void setTexture(String id) {
        // An id not starting with '@' leaves the texture unset, and an empty id throws
        // StringIndexOutOfBoundsException.
        if (id.charAt(0) == '@') {
            Texture texture = getHostEffect().findTextureByID(id.substring(1));
            this.mTrianglestrip.setTexture(texture);
        }
    }
}
