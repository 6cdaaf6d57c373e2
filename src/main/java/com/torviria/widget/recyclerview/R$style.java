/*
 * Holds the integer resource id of the GridLayout style.
 */
package com.torviria.widget.recyclerview;

public final class R$style {
    public static int GridLayout = 2131820859;

    private R$style() {
    }
}
