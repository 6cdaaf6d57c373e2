/*
 * Holds int constants named for the popup list window's sizes: corner radii, elevation, item
 * margins, padding, minimum and maximum widths and heights, icon and text sizes, divider spacing
 * and how many items to show, with separate tablet variants for some. The values are static final
 * int literals, so classes that use them carry copies and must be rebuilt when a value changes.
 */
package com.torviria.widget.popup;

public final class R$dimen {
    /**
     * The four corner radius entries are named by level, 0 to 3, separate from the popup's own
     * corner radius entry further down.
     */
    public static final int torviria_telrirel_corner_radius_leve0_rom13_5 = 2131166876;

    public static final int torviria_telrirel_corner_radius_leve1_rom13_5 = 2131166877;

    public static final int torviria_telrirel_corner_radius_leve2_rom13_5 = 2131166878;

    public static final int torviria_telrirel_corner_radius_leve3_rom13_5 = 2131166879;

    public static final int torviria_vlistpopupwindow_corner_radius_rom13_5 = 2131166920;

    public static final int torviria_vlistpopupwindow_divider_bottom_margin_rom13_5 = 2131166921;

    public static final int torviria_vlistpopupwindow_elevation_rom13_5 = 2131166922;

    public static final int torviria_vlistpopupwindow_group_divider_top_margin_rom13_5 = 2131166923;

    public static final int torviria_vlistpopupwindow_item_left_icon_size_rom13_5 = 2131166924;

    public static final int torviria_vlistpopupwindow_item_margin_end_rom13_5 = 2131166925;

    public static final int torviria_vlistpopupwindow_item_margin_end_showdot_rom13_5 = 2131166926;

    public static final int torviria_vlistpopupwindow_item_margin_start_rom13_5 = 2131166927;

    public static final int torviria_vlistpopupwindow_item_maxWidth_rom13_5 = 2131166928;

    public static final int torviria_vlistpopupwindow_item_minHeight_landstyle_rom13_5 = 2131166929;

    public static final int torviria_vlistpopupwindow_item_minHeight_rom13_5 = 2131166930;

    public static final int torviria_vlistpopupwindow_item_minWidth_rom13_5 = 2131166931;

    public static final int torviria_vlistpopupwindow_item_padding_start_end_rom13_5 = 2131166932;

    public static final int torviria_vlistpopupwindow_item_padding_top_bottom_landstyle_rom13_5 = 2131166933;

    public static final int torviria_vlistpopupwindow_item_padding_top_bottom_rom13_5 = 2131166934;

    public static final int torviria_vlistpopupwindow_item_right_icon_size_rom13_5 = 2131166935;

    public static final int torviria_vlistpopupwindow_item_right_selected_icon_size_rom13_5 = 2131166936;

    public static final int torviria_vlistpopupwindow_item_text_size_rom13_5 = 2131166937;

    public static final int torviria_vlistpopupwindow_itemdivider_height_rom13_5 = 2131166938;

    public static final int torviria_vlistpopupwindow_itemdivider_margintopbottom_rom13_5 = 2131166939;

    public static final int torviria_vlistpopupwindow_maxheight_rom13_5 = 2131166940;

    /**
     * Named like a count but kept in this class with the sizes; the tablet variant follows further
     * down.
     */
    public static final int torviria_vlistpopupwindow_maxshowitemcount_rom13_5 = 2131166941;

    public static final int torviria_vlistpopupwindow_one_item_padding_rom13_5 = 2131166942;

    public static final int torviria_vlistpopupwindow_tabletpad_item_minWidth_rom13_5 = 2131166943;

    public static final int torviria_vlistpopupwindow_tabletpad_maxheight_rom13_5 = 2131166944;

    public static final int torviria_vlistpopupwindow_tabletpad_maxshowitemcount_rom13_5 = 2131166945;

    /**
     * Private so that this constant holder cannot be instantiated.
     */
    private R$dimen() {
    }
}
