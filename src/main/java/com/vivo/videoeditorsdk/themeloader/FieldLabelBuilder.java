/*
 * Handles a label element by copying its "locale" and "value" attributes into mFieldLabel and
 * ignoring every other attribute. It takes no children and does nothing when finished. getResult
 * returns null, so the label can be reached only through the public field.
 */
package com.vivo.videoeditorsdk.themeloader;

public class FieldLabelBuilder extends EffectItemBuilder {

    public FieldLabel mFieldLabel = new FieldLabel();

    @Override
    public void addChild(EffectItemBuilder builderItem) {

    }

    @Override
    public void buildFinish() {

    }

    @Override
    public void setAttribute(String name, String value) {
        switch (name) {
            case "locale": {
                mFieldLabel.setLocale(value);
                break;
            }
            case "value": {
                mFieldLabel.setValue(value);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public Object getResult() {
        return null;
    }
}
