/*
 * Fills a Userfield from the "id", "type" and "default" attributes and ignores any other name. On
 * finish it registers the field with the host effect under the field's id.
 */
package com.vivo.videoeditorsdk.themeloader;

public class UserfieldBuilder extends EffectItemBuilder {
    public Userfield mUserfield;

    public UserfieldBuilder() {
        this.mUserfield = new Userfield();
    }

    @Override
    public void buildFinish() {
        // Unlike the strip and visibility builders, this one does not notify its parent. If no
        // "id" attribute was set, the key is null.
        getHostEffect().addUserFiled(this.mUserfield.getID(), this.mUserfield);
    }

    @Override
    public void setAttribute(String name, String value) {
        switch (name) {
            case "id":
                this.mUserfield.setID(value);
                return;
            case "type":
                this.mUserfield.setType(value);
                return;
            case "default":
                this.mUserfield.setDefualt(value);
                return;
            default:
                return;
        }
    }

    @Override
    public void addChild(EffectItemBuilder child) {
    }

    @Override
    public Object getResult() {
        // Child builders are dropped and no result is exposed, so a parent reading this result
        // gets null.
        return null;
    }
}
