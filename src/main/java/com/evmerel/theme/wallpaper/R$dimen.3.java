/*
 * Holds one Android dimension resource ID per field, for tab layout, tips popup window and toolbar
 * sizes, so code can pass a field to a Resources lookup and get back the size the resource table
 * defines for the current configuration. The class only stores numbers: it computes nothing, and
 * no field depends on another. All 231 values here rise by exactly one from 0x7f070d8c to
 * 0x7f070e72, in the same order as the field names sorted by character code. Reading a field needs
 * no setup or call order, because each value is set in its static initializer when the class is
 * first loaded.
 */
package com.evmerel.theme.wallpaper;

/**
 * The dollar sign is an ordinary identifier character here, so the class is referenced by this
 * exact name. It is final, so it cannot be subclassed, but the fields are public, static and not
 * final.
 */
public final class R$dimen {
    /**
     * Every field below is a static int without final, so it is not a compile-time constant. Java
     * therefore reads the value at run time instead of inlining it into callers, and the field
     * cannot serve as a case label in a switch statement.
     */
    public static int torviria_vtablayout_item_indicator_height_vos5_0 = 0x7f070d8c;
    /**
     * The value is one more than the field above, 0x7f070d8c plus 1 gives 0x7f070d8d. Each later
     * field repeats this step, so inserting a name anywhere in this sorted list would shift every
     * ID after it.
     */
    public static int torviria_vtablayout_item_indicator_height_vos7_0 = 0x7f070d8d;
    /**
     * Names ending in rom16_0 and vos7_0 come in pairs for the same measurement. Both IDs must be
     * kept when editing, because they name separate resource entries with their own values.
     */
    public static int torviria_vtablayout_item_indicator_max_width_rom16_0 = 0x7f070d8e;
    public static int torviria_vtablayout_item_indicator_max_width_vos7_0 = 0x7f070d8f;
    public static int torviria_vtablayout_item_indicator_min_width_rom16_0 = 0x7f070d90;
    public static int torviria_vtablayout_item_indicator_min_width_vos7_0 = 0x7f070d91;
    /**
     * A name without a suffix sorts ahead of its suffixed variants, so indicator_offset gets
     * 0x7f070d92 and indicator_offset_rom16_0 gets 0x7f070d93.
     */
    public static int torviria_vtablayout_item_indicator_offset = 0x7f070d92;
    public static int torviria_vtablayout_item_indicator_offset_rom16_0 = 0x7f070d93;
    public static int torviria_vtablayout_item_indicator_radius_rom16_0 = 0x7f070d94;
    public static int torviria_vtablayout_item_indicator_shadow_rom16_0 = 0x7f070d95;
    /**
     * The normal text size entries here pair with the select text size entries further down. Each
     * variant suffix on one side has its own ID, which must not be swapped with the matching ID on
     * the other.
     */
    public static int torviria_vtablayout_item_normal_text_size = 0x7f070d96;
    public static int torviria_vtablayout_item_normal_text_size_pad_vos7_0 = 0x7f070d97;
    public static int torviria_vtablayout_item_normal_text_size_rom15_0 = 0x7f070d98;
    public static int torviria_vtablayout_item_normal_text_size_rom16_0 = 0x7f070d99;
    /**
     * This field has only a rom13_0 variant, so no other ID in this list gives the segment
     * indicator height for another suffix.
     */
    public static int torviria_vtablayout_item_segment_indicator_height_rom13_0 = 0x7f070d9a;
    public static int torviria_vtablayout_item_select_text_size = 0x7f070d9b;
    public static int torviria_vtablayout_item_select_text_size_pad_vos7_0 = 0x7f070d9c;
    public static int torviria_vtablayout_item_select_text_size_rom15_0 = 0x7f070d9d;
    public static int torviria_vtablayout_item_select_text_size_rom16_0 = 0x7f070d9e;
    public static int torviria_vtablayout_item_subtitle_indicator_max_width_rom16_0 = 0x7f070d9f;
    public static int torviria_vtablayout_item_subtitle_indicator_max_width_vos7_0 = 0x7f070da0;
    /**
     * The collapse and expend title sizes each come in normal and select forms for two suffixes,
     * which gives eight consecutive IDs from 0x7f070da1 to 0x7f070da8.
     */
    public static int torviria_vtablayout_item_title_collapse_normal_text_size_rom16_0 = 0x7f070da1;
    public static int torviria_vtablayout_item_title_collapse_normal_text_size_vos7_0 = 0x7f070da2;
    public static int torviria_vtablayout_item_title_collapse_select_text_size_rom16_0 = 0x7f070da3;
    public static int torviria_vtablayout_item_title_collapse_select_text_size_vos7_0 = 0x7f070da4;
    /**
     * The word expend stays as it is written, because the name has to match its resource entry
     * exactly for the generated field to line up.
     */
    public static int torviria_vtablayout_item_title_expend_normal_text_size_rom16_0 = 0x7f070da5;
    public static int torviria_vtablayout_item_title_expend_normal_text_size_vos7_0 = 0x7f070da6;
    public static int torviria_vtablayout_item_title_expend_select_text_size_rom16_0 = 0x7f070da7;
    public static int torviria_vtablayout_item_title_expend_select_text_size_vos7_0 = 0x7f070da8;
    /**
     * The min_size fields sit between suffix variants only because of character order:
     * normal_text_min_size sorts before normal_text_size, since m comes before s.
     */
    public static int torviria_vtablayout_item_title_normal_text_min_size_rom16_0 = 0x7f070da9;
    public static int torviria_vtablayout_item_title_normal_text_size = 0x7f070daa;
    public static int torviria_vtablayout_item_title_normal_text_size_rom14_0 = 0x7f070dab;
    public static int torviria_vtablayout_item_title_normal_text_size_rom16_0 = 0x7f070dac;
    public static int torviria_vtablayout_item_title_select_text_min_size_rom16_0 = 0x7f070dad;
    public static int torviria_vtablayout_item_title_select_text_size = 0x7f070dae;
    public static int torviria_vtablayout_item_title_select_text_size_rom14_0 = 0x7f070daf;
    public static int torviria_vtablayout_item_title_select_text_size_rom16_0 = 0x7f070db0;
    /**
     * Fields from here to the end of the vtablayout group describe the layout as a whole, such as
     * mask view, padding and icon sizes, rather than single tab items. They stay in the same
     * continuous numbering.
     */
    public static int torviria_vtablayout_main_height_rom16_0 = 0x7f070db1;
    public static int torviria_vtablayout_mask_view_height = 0x7f070db2;
    public static int torviria_vtablayout_mask_view_width = 0x7f070db3;
    /**
     * The max_ and min_ ambient light radius entries are separate IDs. Any ordering between the
     * two values they resolve to is set by the resource data, not by this class.
     */
    public static int torviria_vtablayout_max_ambient_light_radius = 0x7f070db4;
    public static int torviria_vtablayout_min_ambient_light_radius = 0x7f070db5;
    /**
     * The padding_end_two_icon, padding_no_icon and padding_one_icon entries are alphabetic
     * neighbours with IDs 0x7f070db6 to 0x7f070db8. A caller that picks one of them by icon count
     * has to map that count to the right field itself.
     */
    public static int torviria_vtablayout_padding_end_two_icon = 0x7f070db6;
    public static int torviria_vtablayout_padding_no_icon = 0x7f070db7;
    public static int torviria_vtablayout_padding_one_icon = 0x7f070db8;
    public static int torviria_vtablayout_second_icon_height = 0x7f070db9;
    public static int torviria_vtablayout_second_icon_width = 0x7f070dba;
    public static int torviria_vtablayout_segment_item_min_width = 0x7f070dbb;
    /**
     * The _pad variants are separate entries listed right after their base names, for example
     * segment_item_min_width at 0x7f070dbb and its pad form at 0x7f070dbc.
     */
    public static int torviria_vtablayout_segment_item_min_width_pad = 0x7f070dbc;
    public static int torviria_vtablayout_segment_item_normal_pad_text_size = 0x7f070dbd;
    public static int torviria_vtablayout_segment_item_normal_text_size = 0x7f070dbe;
    public static int torviria_vtablayout_segment_item_select_pad_text_size = 0x7f070dbf;
    public static int torviria_vtablayout_segment_item_select_text_size = 0x7f070dc0;
    public static int torviria_vtablayout_segment_tab_padding = 0x7f070dc1;
    public static int torviria_vtablayout_sub_icon_width_rom16_0 = 0x7f070dc2;
    /**
     * The resource table decides what a lookup with this ID returns. Changing this integer without
     * rebuilding the table would make the lookup fail or fetch a different dimension.
     */
    public static int torviria_vtablayout_tab_scrollable_min_width = 0x7f070dc3;
    public static int torviria_vtablayout_title_bottom_padding_rom16_0 = 0x7f070dc4;
    public static int torviria_vtablayout_title_bottom_padding_vos7_0 = 0x7f070dc5;
    public static int torviria_vtablayout_title_tab_padding_start_end_rom16_0 = 0x7f070dc6;
    public static int torviria_vtablayout_title_tab_padding_start_end_vos7_0 = 0x7f070dc7;
    public static int torviria_vtablayout_toolbar_content_padding_end_rom16_0 = 0x7f070dc8;
    public static int torviria_vtablayout_toolbar_content_padding_start_rom16_0 = 0x7f070dc9;
    public static int torviria_vtablayout_toolbar_tab_padding_end_rom16_0 = 0x7f070dca;
    public static int torviria_vtablayout_toolbar_tab_padding_start_rom16_0 = 0x7f070dcb;
    public static int torviria_vtablayout_vertical_offset_padding_end = 0x7f070dcc;
    /**
     * The vtipspopupwindow group starts here at 0x7f070dcd, right after the last vtablayout ID
     * 0x7f070dcc, because vta sorts before vti.
     */
    public static int torviria_vtipspopupwindow_arrow_height_fos14 = 0x7f070dcd;
    public static int torviria_vtipspopupwindow_arrow_height_rom13_5 = 0x7f070dce;
    public static int torviria_vtipspopupwindow_arrow_height_vos6_0 = 0x7f070dcf;
    public static int torviria_vtipspopupwindow_arrow_width_fos14 = 0x7f070dd0;
    public static int torviria_vtipspopupwindow_arrow_width_rom13_5 = 0x7f070dd1;
    public static int torviria_vtipspopupwindow_arrow_width_vos6_0 = 0x7f070dd2;
    /**
     * The close image entries use the rom14_0 and vos7_0 suffixes. The combined
     * width_height_rom14_0 entry sorts between the separate height and width entries and has its
     * own ID, 0x7f070dd7.
     */
    public static int torviria_vtipspopupwindow_close_image_height_rom14_0 = 0x7f070dd3;
    public static int torviria_vtipspopupwindow_close_image_height_vos7_0 = 0x7f070dd4;
    public static int torviria_vtipspopupwindow_close_image_margin_end_rom14_0 = 0x7f070dd5;
    public static int torviria_vtipspopupwindow_close_image_margin_end_vos7_0 = 0x7f070dd6;
    public static int torviria_vtipspopupwindow_close_image_width_height_rom14_0 = 0x7f070dd7;
    public static int torviria_vtipspopupwindow_close_image_width_rom14_0 = 0x7f070dd8;
    public static int torviria_vtipspopupwindow_close_image_width_vos7_0 = 0x7f070dd9;
    public static int torviria_vtipspopupwindow_elevation_rom14_0 = 0x7f070dda;
    public static int torviria_vtipspopupwindow_help_start_image_width_height_rom14_0 = 0x7f070ddb;
    public static int torviria_vtipspopupwindow_help_start_image_width_height_vos7_0 = 0x7f070ddc;
    public static int torviria_vtipspopupwindow_help_tips_button_margin_rom14_0 = 0x7f070ddd;
    public static int torviria_vtipspopupwindow_help_tips_button_margin_vos7_0 = 0x7f070dde;
    public static int torviria_vtipspopupwindow_help_tips_button_text_size_rom14_0 = 0x7f070ddf;
    public static int torviria_vtipspopupwindow_help_tips_button_text_size_vos7_0 = 0x7f070de0;
    public static int torviria_vtipspopupwindow_help_tips_end_image_margin_start_rom14_0 = 0x7f070de1;
    public static int torviria_vtipspopupwindow_help_tips_end_image_margin_start_vos7_0 = 0x7f070de2;
    public static int torviria_vtipspopupwindow_help_tips_text_margin_start_rom14_0 = 0x7f070de3;
    public static int torviria_vtipspopupwindow_help_tips_text_margin_start_vos7_0 = 0x7f070de4;
    public static int torviria_vtipspopupwindow_image_height_rom14_0 = 0x7f070de5;
    public static int torviria_vtipspopupwindow_image_width_rom14_0 = 0x7f070de6;
    public static int torviria_vtipspopupwindow_image_width_vos7_0 = 0x7f070de7;
    public static int torviria_vtipspopupwindow_long_text_close_image_width_rom14_0 = 0x7f070de8;
    public static int torviria_vtipspopupwindow_long_text_close_image_width_vos7_0 = 0x7f070de9;
    /**
     * Margin top and bottom has three suffix variants, vos6_0 and vos7_0 included, with
     * consecutive IDs 0x7f070dea, 0x7f070deb and 0x7f070dec.
     */
    public static int torviria_vtipspopupwindow_margin_top_bottom_rom14_0 = 0x7f070dea;
    public static int torviria_vtipspopupwindow_margin_top_bottom_vos6_0 = 0x7f070deb;
    public static int torviria_vtipspopupwindow_margin_top_bottom_vos7_0 = 0x7f070dec;
    public static int torviria_vtipspopupwindow_text_margin_start_vos6_0 = 0x7f070ded;
    public static int torviria_vtipspopupwindow_text_size_rom13_5 = 0x7f070dee;
    public static int torviria_vtipspopupwindow_text_size_vos6_0 = 0x7f070def;
    public static int torviria_vtipspopupwindow_text_size_vos7_0 = 0x7f070df0;
    /**
     * The text_title_size entry exists only for vos6_0. No other field in this list gives a title
     * size for this popup under another suffix.
     */
    public static int torviria_vtipspopupwindow_text_title_size_vos6_0 = 0x7f070df1;
    public static int torviria_vtipspopupwindow_tips_text_margin_end_rom14_0 = 0x7f070df2;
    public static int torviria_vtipspopupwindow_tips_text_margin_start_rom14_0 = 0x7f070df3;
    public static int torviria_vtipspopupwindow_tips_text_margin_start_vos7_0 = 0x7f070df4;
    /**
     * The vtoolbar group begins at 0x7f070df5 and runs to the end of the class. Its button text
     * size entries come as max and min pairs for rom16_0 and vos7.
     */
    public static int torviria_vtoolbar_button_text_size_max_rom16_0 = 0x7f070df5;
    public static int torviria_vtoolbar_button_text_size_max_vos7 = 0x7f070df6;
    public static int torviria_vtoolbar_button_text_size_min_rom16_0 = 0x7f070df7;
    public static int torviria_vtoolbar_button_text_size_min_vos7 = 0x7f070df8;
    public static int torviria_vtoolbar_button_text_size_rom13_5 = 0x7f070df9;
    public static int torviria_vtoolbar_button_text_size_vos6 = 0x7f070dfa;
    /**
     * The name repeats the word height and is kept exactly as written. It still has to match its
     * resource entry.
     */
    public static int torviria_vtoolbar_collapsed_logoview_heightheight_rom16_0 = 0x7f070dfb;
    public static int torviria_vtoolbar_collapsed_logoview_heightheight_vos7_0 = 0x7f070dfc;
    public static int torviria_vtoolbar_collapsed_logoview_icon_size_rom16_0 = 0x7f070dfd;
    public static int torviria_vtoolbar_collapsed_logoview_icon_size_vos7_0 = 0x7f070dfe;
    public static int torviria_vtoolbar_collapsed_menuitem_icon_size_rom16_0 = 0x7f070dff;
    public static int torviria_vtoolbar_collapsed_menuitem_icon_size_vos7_0 = 0x7f070e00;
    public static int torviria_vtoolbar_collapsed_menuitem_text_size_max_rom16_0 = 0x7f070e01;
    public static int torviria_vtoolbar_collapsed_menuitem_text_size_max_vos7_0 = 0x7f070e02;
    public static int torviria_vtoolbar_collapsed_menuitem_text_size_min_rom16_0 = 0x7f070e03;
    public static int torviria_vtoolbar_collapsed_menuitem_text_size_min_vos7_0 = 0x7f070e04;
    public static int torviria_vtoolbar_collapsed_menuitem_view_height_rom16_0 = 0x7f070e05;
    public static int torviria_vtoolbar_collapsed_menuitem_view_height_vos7_0 = 0x7f070e06;
    public static int torviria_vtoolbar_collapsed_menuitem_view_width_rom16_0 = 0x7f070e07;
    public static int torviria_vtoolbar_collapsed_menuitem_view_width_vos7_0 = 0x7f070e08;
    public static int torviria_vtoolbar_collapsed_subtitle_text_size_rom16_0 = 0x7f070e09;
    public static int torviria_vtoolbar_collapsed_subtitle_text_size_vos7_0 = 0x7f070e0a;
    public static int torviria_vtoolbar_collapsed_symbol_font_size_rom16_0 = 0x7f070e0b;
    public static int torviria_vtoolbar_collapsed_symbol_font_size_vos7_0 = 0x7f070e0c;
    public static int torviria_vtoolbar_collapsed_title_text_size_rom16_0 = 0x7f070e0d;
    public static int torviria_vtoolbar_collapsed_title_text_size_vos7_0 = 0x7f070e0e;
    public static int torviria_vtoolbar_content_inset_start_with_navigation_rom13_5 = 0x7f070e0f;
    /**
     * The default height names are ordered as strings, not as numbers. So rom11_0, rom12, rom13_5
     * and rom16_0 come before rom4_5 and rom9, because the character 1 sorts before 4 and 9.
     */
    public static int torviria_vtoolbar_default_height_level_first_rom11_0 = 0x7f070e10;
    public static int torviria_vtoolbar_default_height_level_second_rom11_0 = 0x7f070e11;
    public static int torviria_vtoolbar_default_height_rom12 = 0x7f070e12;
    public static int torviria_vtoolbar_default_height_rom13_5 = 0x7f070e13;
    public static int torviria_vtoolbar_default_height_rom16_0 = 0x7f070e14;
    public static int torviria_vtoolbar_default_height_rom4_5 = 0x7f070e15;
    public static int torviria_vtoolbar_default_height_rom9 = 0x7f070e16;
    /**
     * The type_ entries with dp figures in their names follow the rom variants because t sorts
     * after r. The figures are part of the names only, and the sizes themselves come from the
     * resource data.
     */
    public static int torviria_vtoolbar_default_height_type_44dp_rom16_0 = 0x7f070e17;
    public static int torviria_vtoolbar_default_height_type_45dp_rom16_0 = 0x7f070e18;
    public static int torviria_vtoolbar_default_height_type_49dp_rom16_0 = 0x7f070e19;
    public static int torviria_vtoolbar_default_height_type_56dp_rom14_0 = 0x7f070e1a;
    public static int torviria_vtoolbar_default_height_type_60dp_rom14_0 = 0x7f070e1b;
    public static int torviria_vtoolbar_default_height_vos5_0 = 0x7f070e1c;
    public static int torviria_vtoolbar_default_height_vos7_0 = 0x7f070e1d;
    /**
     * Edit mode fields use several suffixes that do not line up, such as rom13_5, vos5_0, vos6_0
     * and rom14_0, so no one suffix has a full matching set here.
     */
    public static int torviria_vtoolbar_edit_center_margin_topbottom_rom13_5 = 0x7f070e1e;
    public static int torviria_vtoolbar_edit_end_padding_rom13_5 = 0x7f070e1f;
    public static int torviria_vtoolbar_edit_padding_startend_vos5_0 = 0x7f070e20;
    public static int torviria_vtoolbar_edit_start_padding_rom13_5 = 0x7f070e21;
    public static int torviria_vtoolbar_edit_start_padding_vos5_0 = 0x7f070e22;
    public static int torviria_vtoolbar_editbtn_delta_veroffset_rom13_5 = 0x7f070e23;
    public static int torviria_vtoolbar_editmode_btn_icon_widthheight_rom14_0 = 0x7f070e24;
    public static int torviria_vtoolbar_editmode_button_min_height_rom16_0 = 0x7f070e25;
    public static int torviria_vtoolbar_editmode_button_min_height_vos7_0 = 0x7f070e26;
    public static int torviria_vtoolbar_editmode_padding_startend_vos6_0 = 0x7f070e27;
    public static int torviria_vtoolbar_editmode_title_minwidth_rom13_5 = 0x7f070e28;
    public static int torviria_vtoolbar_editmode_title_text_size_max_rom16_0 = 0x7f070e29;
    public static int torviria_vtoolbar_editmode_title_text_size_min_rom16_0 = 0x7f070e2a;
    public static int torviria_vtoolbar_editmode_title_text_size_rom13_5 = 0x7f070e2b;
    public static int torviria_vtoolbar_editmode_title_text_size_rom15_0 = 0x7f070e2c;
    /**
     * The expanded entries mirror the collapsed entries above field for field, with names swapped
     * from collapsed to expanded. Each one is still a separate ID, since expanded sorts after
     * collapsed and edit.
     */
    public static int torviria_vtoolbar_expanded_logoview_icon_size_rom16_0 = 0x7f070e2d;
    public static int torviria_vtoolbar_expanded_logoview_icon_size_vos7_0 = 0x7f070e2e;
    public static int torviria_vtoolbar_expanded_logoview_widthheight_rom16_0 = 0x7f070e2f;
    public static int torviria_vtoolbar_expanded_logoview_widthheight_vos7_0 = 0x7f070e30;
    public static int torviria_vtoolbar_expanded_menuitem_icon_size_rom16_0 = 0x7f070e31;
    public static int torviria_vtoolbar_expanded_menuitem_icon_size_vos7_0 = 0x7f070e32;
    public static int torviria_vtoolbar_expanded_menuitem_text_size_max_rom16_0 = 0x7f070e33;
    public static int torviria_vtoolbar_expanded_menuitem_text_size_max_vos7_0 = 0x7f070e34;
    public static int torviria_vtoolbar_expanded_menuitem_text_size_min_rom16_0 = 0x7f070e35;
    public static int torviria_vtoolbar_expanded_menuitem_text_size_min_vos7_0 = 0x7f070e36;
    public static int torviria_vtoolbar_expanded_menuitem_view_height_rom16_0 = 0x7f070e37;
    public static int torviria_vtoolbar_expanded_menuitem_view_height_vos7_0 = 0x7f070e38;
    public static int torviria_vtoolbar_expanded_menuitem_view_width_rom16_0 = 0x7f070e39;
    public static int torviria_vtoolbar_expanded_menuitem_view_width_vos7_0 = 0x7f070e3a;
    public static int torviria_vtoolbar_expanded_subtitle_text_size_rom16_0 = 0x7f070e3b;
    public static int torviria_vtoolbar_expanded_subtitle_text_size_vos7_0 = 0x7f070e3c;
    public static int torviria_vtoolbar_expanded_symbol_font_size_rom16_0 = 0x7f070e3d;
    public static int torviria_vtoolbar_expanded_symbol_font_size_vos7_0 = 0x7f070e3e;
    /**
     * The expanded title sizes use rom16_10 rather than rom16_0, and come in max, middle and min
     * forms. Each one is its own entry, next to the vos7_0 form of the same size.
     */
    public static int torviria_vtoolbar_expanded_title_text_size_max_rom16_10 = 0x7f070e3f;
    public static int torviria_vtoolbar_expanded_title_text_size_max_vos7_0 = 0x7f070e40;
    public static int torviria_vtoolbar_expanded_title_text_size_middle_rom16_10 = 0x7f070e41;
    public static int torviria_vtoolbar_expanded_title_text_size_middle_vos7_0 = 0x7f070e42;
    public static int torviria_vtoolbar_expanded_title_text_size_min_rom16_10 = 0x7f070e43;
    public static int torviria_vtoolbar_expanded_title_text_size_min_vos7_0 = 0x7f070e44;
    /**
     * The first title entries come after every expanded entry because f sorts after e, which
     * starts a new block of IDs at 0x7f070e45.
     */
    public static int torviria_vtoolbar_first_title_and_subtitle_offset_rom13_5 = 0x7f070e45;
    public static int torviria_vtoolbar_first_title_and_subtitle_offset_rom14_0 = 0x7f070e46;
    public static int torviria_vtoolbar_first_title_text_size_rom13_5 = 0x7f070e47;
    public static int torviria_vtoolbar_first_title_text_size_rom14_0 = 0x7f070e48;
    public static int torviria_vtoolbar_first_title_text_size_rom15_0 = 0x7f070e49;
    public static int torviria_vtoolbar_first_title_text_size_vos5_0 = 0x7f070e4a;
    public static int torviria_vtoolbar_first_title_text_size_vos7_0 = 0x7f070e4b;
    public static int torviria_vtoolbar_horizontal_divider_height_rom13_5 = 0x7f070e4c;
    public static int torviria_vtoolbar_horizontal_divider_height_rom15_0 = 0x7f070e4d;
    public static int torviria_vtoolbar_horizontal_divider_height_vos5_0 = 0x7f070e4e;
    public static int torviria_vtoolbar_horizontal_divider_height_vos7_0 = 0x7f070e4f;
    public static int torviria_vtoolbar_horizontal_line_height_rom13_5 = 0x7f070e50;
    public static int torviria_vtoolbar_icon_search_size_rom13_5 = 0x7f070e51;
    /**
     * The internaltoolbar margin entries pair a landstyle form with a base form for both rom13_5
     * and vos5_0. That gives six IDs from 0x7f070e52 to 0x7f070e57.
     */
    public static int torviria_vtoolbar_internaltoolbar_marginend_base_landstyle_rom13_5 = 0x7f070e52;
    public static int torviria_vtoolbar_internaltoolbar_marginend_base_landstyle_vos5_0 = 0x7f070e53;
    public static int torviria_vtoolbar_internaltoolbar_marginend_base_rom13_5 = 0x7f070e54;
    public static int torviria_vtoolbar_internaltoolbar_marginend_base_vos5_0 = 0x7f070e55;
    public static int torviria_vtoolbar_internaltoolbar_marginstart_base_rom13_5 = 0x7f070e56;
    public static int torviria_vtoolbar_internaltoolbar_marginstart_base_vos5_0 = 0x7f070e57;
    public static int torviria_vtoolbar_landstyle_margin_between_title_and_subtitle_rom13_5 = 0x7f070e58;
    public static int torviria_vtoolbar_landstyle_menu_item_margin_parent_rom13_5 = 0x7f070e59;
    public static int torviria_vtoolbar_landstyle_menu_item_margin_rom13_5 = 0x7f070e5a;
    public static int torviria_vtoolbar_landstyle_menu_item_margin_vos5_0 = 0x7f070e5b;
    /**
     * The capital S in textSize is part of the name. Character order puts second_subtitle before
     * second_title here only because of the letters before textSize.
     */
    public static int torviria_vtoolbar_landstyle_second_subtitle_textSize_rom13_5 = 0x7f070e5c;
    public static int torviria_vtoolbar_landstyle_second_title_textSize_rom13_5 = 0x7f070e5d;
    public static int torviria_vtoolbar_landstyle_second_title_textSize_rom14_0 = 0x7f070e5e;
    public static int torviria_vtoolbar_landstyle_second_title_textSize_with_subtitle_rom14_0 = 0x7f070e5f;
    public static int torviria_vtoolbar_landstyle_vtoolbar_height_rom13_5 = 0x7f070e60;
    public static int torviria_vtoolbar_landstyle_vtoolbar_height_vos5_0 = 0x7f070e61;
    public static int torviria_vtoolbar_log_marginend_rom13_5 = 0x7f070e62;
    public static int torviria_vtoolbar_logo_widthheight_rom13_5 = 0x7f070e63;
    /**
     * Margin between navigation and title has five variants, the landstyle form first, and each
     * must be picked by its own field.
     */
    public static int torviria_vtoolbar_margin_between_navigation_and_title_landstyle_rom13_5 = 0x7f070e64;
    public static int torviria_vtoolbar_margin_between_navigation_and_title_rom13_5 = 0x7f070e65;
    public static int torviria_vtoolbar_margin_between_navigation_and_title_vos5_0 = 0x7f070e66;
    public static int torviria_vtoolbar_margin_between_navigation_and_title_vos6_0 = 0x7f070e67;
    public static int torviria_vtoolbar_margin_between_navigation_and_title_vos7_0 = 0x7f070e68;
    /**
     * Menu item height and icon size entries close the list. The last field holds 0x7f070e72,
     * which is 230 steps above the first ID 0x7f070d8c, giving the 231 fields in this class.
     */
    public static int torviria_vtoolbar_menu_item_height_rom13_5 = 0x7f070e69;
    public static int torviria_vtoolbar_menu_item_height_rom16_0 = 0x7f070e6a;
    public static int torviria_vtoolbar_menu_item_height_vos5_0 = 0x7f070e6b;
    public static int torviria_vtoolbar_menu_item_height_vos7_0 = 0x7f070e6c;
    public static int torviria_vtoolbar_menu_item_iconsize_landstyle_rom13_5 = 0x7f070e6d;
    public static int torviria_vtoolbar_menu_item_iconsize_landstyle_rom16_0 = 0x7f070e6e;
    public static int torviria_vtoolbar_menu_item_iconsize_landstyle_vos7_0 = 0x7f070e6f;
    public static int torviria_vtoolbar_menu_item_iconsize_needbg_rom16_0 = 0x7f070e70;
    public static int torviria_vtoolbar_menu_item_iconsize_needbg_vos7_0 = 0x7f070e71;
    /**
     * As the last field, this one ends the run of consecutive IDs in this class.
     */
    public static int torviria_vtoolbar_menu_item_iconsize_rom13_5 = 0x7f070e72;
}
