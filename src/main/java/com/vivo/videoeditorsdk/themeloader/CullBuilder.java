/*
 * Wraps the renderables of nested elements in a Cull item, sets its face from the element, and
 * passes itself to the parent builder when the element ends.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.vivo.videoeditorsdk.theme.Cull;
import com.vivo.videoeditorsdk.theme.Renderable;

public class CullBuilder extends EffectItemBuilder {
    public CullBuilder() {

    }

    @Override
    public void addChild(EffectItemBuilder child) {
        // Each child result is cast to Renderable: a result of another type throws
        // ClassCastException, while a null result passes the cast and is added as null.
        mCull.addChild((Renderable) child.getResult());
    }

    @Override
    public void buildFinish() {
        getParent().addChild(this);
    }

    @Override
    public Object getResult() {
        return mCull;
    }

    @Override
    public void setAttribute(String attributeLid, String attributeRid) {
        switch (attributeLid) {
            case "face":
                mCull.setFace(attributeRid);
                break;
        }
    }

    public Cull mCull = new Cull();
}
