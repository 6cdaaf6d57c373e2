/*
 * Maps dimension resource names to int resource ids. Code refers to a dimension by its field and
 * hands the int to Android's Resources, which returns the size that applies to the current
 * configuration. The fields form runs by name prefix: telrirel, vlistitem, vlistpopupwindow,
 * vsearchhistory, vsearchrecommend, vsmartrefresh, vtablayout, plus two single entries. Together
 * they hold 232 ids from 0x7f070c6e to 0x7f070d55 with no gaps or repeats, and each id is one more
 * than the field above it. No field reads or writes another, so there is no shared state and no
 * call order beyond the class's static initialization.
 */
package com.evmerel.theme.app;

// This file is an excerpt of a larger generated resource class. It declares a run of dimension
// resource ids, from the torviria_telrirel entries through the torviria_vtablayout entries.
// The rest of the class is declared in other parts.
public final class R$dimen {
    /**
     * Android packs a resource id as package byte, type byte, then a 16-bit entry index. The top
     * bytes 0x7f and 0x07 are the same in every field here, so only the low 16 bits tell them
     * apart. This first entry has index 0x0c6e, which is 3182, and each field below adds exactly
     * one.
     */
    public static int torviria_telrirel_item_margin_left_right_immersive_rom16_0=0x7f070c6e;
    /**
     * Each field is static but not final, so it is not a compile-time constant. Code that reads it
     * gets the value the class holds at run time, not a copy inlined when that code was compiled.
     * For the same reason a switch statement cannot use it as a case label.
     */
    public static int torviria_telrirel_item_paddingstartend_rom13_5=0x7f070c6f;
    public static int torviria_telrirel_item_paddingstartend_vos5_0=0x7f070c70;
    /**
     * Every field stands for its own resource entry, so two names that differ only in a word get
     * two distinct ids. Any lookup must pass the exact field whose resource it wants, because
     * neighbouring ids are unrelated values even when their names look alike.
     */
    public static int torviria_telrirel_item_right_type_button_minsize_rom13_5=0x7f070c71;
    public static int torviria_telrirel_item_right_type_title_right_padding_rom13_5=0x7f070c72;
    public static int torviria_telrirel_item_space_rom13_5=0x7f070c73;
    public static int torviria_telrirel_item_text_size_rom13_5=0x7f070c74;
    /**
     * Lines with the same base name and different suffixes still get separate consecutive ids. For
     * example, text_size_rom13_5 is 0x0c74, text_size_vos5_0 is 0x0c75 and text_size_vos6_0 is
     * 0x0c76. Nothing in this class chooses among them; picking one is a matter of which field a
     * caller passes.
     */
    public static int torviria_telrirel_item_text_size_vos5_0=0x7f070c75;
    public static int torviria_telrirel_item_text_size_vos6_0=0x7f070c76;
    public static int torviria_telrirel_item_title_top_margin_float_rom13_5=0x7f070c77;
    public static int torviria_telrirel_item_title_top_margin_immersive_rom13_5=0x7f070c78;
    public static int torviria_telrirel_item_title_top_margin_immersive_vos5_0=0x7f070c79;
    public static int torviria_telrirel_item_title_top_margin_immersive_vos6_0=0x7f070c7a;
    public static int torviria_telrirel_item_top_margin_float_rom13_5=0x7f070c7b;
    public static int torviria_telrirel_item_top_margin_immersive_rom13_5=0x7f070c7c;
    public static int torviria_telrirel_item_top_margin_immersive_vos5_0=0x7f070c7d;
    public static int torviria_telrirel_item_top_margin_immersive_vos6_0=0x7f070c7e;
    public static int torviria_telrirel_margin_bottom_rom13_5=0x7f070c7f;
    /**
     * Names here do not share one shape. Entries differ in spelling and suffix pattern, and each
     * field name must match its resource entry exactly, as written. A name edited on only one side
     * would point at no entry or at a different one.
     */
    public static int torviria_telrirel_menuitem_minwidth_rom13_5=0x7f070c80;
    public static int torviria_telrirel_min_menuitem_minwidth_rom16_0=0x7f070c81;
    public static int torviria_telrirel_more_btn_width_rom16_0=0x7f070c82;
    public static int torviria_telrirel_padtablet_item_icon_size_rom12_0=0x7f070c83;
    /**
     * The pop entries run from 0x0c84 to 0x0c88 in the order shown. The plain suffixless part of
     * each name is followed by rom13_5 in every one of these five.
     */
    public static int torviria_telrirel_pop_horizontalOffset_rom13_5=0x7f070c84;
    public static int torviria_telrirel_pop_item_icon_size_rom13_5=0x7f070c85;
    public static int torviria_telrirel_pop_item_maxWidth_rom13_5=0x7f070c86;
    public static int torviria_telrirel_pop_item_minWidth_rom13_5=0x7f070c87;
    public static int torviria_telrirel_pop_verticalOffset_rom13_5=0x7f070c88;
    public static int torviria_telrirel_small_menuitem_minwidth_rom16_0=0x7f070c89;
    public static int torviria_telrirel_stroke_corner_fillet_rom13_5=0x7f070c8a;
    public static int torviria_telrirel_stroke_corner_radius_rom13_5=0x7f070c8b;
    public static int torviria_telrirel_tabletpad_background_stroke_width_rom13_5=0x7f070c8c;
    public static int torviria_telrirel_tabletpad_background_stroke_width_rom15_0=0x7f070c8d;
    public static int torviria_telrirel_tabletpad_height_immesive_rom13_5=0x7f070c8e;
    public static int torviria_telrirel_tabletpad_height_rom13_5=0x7f070c8f;
    /**
     * These two originui_vlinearmenu fields sit inside the telrirel run and take ids 0x0c90 and
     * 0x0c91. The ids follow declaration order here, not the name prefix. The run still stays
     * unbroken from 0x0c6e to 0x0c96, which makes the 41 ids counted further down.
     */
    public static int originui_vlinearmenu_tabletpad_maxwidth_1_4_rom13_5=0x7f070c90;
    public static int originui_vlinearmenu_tabletpad_maxwidth_5_6_rom13_5=0x7f070c91;
    public static int torviria_telrirel_tabletpad_maxwidth_7_rom13_5=0x7f070c92;
    public static int torviria_telrirel_tabletpad_menuitem_minwidth_rom13_5=0x7f070c93;
    public static int torviria_telrirel_tabletpad_width_immesive_rom13_5=0x7f070c94;
    public static int torviria_telrirel_width_immesive_rom13_5=0x7f070c95;
    /**
     * Last telrirel id, 0x0c96 or 3222; the next field continues at 3223. Ids must stay unique
     * among dimension fields: two names sharing one id would make a lookup through either field
     * return the same resource.
     */
    public static int torviria_telrirel_width_rom13_5=0x7f070c96;
    /**
     * The vlistitem run starts at 0x0c97 (3223). That makes the telrirel run shown above 41
     * ids, from 0x0c6e to 0x0c96. The vlistitem run ends at 0x0cd6, 64 ids in all.
     */
    public static int torviria_vlistitem_badge_size_rom13_5=0x7f070c97;
    /**
     * Two variants of the same margin, rom15_0 and vos7_0, are again adjacent ids, 0x0c98 and
     * 0x0c99. Fields without a suffix, such as the card_style pair just below, sit among the
     * suffixed ones in the same numbering, with no separate block.
     */
    public static int torviria_vlistitem_card_margin_start_end_rom15_0=0x7f070c98;
    public static int torviria_vlistitem_card_margin_start_end_vos7_0=0x7f070c99;
    public static int torviria_vlistitem_card_style_bleed=0x7f070c9a;
    public static int torviria_vlistitem_card_style_corner=0x7f070c9b;
    public static int torviria_vlistitem_content_arrow_padding_top=0x7f070c9c;
    public static int torviria_vlistitem_content_descriptive_title_padding_top=0x7f070c9d;
    public static int torviria_vlistitem_content_muliline_pad_padding_rom16_0=0x7f070c9e;
    public static int torviria_vlistitem_content_muliline_pad_padding_vos7_0=0x7f070c9f;
    public static int torviria_vlistitem_content_muliline_padding_rom13_5=0x7f070ca0;
    public static int torviria_vlistitem_content_muliline_padding_rom16_0=0x7f070ca1;
    /**
     * The multiline and singleline min-height groups each come in a base, pad and suffixed form.
     * They take ids 0x0ca2 through 0x0ca9 in declaration order, four multiline then four
     * singleline, with no gap between the groups.
     */
    public static int torviria_vlistitem_content_multiline_min_height_rom13_5=0x7f070ca2;
    public static int torviria_vlistitem_content_multiline_pad_min_height_rom13_5=0x7f070ca3;
    public static int torviria_vlistitem_content_multiline_pad_min_height_rom16_0=0x7f070ca4;
    public static int torviria_vlistitem_content_multiline_pad_min_height_vos7_0=0x7f070ca5;
    public static int torviria_vlistitem_content_singleline_min_height_rom13_5=0x7f070ca6;
    public static int torviria_vlistitem_content_singleline_pad_min_height_rom13_5=0x7f070ca7;
    public static int torviria_vlistitem_content_singleline_pad_min_height_rom16_0=0x7f070ca8;
    public static int torviria_vlistitem_content_singleline_pad_min_height_vos7_0=0x7f070ca9;
    public static int torviria_vlistitem_content_singleline_pad_padding_rom13_5=0x7f070caa;
    public static int torviria_vlistitem_content_singleline_pad_padding_rom16_0=0x7f070cab;
    public static int torviria_vlistitem_content_singleline_pad_padding_vos7_0=0x7f070cac;
    public static int torviria_vlistitem_content_singleline_padding_rom13_5=0x7f070cad;
    public static int torviria_vlistitem_content_singleline_with_icon_min_height_rom13_5=0x7f070cae;
    public static int torviria_vlistitem_content_singleline_with_icon_pad_min_height_rom16_0=0x7f070caf;
    public static int torviria_vlistitem_content_singleline_with_icon_pad_min_height_vos7_0=0x7f070cb0;
    public static int torviria_vlistitem_divider_line_height_pad_rom15_0=0x7f070cb1;
    public static int torviria_vlistitem_divider_line_height_rom13_5=0x7f070cb2;
    public static int torviria_vlistitem_divider_line_height_vos7_0=0x7f070cb3;
    public static int torviria_vlistitem_divider_line_stroke_rom13_5=0x7f070cb4;
    /**
     * The gridentry block has seven fields, 0x0cb5 to 0x0cbb, none with a version suffix. Their
     * ids continue the vlistitem numbering directly instead of starting a new range.
     */
    public static int torviria_vlistitem_gridentry_delete_size=0x7f070cb5;
    public static int torviria_vlistitem_gridentry_function_padding_top=0x7f070cb6;
    public static int torviria_vlistitem_gridentry_start_end_padding=0x7f070cb7;
    public static int torviria_vlistitem_gridentry_subtitle_padding_top=0x7f070cb8;
    public static int torviria_vlistitem_gridentry_title_max_width=0x7f070cb9;
    public static int torviria_vlistitem_gridentry_title_padding_top=0x7f070cba;
    public static int torviria_vlistitem_gridentry_top_bottom_padding=0x7f070cbb;
    public static int torviria_vlistitem_heading_arrow_blue_padding_top=0x7f070cbc;
    public static int torviria_vlistitem_heading_arrow_padding_top=0x7f070cbd;
    public static int torviria_vlistitem_heading_arrow_size_rom13_5=0x7f070cbe;
    public static int torviria_vlistitem_heading_load_padding_top=0x7f070cbf;
    public static int torviria_vlistitem_heading_loading_size_rom13_5=0x7f070cc0;
    public static int torviria_vlistitem_heading_min_height_pad_rom13_5=0x7f070cc1;
    public static int torviria_vlistitem_heading_min_height_pad_rom16_0=0x7f070cc2;
    public static int torviria_vlistitem_heading_min_height_pad_vos7_0=0x7f070cc3;
    public static int torviria_vlistitem_heading_min_height_padding_bottom_pad_rom16_0=0x7f070cc4;
    public static int torviria_vlistitem_heading_min_height_padding_bottom_rom13_5=0x7f070cc5;
    public static int torviria_vlistitem_heading_min_height_padding_top_pad_rom16_0=0x7f070cc6;
    public static int torviria_vlistitem_heading_min_height_padding_top_rom13_5=0x7f070cc7;
    public static int torviria_vlistitem_heading_min_height_rom13_5=0x7f070cc8;
    public static int torviria_vlistitem_heading_summary_max_width_rom13_5=0x7f070cc9;
    public static int torviria_vlistitem_heading_title_padding_top=0x7f070cca;
    public static int torviria_vlistitem_icon_title_margin_rom13_5=0x7f070ccb;
    public static int torviria_vlistitem_margin_start_end_pad_rom13_5=0x7f070ccc;
    public static int torviria_vlistitem_margin_start_end_rom13_5=0x7f070ccd;
    public static int torviria_vlistitem_middle_margin_pad_rom13_5=0x7f070cce;
    public static int torviria_vlistitem_middle_margin_pad_rom15_0=0x7f070ccf;
    public static int torviria_vlistitem_middle_margin_rom13_5=0x7f070cd0;
    /**
     * This field ends in rom16 without the _0 seen on other fields. It is still a single entry
     * with its own id, 0x0cd1, and a caller must use this exact name.
     */
    public static int torviria_vlistitem_middle_margin_rom16=0x7f070cd1;
    public static int torviria_vlistitem_summary_margin_end_rom13_5=0x7f070cd2;
    public static int torviria_vlistitem_switch_adjust_rom13_5=0x7f070cd3;
    public static int torviria_vlistitem_switch_adjust_vos7_0=0x7f070cd4;
    public static int torviria_vlistitem_title_badge_margin_rom13_5=0x7f070cd5;
    public static int torviria_vlistitem_title_subtitle_font_padding_rom13_5=0x7f070cd6;
    public static int torviria_vlistpopupwindow_corner_radius_leve0_rom13_5=0x7f070cd7;
    public static int torviria_vlistpopupwindow_corner_radius_leve1_rom13_5=0x7f070cd8;
    public static int torviria_vlistpopupwindow_corner_radius_leve2_rom13_5=0x7f070cd9;
    public static int torviria_vlistpopupwindow_corner_radius_leve3_rom13_5=0x7f070cda;
    /**
     * The dropdown offsets come as horizontal and vertical pairs for two targets, vlinearmenuview
     * and vtoolbar. That makes four separate ids, 0x0cdb to 0x0cde, one per combination.
     */
    public static int torviria_vlistpopupwindow_default_dropdown_offsethor_vlinearmenuview_rom13_5=0x7f070cdb;
    public static int torviria_vlistpopupwindow_default_dropdown_offsethor_vtoolbar_rom13_5=0x7f070cdc;
    public static int torviria_vlistpopupwindow_default_dropdown_offsetver_vlinearmenuview_rom13_5=0x7f070cdd;
    public static int torviria_vlistpopupwindow_default_dropdown_offsetver_vtoolbar_rom13_5=0x7f070cde;
    public static int torviria_vlistpopupwindow_elevation_rom13_5=0x7f070cdf;
    public static int torviria_vlistpopupwindow_item_divider_margin_end_rom13_5=0x7f070ce0;
    public static int torviria_vlistpopupwindow_item_divider_margin_end_rom15_0=0x7f070ce1;
    public static int torviria_vlistpopupwindow_item_divider_margin_start_rom13_5=0x7f070ce2;
    public static int torviria_vlistpopupwindow_item_divider_margin_start_rom15_0=0x7f070ce3;
    public static int torviria_vlistpopupwindow_item_left_icon_size_marginend_rom13_5=0x7f070ce4;
    public static int torviria_vlistpopupwindow_item_left_icon_size_rom13_5=0x7f070ce5;
    public static int torviria_vlistpopupwindow_item_margin_end_rom13_5=0x7f070ce6;
    public static int torviria_vlistpopupwindow_item_margin_end_showdot_rom13_5=0x7f070ce7;
    public static int torviria_vlistpopupwindow_item_margin_end_vos7_0=0x7f070ce8;
    public static int torviria_vlistpopupwindow_item_margin_start_rom13_5=0x7f070ce9;
    public static int torviria_vlistpopupwindow_item_margin_start_vos7_0=0x7f070cea;
    public static int torviria_vlistpopupwindow_item_maxWidth_rom13_5=0x7f070ceb;
    public static int torviria_vlistpopupwindow_item_minHeight_landstyle_rom13_5=0x7f070cec;
    public static int torviria_vlistpopupwindow_item_minHeight_rom13_5=0x7f070ced;
    public static int torviria_vlistpopupwindow_item_minWidth_rom13_5=0x7f070cee;
    public static int torviria_vlistpopupwindow_item_minWidth_vos7_0=0x7f070cef;
    public static int torviria_vlistpopupwindow_item_padding_top_bottom_landstyle_rom13_5=0x7f070cf0;
    public static int torviria_vlistpopupwindow_item_padding_top_bottom_landstyle_rom15_0=0x7f070cf1;
    public static int torviria_vlistpopupwindow_item_right_icon_size_rom13_5=0x7f070cf2;
    public static int torviria_vlistpopupwindow_item_right_selected_icon_size_rom13_5=0x7f070cf3;
    public static int torviria_vlistpopupwindow_item_select_icon_marginstart_rom13_5=0x7f070cf4;
    public static int torviria_vlistpopupwindow_item_text_size_rom13_5=0x7f070cf5;
    public static int torviria_vlistpopupwindow_item_title_marginbottom_rom13_5=0x7f070cf6;
    public static int torviria_vlistpopupwindow_itemdivider_height_rom13_5=0x7f070cf7;
    public static int torviria_vlistpopupwindow_itemdivider_height_rom15_0=0x7f070cf8;
    public static int torviria_vlistpopupwindow_itemdivider_margintopbottom_landstyle_rom13_5=0x7f070cf9;
    public static int torviria_vlistpopupwindow_itemdivider_margintopbottom_rom13_5=0x7f070cfa;
    public static int torviria_vlistpopupwindow_itemdivider_margintopbottom_rom15_0=0x7f070cfb;
    public static int torviria_vlistpopupwindow_maxheight_rom13_5=0x7f070cfc;
    /**
     * The word count in this name does not change the resource type. Like every field in this
     * class, it is an id in the dimension type byte 0x07, and its value comes from whatever
     * dimension entry it names.
     */
    public static int torviria_vlistpopupwindow_maxshowitemcount_rom13_5=0x7f070cfd;
    public static int torviria_vlistpopupwindow_middle_item_padding_top_bottom_rom13_5=0x7f070cfe;
    public static int torviria_vlistpopupwindow_normal_itemdivider_height_rom15_0=0x7f070cff;
    /**
     * The entry index rolls over from 0x0cff on the line above to 0x0d00 here. This is still an
     * increase of exactly one: 3327 to 3328.
     */
    public static int torviria_vlistpopupwindow_one_item_padding_rom13_5=0x7f070d00;
    public static int torviria_vlistpopupwindow_one_item_padding_rom15_0=0x7f070d01;
    public static int torviria_vlistpopupwindow_pad_normal_itemdivider_height_rom15_0=0x7f070d02;
    public static int torviria_vlistpopupwindow_reddot_marginend_vtoolbar_rom13_5=0x7f070d03;
    public static int torviria_vlistpopupwindow_tabletpad_item_minWidth_rom13_5=0x7f070d04;
    public static int torviria_vlistpopupwindow_tabletpad_maxheight_rom13_5=0x7f070d05;
    public static int torviria_vlistpopupwindow_tabletpad_maxshowitemcount_rom13_5=0x7f070d06;
    public static int torviria_vlistpopupwindow_tabletpad_topbottom_item_padding_top_bottom_rom13_5=0x7f070d07;
    public static int torviria_vlistpopupwindow_topbottom_item_padding_top_bottom_rom13_5=0x7f070d08;
    public static int torviria_vlistpopupwindow_topbottom_item_padding_top_bottom_rom15_0=0x7f070d09;
    /**
     * This field and the next are lone entries with ids 0x0d0a and 0x0d0b. They sit between the
     * vlistpopupwindow and vsearchhistory runs, and each is the only field with its prefix in this
     * range.
     */
    public static int torviria_vprogressbar_circle_duration_fos14_0=0x7f070d0a;
    public static int torviria_vradiobutton_width_height=0x7f070d0b;
    public static int torviria_vsearchhistory_alldelete_icon_symbol_padding_rom15_0=0x7f070d0c;
    public static int torviria_vsearchhistory_alldelete_icon_symbol_size_rom15_0=0x7f070d0d;
    public static int torviria_vsearchhistory_alldelete_size_rom16_0=0x7f070d0e;
    public static int torviria_vsearchhistory_alldelete_text_size_rom16_0=0x7f070d0f;
    public static int torviria_vsearchhistory_height_rom16_0=0x7f070d10;
    public static int torviria_vsearchhistory_item_deleteicon_size_rom16_0=0x7f070d11;
    public static int torviria_vsearchhistory_item_height_rom16_0=0x7f070d12;
    public static int torviria_vsearchhistory_item_text_size_rom16_0=0x7f070d13;
    public static int torviria_vsearchhistory_list_alldelete_pos_rom16_0=0x7f070d14;
    public static int torviria_vsearchhistory_list_alldelete_text_size_rom16_0=0x7f070d15;
    public static int torviria_vsearchhistory_list_default_line_height_rom16_0=0x7f070d16;
    public static int torviria_vsearchhistory_margin_end_rom16_0=0x7f070d17;
    public static int torviria_vsearchhistory_margin_start_rom16_0=0x7f070d18;
    public static int torviria_vsearchhistory_one_line_height_rom16_0=0x7f070d19;
    public static int torviria_vsearchhistory_pad_item_height_rom16_0=0x7f070d1a;
    public static int torviria_vsearchhistory_pad_list_alldelete_pos_rom16_0=0x7f070d1b;
    public static int torviria_vsearchhistory_pad_margin_start_rom16_0=0x7f070d1c;
    public static int torviria_vsearchhistory_pad_tag_layout_start_end_rom16_0=0x7f070d1d;
    public static int torviria_vsearchhistory_pad_title_height_rom16_0=0x7f070d1e;
    /**
     * The numbered tag entries, tag_4 to tag_7, each have their own line_height and tag_height
     * ids, and some have burmese or font_level_width_add variants too. For example, tag_5 alone
     * takes 0x0d21 to 0x0d25, five separate entries.
     */
    public static int torviria_vsearchhistory_tag_4_line_height_burmese_rom15_0=0x7f070d1f;
    public static int torviria_vsearchhistory_tag_4_tag_height_burmese_rom15_0=0x7f070d20;
    public static int torviria_vsearchhistory_tag_5_font_level_width_add_rom15_0=0x7f070d21;
    public static int torviria_vsearchhistory_tag_5_line_height_burmese_rom15_0=0x7f070d22;
    public static int torviria_vsearchhistory_tag_5_line_height_rom15_0=0x7f070d23;
    public static int torviria_vsearchhistory_tag_5_tag_height_burmese_rom15_0=0x7f070d24;
    public static int torviria_vsearchhistory_tag_5_tag_height_rom15_0=0x7f070d25;
    public static int torviria_vsearchhistory_tag_6_font_level_width_add_rom15_0=0x7f070d26;
    public static int torviria_vsearchhistory_tag_6_line_height_rom15_0=0x7f070d27;
    public static int torviria_vsearchhistory_tag_6_tag_height_rom15_0=0x7f070d28;
    public static int torviria_vsearchhistory_tag_7_font_level_width_add_rom15_0=0x7f070d29;
    public static int torviria_vsearchhistory_tag_7_line_height_rom15_0=0x7f070d2a;
    public static int torviria_vsearchhistory_tag_7_tag_height_rom15_0=0x7f070d2b;
    public static int torviria_vsearchhistory_tag_alldeleteicon_start_margin_rom16_0=0x7f070d2c;
    public static int torviria_vsearchhistory_tag_alldeletetext_start_margin_rom16_0=0x7f070d2d;
    public static int torviria_vsearchhistory_tag_close_icon_size_rom15_0=0x7f070d2e;
    public static int torviria_vsearchhistory_tag_delete_icon_symbol_size_rom15_0=0x7f070d2f;
    public static int torviria_vsearchhistory_tag_deleteicon_size_rom16_0=0x7f070d30;
    public static int torviria_vsearchhistory_tag_expand_icon_size_rom15_0=0x7f070d31;
    /**
     * Three width_add_burmese fields, five_level, font_level and four_level, are distinct ids
     * 0x0d32 to 0x0d34. They are listed by name, not by the level number in the name.
     */
    public static int torviria_vsearchhistory_tag_five_level_width_add_burmese_rom15_0=0x7f070d32;
    public static int torviria_vsearchhistory_tag_font_level_width_add_burmese_rom15_0=0x7f070d33;
    public static int torviria_vsearchhistory_tag_four_level_width_add_burmese_rom15_0=0x7f070d34;
    public static int torviria_vsearchhistory_tag_height_rom16_0=0x7f070d35;
    public static int torviria_vsearchhistory_tag_layout_start_end_rom16_0=0x7f070d36;
    public static int torviria_vsearchhistory_tag_margin_bottom_rom16_0=0x7f070d37;
    public static int torviria_vsearchhistory_tag_margin_start_end_rom16_0=0x7f070d38;
    public static int torviria_vsearchhistory_tag_margin_top_rom16_0=0x7f070d39;
    public static int torviria_vsearchhistory_tag_text_default_margin_rom16_0=0x7f070d3a;
    public static int torviria_vsearchhistory_tag_text_size_rom16_0=0x7f070d3b;
    public static int torviria_vsearchhistory_tag_text_start_margin_rom16_0=0x7f070d3c;
    public static int torviria_vsearchhistory_title_text_size_rom16_0=0x7f070d3d;
    /**
     * The vsearchrecommend run has five ids, 0x0d3e to 0x0d42. The pad variants follow the non-pad
     * grid margins.
     */
    public static int torviria_vsearchrecommend_first_grid_start_margin_rom16_0=0x7f070d3e;
    public static int torviria_vsearchrecommend_other_grid_start_margin_rom16_0=0x7f070d3f;
    public static int torviria_vsearchrecommend_pad_first_grid_start_margin_rom16_0=0x7f070d40;
    public static int torviria_vsearchrecommend_pad_list_horizontal_margin_rom16_0=0x7f070d41;
    public static int torviria_vsearchrecommend_pad_title_horizontal_margin_rom16_0=0x7f070d42;
    /**
     * The vsmartrefresh run has 13 ids, 0x0d43 to 0x0d4f. Each plain field that also has a vos7_0
     * form comes directly before it, for example height at 0x0d44 and height_vos7_0 at 0x0d45.
     */
    public static int torviria_vsmartrefresh_center_text_size=0x7f070d43;
    public static int torviria_vsmartrefresh_height=0x7f070d44;
    public static int torviria_vsmartrefresh_height_vos7_0=0x7f070d45;
    public static int torviria_vsmartrefresh_margint=0x7f070d46;
    public static int torviria_vsmartrefresh_margint_vos7_0=0x7f070d47;
    public static int torviria_vsmartrefresh_progress_end=0x7f070d48;
    public static int torviria_vsmartrefresh_progress_height=0x7f070d49;
    public static int torviria_vsmartrefresh_progress_height_vos7_0=0x7f070d4a;
    public static int torviria_vsmartrefresh_progress_padding=0x7f070d4b;
    public static int torviria_vsmartrefresh_progress_size=0x7f070d4c;
    public static int torviria_vsmartrefresh_progress_size_vos7_0=0x7f070d4d;
    public static int torviria_vsmartrefresh_progress_track_thickness=0x7f070d4e;
    public static int torviria_vsmartrefresh_progress_track_thickness_vos7_0=0x7f070d4f;
    /**
     * The vtablayout entries here run 0x0d50 to 0x0d55, six ids. The last one, 0x7f070d55, is the
     * highest id in this class and the end of the gapless span that starts at 0x7f070c6e.
     */
    public static int torviria_vtablayout_4_content_padding_landscape=0x7f070d50;
    public static int torviria_vtablayout_4_subtitle_content_padding_end=0x7f070d51;
    public static int torviria_vtablayout_4_subtitle_content_padding_start=0x7f070d52;
    public static int torviria_vtablayout_4_subtitle_tab_fixed_padding_rom16_0=0x7f070d53;
    public static int torviria_vtablayout_4_subtitle_tab_padding=0x7f070d54;
    public static int torviria_vtablayout_4_subtitle_tab_scrollable_padding=0x7f070d55;
}
