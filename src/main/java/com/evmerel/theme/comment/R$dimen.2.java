/*
 * Defines a flat table of named integer keys, one static int field per dimension name, with no
 * methods or logic of its own. The 264 values form one unbroken run from 0x7f0709b3 to 0x7f070aba,
 * and each field is exactly one higher than the field declared before it. Names cluster into
 * groups: either a base name with optional _4_flip, _4_fold or _4_pad variants, or a name ending
 * in a version-style suffix such as _rom13_5 or _rom16_0. Callers share these fields as global
 * state and read them by name. No call order is needed, since class initialization assigns every
 * value before the first read completes.
 */
package com.evmerel.theme.comment;

/**
 * Declared final, so it cannot be subclassed; Java supplies a default constructor, but nothing
 * needs an instance because every member is static. The fields are static but not final, so they
 * are not compile-time constants. A switch cannot use them as case labels, and each read fetches
 * the value the field holds at that moment rather than a value inlined at compile time.
 */
public final class R$dimen {
    /**
     * Fields come in groups that share a base name and may add a _4_flip, _4_fold or _4_pad
     * suffix. Not every group has every suffix. For example, torviria_dialog_multi_type_icon_size
     * has _4_fold and _4_pad but no _4_flip. Code that builds a lookup from a base name plus
     * suffix must handle the missing ones.
     */
    public static int torviria_dialog_multi_type_check_btn_panel_margin_top_4_flip=0x7f0709b3;
    public static int torviria_dialog_multi_type_check_btn_panel_margin_top_4_fold=0x7f0709b4;
    public static int torviria_dialog_multi_type_check_btn_panel_margin_top_4_pad=0x7f0709b5;
    public static int torviria_dialog_multi_type_icon_size=0x7f0709b6;
    public static int torviria_dialog_multi_type_icon_size_4_fold=0x7f0709b7;
    public static int torviria_dialog_multi_type_icon_size_4_pad=0x7f0709b8;
    /**
     * main_item_padding_bottom has only a _4_fold variant, so its two IDs are adjacent
     * (0x7f0709b9, 0x7f0709ba) and the next group starts right after at 0x7f0709bb.
     */
    public static int torviria_dialog_multi_type_main_item_padding_bottom=0x7f0709b9;
    public static int torviria_dialog_multi_type_main_item_padding_bottom_4_fold=0x7f0709ba;
    public static int torviria_dialog_multi_type_margin_icon_item=0x7f0709bb;
    public static int torviria_dialog_multi_type_margin_icon_item_4_flip=0x7f0709bc;
    public static int torviria_dialog_multi_type_margin_icon_item_4_fold=0x7f0709bd;
    /**
     * Like margin_icon_item above it, margin_item_select has _4_flip and _4_fold but lacks _4_pad,
     * so a _4_pad request for either needs a fallback such as the base field (0x7f0709be here).
     */
    public static int torviria_dialog_multi_type_margin_item_select=0x7f0709be;
    public static int torviria_dialog_multi_type_margin_item_select_4_flip=0x7f0709bf;
    public static int torviria_dialog_multi_type_margin_item_select_4_fold=0x7f0709c0;
    /**
     * Replacing multi_line with single_line in any of these eight padding and min_height names
     * always lands on an existing field, because all four groups carry every form. For example,
     * ..._multi_line_select_min_height_4_pad (0x7f0709c8) maps to
     * ..._single_line_select_min_height_4_pad (0x7f0709db).
     */
    public static int torviria_dialog_multi_type_multi_line_item_padding_top_bottom=0x7f0709c1;
    public static int torviria_dialog_multi_type_multi_line_item_padding_top_bottom_4_flip=0x7f0709c2;
    public static int torviria_dialog_multi_type_multi_line_item_padding_top_bottom_4_fold=0x7f0709c3;
    public static int torviria_dialog_multi_type_multi_line_item_padding_top_bottom_4_pad=0x7f0709c4;
    public static int torviria_dialog_multi_type_multi_line_select_min_height=0x7f0709c5;
    public static int torviria_dialog_multi_type_multi_line_select_min_height_4_flip=0x7f0709c6;
    public static int torviria_dialog_multi_type_multi_line_select_min_height_4_fold=0x7f0709c7;
    public static int torviria_dialog_multi_type_multi_line_select_min_height_4_pad=0x7f0709c8;
    public static int torviria_dialog_multi_type_radio_btn_panel_margin_top=0x7f0709c9;
    public static int torviria_dialog_multi_type_radio_btn_panel_margin_top_4_flip=0x7f0709ca;
    public static int torviria_dialog_multi_type_radio_btn_panel_margin_top_4_fold=0x7f0709cb;
    public static int torviria_dialog_multi_type_radio_btn_panel_margin_top_4_pad=0x7f0709cc;
    /**
     * select_container_padding has no variants, while the next name, select_container_size, has
     * _4_flip and _4_fold. Adding any of the three suffixes to the padding name finds nothing.
     */
    public static int torviria_dialog_multi_type_select_container_padding=0x7f0709cd;
    public static int torviria_dialog_multi_type_select_container_size=0x7f0709ce;
    public static int torviria_dialog_multi_type_select_container_size_4_flip=0x7f0709cf;
    public static int torviria_dialog_multi_type_select_container_size_4_fold=0x7f0709d0;
    /**
     * select_view_padding follows the same flip-and-fold pattern as select_container_size, with no
     * _4_pad form, so its block is three IDs long (0x7f0709d1–0x7f0709d3).
     */
    public static int torviria_dialog_multi_type_select_view_padding=0x7f0709d1;
    public static int torviria_dialog_multi_type_select_view_padding_4_flip=0x7f0709d2;
    public static int torviria_dialog_multi_type_select_view_padding_4_fold=0x7f0709d3;
    public static int torviria_dialog_multi_type_single_line_item_padding_top_bottom=0x7f0709d4;
    public static int torviria_dialog_multi_type_single_line_item_padding_top_bottom_4_flip=0x7f0709d5;
    public static int torviria_dialog_multi_type_single_line_item_padding_top_bottom_4_fold=0x7f0709d6;
    public static int torviria_dialog_multi_type_single_line_item_padding_top_bottom_4_pad=0x7f0709d7;
    public static int torviria_dialog_multi_type_single_line_select_min_height=0x7f0709d8;
    public static int torviria_dialog_multi_type_single_line_select_min_height_4_flip=0x7f0709d9;
    public static int torviria_dialog_multi_type_single_line_select_min_height_4_fold=0x7f0709da;
    public static int torviria_dialog_multi_type_single_line_select_min_height_4_pad=0x7f0709db;
    /**
     * Here the group has a base and a _4_fold variant only. A lookup for a _4_flip or _4_pad form
     * of torviria_dialog_no_dp finds no field.
     */
    public static int torviria_dialog_no_dp=0x7f0709dc;
    public static int torviria_dialog_no_dp_4_fold=0x7f0709dd;
    /**
     * Both progress text-size groups, number and percent, carry all four forms, so their IDs run
     * in blocks of four: 0x7f0709de–0x7f0709e1 and 0x7f0709e2–0x7f0709e5.
     */
    public static int torviria_dialog_progress_number_text_size=0x7f0709de;
    public static int torviria_dialog_progress_number_text_size_4_flip=0x7f0709df;
    public static int torviria_dialog_progress_number_text_size_4_fold=0x7f0709e0;
    public static int torviria_dialog_progress_number_text_size_4_pad=0x7f0709e1;
    public static int torviria_dialog_progress_percent_text_size=0x7f0709e2;
    public static int torviria_dialog_progress_percent_text_size_4_flip=0x7f0709e3;
    public static int torviria_dialog_progress_percent_text_size_4_fold=0x7f0709e4;
    public static int torviria_dialog_progress_percent_text_size_4_pad=0x7f0709e5;
    /**
     * progress_top_margin has only _4_fold. The progress_without_text_top_margin group further
     * down has both _4_fold and _4_pad, so these two similar names do not offer the same suffixes.
     */
    public static int torviria_dialog_progress_top_margin=0x7f0709e6;
    public static int torviria_dialog_progress_top_margin_4_fold=0x7f0709e7;
    /**
     * The six progress_without_text groups all have _4_fold and _4_pad but no _4_flip. Each block
     * is therefore three IDs long, and the bases land at 0x7f0709e8, 0x7f0709eb, 0x7f0709ee,
     * 0x7f0709f1, 0x7f0709f4 and 0x7f0709f7.
     */
    public static int torviria_dialog_progress_without_text_content_end_padding=0x7f0709e8;
    public static int torviria_dialog_progress_without_text_content_end_padding_4_fold=0x7f0709e9;
    public static int torviria_dialog_progress_without_text_content_end_padding_4_pad=0x7f0709ea;
    public static int torviria_dialog_progress_without_text_content_start_padding=0x7f0709eb;
    public static int torviria_dialog_progress_without_text_content_start_padding_4_fold=0x7f0709ec;
    public static int torviria_dialog_progress_without_text_content_start_padding_4_pad=0x7f0709ed;
    public static int torviria_dialog_progress_without_text_title_bottom_margin=0x7f0709ee;
    public static int torviria_dialog_progress_without_text_title_bottom_margin_4_fold=0x7f0709ef;
    public static int torviria_dialog_progress_without_text_title_bottom_margin_4_pad=0x7f0709f0;
    public static int torviria_dialog_progress_without_text_title_top_margin=0x7f0709f1;
    public static int torviria_dialog_progress_without_text_title_top_margin_4_fold=0x7f0709f2;
    public static int torviria_dialog_progress_without_text_title_top_margin_4_pad=0x7f0709f3;
    public static int torviria_dialog_progress_without_text_top_margin=0x7f0709f4;
    public static int torviria_dialog_progress_without_text_top_margin_4_fold=0x7f0709f5;
    public static int torviria_dialog_progress_without_text_top_margin_4_pad=0x7f0709f6;
    public static int torviria_dialog_progress_without_text_top_stub=0x7f0709f7;
    public static int torviria_dialog_progress_without_text_top_stub_4_fold=0x7f0709f8;
    public static int torviria_dialog_progress_without_text_top_stub_4_pad=0x7f0709f9;
    /**
     * text_main_item_text_size is a full four-member group, the last one before the title_ names
     * begin at 0x7f0709fe.
     */
    public static int torviria_dialog_text_main_item_text_size=0x7f0709fa;
    public static int torviria_dialog_text_main_item_text_size_4_flip=0x7f0709fb;
    public static int torviria_dialog_text_main_item_text_size_4_fold=0x7f0709fc;
    public static int torviria_dialog_text_main_item_text_size_4_pad=0x7f0709fd;
    /**
     * Worked example of one full group: torviria_dialog_title_bottom_margin is 0x7f0709fe, _4_flip
     * is 0x7f0709ff (+1), _4_fold is 0x7f070a00 (+2) and _4_pad is 0x7f070a01 (+3). These offsets
     * hold only within this group.
     */
    public static int torviria_dialog_title_bottom_margin=0x7f0709fe;
    public static int torviria_dialog_title_bottom_margin_4_flip=0x7f0709ff;
    public static int torviria_dialog_title_bottom_margin_4_fold=0x7f070a00;
    public static int torviria_dialog_title_bottom_margin_4_pad=0x7f070a01;
    /**
     * Names such as title_bottom_margin_no_content and ..._no_content_with_icon begin with the
     * whole title_bottom_margin base. A startsWith test on that base therefore matches twelve
     * fields (0x7f0709fe–0x7f070a09), not four, so match variants by exact name.
     */
    public static int torviria_dialog_title_bottom_margin_no_content=0x7f070a02;
    public static int torviria_dialog_title_bottom_margin_no_content_4_flip=0x7f070a03;
    public static int torviria_dialog_title_bottom_margin_no_content_4_fold=0x7f070a04;
    public static int torviria_dialog_title_bottom_margin_no_content_4_pad=0x7f070a05;
    public static int torviria_dialog_title_bottom_margin_no_content_with_icon=0x7f070a06;
    public static int torviria_dialog_title_bottom_margin_no_content_with_icon_4_flip=0x7f070a07;
    public static int torviria_dialog_title_bottom_margin_no_content_with_icon_4_fold=0x7f070a08;
    public static int torviria_dialog_title_bottom_margin_no_content_with_icon_4_pad=0x7f070a09;
    /**
     * The four groups from title_description_top_margin to title_icon_top_margin each have _4_fold
     * and _4_pad only, so their bases step by three: 0x7f070a0a, 0x7f070a0d, 0x7f070a10,
     * 0x7f070a13.
     */
    public static int torviria_dialog_title_description_top_margin=0x7f070a0a;
    public static int torviria_dialog_title_description_top_margin_4_fold=0x7f070a0b;
    public static int torviria_dialog_title_description_top_margin_4_pad=0x7f070a0c;
    public static int torviria_dialog_title_icon_bottom_margin=0x7f070a0d;
    public static int torviria_dialog_title_icon_bottom_margin_4_fold=0x7f070a0e;
    public static int torviria_dialog_title_icon_bottom_margin_4_pad=0x7f070a0f;
    public static int torviria_dialog_title_icon_size=0x7f070a10;
    public static int torviria_dialog_title_icon_size_4_fold=0x7f070a11;
    public static int torviria_dialog_title_icon_size_4_pad=0x7f070a12;
    public static int torviria_dialog_title_icon_top_margin=0x7f070a13;
    public static int torviria_dialog_title_icon_top_margin_4_fold=0x7f070a14;
    public static int torviria_dialog_title_icon_top_margin_4_pad=0x7f070a15;
    /**
     * Do not derive a variant ID by adding an offset to the base ID, because the offsets differ
     * between groups. This group has no _4_flip field, so torviria_dialog_title_margin_4_fold is
     * the base plus one (0x7f070a16 to 0x7f070a17). In the title_bottom_margin group, _4_fold is
     * the base plus two. Always pick a variant by its field name.
     */
    public static int torviria_dialog_title_margin=0x7f070a16;
    public static int torviria_dialog_title_margin_4_fold=0x7f070a17;
    public static int torviria_dialog_title_margin_4_pad=0x7f070a18;
    /**
     * The field order matches character-code order, with each value one higher than the one
     * before. Uppercase letters come before the underscore, so
     * torviria_dialog_title_minHeight_icon_fos15 (0x7f070a19) sits ahead of
     * torviria_dialog_title_min_height (0x7f070a1a) even though the two names look alike.
     */
    public static int torviria_dialog_title_minHeight_icon_fos15=0x7f070a19;
    public static int torviria_dialog_title_min_height=0x7f070a1a;
    public static int torviria_dialog_title_min_height_4_flip=0x7f070a1b;
    public static int torviria_dialog_title_min_height_4_fold=0x7f070a1c;
    public static int torviria_dialog_title_min_height_4_pad=0x7f070a1d;
    /**
     * title_panel_bottom_stub has _4_fold and _4_pad, but title_panel_bottom_stub_for_list has
     * only _4_fold. It also starts with the first name, so the prefix caution for
     * title_bottom_margin applies here too.
     */
    public static int torviria_dialog_title_panel_bottom_stub=0x7f070a1e;
    public static int torviria_dialog_title_panel_bottom_stub_4_fold=0x7f070a1f;
    public static int torviria_dialog_title_panel_bottom_stub_4_pad=0x7f070a20;
    public static int torviria_dialog_title_panel_bottom_stub_for_list=0x7f070a21;
    public static int torviria_dialog_title_panel_bottom_stub_for_list_4_fold=0x7f070a22;
    /**
     * title_text_size and title_top_margin both carry all four forms, occupying
     * 0x7f070a23–0x7f070a26 and 0x7f070a27–0x7f070a2a.
     */
    public static int torviria_dialog_title_text_size=0x7f070a23;
    public static int torviria_dialog_title_text_size_4_flip=0x7f070a24;
    public static int torviria_dialog_title_text_size_4_fold=0x7f070a25;
    public static int torviria_dialog_title_text_size_4_pad=0x7f070a26;
    public static int torviria_dialog_title_top_margin=0x7f070a27;
    public static int torviria_dialog_title_top_margin_4_flip=0x7f070a28;
    public static int torviria_dialog_title_top_margin_4_fold=0x7f070a29;
    public static int torviria_dialog_title_top_margin_4_pad=0x7f070a2a;
    public static int torviria_dialog_title_top_margin_scrollable=0x7f070a2b;
    public static int torviria_dialog_title_top_margin_scrollable_4_flip=0x7f070a2c;
    public static int torviria_dialog_title_top_margin_scrollable_4_fold=0x7f070a2d;
    public static int torviria_dialog_title_top_margin_scrollable_4_pad=0x7f070a2e;
    /**
     * title_top_margin_scrollable_icon has no variants, unlike the scrollable group just above,
     * whose four forms occupy 0x7f070a2b–0x7f070a2e. Adding _4_fold to this name finds no field.
     */
    public static int torviria_dialog_title_top_margin_scrollable_icon=0x7f070a2f;
    /**
     * The three transport groups have _4_flip and _4_fold but lack _4_pad, so their bases step by
     * three: 0x7f070a30, 0x7f070a33, 0x7f070a36.
     */
    public static int torviria_dialog_transport_text_padding_bottom=0x7f070a30;
    public static int torviria_dialog_transport_text_padding_bottom_4_flip=0x7f070a31;
    public static int torviria_dialog_transport_text_padding_bottom_4_fold=0x7f070a32;
    public static int torviria_dialog_transport_text_padding_top=0x7f070a33;
    public static int torviria_dialog_transport_text_padding_top_4_flip=0x7f070a34;
    public static int torviria_dialog_transport_text_padding_top_4_fold=0x7f070a35;
    public static int torviria_dialog_transport_text_size=0x7f070a36;
    public static int torviria_dialog_transport_text_size_4_flip=0x7f070a37;
    public static int torviria_dialog_transport_text_size_4_fold=0x7f070a38;
    /**
     * vigour_item_divider_height is the last four-member group in the dialog names
     * (0x7f070a39–0x7f070a3c) before the width group.
     */
    public static int torviria_dialog_vigour_item_divider_height=0x7f070a39;
    public static int torviria_dialog_vigour_item_divider_height_4_flip=0x7f070a3a;
    public static int torviria_dialog_vigour_item_divider_height_4_fold=0x7f070a3b;
    public static int torviria_dialog_vigour_item_divider_height_4_pad=0x7f070a3c;
    /**
     * Besides the _4_flip, _4_fold and _4_pad variants, the width group has separately named
     * fields: _flip, _fos, _m, _m_vos, _pad_rom16_0 and _vos. torviria_dialog_width_flip
     * (0x7f070a41) is a different ID from torviria_dialog_width_4_flip (0x7f070a3e), so the two
     * names are not interchangeable.
     */
    public static int torviria_dialog_width=0x7f070a3d;
    public static int torviria_dialog_width_4_flip=0x7f070a3e;
    public static int torviria_dialog_width_4_fold=0x7f070a3f;
    public static int torviria_dialog_width_4_pad=0x7f070a40;
    public static int torviria_dialog_width_flip=0x7f070a41;
    public static int torviria_dialog_width_fos=0x7f070a42;
    public static int torviria_dialog_width_m=0x7f070a43;
    public static int torviria_dialog_width_m_vos=0x7f070a44;
    public static int torviria_dialog_width_pad_rom16_0=0x7f070a45;
    public static int torviria_dialog_width_vos=0x7f070a46;
    /**
     * divider_default_height exists only in five version-suffixed forms, with no unsuffixed field.
     * A caller must pick one of the five suffixes, because there is no plain name to fall back on.
     */
    public static int torviria_divider_default_height_rom13_0=0x7f070a47;
    public static int torviria_divider_default_height_rom15_0=0x7f070a48;
    public static int torviria_divider_default_height_vos5_0=0x7f070a49;
    public static int torviria_divider_default_height_vos6_0=0x7f070a4a;
    public static int torviria_divider_default_height_vos7_0=0x7f070a4b;
    /**
     * The indicator names mix suffixes: corner and the two padding names end in _rom14_0, height,
     * radius, spacing and stroke_width end in _rom13_0, and the hot_padding pair and text_size
     * carry no version suffix.
     */
    public static int torviria_indicator_corner_rom14_0=0x7f070a4c;
    public static int torviria_indicator_height_rom13_0=0x7f070a4d;
    public static int torviria_indicator_hot_padding_start_end=0x7f070a4e;
    public static int torviria_indicator_hot_padding_top_bottom=0x7f070a4f;
    public static int torviria_indicator_padding_start_end_rom14_0=0x7f070a50;
    public static int torviria_indicator_padding_top_bottom_rom14_0=0x7f070a51;
    public static int torviria_indicator_radius_rom13_0=0x7f070a52;
    public static int torviria_indicator_spacing_rom13_0=0x7f070a53;
    public static int torviria_indicator_stroke_width_rom13_0=0x7f070a54;
    public static int torviria_indicator_text_size=0x7f070a55;
    /**
     * The large and medium telrirel widths exist only with _rom16_0. Unlike the search2 pairs
     * below, they have no older-suffix counterpart.
     */
    public static int torviria_large_telrirel_width_rom16_0=0x7f070a56;
    public static int torviria_medium_telrirel_width_rom16_0=0x7f070a57;
    /**
     * In these names pad_ is a prefix word, not the _4_pad variant suffix. A substring search for
     * _pad_ matches these fields, the _pad_rom16_0 names and the rxui _pad_os6_0 names alike, so
     * suffix tests need to check the end of the name.
     */
    public static int torviria_pad_about_app_icon_width_height_rom13_5=0x7f070a58;
    public static int torviria_pad_about_app_info_padding_top_rom13_5=0x7f070a59;
    public static int torviria_pad_about_preference_margin_top_rom13_5=0x7f070a5a;
    public static int torviria_pad_blank_assist_text_size_rom13_5=0x7f070a5b;
    /**
     * These four fields form a two-by-two choice between has_navigation or no_navigation and
     * landscape or portrait. For example, no navigation in portrait selects 0x7f070a5f, and has
     * navigation in landscape selects 0x7f070a5c.
     */
    public static int torviria_pad_blank_bottom_button_marginb_has_navigation_landscape_rom13_5=0x7f070a5c;
    public static int torviria_pad_blank_bottom_button_marginb_has_navigation_portrait_rom13_5=0x7f070a5d;
    public static int torviria_pad_blank_bottom_button_marginb_no_navigation_landscape_rom13_5=0x7f070a5e;
    public static int torviria_pad_blank_bottom_button_marginb_no_navigation_portrait_rom13_5=0x7f070a5f;
    /**
     * bottom_button_margint (0x7f070a60) and button_margin_top (0x7f070a61) are separate fields
     * with distinct IDs, despite their similar spelling.
     */
    public static int torviria_pad_blank_bottom_button_margint_rom13_5=0x7f070a60;
    public static int torviria_pad_blank_button_margin_top_rom13_5=0x7f070a61;
    public static int torviria_pad_blank_center_button_max_width_rom13_5=0x7f070a62;
    public static int torviria_pad_blank_center_button_min_height_rom13_5=0x7f070a63;
    public static int torviria_pad_blank_center_button_min_width_rom13_5=0x7f070a64;
    public static int torviria_pad_blank_icon_min_rom13_5=0x7f070a65;
    public static int torviria_pad_blank_text_margin_top_rom13_5=0x7f070a66;
    public static int torviria_pad_blank_text_size_rom13_5=0x7f070a67;
    public static int torviria_pad_landscape_about_preference_margin_top_rom13_5=0x7f070a68;
    public static int torviria_pad_modal_dialog_about_app_info_padding_top_rom13_5=0x7f070a69;
    public static int torviria_pad_modal_dialog_about_copy_right_margin_bottom_rom13_5=0x7f070a6a;
    public static int torviria_pad_modal_dialog_about_preference_margin_top_rom13_5=0x7f070a6b;
    public static int torviria_pad_modal_dialog_has_preference_about_app_info_padding_top_rom13_5=0x7f070a6c;
    public static int torviria_pad_vertical_screen_split_about_app_info_padding_top_rom13_5=0x7f070a6d;
    public static int torviria_pad_vertical_screen_split_about_preference_margin_top_rom13_5=0x7f070a6e;
    /**
     * The four progress_mtrl names have neither variant nor version suffixes, so each is its own
     * one-field group.
     */
    public static int torviria_progress_mtrl_progress_indicator_inset=0x7f070a6f;
    public static int torviria_progress_mtrl_progress_size=0x7f070a70;
    public static int torviria_progress_mtrl_progress_track_thickness=0x7f070a71;
    public static int torviria_progress_mtrl_progress_track_trackcorner_radius=0x7f070a72;
    /**
     * Most recommend names end in _rom13_5, and a few add a _rom14_0 or _rom15_0 counterpart.
     * container_margin_start_end has three forms: _pad_rom13_5 (0x7f070a75), _rom13_5 (0x7f070a76)
     * and _rom15_0 (0x7f070a77).
     */
    public static int torviria_recommend_container_corner_radius_rom13_5=0x7f070a73;
    public static int torviria_recommend_container_margin_bottom_rom13_5=0x7f070a74;
    public static int torviria_recommend_container_margin_start_end_pad_rom13_5=0x7f070a75;
    public static int torviria_recommend_container_margin_start_end_rom13_5=0x7f070a76;
    public static int torviria_recommend_container_margin_start_end_rom15_0=0x7f070a77;
    public static int torviria_recommend_container_margin_top_rom13_5=0x7f070a78;
    public static int torviria_recommend_container_margin_top_rom15_0=0x7f070a79;
    /**
     * The two suffixes split this padding differently: _rom13_5 has separate bottom and top fields
     * (0x7f070a7a, 0x7f070a7c), while _rom14_0 has one combined top_bottom field (0x7f070a7b).
     * Choosing by suffix therefore changes how many fields a caller reads.
     */
    public static int torviria_recommend_content_padding_bottom_rom13_5=0x7f070a7a;
    public static int torviria_recommend_content_padding_top_bottom_rom14_0=0x7f070a7b;
    public static int torviria_recommend_content_padding_top_rom13_5=0x7f070a7c;
    public static int torviria_recommend_corner_radius_default_rom13_5=0x7f070a7d;
    public static int torviria_recommend_corner_radius_large_rom13_5=0x7f070a7e;
    public static int torviria_recommend_corner_radius_medium_rom13_5=0x7f070a7f;
    public static int torviria_recommend_corner_radius_small_rom13_5=0x7f070a80;
    public static int torviria_recommend_list_item_min_height_rom13_5=0x7f070a81;
    public static int torviria_recommend_list_item_padding_start_end_rom13_5=0x7f070a82;
    public static int torviria_recommend_list_item_padding_start_end_rom15_0=0x7f070a83;
    public static int torviria_recommend_list_item_padding_top_bottom_rom13_5=0x7f070a84;
    public static int torviria_recommend_list_item_padding_top_bottom_rom14_0=0x7f070a85;
    public static int torviria_recommend_list_item_text_line_height_rom13_5=0x7f070a86;
    public static int torviria_recommend_list_item_text_size_rom13_5=0x7f070a87;
    public static int torviria_recommend_title_margin_top_rom13_5=0x7f070a88;
    public static int torviria_recommend_title_padding_start_end_rom13_5=0x7f070a89;
    public static int torviria_recommend_title_padding_start_end_rom15_0=0x7f070a8a;
    public static int torviria_recommend_title_text_size_rom13_5=0x7f070a8b;
    /**
     * All six rxui names end in _pad_os6_0 and use camelCase parts such as translationX and
     * paddingStart. A lookup built from lowercase words will not match them.
     */
    public static int torviria_rxui_sidecontrolbutton_collapsed_width_pad_os6_0=0x7f070a8c;
    public static int torviria_rxui_sidecontrolbutton_expanded_width_pad_os6_0=0x7f070a8d;
    public static int torviria_rxui_sidecontrolbutton_top_margin_pad_os6_0=0x7f070a8e;
    public static int torviria_rxui_sidecontrolbutton_translationX_pad_os6_0=0x7f070a8f;
    public static int torviria_rxui_toolbar_paddingStart_max_pad_os6_0=0x7f070a90;
    public static int torviria_rxui_toolbar_paddingStart_min_pad_os6_0=0x7f070a91;
    /**
     * In the search2 fields, many names appear twice, once ending in _rom13_5 or _rom13_0 and once
     * in _rom16_0. Some have only one form, such as torviria_search2_clear_button_padding_rom13_0.
     * Code that selects by suffix needs a default for names that lack the _rom16_0 form.
     */
    public static int torviria_search2_back_padding_end_rom13_5=0x7f070a92;
    public static int torviria_search2_back_padding_end_rom16_0=0x7f070a93;
    public static int torviria_search2_clear_button_padding_rom13_0=0x7f070a94;
    public static int torviria_search2_content_corner_radius_default_rom13_0=0x7f070a95;
    public static int torviria_search2_content_corner_radius_default_rom16_0=0x7f070a96;
    /**
     * These four fields use a different prefix from torviria_, yet they sit inside the search2 run
     * with IDs 0x7f070a97–0x7f070a9a. A scan for the torviria_search2_ prefix skips them.
     */
    public static int originui_search2_content_corner_radius_level_2_rom13_0=0x7f070a97;
    public static int originui_search2_content_corner_radius_level_2_rom16_0=0x7f070a98;
    public static int originui_search2_content_corner_radius_level_3_rom13_0=0x7f070a99;
    public static int originui_search2_content_corner_radius_level_3_rom16_0=0x7f070a9a;
    public static int torviria_search2_content_corner_radius_small_rom14_0=0x7f070a9b;
    public static int torviria_search2_content_corner_radius_small_rom16_0=0x7f070a9c;
    public static int torviria_search2_content_margin_bottom_rom13_0=0x7f070a9d;
    /**
     * content_margin_end_active has three forms (_pad_rom16_0, _rom13_5, _rom16_0), but
     * content_margin_end_normal has only _rom13_5, so the active and normal cases cannot use the
     * same suffix set.
     */
    public static int torviria_search2_content_margin_end_active_pad_rom16_0=0x7f070a9e;
    public static int torviria_search2_content_margin_end_active_rom13_5=0x7f070a9f;
    public static int torviria_search2_content_margin_end_active_rom16_0=0x7f070aa0;
    public static int torviria_search2_content_margin_end_normal_rom13_5=0x7f070aa1;
    public static int torviria_search2_content_margin_func_icon_start_rom13_5=0x7f070aa2;
    public static int torviria_search2_content_margin_func_icon_start_rom16_0=0x7f070aa3;
    public static int torviria_search2_content_margin_start_rom13_5=0x7f070aa4;
    public static int torviria_search2_content_margin_start_rom16_0=0x7f070aa5;
    public static int torviria_search2_content_margin_top_rom13_0=0x7f070aa6;
    /**
     * content_minHeight has _normal_vos5_0, _pad_rom16_0 and _rom13_0 forms but no plain _rom16_0
     * form, so a request for _rom16_0 needs a fallback.
     */
    public static int torviria_search2_content_minHeight_normal_vos5_0=0x7f070aa7;
    public static int torviria_search2_content_minHeight_pad_rom16_0=0x7f070aa8;
    public static int torviria_search2_content_minHeight_rom13_0=0x7f070aa9;
    public static int torviria_search2_content_stroke_height_rom16_0=0x7f070aaa;
    public static int torviria_search2_first_button_padding_rom13_0=0x7f070aab;
    /**
     * padding_bottom and padding_top have both _rom13_0 and _rom16_0, while padding_end and
     * padding_start have only _rom13_0, so the four sides do not share one suffix set.
     */
    public static int torviria_search2_padding_bottom_rom13_0=0x7f070aac;
    public static int torviria_search2_padding_bottom_rom16_0=0x7f070aad;
    public static int torviria_search2_padding_end_rom13_0=0x7f070aae;
    public static int torviria_search2_padding_start_rom13_0=0x7f070aaf;
    public static int torviria_search2_padding_top_rom13_0=0x7f070ab0;
    public static int torviria_search2_padding_top_rom16_0=0x7f070ab1;
    public static int torviria_search2_search_back_image_margin_top_rom13_0=0x7f070ab2;
    public static int torviria_search2_search_back_image_margin_top_rom16_0=0x7f070ab3;
    public static int torviria_search2_search_back_image_width_height_rom13_0=0x7f070ab4;
    public static int torviria_search2_search_btn_margin_start_rom13_0=0x7f070ab5;
    public static int torviria_search2_search_btn_margin_top_rom13_0=0x7f070ab6;
    public static int torviria_search2_search_btn_margin_top_rom16_0=0x7f070ab7;
    public static int torviria_search2_search_func_btn_margin_top_rom13_0=0x7f070ab8;
    public static int torviria_search2_search_func_btn_margin_top_rom16_0=0x7f070ab9;
    /**
     * This is the last field, at 0x7f070aba. With the first at 0x7f0709b3, the span is 0x107 plus
     * one, or 264 IDs, which equals the field count and confirms there are no gaps or repeated
     * values.
     */
    public static int torviria_search2_search_image_padding_end_rom13_0=0x7f070aba;
}
