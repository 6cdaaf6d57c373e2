/*
 * Builds a Clear item from its stencil attribute, ignores children and passes itself to the parent
 * builder, which takes the Clear through getResult.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.vivo.videoeditorsdk.theme.Clear;

public class ClearBuilder extends EffectItemBuilder {
    @Override
    public void addChild(EffectItemBuilder child) {
    }

    @Override
    public void buildFinish() {
        getParent().addChild(this);
    }

    @Override
    public Object getResult() {
        return mClear;
    }

    @Override
    public void setAttribute(String attributeLid, String attributeRid) {
        switch (attributeLid) {
            case "stencil":
                // The stencil value is handed over as the raw string.
                mClear.setStencil(attributeRid);
                break;
        }
    }

    public Clear mClear = new Clear();
}
