/*
 * Groups the renderables of child elements in a plain Container that has no attributes of its own,
 * and gives it to the parent builder when the element ends.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.vivo.videoeditorsdk.theme.Container;
import com.vivo.videoeditorsdk.theme.Renderable;

public class DummyItemBuilder extends EffectItemBuilder {
    @Override
    public void addChild(EffectItemBuilder child) {
        mContainer.addChild((Renderable) child.getResult());
    }

    @Override
    public void buildFinish() {
        getParent().addChild(this);
    }

    @Override
    public Object getResult() {
        return mContainer;
    }

    @Override
    public void setAttribute(String attributeLid, String attributeRid) {

    }

    public Container mContainer = new Container();
}
