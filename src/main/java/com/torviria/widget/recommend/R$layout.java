/*
 * Static int IDs of two layout resources; the class cannot be instantiated.
 */
package com.torviria.widget.recommend;

public final class R$layout {
    public static int torviria_recommend_list_item_rom13_5 = 2131493440;
    public static int torviria_recommend_view_layout_rom13_5 = 2131493441;

    private R$layout() {
    }
}
