/*
 * Holds a single drawable resource ID in a static field.
 */
package com.torviria.widget.recommend;

public final class R$drawable {
    public static int torviria_recommend_list_background_selector_rom13_5 = 2131233366;

    private R$drawable() {
    }
}
