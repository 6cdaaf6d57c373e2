/*
 * Holds dimension resource IDs as public static int fields, one per named entry, read by view and
 * layout code that passes them to Resources; there are no methods, so the class is only ever read
 * from. The fields are not final, so they are not compile-time constants: javac cannot inline
 * them, every read goes through the field, any runtime assignment changes what later readers get,
 * and none of them can be a switch case label. Together the values cover 2131168417 through
 * 2131168651 once each, 235 IDs for 235 fields, but declaration order does not follow value order.
 */
package com.evmerel.theme.crop;

/**
 * Each field holds an Android resource ID for a dimension entry, not a size. Resolve it through
 * Resources, for example getDimensionPixelSize(R$dimen.torviria_vradiobutton_width_height), to get
 * pixels for the current configuration. Doing arithmetic on the field value itself gives a
 * meaningless number.
 */
public final class R$dimen {
    /**
     * The first block runs from 2131168444 here upward by exactly one per line through 2131168651
     * at the last tablayout field; the remaining lower values, 2131168417 to 2131168443, are
     * declared after it.
     */
    public static int torviria_vlistitem_heading_arrow_blue_padding_top = 2131168444;
    public static int torviria_vlistitem_heading_arrow_padding_top = 2131168445;
    /**
     * Sizes for the heading arrow and loading indicator are separate IDs, 2131168446 and
     * 2131168448, so changing one entry's value never moves the other, even though their names
     * share a prefix.
     */
    public static int torviria_vlistitem_heading_arrow_size_rom13_5 = 2131168446;
    public static int torviria_vlistitem_heading_load_padding_top = 2131168447;
    public static int torviria_vlistitem_heading_loading_size_rom13_5 = 2131168448;
    /**
     * These three heading minimum-height entries differ only in their trailing variant suffix and
     * get neighbouring IDs 2131168449, 2131168450 and 2131168451; picking one is a choice of
     * field, never an offset from another, because neighbouring values say nothing about which
     * variant an ID belongs to.
     */
    public static int torviria_vlistitem_heading_min_height_pad_rom13_5 = 2131168449;
    public static int torviria_vlistitem_heading_min_height_pad_rom16_0 = 2131168450;
    public static int torviria_vlistitem_heading_min_height_pad_vos7_0 = 2131168451;
    /**
     * Top and bottom padding for the heading minimum height are split into their own IDs, with one
     * pad and one non-pad form each, so a caller that wants symmetric padding must read both the
     * top and the bottom field.
     */
    public static int torviria_vlistitem_heading_min_height_padding_bottom_pad_rom16_0 = 2131168452;
    public static int torviria_vlistitem_heading_min_height_padding_bottom_rom13_5 = 2131168453;
    public static int torviria_vlistitem_heading_min_height_padding_top_pad_rom16_0 = 2131168454;
    public static int torviria_vlistitem_heading_min_height_padding_top_rom13_5 = 2131168455;
    public static int torviria_vlistitem_heading_min_height_rom13_5 = 2131168456;
    public static int torviria_vlistitem_heading_summary_max_width_rom13_5 = 2131168457;
    public static int torviria_vlistitem_heading_title_padding_top = 2131168458;
    /**
     * Margins between parts of a list item are each their own entry; reading one here never
     * implies a value for the margin on the other side.
     */
    public static int torviria_vlistitem_icon_title_margin_rom13_5 = 2131168459;
    public static int torviria_vlistitem_margin_start_end_pad_rom13_5 = 2131168460;
    public static int torviria_vlistitem_margin_start_end_rom13_5 = 2131168461;
    /**
     * Four middle-margin IDs, 2131168462 through 2131168465, sit side by side; note that the last
     * one ends in rom16 with no minor part, unlike the rom16_0 form used elsewhere, so a lookup
     * built by string from a version number would miss it.
     */
    public static int torviria_vlistitem_middle_margin_pad_rom13_5 = 2131168462;
    public static int torviria_vlistitem_middle_margin_pad_rom15_0 = 2131168463;
    public static int torviria_vlistitem_middle_margin_rom13_5 = 2131168464;
    public static int torviria_vlistitem_middle_margin_rom16 = 2131168465;
    public static int torviria_vlistitem_summary_margin_end_rom13_5 = 2131168466;
    /**
     * Two switch-adjust variants with adjacent IDs 2131168467 and 2131168468; a caller choosing
     * between them must name the field it wants.
     */
    public static int torviria_vlistitem_switch_adjust_rom13_5 = 2131168467;
    public static int torviria_vlistitem_switch_adjust_vos7_0 = 2131168468;
    public static int torviria_vlistitem_title_badge_margin_rom13_5 = 2131168469;
    public static int torviria_vlistitem_title_subtitle_font_padding_rom13_5 = 2131168470;
    /**
     * Corner radii for levels leve0 to leve3 occupy 2131168471 to 2131168474; mapping a level
     * number to one of them needs an if chain or an array of the four fields, since non-final
     * fields cannot serve as switch case labels.
     */
    public static int torviria_vlistpopupwindow_corner_radius_leve0_rom13_5 = 2131168471;
    public static int torviria_vlistpopupwindow_corner_radius_leve1_rom13_5 = 2131168472;
    public static int torviria_vlistpopupwindow_corner_radius_leve2_rom13_5 = 2131168473;
    public static int torviria_vlistpopupwindow_corner_radius_leve3_rom13_5 = 2131168474;
    /**
     * Dropdown offsets come in a horizontal and a vertical form for each of two anchor names, four
     * IDs from 2131168475 to 2131168478; each axis must be resolved separately.
     */
    public static int torviria_vlistpopupwindow_default_dropdown_offsethor_vlinearmenuview_rom13_5 = 2131168475;
    public static int torviria_vlistpopupwindow_default_dropdown_offsethor_vtoolbar_rom13_5 = 2131168476;
    public static int torviria_vlistpopupwindow_default_dropdown_offsetver_vlinearmenuview_rom13_5 = 2131168477;
    public static int torviria_vlistpopupwindow_default_dropdown_offsetver_vtoolbar_rom13_5 = 2131168478;
    /**
     * A single elevation entry with no variant sibling, so every configuration resolves the
     * popup's elevation through this one ID.
     */
    public static int torviria_vlistpopupwindow_elevation_rom13_5 = 2131168479;
    public static int torviria_vlistpopupwindow_item_divider_margin_end_rom13_5 = 2131168480;
    public static int torviria_vlistpopupwindow_item_divider_margin_end_rom15_0 = 2131168481;
    public static int torviria_vlistpopupwindow_item_divider_margin_start_rom13_5 = 2131168482;
    public static int torviria_vlistpopupwindow_item_divider_margin_start_rom15_0 = 2131168483;
    public static int torviria_vlistpopupwindow_item_left_icon_size_marginend_rom13_5 = 2131168484;
    public static int torviria_vlistpopupwindow_item_left_icon_size_rom13_5 = 2131168485;
    public static int torviria_vlistpopupwindow_item_margin_end_rom13_5 = 2131168486;
    public static int torviria_vlistpopupwindow_item_margin_end_showdot_rom13_5 = 2131168487;
    public static int torviria_vlistpopupwindow_item_margin_end_vos7_0 = 2131168488;
    public static int torviria_vlistpopupwindow_item_margin_start_rom13_5 = 2131168489;
    public static int torviria_vlistpopupwindow_item_margin_start_vos7_0 = 2131168490;
    /**
     * Some names mix camel case such as maxWidth and minHeight with lowercase forms such as
     * maxheight further down; reflection or string-built lookups must match the exact spelling of
     * each field.
     */
    public static int torviria_vlistpopupwindow_item_maxWidth_rom13_5 = 2131168491;
    public static int torviria_vlistpopupwindow_item_minHeight_landstyle_rom13_5 = 2131168492;
    public static int torviria_vlistpopupwindow_item_minHeight_rom13_5 = 2131168493;
    public static int torviria_vlistpopupwindow_item_minWidth_rom13_5 = 2131168494;
    public static int torviria_vlistpopupwindow_item_minWidth_vos7_0 = 2131168495;
    public static int torviria_vlistpopupwindow_item_padding_top_bottom_landstyle_rom13_5 = 2131168496;
    public static int torviria_vlistpopupwindow_item_padding_top_bottom_landstyle_rom15_0 = 2131168497;
    public static int torviria_vlistpopupwindow_item_right_icon_size_rom13_5 = 2131168498;
    public static int torviria_vlistpopupwindow_item_right_selected_icon_size_rom13_5 = 2131168499;
    public static int torviria_vlistpopupwindow_item_select_icon_marginstart_rom13_5 = 2131168500;
    public static int torviria_vlistpopupwindow_item_text_size_rom13_5 = 2131168501;
    public static int torviria_vlistpopupwindow_item_title_marginbottom_rom13_5 = 2131168502;
    public static int torviria_vlistpopupwindow_itemdivider_height_rom13_5 = 2131168503;
    public static int torviria_vlistpopupwindow_itemdivider_height_rom15_0 = 2131168504;
    public static int torviria_vlistpopupwindow_itemdivider_margintopbottom_landstyle_rom13_5 = 2131168505;
    public static int torviria_vlistpopupwindow_itemdivider_margintopbottom_rom13_5 = 2131168506;
    public static int torviria_vlistpopupwindow_itemdivider_margintopbottom_rom15_0 = 2131168507;
    /**
     * Max height and max item count are both dimension entries, so what Resources returns for them
     * depends on the unit each entry is declared with, not on the name suggesting a count.
     */
    public static int torviria_vlistpopupwindow_maxheight_rom13_5 = 2131168508;
    public static int torviria_vlistpopupwindow_maxshowitemcount_rom13_5 = 2131168509;
    public static int torviria_vlistpopupwindow_middle_item_padding_top_bottom_rom13_5 = 2131168510;
    public static int torviria_vlistpopupwindow_normal_itemdivider_height_rom15_0 = 2131168511;
    public static int torviria_vlistpopupwindow_one_item_padding_rom13_5 = 2131168512;
    public static int torviria_vlistpopupwindow_one_item_padding_rom15_0 = 2131168513;
    public static int torviria_vlistpopupwindow_pad_normal_itemdivider_height_rom15_0 = 2131168514;
    public static int torviria_vlistpopupwindow_reddot_marginend_vtoolbar_rom13_5 = 2131168515;
    /**
     * Entries with tabletpad in the name form a parallel set to the plain ones above them, each
     * with its own ID, for example item minWidth at 2131168494 here versus 2131168516.
     */
    public static int torviria_vlistpopupwindow_tabletpad_item_minWidth_rom13_5 = 2131168516;
    public static int torviria_vlistpopupwindow_tabletpad_maxheight_rom13_5 = 2131168517;
    public static int torviria_vlistpopupwindow_tabletpad_maxshowitemcount_rom13_5 = 2131168518;
    public static int torviria_vlistpopupwindow_tabletpad_topbottom_item_padding_top_bottom_rom13_5 = 2131168519;
    public static int torviria_vlistpopupwindow_topbottom_item_padding_top_bottom_rom13_5 = 2131168520;
    public static int torviria_vlistpopupwindow_topbottom_item_padding_top_bottom_rom15_0 = 2131168521;
    /**
     * Although named as a duration, this is still a dimension entry like every other field here,
     * so resolving it goes through the same dimension lookups and unit conversion rules.
     */
    public static int torviria_vprogressbar_circle_duration_fos14_0 = 2131168522;
    /**
     * One of the few entries with no variant suffix at all, so every configuration resolves
     * through this single ID.
     */
    public static int torviria_vradiobutton_width_height = 2131168523;
    /**
     * Search-history entries start here at 2131168524 and run without gaps to 2131168573, with
     * most names ending in rom15_0 or rom16_0.
     */
    public static int torviria_vsearchhistory_alldelete_icon_symbol_padding_rom15_0 = 2131168524;
    public static int torviria_vsearchhistory_alldelete_icon_symbol_size_rom15_0 = 2131168525;
    public static int torviria_vsearchhistory_alldelete_size_rom16_0 = 2131168526;
    public static int torviria_vsearchhistory_alldelete_text_size_rom16_0 = 2131168527;
    public static int torviria_vsearchhistory_height_rom16_0 = 2131168528;
    public static int torviria_vsearchhistory_item_deleteicon_size_rom16_0 = 2131168529;
    public static int torviria_vsearchhistory_item_height_rom16_0 = 2131168530;
    public static int torviria_vsearchhistory_item_text_size_rom16_0 = 2131168531;
    public static int torviria_vsearchhistory_list_alldelete_pos_rom16_0 = 2131168532;
    public static int torviria_vsearchhistory_list_alldelete_text_size_rom16_0 = 2131168533;
    public static int torviria_vsearchhistory_list_default_line_height_rom16_0 = 2131168534;
    public static int torviria_vsearchhistory_margin_end_rom16_0 = 2131168535;
    public static int torviria_vsearchhistory_margin_start_rom16_0 = 2131168536;
    public static int torviria_vsearchhistory_one_line_height_rom16_0 = 2131168537;
    /**
     * Pad forms for search history, such as item height here at 2131168538 versus the plain one at
     * 2131168530, are independent entries that are not derived from each other.
     */
    public static int torviria_vsearchhistory_pad_item_height_rom16_0 = 2131168538;
    public static int torviria_vsearchhistory_pad_list_alldelete_pos_rom16_0 = 2131168539;
    public static int torviria_vsearchhistory_pad_margin_start_rom16_0 = 2131168540;
    public static int torviria_vsearchhistory_pad_tag_layout_start_end_rom16_0 = 2131168541;
    public static int torviria_vsearchhistory_pad_title_height_rom16_0 = 2131168542;
    /**
     * Tag line and tag heights exist per font level, 4 to 7, and some have a separate burmese
     * form; for level 5 there are four IDs, 2131168546 to 2131168549, covering line and tag height
     * with and without that form.
     */
    public static int torviria_vsearchhistory_tag_4_line_height_burmese_rom15_0 = 2131168543;
    public static int torviria_vsearchhistory_tag_4_tag_height_burmese_rom15_0 = 2131168544;
    public static int torviria_vsearchhistory_tag_5_font_level_width_add_rom15_0 = 2131168545;
    public static int torviria_vsearchhistory_tag_5_line_height_burmese_rom15_0 = 2131168546;
    public static int torviria_vsearchhistory_tag_5_line_height_rom15_0 = 2131168547;
    public static int torviria_vsearchhistory_tag_5_tag_height_burmese_rom15_0 = 2131168548;
    public static int torviria_vsearchhistory_tag_5_tag_height_rom15_0 = 2131168549;
    public static int torviria_vsearchhistory_tag_6_font_level_width_add_rom15_0 = 2131168550;
    public static int torviria_vsearchhistory_tag_6_line_height_rom15_0 = 2131168551;
    public static int torviria_vsearchhistory_tag_6_tag_height_rom15_0 = 2131168552;
    public static int torviria_vsearchhistory_tag_7_font_level_width_add_rom15_0 = 2131168553;
    public static int torviria_vsearchhistory_tag_7_line_height_rom15_0 = 2131168554;
    public static int torviria_vsearchhistory_tag_7_tag_height_rom15_0 = 2131168555;
    public static int torviria_vsearchhistory_tag_alldeleteicon_start_margin_rom16_0 = 2131168556;
    public static int torviria_vsearchhistory_tag_alldeletetext_start_margin_rom16_0 = 2131168557;
    public static int torviria_vsearchhistory_tag_close_icon_size_rom15_0 = 2131168558;
    public static int torviria_vsearchhistory_tag_delete_icon_symbol_size_rom15_0 = 2131168559;
    public static int torviria_vsearchhistory_tag_deleteicon_size_rom16_0 = 2131168560;
    public static int torviria_vsearchhistory_tag_expand_icon_size_rom15_0 = 2131168561;
    /**
     * Three burmese width-add entries use spelled-out five and four plus a generic font form,
     * 2131168562 to 2131168564, while the numeric 5, 6 and 7 width-add fields above use digits, so
     * both naming styles must be handled when picking by level.
     */
    public static int torviria_vsearchhistory_tag_five_level_width_add_burmese_rom15_0 = 2131168562;
    public static int torviria_vsearchhistory_tag_font_level_width_add_burmese_rom15_0 = 2131168563;
    public static int torviria_vsearchhistory_tag_four_level_width_add_burmese_rom15_0 = 2131168564;
    public static int torviria_vsearchhistory_tag_height_rom16_0 = 2131168565;
    public static int torviria_vsearchhistory_tag_layout_start_end_rom16_0 = 2131168566;
    public static int torviria_vsearchhistory_tag_margin_bottom_rom16_0 = 2131168567;
    public static int torviria_vsearchhistory_tag_margin_start_end_rom16_0 = 2131168568;
    public static int torviria_vsearchhistory_tag_margin_top_rom16_0 = 2131168569;
    public static int torviria_vsearchhistory_tag_text_default_margin_rom16_0 = 2131168570;
    public static int torviria_vsearchhistory_tag_text_size_rom16_0 = 2131168571;
    public static int torviria_vsearchhistory_tag_text_start_margin_rom16_0 = 2131168572;
    public static int torviria_vsearchhistory_title_text_size_rom16_0 = 2131168573;
    /**
     * Search-recommend margins split first grid from other grids, and pad from plain, at IDs
     * 2131168574 to 2131168578.
     */
    public static int torviria_vsearchrecommend_first_grid_start_margin_rom16_0 = 2131168574;
    public static int torviria_vsearchrecommend_other_grid_start_margin_rom16_0 = 2131168575;
    public static int torviria_vsearchrecommend_pad_first_grid_start_margin_rom16_0 = 2131168576;
    public static int torviria_vsearchrecommend_pad_list_horizontal_margin_rom16_0 = 2131168577;
    public static int torviria_vsearchrecommend_pad_title_horizontal_margin_rom16_0 = 2131168578;
    /**
     * Smart-refresh entries mostly come in pairs, a plain one and a vos7_0 one with the next ID,
     * such as height at 2131168580 and 2131168581.
     */
    public static int torviria_vsmartrefresh_center_text_size = 2131168579;
    public static int torviria_vsmartrefresh_height = 2131168580;
    public static int torviria_vsmartrefresh_height_vos7_0 = 2131168581;
    public static int torviria_vsmartrefresh_margint = 2131168582;
    public static int torviria_vsmartrefresh_margint_vos7_0 = 2131168583;
    public static int torviria_vsmartrefresh_progress_end = 2131168584;
    public static int torviria_vsmartrefresh_progress_height = 2131168585;
    public static int torviria_vsmartrefresh_progress_height_vos7_0 = 2131168586;
    public static int torviria_vsmartrefresh_progress_padding = 2131168587;
    public static int torviria_vsmartrefresh_progress_size = 2131168588;
    public static int torviria_vsmartrefresh_progress_size_vos7_0 = 2131168589;
    public static int torviria_vsmartrefresh_progress_track_thickness = 2131168590;
    public static int torviria_vsmartrefresh_progress_track_thickness_vos7_0 = 2131168591;
    /**
     * Tab-layout entries with 4 in the name split title and subtitle, start and end, and tab
     * versus content padding, each with optional variant suffixes, so one visual padding may need
     * up to four separate lookups.
     */
    public static int torviria_vtablayout_4_content_padding_landscape = 2131168592;
    public static int torviria_vtablayout_4_subtitle_content_padding_end = 2131168593;
    public static int torviria_vtablayout_4_subtitle_content_padding_start = 2131168594;
    public static int torviria_vtablayout_4_subtitle_tab_fixed_padding_rom16_0 = 2131168595;
    public static int torviria_vtablayout_4_subtitle_tab_padding = 2131168596;
    public static int torviria_vtablayout_4_subtitle_tab_scrollable_padding = 2131168597;
    public static int torviria_vtablayout_4_subtitle_tab_scrollable_padding_rom14_0 = 2131168598;
    public static int torviria_vtablayout_4_subtitle_tab_scrollable_padding_rom16_0 = 2131168599;
    public static int torviria_vtablayout_4_tab_padding_landscape = 2131168600;
    public static int torviria_vtablayout_4_title_content_padding_end = 2131168601;
    public static int torviria_vtablayout_4_title_content_padding_end_pad_rom14_0 = 2131168602;
    public static int torviria_vtablayout_4_title_content_padding_end_rom14_0 = 2131168603;
    public static int torviria_vtablayout_4_title_content_padding_start = 2131168604;
    public static int torviria_vtablayout_4_title_content_padding_start_pad_rom14_0 = 2131168605;
    public static int torviria_vtablayout_4_title_content_padding_start_rom14_0 = 2131168606;
    public static int torviria_vtablayout_4_title_tab_padding_end = 2131168607;
    public static int torviria_vtablayout_4_title_tab_padding_end_rom14_0 = 2131168608;
    public static int torviria_vtablayout_4_title_tab_padding_end_rom16_0 = 2131168609;
    public static int torviria_vtablayout_4_title_tab_padding_start = 2131168610;
    public static int torviria_vtablayout_4_title_tab_padding_start_rom14_0 = 2131168611;
    public static int torviria_vtablayout_4_title_tab_padding_start_rom16_0 = 2131168612;
    /**
     * Blur radius and height for the ambient light are separate entries, 2131168613 and
     * 2131168614.
     */
    public static int torviria_vtablayout_ambient_light_blur_radius = 2131168613;
    public static int torviria_vtablayout_ambient_light_height = 2131168614;
    public static int torviria_vtablayout_button_item_middle_corner_size = 2131168615;
    public static int torviria_vtablayout_button_item_min_height = 2131168616;
    public static int torviria_vtablayout_button_item_min_height_rom16_0 = 2131168617;
    public static int torviria_vtablayout_button_item_min_width = 2131168618;
    public static int torviria_vtablayout_button_item_normal_text_size = 2131168619;
    public static int torviria_vtablayout_button_item_pad_min_width = 2131168620;
    public static int torviria_vtablayout_button_item_padding_start_end = 2131168621;
    /**
     * Start and end corner size has a base entry plus large, medium and small forms at 2131168622
     * to 2131168625, and a separate middle corner entry at 2131168615.
     */
    public static int torviria_vtablayout_button_item_start_end_corner_size = 2131168622;
    public static int torviria_vtablayout_button_item_start_end_corner_size_large = 2131168623;
    public static int torviria_vtablayout_button_item_start_end_corner_size_medium = 2131168624;
    public static int torviria_vtablayout_button_item_start_end_corner_size_small = 2131168625;
    public static int torviria_vtablayout_collapse_icon_width_rom16_0 = 2131168626;
    public static int torviria_vtablayout_collapse_icon_width_vos7_0 = 2131168627;
    public static int torviria_vtablayout_collapse_padding_bottom_rom16_0 = 2131168628;
    public static int torviria_vtablayout_coordinator_main_height_rom16_0 = 2131168629;
    public static int torviria_vtablayout_coordinator_main_height_vos7_0 = 2131168630;
    public static int torviria_vtablayout_divider_drawable_padding_rom13_5 = 2131168631;
    public static int torviria_vtablayout_divider_height_pad_rom15_0 = 2131168632;
    public static int torviria_vtablayout_divider_height_rom13_5 = 2131168633;
    public static int torviria_vtablayout_divider_height_vos5_0 = 2131168634;
    public static int torviria_vtablayout_divider_height_vos6_0 = 2131168635;
    public static int torviria_vtablayout_expand_icon_width_rom16_0 = 2131168636;
    public static int torviria_vtablayout_expand_icon_width_vos7_0 = 2131168637;
    public static int torviria_vtablayout_expand_padding_bottom_rom16_0 = 2131168638;
    public static int torviria_vtablayout_first_icon_height = 2131168639;
    public static int torviria_vtablayout_first_icon_padding_end = 2131168640;
    public static int torviria_vtablayout_first_icon_padding_end_landscape = 2131168641;
    public static int torviria_vtablayout_first_icon_width = 2131168642;
    public static int torviria_vtablayout_icon_padding = 2131168643;
    public static int torviria_vtablayout_icon_padding_start_end_landscape = 2131168644;
    public static int torviria_vtablayout_indicator_margin_bottom = 2131168645;
    public static int torviria_vtablayout_inner_stroke_width = 2131168646;
    /**
     * Indicator heights use two spellings, rom_16_0 with an underscore here and rom16_0 below at
     * 2131168651; they are different fields with different IDs.
     */
    public static int torviria_vtablayout_item_indicator_collapse_height_rom_16_0 = 2131168647;
    public static int torviria_vtablayout_item_indicator_expand_height_rom_16_0 = 2131168648;
    public static int torviria_vtablayout_item_indicator_height_rom13_0 = 2131168649;
    public static int torviria_vtablayout_item_indicator_height_rom14_0 = 2131168650;
    public static int torviria_vtablayout_item_indicator_height_rom16_0 = 2131168651;
    /**
     * The lower block starts here, but this field holds 2131168418 while the next one holds
     * 2131168417, so sorting these fields by declaration and assuming ascending values, or binary
     * searching them, gives wrong results.
     */
    public static int torviria_vlistitem_content_multiline_min_height_rom13_5 = 2131168418;
    /**
     * The lowest ID in the class, 2131168417; the name is spelled muliline and must be used
     * exactly as written.
     */
    public static int torviria_vlistitem_content_muliline_padding_rom16_0 = 2131168417;
    public static int torviria_vlistitem_content_multiline_pad_min_height_rom13_5 = 2131168419;
    public static int torviria_vlistitem_content_multiline_pad_min_height_rom16_0 = 2131168420;
    public static int torviria_vlistitem_content_multiline_pad_min_height_vos7_0 = 2131168421;
    /**
     * Single-line and multi-line minimum heights each have pad and variant forms, with IDs
     * 2131168418 to 2131168432 spread across both groups.
     */
    public static int torviria_vlistitem_content_singleline_min_height_rom13_5 = 2131168422;
    public static int torviria_vlistitem_content_singleline_pad_min_height_rom13_5 = 2131168423;
    public static int torviria_vlistitem_content_singleline_pad_min_height_rom16_0 = 2131168424;
    public static int torviria_vlistitem_content_singleline_pad_min_height_vos7_0 = 2131168425;
    public static int torviria_vlistitem_content_singleline_pad_padding_rom13_5 = 2131168426;
    public static int torviria_vlistitem_content_singleline_pad_padding_rom16_0 = 2131168427;
    public static int torviria_vlistitem_content_singleline_pad_padding_vos7_0 = 2131168428;
    public static int torviria_vlistitem_content_singleline_padding_rom13_5 = 2131168429;
    public static int torviria_vlistitem_content_singleline_with_icon_min_height_rom13_5 = 2131168430;
    public static int torviria_vlistitem_content_singleline_with_icon_pad_min_height_rom16_0 = 2131168431;
    public static int torviria_vlistitem_content_singleline_with_icon_pad_min_height_vos7_0 = 2131168432;
    /**
     * Three divider line height variants at 2131168433 to 2131168435, plus a separate stroke entry
     * at 2131168436.
     */
    public static int torviria_vlistitem_divider_line_height_pad_rom15_0 = 2131168433;
    public static int torviria_vlistitem_divider_line_height_rom13_5 = 2131168434;
    public static int torviria_vlistitem_divider_line_height_vos7_0 = 2131168435;
    public static int torviria_vlistitem_divider_line_stroke_rom13_5 = 2131168436;
    /**
     * Grid-entry IDs 2131168437 to 2131168443 end one below 2131168444, the first value in the
     * class, which closes the range with no gap and no duplicate.
     */
    public static int torviria_vlistitem_gridentry_delete_size = 2131168437;
    public static int torviria_vlistitem_gridentry_function_padding_top = 2131168438;
    public static int torviria_vlistitem_gridentry_start_end_padding = 2131168439;
    public static int torviria_vlistitem_gridentry_subtitle_padding_top = 2131168440;
    public static int torviria_vlistitem_gridentry_title_max_width = 2131168441;
    public static int torviria_vlistitem_gridentry_title_padding_top = 2131168442;
    public static int torviria_vlistitem_gridentry_top_bottom_padding = 2131168443;
}
