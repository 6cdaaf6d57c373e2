/*
 * An event message with one editModeDoing flag, false until setEditModeDoing(true) is called.
 */
package com.evmerel.theme.themeEditer.eventBusBean;

public final class EditModeChangeEventMessage {
    private boolean editModeDoing;

    public final boolean getEditModeDoing() {
        return this.editModeDoing;
    }

    public final void setEditModeDoing(boolean editModeDoing) {
        this.editModeDoing = editModeDoing;
    }
}
