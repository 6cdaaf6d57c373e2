/*
 * When the side is not opening, and either the show type is not 2 or the preferred switch button
 * visibility is not -1, this posts a DelayedTask onto the SideView.
 */
package com.vivo.rxui.view.sideview;

import app.tabs.anim.DelayedTask;

public final class SideViewToggler {
    public SideView sideView;

    public final void toggleSideButton() {
        int sideShowType = this.sideView.getShowType();
        if (!this.sideView.isSideOpening()) {
            if (sideShowType != 2 || this.sideView.getPreferSwitchBtnVisibility() != -1) {
                sideView.getToggleBtnTransX();
                this.sideView.post(new DelayedTask(18, this));
            }
        }
    }
}
