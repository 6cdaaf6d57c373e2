/*
 * Builds a Translate node from an element's "repeat", "offset" and "maskoffset" attributes and
 * collects the results of its child builders as Renderables. When the element closes, it hands
 * itself to its parent builder. Since ThemeContentHandler finishes children before their parent,
 * every child has been added by then.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.vivo.videoeditorsdk.theme.Renderable;
import com.vivo.videoeditorsdk.theme.Translate;
import com.vivo.videoeditorsdk.theme.Vector4f;

public class TranslateBuilder extends EffectItemBuilder {
    public static final String offsetTAG = "offset";
    public Translate mTranslate = new Translate();

    @Override
    public void setAttribute(String key, String value) {
        switch (key) {
            case "repeat":
                mTranslate.setRepeat(Integer.parseInt(value));
                break;
            case offsetTAG:
                setOffset(value);
                break;
            case "maskoffset":
                setMaskOffset(value);
                break;
        }
    }

    @Override
    public void addChild(EffectItemBuilder child) {
        // Each child's result must be a Renderable, or this cast throws ClassCastException.
        mTranslate.addChild((Renderable) child.getResult());
    }

    @Override
    public Object getResult() {
        return mTranslate;
    }

    /**
     * getVectorValue returns null for a value it cannot use, and in that case the current offset
     * is kept.
     */
    public void setOffset(String offset){
        Vector4f xy = getVectorValue(offset);
        if(xy != null)
            mTranslate.setOffset(xy);
    }

    public void setMaskOffset(String offset){
        Vector4f xy = getVectorValue(offset);
        if(xy != null)
            mTranslate.setMaskOffset(xy);
    }

    @Override
    public void buildFinish() {
        // This builder, not its Translate, is passed up; the parent decides what to take from it,
        // for example through getResult.
        getParent().addChild(this);
    }
}
