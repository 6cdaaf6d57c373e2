package com.evmerel.theme.widget;

/**
 * Event that tells a list page whether to show its dividing line under the title: shown once the
 * feed has scrolled away from its top.
 */
public class RefreshDividingLine {
    private boolean show;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
