/*
 * Builds a Visibility node that has start and end times and collects the Renderable results of its
 * child builders. On finish it passes itself to its parent.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.vivo.videoeditorsdk.theme.Renderable;
import com.vivo.videoeditorsdk.theme.Visibility;

public class VisibilityBuilder extends EffectItemBuilder {
    public Visibility mVisibility;

    public VisibilityBuilder() {
        this.mVisibility = new Visibility();
    }

    @Override
    public void addChild(EffectItemBuilder child) {
        // Every child's result is cast to Renderable, so a child that produces anything else
        // throws ClassCastException.
        this.mVisibility.addChild((Renderable) child.getResult());
    }

    @Override
    public void buildFinish() {
        getParent().addChild(this);
    }

    @Override
    public Object getResult() {
        return this.mVisibility;
    }

    @Override
    public void setAttribute(String name, String value) {
        if (name.equals("end")) {
            // Float.parseFloat throws NumberFormatException on non-numeric text.
            this.mVisibility.setEndTime(Float.parseFloat(value));
        } else if (name.equals("start")) {
            this.mVisibility.setStartTime(Float.parseFloat(value));
        }
    }
}
