/*
 * Carries one visibility flag, given at construction and changeable later through setCurIsVisible.
 */
package com.evmerel.theme.eventbus;

public class InputCategoryHeightUpdateMessage {

    private boolean curIsVisible;

    public InputCategoryHeightUpdateMessage(boolean isVisible) {
        curIsVisible = isVisible;
    }

    public boolean isCurIsVisible() {
        return curIsVisible;
    }

    public void setCurIsVisible(boolean curIsVisible) {
        this.curIsVisible = curIsVisible;
    }

}
