/*
 * Holds a single string resource id as a constant.
 */
package com.torviria.widget.tipspopupwindow;

public final class R$string {
    public static final int torviria_vtipspopupwindow_dismiss_action_rom14_0 = 2131756412;

    private R$string() {
    }
}
