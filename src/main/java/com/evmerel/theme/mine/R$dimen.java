/*
 * Holds public static int fields, each named for a view component, a part of it and usually a
 * trailing suffix. The values rise by exactly one per field, from 0x7f070bbe on the first field to
 * 0x7f070c9d on the last. The class has no methods and no constructor of its own, so callers only
 * read the fields by name. Because every value is distinct, each number matches exactly one field
 * here. The fields are not final, so a read returns whatever value was last stored, and nothing in
 * the class fixes the order in which they are read or written.
 */
package com.evmerel.theme.mine;

/*
 * Resource identifiers for dimension values used by the torviria view components.
 */
public final class R$dimen {
        /**
         * The moveboolbutton padding and ring fields form sets whose names differ only in the
         * trailing suffix, such as right_vos7_0 here beside the top variants below; a caller picks
         * a member of a set by its full name, as the class holds no lookup between them.
         */
        public static int torviria_vcomponents_vmoveboolbutton_padding_right_vos7_0 = 0x7f070bbe;
        public static int torviria_vcomponents_vmoveboolbutton_padding_top_rom15_0 = 0x7f070bbf;
        /**
         * This is the only name in the class with a hot_zoon tail after its suffix; its value
         * 0x7f070bc0 sits between the plain rom15_0 and vos6_0 top entries, so the numbering
         * follows declaration position and not name grouping.
         */
        public static int torviria_vcomponents_vmoveboolbutton_padding_top_rom15_0_hot_zoon = 0x7f070bc0;
        public static int torviria_vcomponents_vmoveboolbutton_padding_top_vos6_0 = 0x7f070bc1;
        public static int torviria_vcomponents_vmoveboolbutton_padding_top_vos7_0 = 0x7f070bc2;
        /**
         * Three ring line width entries follow, one for each of the suffixes rom15_0, vos6_0 and
         * vos7_0, taking 0x7f070bc3 to 0x7f070bc5.
         */
        public static int torviria_vcomponents_vmoveboolbutton_ring_line_width_rom15_0 = 0x7f070bc3;
        public static int torviria_vcomponents_vmoveboolbutton_ring_line_width_vos6_0 = 0x7f070bc4;
        public static int torviria_vcomponents_vmoveboolbutton_ring_line_width_vos7_0 = 0x7f070bc5;
        /**
         * The ring off_r and on_r sets repeat the same three-suffix pattern, so each of the six
         * names from here to the on_r vos7_0 field holds its own value and none is shared.
         */
        public static int torviria_vcomponents_vmoveboolbutton_ring_off_r_rom15_0 = 0x7f070bc6;
        public static int torviria_vcomponents_vmoveboolbutton_ring_off_r_vos6_0 = 0x7f070bc7;
        public static int torviria_vcomponents_vmoveboolbutton_ring_off_r_vos7_0 = 0x7f070bc8;
        public static int torviria_vcomponents_vmoveboolbutton_ring_on_r_rom15_0 = 0x7f070bc9;
        public static int torviria_vcomponents_vmoveboolbutton_ring_on_r_vos6_0 = 0x7f070bca;
        public static int torviria_vcomponents_vmoveboolbutton_ring_on_r_vos7_0 = 0x7f070bcb;
        /**
         * The vos5moveboolbutton names carry only a vos5_0 suffix and cover bg height, bg width
         * and height, three values starting at 0x7f070bcc.
         */
        public static int torviria_vcomponents_vos5moveboolbutton_bg_height_vos5_0 = 0x7f070bcc;
        public static int torviria_vcomponents_vos5moveboolbutton_bg_width_vos5_0 = 0x7f070bcd;
        public static int torviria_vcomponents_vos5moveboolbutton_height_vos5_0 = 0x7f070bce;
        /**
         * The vprogressbar names have no suffix; counting from the start, this field is
         * seventeenth after the first, so 0x7f070bbe plus 17 (0x11) gives its 0x7f070bcf.
         */
        public static int torviria_vcomponents_vprogressbar_circle_insert = 0x7f070bcf;
        /**
         * The ness and size entries each come as l, m and s, and size also has a bare entry at
         * 0x7f070bd3 beside its three lettered ones.
         */
        public static int torviria_vcomponents_vprogressbar_circle_ness_l = 0x7f070bd0;
        public static int torviria_vcomponents_vprogressbar_circle_ness_m = 0x7f070bd1;
        public static int torviria_vcomponents_vprogressbar_circle_ness_s = 0x7f070bd2;
        public static int torviria_vcomponents_vprogressbar_circle_size = 0x7f070bd3;
        public static int torviria_vcomponents_vprogressbar_circle_size_l = 0x7f070bd4;
        public static int torviria_vcomponents_vprogressbar_circle_size_m = 0x7f070bd5;
        public static int torviria_vcomponents_vprogressbar_circle_size_s = 0x7f070bd6;
        public static int torviria_vcomponents_vprogressbar_horizontal_height = 0x7f070bd7;
        /**
         * The vcoordinatorlayout run begins here and spans title text sizes, margins, app bar and
         * collapsing toolbar heights, and toolbar offsets; some names spell the word expended and
         * others expanded, and each is a separate field that must be referenced exactly as
         * written.
         */
        public static int torviria_vcoordinatorlayout_collapsesubtitle_margintop_vos5_0 = 0x7f070bd8;
        public static int torviria_vcoordinatorlayout_collapsesubtitle_textsize_vos5_0 = 0x7f070bd9;
        public static int torviria_vcoordinatorlayout_collapsetitle_textsize_vos5_0 = 0x7f070bda;
        public static int torviria_vcoordinatorlayout_expandedsubtitle_textsize_vos5_0 = 0x7f070bdb;
        public static int torviria_vcoordinatorlayout_expandedtitle_textsize_line2_vos5_0 = 0x7f070bdc;
        public static int torviria_vcoordinatorlayout_expandedtitle_textsize_vos5_0 = 0x7f070bdd;
        public static int torviria_vcoordinatorlayout_expendedsubtitle_margintop_vos5_0 = 0x7f070bde;
        public static int torviria_vcoordinatorlayout_expendedtitle_marginend_vos5_0 = 0x7f070bdf;
        public static int torviria_vcoordinatorlayout_expendedtitle_marginend_vos6_0 = 0x7f070be0;
        public static int torviria_vcoordinatorlayout_expendedtitle_marginstart_vos5_0 = 0x7f070be1;
        public static int torviria_vcoordinatorlayout_expendedtitle_marginstart_vos6_0 = 0x7f070be2;
        public static int torviria_vcoordinatorlayout_expendedtitle_margintop_vos5_0 = 0x7f070be3;
        public static int torviria_vcoordinatorlayout_expendedtitle_margintop_vos6_0 = 0x7f070be4;
        /**
         * The two vappbarlayout entries use different suffix forms, vos_5 and rom16_0, so one name
         * cannot be formed from the other by swapping only the suffix digits.
         */
        public static int torviria_vcoordinatorlayout_vappbarlayout_elevation_vos_5 = 0x7f070be5;
        public static int torviria_vcoordinatorlayout_vappbarlayout_ovserscroll_down_rom16_0 = 0x7f070be6;
        /**
         * Four expanded height variants and one padtablet variant follow, differing by suffix
         * across rom13_5, rom16_0, vos5_0 and vos7_0.
         */
        public static int torviria_vcoordinatorlayout_vcollapsingtoolbarlayout_expanded_height_rom13_5 = 0x7f070be7;
        public static int torviria_vcoordinatorlayout_vcollapsingtoolbarlayout_expanded_height_rom16_0 = 0x7f070be8;
        public static int torviria_vcoordinatorlayout_vcollapsingtoolbarlayout_expanded_height_vos5_0 = 0x7f070be9;
        public static int torviria_vcoordinatorlayout_vcollapsingtoolbarlayout_expanded_height_vos7_0 = 0x7f070bea;
        public static int torviria_vcoordinatorlayout_vcollapsingtoolbarlayout_padtablet_expanded_height_vos7_0 = 0x7f070beb;
        public static int torviria_vcoordinatorlayout_vtoolbar_collapsed_offset_rom16_0 = 0x7f070bec;
        public static int torviria_vcoordinatorlayout_vtoolbar_collapsed_offset_vos5_0 = 0x7f070bed;
        public static int torviria_vcoordinatorlayout_vtoolbar_expanded_offset_rom16_0 = 0x7f070bee;
        public static int torviria_vcoordinatorlayout_vtoolbar_expanded_offset_vos5_0 = 0x7f070bef;
        /**
         * The vdividerline height has fold and pad forms, each for rom13_0 and rom15_0, giving
         * four values from 0x7f070bf0 to 0x7f070bf3.
         */
        public static int torviria_vdividerline_height_fold_rom13_0 = 0x7f070bf0;
        public static int torviria_vdividerline_height_fold_rom15_0 = 0x7f070bf1;
        public static int torviria_vdividerline_height_pad_rom13_0 = 0x7f070bf2;
        public static int torviria_vdividerline_height_pad_rom15_0 = 0x7f070bf3;
        /**
         * The vedittext run from here to the text size rom15_0 field covers stroke heights and
         * paddings, corner radii, fillets, minimum heights and text sizes, thirty-three entries in
         * all.
         */
        public static int torviria_vedittext_bg_stroke_bottomline_height_5dp_paddingbottom_rom13_5 = 0x7f070bf4;
        public static int torviria_vedittext_bg_stroke_bottomline_height_5dp_rom13_5 = 0x7f070bf5;
        public static int torviria_vedittext_bg_stroke_bottomline_height_rom13_5 = 0x7f070bf6;
        public static int torviria_vedittext_bg_stroke_bottomline_height_rom15_0 = 0x7f070bf7;
        public static int torviria_vedittext_bg_stroke_bottomline_paddingbottom_rom13_5 = 0x7f070bf8;
        public static int torviria_vedittext_bg_stroke_round_height_0dp_rom13_5 = 0x7f070bf9;
        public static int torviria_vedittext_bg_stroke_round_height_rom13_5 = 0x7f070bfa;
        public static int torviria_vedittext_bg_stroke_round_height_rom15_0 = 0x7f070bfb;
        public static int torviria_vedittext_bg_tablet_stroke_bottomline_paddingbottom_rom13_5 = 0x7f070bfc;
        public static int torviria_vedittext_bg_tablet_stroke_bottomline_paddingbottom_rom15_0 = 0x7f070bfd;
        /**
         * The corner radius names run from leve0 to leve3 after a 0dp form, five entries with
         * values 0x7f070bfe to 0x7f070c02, where the count passes from 0x7f070bff to 0x7f070c00
         * without a gap.
         */
        public static int torviria_vedittext_corner_radius_0dp_rom13_5 = 0x7f070bfe;
        public static int torviria_vedittext_corner_radius_leve0_rom13_5 = 0x7f070bff;
        public static int torviria_vedittext_corner_radius_leve1_rom13_5 = 0x7f070c00;
        public static int torviria_vedittext_corner_radius_leve2_rom13_5 = 0x7f070c01;
        public static int torviria_vedittext_corner_radius_leve3_rom13_5 = 0x7f070c02;
        /**
         * The fillet entries are declared in the order l, m, s and xl, all with the rom15_0
         * suffix, taking 0x7f070c03 to 0x7f070c06.
         */
        public static int torviria_vedittext_fillet_l_value_rom15_0 = 0x7f070c03;
        public static int torviria_vedittext_fillet_m_value_rom15_0 = 0x7f070c04;
        public static int torviria_vedittext_fillet_s_value_rom15_0 = 0x7f070c05;
        public static int torviria_vedittext_fillet_xl_value_rom15_0 = 0x7f070c06;
        public static int torviria_vedittext_high_ascender_language_min_height_vos7_0 = 0x7f070c07;
        public static int torviria_vedittext_minheight_rom13_5 = 0x7f070c08;
        /**
         * Four pad entries with a rom16_0 suffix sit together, for faceted and linear input text
         * sizes and for single-line and two-line minimum heights.
         */
        public static int torviria_vedittext_pad_faceted_input_text_size_rom16_0 = 0x7f070c09;
        public static int torviria_vedittext_pad_linear_input_text_size_rom16_0 = 0x7f070c0a;
        public static int torviria_vedittext_pad_single_line_min_height_rom16_0 = 0x7f070c0b;
        public static int torviria_vedittext_pad_two_lines_min_height_rom16_0 = 0x7f070c0c;
        public static int torviria_vedittext_paddingstartend_noline_rom13_5 = 0x7f070c0d;
        public static int torviria_vedittext_paddingtopbottom_line_rom13_5 = 0x7f070c0e;
        public static int torviria_vedittext_tablet_bg_stroke_bottomline_height_rom13_5 = 0x7f070c0f;
        public static int torviria_vedittext_tablet_bg_stroke_bottomline_height_rom15_0 = 0x7f070c10;
        public static int torviria_vedittext_tablet_text_size_rom13_5 = 0x7f070c11;
        public static int torviria_vedittext_tablet_text_size_rom15_0 = 0x7f070c12;
        public static int torviria_vedittext_text_size_rom13_5 = 0x7f070c13;
        public static int torviria_vedittext_text_size_rom15_0 = 0x7f070c14;
        /**
         * The vfeedback menu run starts here and ends at 0x7f070c49 on the second item max width
         * field, fifty-three entries in all, many of them in pairs whose names differ only between
         * rom13_5 and vos7_0.
         */
        public static int torviria_vfeedback_menu_arrow_height_rom13_5 = 0x7f070c15;
        public static int torviria_vfeedback_menu_arrow_offset_rom13_5 = 0x7f070c16;
        public static int torviria_vfeedback_menu_arrow_width_rom13_5 = 0x7f070c17;
        public static int torviria_vfeedback_menu_bottom_safe_space_rom13_5 = 0x7f070c18;
        public static int torviria_vfeedback_menu_corner_radius_leve0_rom13_5 = 0x7f070c19;
        public static int torviria_vfeedback_menu_corner_radius_leve1_rom13_5 = 0x7f070c1a;
        public static int torviria_vfeedback_menu_corner_radius_leve2_rom13_5 = 0x7f070c1b;
        public static int torviria_vfeedback_menu_corner_radius_leve3_rom13_5 = 0x7f070c1c;
        public static int torviria_vfeedback_menu_default_offset_y_rom13_5 = 0x7f070c1d;
        public static int torviria_vfeedback_menu_default_offset_y_vos7_0 = 0x7f070c1e;
        public static int torviria_vfeedback_menu_elevation_rom13_5 = 0x7f070c1f;
        public static int torviria_vfeedback_menu_grid_view_horizontal_spacing_rom13_5 = 0x7f070c20;
        public static int torviria_vfeedback_menu_grid_view_vertical_spacing_rom13_5 = 0x7f070c21;
        public static int torviria_vfeedback_menu_grid_view_vertical_spacing_vos7_0 = 0x7f070c22;
        public static int torviria_vfeedback_menu_item_divider_height_rom13_5 = 0x7f070c23;
        public static int torviria_vfeedback_menu_item_group_divider_height_rom13_5 = 0x7f070c24;
        public static int torviria_vfeedback_menu_item_left_icon_size_marginend_rom13_5 = 0x7f070c25;
        public static int torviria_vfeedback_menu_item_left_icon_size_marginend_vos7_0 = 0x7f070c26;
        public static int torviria_vfeedback_menu_item_left_icon_size_rom13_5 = 0x7f070c27;
        public static int torviria_vfeedback_menu_item_left_icon_size_vos7_0 = 0x7f070c28;
        public static int torviria_vfeedback_menu_item_margin_start_end_rom13_5 = 0x7f070c29;
        public static int torviria_vfeedback_menu_item_margin_start_end_vos7_0 = 0x7f070c2a;
        /**
         * Some names here mix case, such as maxWidth, minHeight and minWidth; Java field names are
         * case-sensitive, so a reference must match that casing exactly.
         */
        public static int torviria_vfeedback_menu_item_maxWidth_rom13_5 = 0x7f070c2b;
        public static int torviria_vfeedback_menu_item_maxWidth_vos7_0 = 0x7f070c2c;
        public static int torviria_vfeedback_menu_item_minHeight_rom13_5 = 0x7f070c2d;
        public static int torviria_vfeedback_menu_item_minHeight_vos7_0 = 0x7f070c2e;
        public static int torviria_vfeedback_menu_item_minWidth_rom13_5 = 0x7f070c2f;
        public static int torviria_vfeedback_menu_item_minWidth_vos7_0 = 0x7f070c30;
        public static int torviria_vfeedback_menu_item_padding_rom15_0 = 0x7f070c31;
        public static int torviria_vfeedback_menu_item_padding_vos7_0 = 0x7f070c32;
        public static int torviria_vfeedback_menu_item_right_icon_size_rom13_5 = 0x7f070c33;
        public static int torviria_vfeedback_menu_item_right_selected_icon_size_rom13_5 = 0x7f070c34;
        public static int torviria_vfeedback_menu_item_text_size_rom13_5 = 0x7f070c35;
        public static int torviria_vfeedback_menu_item_text_size_vos7_0 = 0x7f070c36;
        public static int torviria_vfeedback_menu_left_icon_padding_rom15_0 = 0x7f070c37;
        public static int torviria_vfeedback_menu_left_icon_padding_vos7_0 = 0x7f070c38;
        /**
         * The three maxshowitemcount entries, pad, plain and with_second_item, hold sequence
         * values like every other field, such as 0x7f070c3a for the plain one, and not an item
         * count.
         */
        public static int torviria_vfeedback_menu_maxshowitemcount_pad_rom13_5 = 0x7f070c39;
        public static int torviria_vfeedback_menu_maxshowitemcount_rom13_5 = 0x7f070c3a;
        public static int torviria_vfeedback_menu_maxshowitemcount_with_second_item_rom13_5 = 0x7f070c3b;
        public static int torviria_vfeedback_menu_second_item_min_height_rom13_5 = 0x7f070c3c;
        public static int torviria_vfeedback_menu_second_item_min_height_vos7_0 = 0x7f070c3d;
        public static int torviria_vfeedback_menu_second_item_min_width_rom13_5 = 0x7f070c3e;
        public static int torviria_vfeedback_menu_second_item_min_width_vos7_0 = 0x7f070c3f;
        public static int torviria_vfeedback_menu_second_item_padding_start_end_rom13_5 = 0x7f070c40;
        public static int torviria_vfeedback_menu_second_item_padding_start_end_vos7_0 = 0x7f070c41;
        public static int torviria_vfeedback_menu_second_item_padding_top_bottom_rom13_5 = 0x7f070c42;
        public static int torviria_vfeedback_menu_second_item_padding_top_bottom_vos7_0 = 0x7f070c43;
        public static int torviria_vfeedback_menu_second_item_text_size_rom13_5 = 0x7f070c44;
        public static int torviria_vfeedback_menu_second_item_text_size_vos7_0 = 0x7f070c45;
        public static int torviria_vfeedback_menu_top_bottom_margin_rom13_5 = 0x7f070c46;
        public static int torviria_vfeedback_menu_top_bottom_margin_vos7_0 = 0x7f070c47;
        /**
         * The reddot and second item max width entries carry the vfeedback prefix without menu and
         * close that run at 0x7f070c49.
         */
        public static int torviria_vfeedback_reddot_marginend_vtoolbar_rom13_5 = 0x7f070c48;
        public static int torviria_vfeedback_second_item_max_width_rom13_5 = 0x7f070c49;
        /**
         * The telrirel run begins with background stroke widths for five suffixes, rom13_5,
         * rom15_0, rom16_0, vos5_0 and vos7_0, from 0x7f070c4a to 0x7f070c4e.
         */
        public static int torviria_telrirel_background_stroke_width_rom13_5 = 0x7f070c4a;
        public static int torviria_telrirel_background_stroke_width_rom15_0 = 0x7f070c4b;
        public static int torviria_telrirel_background_stroke_width_rom16_0 = 0x7f070c4c;
        public static int torviria_telrirel_background_stroke_width_vos5_0 = 0x7f070c4d;
        public static int torviria_telrirel_background_stroke_width_vos7_0 = 0x7f070c4e;
        /**
         * Names here spell imersive, and later ones spell immesive and immersive; these are three
         * distinct spellings, so each field is found only under its own.
         */
        public static int torviria_telrirel_corner_radius_imersive_rom13_5 = 0x7f070c4f;
        public static int torviria_telrirel_corner_radius_imersive_vos5_0 = 0x7f070c50;
        public static int torviria_telrirel_corner_radius_imersive_vos6_0 = 0x7f070c51;
        /**
         * The corner radius entries leve0 to leve3 repeat the vedittext pattern for telrirel, four
         * values starting at 0x7f070c52.
         */
        public static int torviria_telrirel_corner_radius_leve0_rom13_5 = 0x7f070c52;
        public static int torviria_telrirel_corner_radius_leve1_rom13_5 = 0x7f070c53;
        public static int torviria_telrirel_corner_radius_leve2_rom13_5 = 0x7f070c54;
        public static int torviria_telrirel_corner_radius_leve3_rom13_5 = 0x7f070c55;
        public static int torviria_telrirel_default_adaptersystembar_height_rom13_5 = 0x7f070c56;
        public static int torviria_telrirel_default_dropdown_offsethor_24dpicon_rom13_5 = 0x7f070c57;
        public static int torviria_telrirel_default_dropdown_offsetver_24dpicon_rom13_5 = 0x7f070c58;
        public static int torviria_telrirel_elevation_rom13_5 = 0x7f070c59;
        public static int torviria_telrirel_elevation_vos5_0 = 0x7f070c5a;
        public static int torviria_telrirel_float_min_margin_horizontal_rom16_0 = 0x7f070c5b;
        public static int torviria_telrirel_height_immesive_landstyle_rom13_5 = 0x7f070c5c;
        public static int torviria_telrirel_height_immesive_rom13_5 = 0x7f070c5d;
        public static int torviria_telrirel_height_immesive_vos5_0 = 0x7f070c5e;
        public static int torviria_telrirel_height_immesive_vos6_0 = 0x7f070c5f;
        public static int torviria_telrirel_height_rom13_5 = 0x7f070c60;
        public static int torviria_telrirel_immersive_elevation_rom16_0 = 0x7f070c61;
        public static int torviria_telrirel_item_dim_layer_width_rom13_5 = 0x7f070c62;
        public static int torviria_telrirel_item_end_padding_end_rom13_5 = 0x7f070c63;
        public static int torviria_telrirel_item_first_padding_start_rom13_5 = 0x7f070c64;
        public static int torviria_telrirel_item_height_immersive_rom13_5 = 0x7f070c65;
        public static int torviria_telrirel_item_height_rom13_5 = 0x7f070c66;
        public static int torviria_telrirel_item_height_save_clip_rom13_5 = 0x7f070c67;
        /**
         * The immersive item icon size comes in four suffix variants, with the plain item icon
         * size following them at 0x7f070c6c.
         */
        public static int torviria_telrirel_item_icon_size_immersive_rom13_5 = 0x7f070c68;
        public static int torviria_telrirel_item_icon_size_immersive_rom16_0 = 0x7f070c69;
        public static int torviria_telrirel_item_icon_size_immersive_vos5_0 = 0x7f070c6a;
        public static int torviria_telrirel_item_icon_size_immersive_vos7_0 = 0x7f070c6b;
        public static int torviria_telrirel_item_icon_size_rom13_5 = 0x7f070c6c;
        public static int torviria_telrirel_item_margin_bottom_immersive_rom16_0 = 0x7f070c6d;
        public static int torviria_telrirel_item_margin_left_right_immersive_rom16_0 = 0x7f070c6e;
        public static int torviria_telrirel_item_paddingstartend_rom13_5 = 0x7f070c6f;
        public static int torviria_telrirel_item_paddingstartend_vos5_0 = 0x7f070c70;
        public static int torviria_telrirel_item_right_type_button_minsize_rom13_5 = 0x7f070c71;
        public static int torviria_telrirel_item_right_type_title_right_padding_rom13_5 = 0x7f070c72;
        public static int torviria_telrirel_item_space_rom13_5 = 0x7f070c73;
        public static int torviria_telrirel_item_text_size_rom13_5 = 0x7f070c74;
        public static int torviria_telrirel_item_text_size_vos5_0 = 0x7f070c75;
        public static int torviria_telrirel_item_text_size_vos6_0 = 0x7f070c76;
        public static int torviria_telrirel_item_title_top_margin_float_rom13_5 = 0x7f070c77;
        public static int torviria_telrirel_item_title_top_margin_immersive_rom13_5 = 0x7f070c78;
        public static int torviria_telrirel_item_title_top_margin_immersive_vos5_0 = 0x7f070c79;
        public static int torviria_telrirel_item_title_top_margin_immersive_vos6_0 = 0x7f070c7a;
        public static int torviria_telrirel_item_top_margin_float_rom13_5 = 0x7f070c7b;
        public static int torviria_telrirel_item_top_margin_immersive_rom13_5 = 0x7f070c7c;
        public static int torviria_telrirel_item_top_margin_immersive_vos5_0 = 0x7f070c7d;
        public static int torviria_telrirel_item_top_margin_immersive_vos6_0 = 0x7f070c7e;
        public static int torviria_telrirel_margin_bottom_rom13_5 = 0x7f070c7f;
        public static int torviria_telrirel_menuitem_minwidth_rom13_5 = 0x7f070c80;
        public static int torviria_telrirel_min_menuitem_minwidth_rom16_0 = 0x7f070c81;
        public static int torviria_telrirel_more_btn_width_rom16_0 = 0x7f070c82;
        /**
         * This padtablet entry is the only name in the class with a rom12_0 suffix.
         */
        public static int torviria_telrirel_padtablet_item_icon_size_rom12_0 = 0x7f070c83;
        public static int torviria_telrirel_pop_horizontalOffset_rom13_5 = 0x7f070c84;
        public static int torviria_telrirel_pop_item_icon_size_rom13_5 = 0x7f070c85;
        public static int torviria_telrirel_pop_item_maxWidth_rom13_5 = 0x7f070c86;
        public static int torviria_telrirel_pop_item_minWidth_rom13_5 = 0x7f070c87;
        public static int torviria_telrirel_pop_verticalOffset_rom13_5 = 0x7f070c88;
        public static int torviria_telrirel_small_menuitem_minwidth_rom16_0 = 0x7f070c89;
        public static int torviria_telrirel_stroke_corner_fillet_rom13_5 = 0x7f070c8a;
        public static int torviria_telrirel_stroke_corner_radius_rom13_5 = 0x7f070c8b;
        public static int torviria_telrirel_tabletpad_background_stroke_width_rom13_5 = 0x7f070c8c;
        public static int torviria_telrirel_tabletpad_background_stroke_width_rom15_0 = 0x7f070c8d;
        public static int torviria_telrirel_tabletpad_height_immesive_rom13_5 = 0x7f070c8e;
        public static int torviria_telrirel_tabletpad_height_rom13_5 = 0x7f070c8f;
        /**
         * These two names start with originui_vlinearmenu instead of torviria_telrirel, yet their
         * values 0x7f070c90 and 0x7f070c91 fall inside the telrirel sequence, between the
         * tabletpad height at 0x7f070c8f and the maxwidth_7 entry at 0x7f070c92, so a search by
         * the torviria prefix will not find them.
         */
        public static int originui_vlinearmenu_tabletpad_maxwidth_1_4_rom13_5 = 0x7f070c90;
        public static int originui_vlinearmenu_tabletpad_maxwidth_5_6_rom13_5 = 0x7f070c91;
        public static int torviria_telrirel_tabletpad_maxwidth_7_rom13_5 = 0x7f070c92;
        public static int torviria_telrirel_tabletpad_menuitem_minwidth_rom13_5 = 0x7f070c93;
        public static int torviria_telrirel_tabletpad_width_immesive_rom13_5 = 0x7f070c94;
        public static int torviria_telrirel_width_immesive_rom13_5 = 0x7f070c95;
        public static int torviria_telrirel_width_rom13_5 = 0x7f070c96;
        /**
         * The vlistitem entries close the class; the first three carry suffixes, while the card
         * style and content padding entries after them have none.
         */
        public static int torviria_vlistitem_badge_size_rom13_5 = 0x7f070c97;
        public static int torviria_vlistitem_card_margin_start_end_rom15_0 = 0x7f070c98;
        public static int torviria_vlistitem_card_margin_start_end_vos7_0 = 0x7f070c99;
        public static int torviria_vlistitem_card_style_bleed = 0x7f070c9a;
        public static int torviria_vlistitem_card_style_corner = 0x7f070c9b;
        public static int torviria_vlistitem_content_arrow_padding_top = 0x7f070c9c;
        /**
         * The last field holds 0x7f070c9d, which is 0x7f070bbe plus 223 (0xdf), matching its place
         * as the two hundred twenty-fourth field counted from the first.
         */
        public static int torviria_vlistitem_content_descriptive_title_padding_top = 0x7f070c9d;
}
