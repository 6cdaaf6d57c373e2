/*
 * Holds a block of int identifiers, one public static field per named dimension entry, each set by
 * its initializer when the class is first initialized. The class has no methods. Callers read a
 * field and pass the int to a resource lookup to get the actual measurement, so nothing here
 * computes a size. The values run consecutively from 0x7f070abf to 0x7f070bc0, in the same order
 * as the field names sort by character, so all 258 are distinct. The fields are not final, so they
 * are not compile-time constants: each read goes to the field at run time, and any code with
 * access can reassign one, after which every reader sees the new value.
 */
package com.evmerel.theme.ixtavo;

// Generated dimension resource IDs for the torviria search, seekbar, sheet,
// snackbar, timepicker, tip card, vbadge, vbannertip, vblur, vcheckbox and
// vcomponents entries.
public final class R$dimen {
    /**
     * The first ID of the block is 0x7f070abf, or 2131167935 in decimal. It is an identifier, not
     * a length, so it must go through a resources lookup before it can be used as a size.
     */
    public static int torviria_search2_view_min_height_pad_rom16_0 = 0x7f070abf;
    /**
     * Names that differ only in a suffix get separate IDs that sit next to each other only because
     * of sort order: _rom13_0 is 0x7f070ac0 and _rom16_0 is 0x7f070ac1. Code that picks a variant
     * therefore names the field rather than adding an offset to a sibling.
     */
    public static int torviria_search2_view_min_height_rom13_0 = 0x7f070ac0;
    public static int torviria_search2_view_min_height_rom16_0 = 0x7f070ac1;
    /**
     * search2 sorts before search_ because the character 2 comes before the underscore in
     * character order. That is why this entry follows the three search2 fields instead of
     * preceding them.
     */
    public static int torviria_search_back_margin_end_vos6_0 = 0x7f070ac2;
    public static int torviria_search_content_min_height_rom13_0 = 0x7f070ac3;
    public static int torviria_search_disabled_alpha_rom13_0 = 0x7f070ac4;
    public static int torviria_search_divider_height_pad_rom15_0 = 0x7f070ac5;
    public static int torviria_search_divider_height_rom13_0 = 0x7f070ac6;
    public static int torviria_search_facial_right_button_margin_start_rom16_0 = 0x7f070ac7;
    public static int torviria_search_image_margin_end_rom13_0 = 0x7f070ac8;
    public static int torviria_search_line_stroke_width_rom13_0 = 0x7f070ac9;
    public static int torviria_search_pressed_alpha_rom13_0 = 0x7f070aca;
    public static int torviria_search_right_button_margin_start_rom13_0 = 0x7f070acb;
    public static int torviria_search_right_button_padding_end_rom13_0 = 0x7f070acc;
    public static int torviria_search_right_button_padding_start_rom13_0 = 0x7f070acd;
    /**
     * Within one stem the suffixes mix freely. This _rom16_0 field sits among _rom13_0 ones
     * because ordering uses the whole name, so a suffix says nothing about where an entry lands.
     */
    public static int torviria_search_view_back_icon_size_rom16_0 = 0x7f070ace;
    public static int torviria_search_view_button_max_width_rom13_0 = 0x7f070acf;
    public static int torviria_search_view_button_min_text_size_rom16_0 = 0x7f070ad0;
    public static int torviria_search_view_button_min_width_rom13_0 = 0x7f070ad1;
    public static int torviria_search_view_button_text_size_rom13_0 = 0x7f070ad2;
    public static int torviria_search_view_content_margin_bottom_rom13_0 = 0x7f070ad3;
    public static int torviria_search_view_content_margin_top_rom13_0 = 0x7f070ad4;
    public static int torviria_search_view_edit_padding_end_rom16_0 = 0x7f070ad5;
    public static int torviria_search_view_edit_text_size_pad_rom16_0 = 0x7f070ad6;
    public static int torviria_search_view_edit_text_size_rom13_0 = 0x7f070ad7;
    /**
     * The large and medium width variants are two independent fields. No field in this class
     * selects between them, so the choice is made wherever they are read.
     */
    public static int torviria_search_view_edit_text_width_large_rom16_0 = 0x7f070ad8;
    public static int torviria_search_view_edit_text_width_medium_rom16_0 = 0x7f070ad9;
    public static int torviria_search_view_facial_min_height_pad_rom16_0 = 0x7f070ada;
    public static int torviria_search_view_facial_min_height_rom16_0 = 0x7f070adb;
    public static int torviria_search_view_facial_padding_top_rom16_0 = 0x7f070adc;
    public static int torviria_search_view_gap_length_rom13_0 = 0x7f070add;
    public static int torviria_search_view_image_margin_end_rom13_0 = 0x7f070ade;
    public static int torviria_search_view_indicator_size_rom13_0 = 0x7f070adf;
    public static int torviria_search_view_landscape_padding_end_rom13_0 = 0x7f070ae0;
    public static int torviria_search_view_landscape_padding_start_rom13_0 = 0x7f070ae1;
    public static int torviria_search_view_min_height_rom13_0 = 0x7f070ae2;
    public static int torviria_search_view_padding_bottom_rom13_0 = 0x7f070ae3;
    public static int torviria_search_view_padding_end_rom13_0 = 0x7f070ae4;
    public static int torviria_search_view_padding_right_rom13_0 = 0x7f070ae5;
    public static int torviria_search_view_padding_start_rom13_0 = 0x7f070ae6;
    public static int torviria_search_view_padding_top_rom13_0 = 0x7f070ae7;
    public static int torviria_search_view_page_padding_diff_rom16_0 = 0x7f070ae8;
    /**
     * The max and min scroll distances are separate IDs with no ordering check between them here.
     * Which one is larger depends only on the resource values they point to.
     */
    public static int torviria_search_view_scroll_max_distance_rom13_0 = 0x7f070ae9;
    public static int torviria_search_view_scroll_min_distance_rom13_0 = 0x7f070aea;
    public static int torviria_search_view_search_content_min_height_rom13_0 = 0x7f070aeb;
    public static int torviria_search_view_search_icon_size_rom16_0 = 0x7f070aec;
    public static int torviria_search_view_search_image_padding_rom13_0 = 0x7f070aed;
    public static int torviria_search_view_search_state_margin_top_rom16_0 = 0x7f070aee;
    /**
     * This is the last search entry, 0x7f070aef. The 49 search fields fill 0x7f070abf through
     * 0x7f070aef with no gaps: 0xaef minus 0xabf is 48, plus one gives 49.
     */
    public static int torviria_search_view_stroke_width_rom13_0 = 0x7f070aef;
    /**
     * The seekbar entries start at 0x7f070af0 and carry no suffix, so each of these 12 names has
     * exactly one ID, unlike the suffixed groups around them.
     */
    public static int torviria_seekbar_border_inner_stroke_width = 0x7f070af0;
    public static int torviria_seekbar_clip_circle_stroke_width = 0x7f070af1;
    public static int torviria_seekbar_effect_blur_radius = 0x7f070af2;
    public static int torviria_seekbar_effect_offset_x = 0x7f070af3;
    public static int torviria_seekbar_effect_offset_y = 0x7f070af4;
    public static int torviria_seekbar_incremental = 0x7f070af5;
    /**
     * The thumb_active and thumb effect fields form parallel triples of blur radius, x offset and
     * y offset. Each member of each triple has its own ID, so the x and y values can differ.
     */
    public static int torviria_seekbar_thumb_active_effect_blur_radius = 0x7f070af6;
    public static int torviria_seekbar_thumb_active_effect_offset_x = 0x7f070af7;
    public static int torviria_seekbar_thumb_active_effect_offset_y = 0x7f070af8;
    public static int torviria_seekbar_thumb_effect_blur_radius = 0x7f070af9;
    public static int torviria_seekbar_thumb_effect_offset_x = 0x7f070afa;
    public static int torviria_seekbar_thumb_effect_offset_y = 0x7f070afb;
    /**
     * The sheet group runs from 0x7f070afc to 0x7f070b2e, 51 consecutive fields.
     */
    public static int torviria_sheet_button_center_des_margin_top_rom16_0 = 0x7f070afc;
    public static int torviria_sheet_button_center_des_rom15_0 = 0x7f070afd;
    public static int torviria_sheet_button_center_title_margin_start_rom15_0 = 0x7f070afe;
    public static int torviria_sheet_button_center_title_rom15_0 = 0x7f070aff;
    public static int torviria_sheet_button_close_margin_start_rom15_0 = 0x7f070b00;
    public static int torviria_sheet_button_height_rom16_0 = 0x7f070b01;
    public static int torviria_sheet_button_maxwidth_rom14_0 = 0x7f070b02;
    public static int torviria_sheet_button_top_rom14_0 = 0x7f070b03;
    public static int torviria_sheet_center_close_icon_left_rom16_0 = 0x7f070b04;
    public static int torviria_sheet_center_icon_left_rom16_0 = 0x7f070b05;
    /**
     * leve0 through leve3 sort by their digit. leve0 and leve1 also have a _fos15_0 form placed
     * right after them, because a name sorts directly after any shorter name it extends: leve0 is
     * 0x7f070b06 and leve0_fos15_0 is 0x7f070b07.
     */
    public static int torviria_sheet_corner_radius_leve0 = 0x7f070b06;
    public static int torviria_sheet_corner_radius_leve0_fos15_0 = 0x7f070b07;
    public static int torviria_sheet_corner_radius_leve1 = 0x7f070b08;
    public static int torviria_sheet_corner_radius_leve1_fos15_0 = 0x7f070b09;
    public static int torviria_sheet_corner_radius_leve2 = 0x7f070b0a;
    public static int torviria_sheet_corner_radius_leve3 = 0x7f070b0b;
    public static int torviria_sheet_handle_bar_height_rom14_0 = 0x7f070b0c;
    public static int torviria_sheet_handle_bar_margin_rom14_0 = 0x7f070b0d;
    public static int torviria_sheet_handle_bar_width_rom14_0 = 0x7f070b0e;
    public static int torviria_sheet_hotspot_height_rom14_0 = 0x7f070b0f;
    public static int torviria_sheet_hotspot_width_rom14_0 = 0x7f070b10;
    public static int torviria_sheet_image_height_rom14_0 = 0x7f070b11;
    public static int torviria_sheet_image_width_rom14_0 = 0x7f070b12;
    public static int torviria_sheet_margin_top_rom14_0 = 0x7f070b13;
    /**
     * Nine max_width fields follow, each with its own ID. Their order, fos14_0, fos15_0,
     * oversea_vos, pad_fos15_0, pad_rom14_0, pad_vos, rom14_0, rom16_0, vos, is plain character
     * order of the suffixes.
     */
    public static int torviria_sheet_max_width_fos14_0 = 0x7f070b14;
    public static int torviria_sheet_max_width_fos15_0 = 0x7f070b15;
    public static int torviria_sheet_max_width_oversea_vos = 0x7f070b16;
    public static int torviria_sheet_max_width_pad_fos15_0 = 0x7f070b17;
    public static int torviria_sheet_max_width_pad_rom14_0 = 0x7f070b18;
    public static int torviria_sheet_max_width_pad_vos = 0x7f070b19;
    public static int torviria_sheet_max_width_rom14_0 = 0x7f070b1a;
    public static int torviria_sheet_max_width_rom16_0 = 0x7f070b1b;
    public static int torviria_sheet_max_width_vos = 0x7f070b1c;
    public static int torviria_sheet_min_height_rom14_0 = 0x7f070b1d;
    public static int torviria_sheet_title_des_margin_top_rom16_0 = 0x7f070b1e;
    public static int torviria_sheet_title_des_top_rom16_0 = 0x7f070b1f;
    public static int torviria_sheet_title_height_rom14_0 = 0x7f070b20;
    public static int torviria_sheet_title_imagebutton_start_rom14_0 = 0x7f070b21;
    /**
     * Numbered margins sort as text, not as numbers: 12, 13, 17, 3, 4, 5, 63, 6, 8. 63 comes
     * before 6_ because the character 3 precedes the underscore.
     */
    public static int torviria_sheet_title_margin_12_rom14_0 = 0x7f070b22;
    public static int torviria_sheet_title_margin_13_rom14_0 = 0x7f070b23;
    public static int torviria_sheet_title_margin_17_rom14_0 = 0x7f070b24;
    public static int torviria_sheet_title_margin_3_rom14_0 = 0x7f070b25;
    public static int torviria_sheet_title_margin_4_rom14_0 = 0x7f070b26;
    public static int torviria_sheet_title_margin_5_rom14_0 = 0x7f070b27;
    public static int torviria_sheet_title_margin_63_rom14_0 = 0x7f070b28;
    public static int torviria_sheet_title_margin_6_rom14_0 = 0x7f070b29;
    public static int torviria_sheet_title_margin_8_rom14_0 = 0x7f070b2a;
    public static int torviria_sheet_title_margin_end_rom14_0 = 0x7f070b2b;
    public static int torviria_sheet_title_margin_start_rom14_0 = 0x7f070b2c;
    public static int torviria_sheet_title_margin_top_rom14_0 = 0x7f070b2d;
    public static int torviria_sheet_title_minheight_rom16_0 = 0x7f070b2e;
    /**
     * This single small_ entry, 0x7f070b2f, sits between the sheet and snackbar groups purely
     * because of sort order.
     */
    public static int torviria_small_telrirel_width_rom16_0 = 0x7f070b2f;
    public static int torviria_snackbar_action_text_color_alpha_rom13_5 = 0x7f070b30;
    public static int torviria_snackbar_background_corner_rom13_5 = 0x7f070b31;
    /**
     * The three bottom_distance forms, 6o, overseas and rom13_5, sort in that order because 6
     * precedes o and o precedes r. They are distinct IDs, 0x7f070b32 to 0x7f070b34.
     */
    public static int torviria_snackbar_bottom_distance_6o = 0x7f070b32;
    public static int torviria_snackbar_bottom_distance_overseas = 0x7f070b33;
    public static int torviria_snackbar_bottom_distance_rom13_5 = 0x7f070b34;
    public static int torviria_snackbar_content_max_width_rom13_5 = 0x7f070b35;
    public static int torviria_snackbar_one_line_width_rom13_5 = 0x7f070b36;
    public static int torviria_snackbar_padding_vertical_2lines_rom13_5 = 0x7f070b37;
    public static int torviria_snackbar_padding_vertical_rom13_5 = 0x7f070b38;
    /**
     * The timepicker IDs carry no suffix, so each of its 11 names maps to one field, 0x7f070b39
     * through 0x7f070b43.
     */
    public static int torviria_timepicker_boolbuttondatedialog_lunartext_height = 0x7f070b39;
    public static int torviria_timepicker_boolbuttondatedialog_lunartext_marginbottom = 0x7f070b3a;
    public static int torviria_timepicker_boolbuttondatedialog_lunartext_marginend = 0x7f070b3b;
    public static int torviria_timepicker_boolbuttondatedialog_lunartext_marginstart = 0x7f070b3c;
    public static int torviria_timepicker_boolbuttondatedialog_lunartext_margintop = 0x7f070b3d;
    public static int torviria_timepicker_boolbuttondatedialog_lunartext_size = 0x7f070b3e;
    public static int torviria_timepicker_button_panel_bottom_margin = 0x7f070b3f;
    public static int torviria_timepicker_button_panel_top_margin = 0x7f070b40;
    public static int torviria_timepicker_button_panel_top_stub = 0x7f070b41;
    public static int torviria_timepicker_dialog_marginend = 0x7f070b42;
    public static int torviria_timepicker_title_bottom_margin = 0x7f070b43;
    /**
     * The tip card block spans 0x7f070b44 to 0x7f070b67, 36 fields.
     */
    public static int torviria_tip_card_bg_stroke_width = 0x7f070b44;
    public static int torviria_tip_card_button_top_margin_pad_vos7_0 = 0x7f070b45;
    public static int torviria_tip_card_button_top_margin_rom15_0 = 0x7f070b46;
    public static int torviria_tip_card_content_marginend = 0x7f070b47;
    /**
     * Within a tip card stem the bare name comes first, then the pad_vos7_0 form, then the rom
     * form, because the shorter name sorts first and p precedes r.
     */
    public static int torviria_tip_card_horizontal_content_textsize = 0x7f070b48;
    public static int torviria_tip_card_horizontal_content_textsize_pad_vos7_0 = 0x7f070b49;
    public static int torviria_tip_card_horizontal_content_textsize_rom16_0 = 0x7f070b4a;
    public static int torviria_tip_card_horizontal_corner_radius = 0x7f070b4b;
    public static int torviria_tip_card_horizontal_margintop = 0x7f070b4c;
    public static int torviria_tip_card_horizontal_padding_bottom_pad_vos7_0 = 0x7f070b4d;
    public static int torviria_tip_card_horizontal_padding_bottom_rom15_0 = 0x7f070b4e;
    public static int torviria_tip_card_horizontal_padding_rom_15_0 = 0x7f070b4f;
    public static int torviria_tip_card_horizontal_padding_start_pad_vos7_0 = 0x7f070b50;
    public static int torviria_tip_card_horizontal_padding_start_rom15_0 = 0x7f070b51;
    public static int torviria_tip_card_horizontal_padding_top_pad_vos7_0 = 0x7f070b52;
    public static int torviria_tip_card_horizontal_padding_top_rom15_0 = 0x7f070b53;
    /**
     * The paddingbottom, paddingend, paddingstart and paddingtop forms have no underscore. They
     * sort after every padding_ form because b, e, s and t all follow the underscore in character
     * order.
     */
    public static int torviria_tip_card_horizontal_paddingbottom = 0x7f070b54;
    public static int torviria_tip_card_horizontal_paddingend = 0x7f070b55;
    public static int torviria_tip_card_horizontal_paddingstart = 0x7f070b56;
    public static int torviria_tip_card_horizontal_paddingtop = 0x7f070b57;
    public static int torviria_tip_card_horizontal_title_textsize = 0x7f070b58;
    public static int torviria_tip_card_horizontal_title_textsize_pad_vos7_0 = 0x7f070b59;
    public static int torviria_tip_card_horizontal_title_textsize_rom16_0 = 0x7f070b5a;
    public static int torviria_tip_card_know_marginbottom = 0x7f070b5b;
    public static int torviria_tip_card_know_marginend = 0x7f070b5c;
    public static int torviria_tip_card_learn_more_size = 0x7f070b5d;
    public static int torviria_tip_card_learn_more_size_pad_vos7_0 = 0x7f070b5e;
    public static int torviria_tip_card_learn_more_size_rom16_0 = 0x7f070b5f;
    /**
     * The fixed-size margin names sort as text, so 13dp comes before 2dp because 1 precedes 2.
     * None of these IDs becomes a dp amount until it is resolved.
     */
    public static int torviria_tip_card_margin_13dp = 0x7f070b60;
    public static int torviria_tip_card_margin_2dp = 0x7f070b61;
    public static int torviria_tip_card_margin_3dp = 0x7f070b62;
    public static int torviria_tip_card_margin_4dp = 0x7f070b63;
    public static int torviria_tip_card_margin_5dp = 0x7f070b64;
    public static int torviria_tip_card_margin_6dp = 0x7f070b65;
    public static int torviria_tip_card_margin_9dp = 0x7f070b66;
    public static int torviria_tip_card_padding = 0x7f070b67;
    /**
     * The vbadge block runs from 0x7f070b68 to 0x7f070b8c, 37 fields, all ending in _rom13_5. Each
     * size class (16dp, 18dp, default, important, normal) has a plain form and a _text form, for
     * both the horizontal and the vertiacal offsets.
     */
    public static int torviria_vbadge_edge_horizontal_offset_16dp_rom13_5 = 0x7f070b68;
    public static int torviria_vbadge_edge_horizontal_offset_16dp_text_rom13_5 = 0x7f070b69;
    public static int torviria_vbadge_edge_horizontal_offset_18dp_rom13_5 = 0x7f070b6a;
    public static int torviria_vbadge_edge_horizontal_offset_18dp_text_rom13_5 = 0x7f070b6b;
    public static int torviria_vbadge_edge_horizontal_offset_default_rom13_5 = 0x7f070b6c;
    public static int torviria_vbadge_edge_horizontal_offset_default_text_rom13_5 = 0x7f070b6d;
    public static int torviria_vbadge_edge_horizontal_offset_important_rom13_5 = 0x7f070b6e;
    public static int torviria_vbadge_edge_horizontal_offset_important_text_rom13_5 = 0x7f070b6f;
    public static int torviria_vbadge_edge_horizontal_offset_normal_rom13_5 = 0x7f070b70;
    public static int torviria_vbadge_edge_horizontal_offset_normal_text_rom13_5 = 0x7f070b71;
    /**
     * The vertiacal fields mirror the horizontal ones one for one, ten each. As a result, each
     * vertiacal ID equals its horizontal counterpart plus 10, for example 0x7f070b68 and
     * 0x7f070b72. That follows from sort order alone, so naming the field is still the way to
     * reach it.
     */
    public static int torviria_vbadge_edge_vertiacal_offset_16dp_rom13_5 = 0x7f070b72;
    public static int torviria_vbadge_edge_vertiacal_offset_16dp_text_rom13_5 = 0x7f070b73;
    public static int torviria_vbadge_edge_vertiacal_offset_18dp_rom13_5 = 0x7f070b74;
    public static int torviria_vbadge_edge_vertiacal_offset_18dp_text_rom13_5 = 0x7f070b75;
    public static int torviria_vbadge_edge_vertiacal_offset_default_rom13_5 = 0x7f070b76;
    public static int torviria_vbadge_edge_vertiacal_offset_default_text_rom13_5 = 0x7f070b77;
    public static int torviria_vbadge_edge_vertiacal_offset_important_rom13_5 = 0x7f070b78;
    public static int torviria_vbadge_edge_vertiacal_offset_important_text_rom13_5 = 0x7f070b79;
    public static int torviria_vbadge_edge_vertiacal_offset_normal_rom13_5 = 0x7f070b7a;
    public static int torviria_vbadge_edge_vertiacal_offset_normal_text_rom13_5 = 0x7f070b7b;
    /**
     * Long text padding has five forms, one per size class, and no _text variant.
     */
    public static int torviria_vbadge_long_text_horizontal_padding_16dp_rom13_5 = 0x7f070b7c;
    public static int torviria_vbadge_long_text_horizontal_padding_18dp_rom13_5 = 0x7f070b7d;
    public static int torviria_vbadge_long_text_horizontal_padding_default_rom13_5 = 0x7f070b7e;
    public static int torviria_vbadge_long_text_horizontal_padding_important_rom13_5 = 0x7f070b7f;
    public static int torviria_vbadge_long_text_horizontal_padding_normal_rom13_5 = 0x7f070b80;
    /**
     * The radius fields repeat the same five size classes in the same order as the padding fields,
     * at 0x7f070b81 to 0x7f070b85.
     */
    public static int torviria_vbadge_radius_16dp_rom13_5 = 0x7f070b81;
    public static int torviria_vbadge_radius_18dp_rom13_5 = 0x7f070b82;
    public static int torviria_vbadge_radius_default_rom13_5 = 0x7f070b83;
    public static int torviria_vbadge_radius_important_rom13_5 = 0x7f070b84;
    public static int torviria_vbadge_radius_normal_rom13_5 = 0x7f070b85;
    /**
     * The two toolbar_action_menu_item offsets sort between the radius and with_text fields
     * because t precedes w.
     */
    public static int torviria_vbadge_toolbar_action_menu_item_horizontal_offset_rom13_5 = 0x7f070b86;
    public static int torviria_vbadge_toolbar_action_menu_item_vertical_offset_rom13_5 = 0x7f070b87;
    /**
     * with_text_16dp lacks the radius_ word that its four siblings carry, so it sorts first among
     * them. It is found only by its exact name, not by the with_text_radius_ pattern.
     */
    public static int torviria_vbadge_with_text_16dp_rom13_5 = 0x7f070b88;
    public static int torviria_vbadge_with_text_radius_18dp_rom13_5 = 0x7f070b89;
    public static int torviria_vbadge_with_text_radius_default_rom13_5 = 0x7f070b8a;
    public static int torviria_vbadge_with_text_radius_important_rom13_5 = 0x7f070b8b;
    public static int torviria_vbadge_with_text_radius_normal_rom13_5 = 0x7f070b8c;
    /**
     * The vbannertip entries, 0x7f070b8d to 0x7f070b9d, mix rom14_0, rom16_0 and pad_vos7_0 forms.
     * The two close_icon_size forms are neighbouring IDs.
     */
    public static int torviria_vbannertip_close_icon_size_rom14_0 = 0x7f070b8d;
    public static int torviria_vbannertip_close_icon_size_rom16_0 = 0x7f070b8e;
    public static int torviria_vbannertip_icon_size_pad_vos7_0 = 0x7f070b8f;
    public static int torviria_vbannertip_icon_size_rom14_0 = 0x7f070b90;
    public static int torviria_vbannertip_icon_title_margin_pad_vos7_0 = 0x7f070b91;
    public static int torviria_vbannertip_icon_title_margin_rom14_0 = 0x7f070b92;
    public static int torviria_vbannertip_maximum_height_rom16_0 = 0x7f070b93;
    public static int torviria_vbannertip_middle_margin_rom14_0 = 0x7f070b94;
    public static int torviria_vbannertip_minimum_height_rom14_0 = 0x7f070b95;
    public static int torviria_vbannertip_multiLine_padding_rom14_0 = 0x7f070b96;
    public static int torviria_vbannertip_multiLine_padding_rom16_0 = 0x7f070b97;
    public static int torviria_vbannertip_scroller_radius_rom16_0 = 0x7f070b98;
    public static int torviria_vbannertip_scroller_size_rom16_0 = 0x7f070b99;
    public static int torviria_vbannertip_start_end_margin_rom14_0 = 0x7f070b9a;
    /**
     * title_size_pad_rom14_0 and title_size_pad_vos7_0 come before title_size_rom14_0 because p
     * precedes r.
     */
    public static int torviria_vbannertip_title_size_pad_rom14_0 = 0x7f070b9b;
    public static int torviria_vbannertip_title_size_pad_vos7_0 = 0x7f070b9c;
    public static int torviria_vbannertip_title_size_rom14_0 = 0x7f070b9d;
    /**
     * The four fillet fields sort by their letter, l, m, s, xl, and occupy 0x7f070b9e to
     * 0x7f070ba1.
     */
    public static int torviria_vbaseres_fillet_l_value_rom15_0 = 0x7f070b9e;
    public static int torviria_vbaseres_fillet_m_value_rom15_0 = 0x7f070b9f;
    public static int torviria_vbaseres_fillet_s_value_rom15_0 = 0x7f070ba0;
    public static int torviria_vbaseres_fillet_xl_value_rom15_0 = 0x7f070ba1;
    public static int torviria_vblur_linearlayout_divider_height_rom13_0 = 0x7f070ba2;
    public static int torviria_vblur_linearlayout_divider_height_rom15_0 = 0x7f070ba3;
    /**
     * dialog_width_height and width_height each hold a single ID even though their names cover two
     * measurements. Code that uses one for both width and height gets the same length for each.
     */
    public static int torviria_vcheckbox_dialog_width_height = 0x7f070ba4;
    /**
     * pad_text_padding_start sorts before text_padding_start because p precedes t.
     */
    public static int torviria_vcheckbox_pad_text_padding_start_rom13_0 = 0x7f070ba5;
    public static int torviria_vcheckbox_text_padding_start_rom13_0 = 0x7f070ba6;
    public static int torviria_vcheckbox_width_height = 0x7f070ba7;
    /**
     * The two vclickdrawable radii are separate IDs, so the bluetooth form can resolve to a
     * different value from the plain one.
     */
    public static int torviria_vclickdrawable_bluetooth_radius = 0x7f070ba8;
    public static int torviria_vclickdrawable_radius = 0x7f070ba9;
    /**
     * The vmoveboolbutton fields run from 0x7f070baa to the final ID. They come in rom15_0,
     * vos6_0, vos7_0 triples for bg height, bg off height, bg off line width and bg width. Each
     * triple follows that suffix order because r precedes v and 6 precedes 7.
     */
    public static int torviria_vcomponents_vmoveboolbutton_bg_height_rom15_0 = 0x7f070baa;
    public static int torviria_vcomponents_vmoveboolbutton_bg_height_vos6_0 = 0x7f070bab;
    public static int torviria_vcomponents_vmoveboolbutton_bg_height_vos7_0 = 0x7f070bac;
    public static int torviria_vcomponents_vmoveboolbutton_bg_off_height_rom15_0 = 0x7f070bad;
    public static int torviria_vcomponents_vmoveboolbutton_bg_off_height_vos6_0 = 0x7f070bae;
    public static int torviria_vcomponents_vmoveboolbutton_bg_off_height_vos7_0 = 0x7f070baf;
    public static int torviria_vcomponents_vmoveboolbutton_bg_off_line_width_rom15_0 = 0x7f070bb0;
    public static int torviria_vcomponents_vmoveboolbutton_bg_off_line_width_vos6_0 = 0x7f070bb1;
    public static int torviria_vcomponents_vmoveboolbutton_bg_off_line_width_vos7_0 = 0x7f070bb2;
    public static int torviria_vcomponents_vmoveboolbutton_bg_width_rom15_0 = 0x7f070bb3;
    public static int torviria_vcomponents_vmoveboolbutton_bg_width_vos6_0 = 0x7f070bb4;
    public static int torviria_vcomponents_vmoveboolbutton_bg_width_vos7_0 = 0x7f070bb5;
    /**
     * The diffuse light fields come only in rom16_0 and vos7_0 pairs, with no vos6_0 form.
     */
    public static int torviria_vcomponents_vmoveboolbutton_diffuse_light_blur_radius_rom16_0 = 0x7f070bb6;
    public static int torviria_vcomponents_vmoveboolbutton_diffuse_light_blur_radius_vos7_0 = 0x7f070bb7;
    public static int torviria_vcomponents_vmoveboolbutton_diffuse_light_offset_xy_rom16_0 = 0x7f070bb8;
    public static int torviria_vcomponents_vmoveboolbutton_diffuse_light_offset_xy_vos7_0 = 0x7f070bb9;
    public static int torviria_vcomponents_vmoveboolbutton_padding_left_rom15_0 = 0x7f070bba;
    /**
     * The _hot_zoon form follows its base name directly, because a name sorts immediately after
     * any shorter name it extends. The same pairing repeats for padding_top at the end of the
     * class.
     */
    public static int torviria_vcomponents_vmoveboolbutton_padding_left_rom15_0_hot_zoon = 0x7f070bbb;
    public static int torviria_vcomponents_vmoveboolbutton_padding_left_vos6_0 = 0x7f070bbc;
    public static int torviria_vcomponents_vmoveboolbutton_padding_left_vos7_0 = 0x7f070bbd;
    /**
     * padding_right exists only as a vos7_0 form, while padding_left has rom15_0, vos6_0 and
     * vos7_0 forms.
     */
    public static int torviria_vcomponents_vmoveboolbutton_padding_right_vos7_0 = 0x7f070bbe;
    public static int torviria_vcomponents_vmoveboolbutton_padding_top_rom15_0 = 0x7f070bbf;
    /**
     * This is the last field, 0x7f070bc0. The class spans 0xbc0 minus 0xabf, or 257, plus one: 258
     * IDs, matching its 258 fields with none skipped and none repeated.
     */
    public static int torviria_vcomponents_vmoveboolbutton_padding_top_rom15_0_hot_zoon = 0x7f070bc0;
}
