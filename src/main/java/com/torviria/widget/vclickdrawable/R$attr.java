/*
 * Holds the resource id of the click_color attribute, set in the static block.
 */
package com.torviria.widget.vclickdrawable;

public final class R$attr {
    public static int click_color;

    private R$attr() {
    }

    static {
        click_color = 2130968929;
    }
}
