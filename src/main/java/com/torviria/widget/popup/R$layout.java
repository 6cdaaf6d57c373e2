/*
 * Holds int constants named for the item layouts of the popup list window, which differ by top and
 * bottom padding, plus a merged content layout.
 */
package com.torviria.widget.popup;

public final class R$layout {
    public static final int torviria_vlistpopupwindow_item_bottom_padding_rom13_0 = 2131493301;

    public static final int torviria_vlistpopupwindow_item_merge_content_rom13_0 = 2131493302;

    public static final int torviria_vlistpopupwindow_item_no_padding_rom13_0 = 2131493303;

    public static final int torviria_vlistpopupwindow_item_top_bottom_padding_rom13_0 = 2131493304;

    public static final int torviria_vlistpopupwindow_item_top_padding_rom13_0 = 2131493305;

    private R$layout() {
    }
}
