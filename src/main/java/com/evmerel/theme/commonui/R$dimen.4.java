/*
 * Maps dimension resource names to their integer ids, so Java code can refer to a size, margin,
 * padding, height or radius entry by field name rather than by raw number. The class holds no
 * logic and no state beyond its fields: a caller passes one of these ids to the platform resource
 * APIs, which resolve it to the actual value for the current configuration. The ids form one
 * unbroken run, each one more than the field above it, and all share the same package and type
 * bytes.
 */
package com.evmerel.theme.commonui;

/**
 * Dimension resource identifiers for the torviria_vlistitem through
 * torviria_vtablayout resources.
 */
public final class R$dimen {
    /**
     * Each id follows the Android resource id layout: the top byte is the package (0x7f), the next
     * byte is the resource type (0x07, shared by every field here), and the low 16 bits are the
     * entry index. For 0x7f070ca1 the entry is 0x0ca1, which is 3233. Because 0x7f is below 0x80,
     * the sign bit stays clear, so every value is a positive int. The field holds only this
     * handle, not the dimension itself; the pixel value comes from resolving the id through the
     * platform Resources calls.
     */
    public static int torviria_vlistitem_content_muliline_padding_rom16_0=0x7f070ca1;
    /**
     * The fields are public static but not final, so javac does not fold them into callers as
     * compile-time constants. Each read fetches the field's current value, and no field can serve
     * as a case label in a switch statement, which needs a constant expression. Any code can also
     * assign to these fields, and such an assignment changes the id that every later reader sees.
     */
    public static int torviria_vlistitem_content_multiline_min_height_rom13_5=0x7f070ca2;
    public static int torviria_vlistitem_content_multiline_pad_min_height_rom13_5=0x7f070ca3;
    public static int torviria_vlistitem_content_multiline_pad_min_height_rom16_0=0x7f070ca4;
    public static int torviria_vlistitem_content_multiline_pad_min_height_vos7_0=0x7f070ca5;
    /**
     * Each name is paired with exactly one id. Reordering these lines changes nothing. Editing a
     * literal makes the field point at a different entry or at none, and resolving an id that does
     * not exist fails with Resources.NotFoundException.
     */
    public static int torviria_vlistitem_content_singleline_min_height_rom13_5=0x7f070ca6;
    public static int torviria_vlistitem_content_singleline_pad_min_height_rom13_5=0x7f070ca7;
    public static int torviria_vlistitem_content_singleline_pad_min_height_rom16_0=0x7f070ca8;
    public static int torviria_vlistitem_content_singleline_pad_min_height_vos7_0=0x7f070ca9;
    /**
     * Entries that differ only in suffix, such as the rom13_5, rom16_0 and vos7_0 forms of the
     * same padding, are separate resources with separate ids. This class does nothing to pick
     * among them, so whichever field a caller reads is the one that gets resolved.
     */
    public static int torviria_vlistitem_content_singleline_pad_padding_rom13_5=0x7f070caa;
    public static int torviria_vlistitem_content_singleline_pad_padding_rom16_0=0x7f070cab;
    public static int torviria_vlistitem_content_singleline_pad_padding_vos7_0=0x7f070cac;
    public static int torviria_vlistitem_content_singleline_padding_rom13_5=0x7f070cad;
    public static int torviria_vlistitem_content_singleline_with_icon_min_height_rom13_5=0x7f070cae;
    public static int torviria_vlistitem_content_singleline_with_icon_pad_min_height_rom16_0=0x7f070caf;
    public static int torviria_vlistitem_content_singleline_with_icon_pad_min_height_vos7_0=0x7f070cb0;
    /**
     * Suffix sets do not line up across groups. The divider line height has pad_rom15_0, rom13_5
     * and vos7_0 forms, while its stroke has only rom13_5. A caller switching suffix must check
     * that the matching field exists rather than assume it does.
     */
    public static int torviria_vlistitem_divider_line_height_pad_rom15_0=0x7f070cb1;
    public static int torviria_vlistitem_divider_line_height_rom13_5=0x7f070cb2;
    public static int torviria_vlistitem_divider_line_height_vos7_0=0x7f070cb3;
    public static int torviria_vlistitem_divider_line_stroke_rom13_5=0x7f070cb4;
    /**
     * The gridentry entries carry no suffix at all, so each has exactly one id and a single field
     * to read.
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
    /**
     * The heading min-height group splits into plain and pad forms, and padding_top and
     * padding_bottom are their own ids, so a layout that needs both edges must read two fields.
     */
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
     * This suffix has no part after 16, unlike its neighbours. It still sorts after rom13_5
     * because the comparison reaches the digit 6 against 3 first, which is why its id follows
     * theirs.
     */
    public static int torviria_vlistitem_middle_margin_rom16=0x7f070cd1;
    public static int torviria_vlistitem_summary_margin_end_rom13_5=0x7f070cd2;
    public static int torviria_vlistitem_switch_adjust_rom13_5=0x7f070cd3;
    public static int torviria_vlistitem_switch_adjust_vos7_0=0x7f070cd4;
    public static int torviria_vlistitem_title_badge_margin_rom13_5=0x7f070cd5;
    public static int torviria_vlistitem_title_subtitle_font_padding_rom13_5=0x7f070cd6;
    /**
     * The four corner radius entries differ only in the digit after leve. Their ids run from
     * 0x0cd7 to 0x0cda in the same order as those digits, so digit and offset from the first id
     * move together. That holds only while no new name sorts between them.
     */
    public static int torviria_vlistpopupwindow_corner_radius_leve0_rom13_5=0x7f070cd7;
    public static int torviria_vlistpopupwindow_corner_radius_leve1_rom13_5=0x7f070cd8;
    public static int torviria_vlistpopupwindow_corner_radius_leve2_rom13_5=0x7f070cd9;
    public static int torviria_vlistpopupwindow_corner_radius_leve3_rom13_5=0x7f070cda;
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
    /**
     * Mixed-case names such as item_maxWidth keep their case in the field name. Java identifiers
     * are case sensitive, so a reference spelled item_maxwidth does not compile. maxWidth sorts
     * before minHeight because a precedes i.
     */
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
     * This entry is stored as a dimen id like its neighbours. The field itself carries no unit, so
     * how the resolved value is read depends on which Resources method the caller uses.
     */
    public static int torviria_vlistpopupwindow_maxshowitemcount_rom13_5=0x7f070cfd;
    public static int torviria_vlistpopupwindow_middle_item_padding_top_bottom_rom13_5=0x7f070cfe;
    public static int torviria_vlistpopupwindow_normal_itemdivider_height_rom15_0=0x7f070cff;
    /**
     * Entry 0x0cff above and 0x0d00 here show the low 16 bits carrying like any hex counter: 3327
     * then 3328, still one apart, so the run continues unbroken across the digit change.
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
     * The listing moves from the vlistpopupwindow group straight to single vprogressbar and
     * vradiobutton entries. Group size has no effect on numbering, which depends only on a name's
     * sorted position among all names.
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
     * Tag heights and line heights come in numbered forms 4 through 7, with and without burmese in
     * the name, but not every number has every form. Number 4 has only burmese forms, 5 has both,
     * and 6 and 7 have none, so code that picks a field by number must handle the gaps.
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
     * Only the first_grid start margin has a pad form; there is no pad counterpart of other_grid
     * here.
     */
    public static int torviria_vsearchrecommend_first_grid_start_margin_rom16_0=0x7f070d3e;
    public static int torviria_vsearchrecommend_other_grid_start_margin_rom16_0=0x7f070d3f;
    public static int torviria_vsearchrecommend_pad_first_grid_start_margin_rom16_0=0x7f070d40;
    public static int torviria_vsearchrecommend_pad_list_horizontal_margin_rom16_0=0x7f070d41;
    public static int torviria_vsearchrecommend_pad_title_horizontal_margin_rom16_0=0x7f070d42;
    /**
     * Height, margint, progress height, progress size and track thickness each come in an
     * unsuffixed form and a vos7_0 form. center_text_size, progress_end and progress_padding have
     * only the unsuffixed form.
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
     * Names beginning vtablayout_4 sort ahead of every other vtablayout name because the digit 4
     * comes before any letter in character order. Entry 0x0d50, which is 3408, opens the tab
     * layout group.
     */
    public static int torviria_vtablayout_4_content_padding_landscape=0x7f070d50;
    public static int torviria_vtablayout_4_subtitle_content_padding_end=0x7f070d51;
    public static int torviria_vtablayout_4_subtitle_content_padding_start=0x7f070d52;
    public static int torviria_vtablayout_4_subtitle_tab_fixed_padding_rom16_0=0x7f070d53;
    public static int torviria_vtablayout_4_subtitle_tab_padding=0x7f070d54;
    public static int torviria_vtablayout_4_subtitle_tab_scrollable_padding=0x7f070d55;
    public static int torviria_vtablayout_4_subtitle_tab_scrollable_padding_rom14_0=0x7f070d56;
    public static int torviria_vtablayout_4_subtitle_tab_scrollable_padding_rom16_0=0x7f070d57;
    public static int torviria_vtablayout_4_tab_padding_landscape=0x7f070d58;
    public static int torviria_vtablayout_4_title_content_padding_end=0x7f070d59;
    public static int torviria_vtablayout_4_title_content_padding_end_pad_rom14_0=0x7f070d5a;
    public static int torviria_vtablayout_4_title_content_padding_end_rom14_0=0x7f070d5b;
    public static int torviria_vtablayout_4_title_content_padding_start=0x7f070d5c;
    public static int torviria_vtablayout_4_title_content_padding_start_pad_rom14_0=0x7f070d5d;
    public static int torviria_vtablayout_4_title_content_padding_start_rom14_0=0x7f070d5e;
    public static int torviria_vtablayout_4_title_tab_padding_end=0x7f070d5f;
    public static int torviria_vtablayout_4_title_tab_padding_end_rom14_0=0x7f070d60;
    public static int torviria_vtablayout_4_title_tab_padding_end_rom16_0=0x7f070d61;
    public static int torviria_vtablayout_4_title_tab_padding_start=0x7f070d62;
    public static int torviria_vtablayout_4_title_tab_padding_start_rom14_0=0x7f070d63;
    public static int torviria_vtablayout_4_title_tab_padding_start_rom16_0=0x7f070d64;
    public static int torviria_vtablayout_ambient_light_blur_radius=0x7f070d65;
    public static int torviria_vtablayout_ambient_light_height=0x7f070d66;
    /**
     * The middle corner size is a single entry. The start/end corner size has a plain form plus
     * large, medium and small forms, each with a distinct id from 0x0d6e through 0x0d71.
     */
    public static int torviria_vtablayout_button_item_middle_corner_size=0x7f070d67;
    public static int torviria_vtablayout_button_item_min_height=0x7f070d68;
    public static int torviria_vtablayout_button_item_min_height_rom16_0=0x7f070d69;
    public static int torviria_vtablayout_button_item_min_width=0x7f070d6a;
    public static int torviria_vtablayout_button_item_normal_text_size=0x7f070d6b;
    public static int torviria_vtablayout_button_item_pad_min_width=0x7f070d6c;
    public static int torviria_vtablayout_button_item_padding_start_end=0x7f070d6d;
    public static int torviria_vtablayout_button_item_start_end_corner_size=0x7f070d6e;
    public static int torviria_vtablayout_button_item_start_end_corner_size_large=0x7f070d6f;
    public static int torviria_vtablayout_button_item_start_end_corner_size_medium=0x7f070d70;
    public static int torviria_vtablayout_button_item_start_end_corner_size_small=0x7f070d71;
    /**
     * Collapse and expand each get an icon width in rom16_0 and vos7_0 forms, but padding_bottom
     * exists only in rom16_0. A vos7_0 caller therefore has no dedicated padding field to read.
     */
    public static int torviria_vtablayout_collapse_icon_width_rom16_0=0x7f070d72;
    public static int torviria_vtablayout_collapse_icon_width_vos7_0=0x7f070d73;
    public static int torviria_vtablayout_collapse_padding_bottom_rom16_0=0x7f070d74;
    public static int torviria_vtablayout_coordinator_main_height_rom16_0=0x7f070d75;
    public static int torviria_vtablayout_coordinator_main_height_vos7_0=0x7f070d76;
    public static int torviria_vtablayout_divider_drawable_padding_rom13_5=0x7f070d77;
    public static int torviria_vtablayout_divider_height_pad_rom15_0=0x7f070d78;
    public static int torviria_vtablayout_divider_height_rom13_5=0x7f070d79;
    public static int torviria_vtablayout_divider_height_vos5_0=0x7f070d7a;
    public static int torviria_vtablayout_divider_height_vos6_0=0x7f070d7b;
    public static int torviria_vtablayout_expand_icon_width_rom16_0=0x7f070d7c;
    public static int torviria_vtablayout_expand_icon_width_vos7_0=0x7f070d7d;
    public static int torviria_vtablayout_expand_padding_bottom_rom16_0=0x7f070d7e;
    public static int torviria_vtablayout_first_icon_height=0x7f070d7f;
    public static int torviria_vtablayout_first_icon_padding_end=0x7f070d80;
    public static int torviria_vtablayout_first_icon_padding_end_landscape=0x7f070d81;
    public static int torviria_vtablayout_first_icon_width=0x7f070d82;
    public static int torviria_vtablayout_icon_padding=0x7f070d83;
    public static int torviria_vtablayout_icon_padding_start_end_landscape=0x7f070d84;
    public static int torviria_vtablayout_indicator_margin_bottom=0x7f070d85;
    public static int torviria_vtablayout_inner_stroke_width=0x7f070d86;
    /**
     * Indicator heights use two suffix spellings: rom_16_0, with an extra underscore, for collapse
     * and expand, and rom13_0, rom14_0 and rom16_0 for the plain height. The rom16_0 and rom_16_0
     * fields are different resources, so the spelling must match exactly.
     */
    public static int torviria_vtablayout_item_indicator_collapse_height_rom_16_0=0x7f070d87;
    public static int torviria_vtablayout_item_indicator_expand_height_rom_16_0=0x7f070d88;
    public static int torviria_vtablayout_item_indicator_height_rom13_0=0x7f070d89;
    public static int torviria_vtablayout_item_indicator_height_rom14_0=0x7f070d8a;
    /**
     * This is the last id in the run. Entry 0x0d8b is 3467, and 3467 minus 3233 is 234, so the
     * class spans 235 consecutive ids, one per field.
     */
    public static int torviria_vtablayout_item_indicator_height_rom16_0=0x7f070d8b;
}
