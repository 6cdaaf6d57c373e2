/*
 * Maps dimension names to integer identifiers through one holder class of 272 public static int
 * fields and no methods. The values form a single consecutive ascending block, from 0x7f070970 on
 * the first field to 0x7f070a7f on the last, so each field equals the first value plus its
 * zero-based position. Fields appear in name order, which keeps related entries next to each
 * other. All state is class-level and shared by every reader in the process. Nothing has to be
 * called first, because class loading assigns every value.
 */
package com.evmerel.theme.app;

/**
 * The fields are not final, so they are not compile-time constants. Readers in other classes load
 * each current value at run time instead of having it inlined into their own code, and no field
 * can be used as a switch case label.
 */
public final class R$dimen {
    /**
     * First and lowest value in the block, and every later value follows from it: the 145th field
     * has offset 144, or 0x90, so its value is 0x7f070970 + 0x90 = 0x7f070a00.
     */
    public static int torviria_dialog_list_item_multiline_min_height_4_pad = 0x7f070970;
    /**
     * Many names come as a base entry followed by _4_flip, _4_fold and _4_pad variants in that
     * order. The base sorts first because it is a prefix of the others, and flip comes before fold
     * because 'l' sorts before 'o'. This group takes 0x7f070971 through 0x7f070974.
     */
    public static int torviria_dialog_list_item_padding_end = 0x7f070971;
    public static int torviria_dialog_list_item_padding_end_4_flip = 0x7f070972;
    public static int torviria_dialog_list_item_padding_end_4_fold = 0x7f070973;
    public static int torviria_dialog_list_item_padding_end_4_pad = 0x7f070974;
    /**
     * Same four-member pattern; "start" sorts after "end", so this group follows the padding_end
     * entries and takes the next four values, 0x7f070975 to 0x7f070978.
     */
    public static int torviria_dialog_list_item_padding_start = 0x7f070975;
    public static int torviria_dialog_list_item_padding_start_4_flip = 0x7f070976;
    public static int torviria_dialog_list_item_padding_start_4_fold = 0x7f070977;
    public static int torviria_dialog_list_item_padding_start_4_pad = 0x7f070978;
    /**
     * "singleline" sorts after "padding" ('s' after 'p'), so this four-variant group comes next
     * and ends at 0x7f07097c.
     */
    public static int torviria_dialog_list_item_singleline_min_height = 0x7f070979;
    public static int torviria_dialog_list_item_singleline_min_height_4_flip = 0x7f07097a;
    public static int torviria_dialog_list_item_singleline_min_height_4_fold = 0x7f07097b;
    public static int torviria_dialog_list_item_singleline_min_height_4_pad = 0x7f07097c;
    /**
     * Four variants again; the last one, 0x7f070980, comes straight after 0x7f07097f, so the block
     * is a plain count by one and not grouped by name.
     */
    public static int torviria_dialog_list_item_text_size = 0x7f07097d;
    public static int torviria_dialog_list_item_text_size_4_flip = 0x7f07097e;
    public static int torviria_dialog_list_item_text_size_4_fold = 0x7f07097f;
    public static int torviria_dialog_list_item_text_size_4_pad = 0x7f070980;
    /**
     * "top_padding" follows "text_size" because 'o' sorts after 'e' at the second letter.
     */
    public static int torviria_dialog_list_item_top_padding = 0x7f070981;
    public static int torviria_dialog_list_item_top_padding_4_flip = 0x7f070982;
    public static int torviria_dialog_list_item_top_padding_4_fold = 0x7f070983;
    public static int torviria_dialog_list_item_top_padding_4_pad = 0x7f070984;
    /**
     * "sub_item" sorts after "item" because 's' follows 'i', so this group ends the list entries
     * at 0x7f070988.
     */
    public static int torviria_dialog_list_sub_item_text_size = 0x7f070985;
    public static int torviria_dialog_list_sub_item_text_size_4_flip = 0x7f070986;
    public static int torviria_dialog_list_sub_item_text_size_4_fold = 0x7f070987;
    public static int torviria_dialog_list_sub_item_text_size_4_pad = 0x7f070988;
    /**
     * Not every name has all four variants. This loading group and the two after it have only
     * _4_fold and _4_pad beside the base, so each takes three values instead of four.
     */
    public static int torviria_dialog_loading_content_padding_bottom_no_button = 0x7f070989;
    public static int torviria_dialog_loading_content_padding_bottom_no_button_4_fold = 0x7f07098a;
    public static int torviria_dialog_loading_content_padding_bottom_no_button_4_pad = 0x7f07098b;
    public static int torviria_dialog_loading_padding_top_no_title = 0x7f07098c;
    public static int torviria_dialog_loading_padding_top_no_title_4_fold = 0x7f07098d;
    public static int torviria_dialog_loading_padding_top_no_title_4_pad = 0x7f07098e;
    /**
     * Third three-member loading group, ending at 0x7f070991 just before the margin entries.
     */
    public static int torviria_dialog_loading_text_margin_top = 0x7f07098f;
    public static int torviria_dialog_loading_text_margin_top_4_fold = 0x7f070990;
    public static int torviria_dialog_loading_text_margin_top_4_pad = 0x7f070991;
    /**
     * The variants of "margin" come before "margin_bottom" because, after the shared "margin_",
     * the character '4' (0x34) sorts before 'b' (0x62).
     */
    public static int torviria_dialog_margin = 0x7f070992;
    public static int torviria_dialog_margin_4_flip = 0x7f070993;
    public static int torviria_dialog_margin_4_fold = 0x7f070994;
    public static int torviria_dialog_margin_4_pad = 0x7f070995;
    public static int torviria_dialog_margin_bottom = 0x7f070996;
    public static int torviria_dialog_margin_bottom_4_flip = 0x7f070997;
    public static int torviria_dialog_margin_bottom_4_fold = 0x7f070998;
    public static int torviria_dialog_margin_bottom_4_pad = 0x7f070999;
    /**
     * "margin_top" follows "margin_bottom" ('t' after 'b'), and both have all four variants.
     */
    public static int torviria_dialog_margin_top = 0x7f07099a;
    public static int torviria_dialog_margin_top_4_flip = 0x7f07099b;
    public static int torviria_dialog_margin_top_4_fold = 0x7f07099c;
    public static int torviria_dialog_margin_top_4_pad = 0x7f07099d;
    /**
     * Icon size and the line-spacing group below have only fold and pad variants, three values
     * each.
     */
    public static int torviria_dialog_message_icon_size = 0x7f07099e;
    public static int torviria_dialog_message_icon_size_4_fold = 0x7f07099f;
    public static int torviria_dialog_message_icon_size_4_pad = 0x7f0709a0;
    public static int torviria_dialog_message_line_space_extra = 0x7f0709a1;
    public static int torviria_dialog_message_line_space_extra_4_fold = 0x7f0709a2;
    public static int torviria_dialog_message_line_space_extra_4_pad = 0x7f0709a3;
    /**
     * This group has base, flip and fold but no _4_pad. Which variants a name has differs from
     * name to name and cannot be inferred from its neighbours.
     */
    public static int torviria_dialog_message_padding_bottom_no_title = 0x7f0709a4;
    public static int torviria_dialog_message_padding_bottom_no_title_4_flip = 0x7f0709a5;
    public static int torviria_dialog_message_padding_bottom_no_title_4_fold = 0x7f0709a6;
    /**
     * The top-padding counterpart has all four variants, one more than the bottom-padding group
     * above it.
     */
    public static int torviria_dialog_message_padding_top_no_title = 0x7f0709a7;
    public static int torviria_dialog_message_padding_top_no_title_4_flip = 0x7f0709a8;
    public static int torviria_dialog_message_padding_top_no_title_4_fold = 0x7f0709a9;
    public static int torviria_dialog_message_padding_top_no_title_4_pad = 0x7f0709aa;
    /**
     * Four text-size variants, 0x7f0709ab to 0x7f0709ae.
     */
    public static int torviria_dialog_message_text_size = 0x7f0709ab;
    public static int torviria_dialog_message_text_size_4_flip = 0x7f0709ac;
    public static int torviria_dialog_message_text_size_4_fold = 0x7f0709ad;
    public static int torviria_dialog_message_text_size_4_pad = 0x7f0709ae;
    /**
     * Three entries, base, flip and fold, the same subset as the no_title bottom padding.
     */
    public static int torviria_dialog_message_vigour_padding_top_no_title = 0x7f0709af;
    public static int torviria_dialog_message_vigour_padding_top_no_title_4_flip = 0x7f0709b0;
    public static int torviria_dialog_message_vigour_padding_top_no_title_4_fold = 0x7f0709b1;
    /**
     * The multi_type entries start here and run through 0x7f0709db. They sort by the word after
     * multi_type_: check_btn, icon, main_item, margin, multi_line, radio_btn, select, single_line.
     */
    public static int torviria_dialog_multi_type_check_btn_panel_margin_top = 0x7f0709b2;
    public static int torviria_dialog_multi_type_check_btn_panel_margin_top_4_flip = 0x7f0709b3;
    public static int torviria_dialog_multi_type_check_btn_panel_margin_top_4_fold = 0x7f0709b4;
    public static int torviria_dialog_multi_type_check_btn_panel_margin_top_4_pad = 0x7f0709b5;
    public static int torviria_dialog_multi_type_icon_size = 0x7f0709b6;
    public static int torviria_dialog_multi_type_icon_size_4_fold = 0x7f0709b7;
    public static int torviria_dialog_multi_type_icon_size_4_pad = 0x7f0709b8;
    /**
     * Only two entries, base and fold.
     */
    public static int torviria_dialog_multi_type_main_item_padding_bottom = 0x7f0709b9;
    public static int torviria_dialog_multi_type_main_item_padding_bottom_4_fold = 0x7f0709ba;
    /**
     * "margin_icon_item" comes before "margin_item_select" because 'c' sorts before 't' at the
     * second letter of the next word.
     */
    public static int torviria_dialog_multi_type_margin_icon_item = 0x7f0709bb;
    public static int torviria_dialog_multi_type_margin_icon_item_4_flip = 0x7f0709bc;
    public static int torviria_dialog_multi_type_margin_icon_item_4_fold = 0x7f0709bd;
    public static int torviria_dialog_multi_type_margin_item_select = 0x7f0709be;
    public static int torviria_dialog_multi_type_margin_item_select_4_flip = 0x7f0709bf;
    public static int torviria_dialog_multi_type_margin_item_select_4_fold = 0x7f0709c0;
    /**
     * "multi_line" follows "margin" since 'u' sorts after 'a'. This group and the next two each
     * have all four variants.
     */
    public static int torviria_dialog_multi_type_multi_line_item_padding_top_bottom = 0x7f0709c1;
    public static int torviria_dialog_multi_type_multi_line_item_padding_top_bottom_4_flip = 0x7f0709c2;
    public static int torviria_dialog_multi_type_multi_line_item_padding_top_bottom_4_fold = 0x7f0709c3;
    public static int torviria_dialog_multi_type_multi_line_item_padding_top_bottom_4_pad = 0x7f0709c4;
    public static int torviria_dialog_multi_type_multi_line_select_min_height = 0x7f0709c5;
    public static int torviria_dialog_multi_type_multi_line_select_min_height_4_flip = 0x7f0709c6;
    public static int torviria_dialog_multi_type_multi_line_select_min_height_4_fold = 0x7f0709c7;
    public static int torviria_dialog_multi_type_multi_line_select_min_height_4_pad = 0x7f0709c8;
    public static int torviria_dialog_multi_type_radio_btn_panel_margin_top = 0x7f0709c9;
    public static int torviria_dialog_multi_type_radio_btn_panel_margin_top_4_flip = 0x7f0709ca;
    public static int torviria_dialog_multi_type_radio_btn_panel_margin_top_4_fold = 0x7f0709cb;
    public static int torviria_dialog_multi_type_radio_btn_panel_margin_top_4_pad = 0x7f0709cc;
    /**
     * select_container_padding stands alone with no variants and takes the single value
     * 0x7f0709cd.
     */
    public static int torviria_dialog_multi_type_select_container_padding = 0x7f0709cd;
    /**
     * "size" follows "padding" within select_container; three values, with no pad variant.
     */
    public static int torviria_dialog_multi_type_select_container_size = 0x7f0709ce;
    public static int torviria_dialog_multi_type_select_container_size_4_flip = 0x7f0709cf;
    public static int torviria_dialog_multi_type_select_container_size_4_fold = 0x7f0709d0;
    /**
     * select_view_padding has the same three variants as the container size above it.
     */
    public static int torviria_dialog_multi_type_select_view_padding = 0x7f0709d1;
    public static int torviria_dialog_multi_type_select_view_padding_4_flip = 0x7f0709d2;
    public static int torviria_dialog_multi_type_select_view_padding_4_fold = 0x7f0709d3;
    /**
     * single_line follows select ('i' after 'e') and has the same full four-variant shape as the
     * multi_line groups.
     */
    public static int torviria_dialog_multi_type_single_line_item_padding_top_bottom = 0x7f0709d4;
    public static int torviria_dialog_multi_type_single_line_item_padding_top_bottom_4_flip = 0x7f0709d5;
    public static int torviria_dialog_multi_type_single_line_item_padding_top_bottom_4_fold = 0x7f0709d6;
    public static int torviria_dialog_multi_type_single_line_item_padding_top_bottom_4_pad = 0x7f0709d7;
    public static int torviria_dialog_multi_type_single_line_select_min_height = 0x7f0709d8;
    public static int torviria_dialog_multi_type_single_line_select_min_height_4_flip = 0x7f0709d9;
    public static int torviria_dialog_multi_type_single_line_select_min_height_4_fold = 0x7f0709da;
    public static int torviria_dialog_multi_type_single_line_select_min_height_4_pad = 0x7f0709db;
    /**
     * "no_dp" sorts after "multi_type" ('n' after 'm'); it has only base and fold.
     */
    public static int torviria_dialog_no_dp = 0x7f0709dc;
    public static int torviria_dialog_no_dp_4_fold = 0x7f0709dd;
    /**
     * The progress groups start here and run to 0x7f0709f9; number_text_size comes before
     * percent_text_size because 'n' sorts before 'p'.
     */
    public static int torviria_dialog_progress_number_text_size = 0x7f0709de;
    public static int torviria_dialog_progress_number_text_size_4_flip = 0x7f0709df;
    public static int torviria_dialog_progress_number_text_size_4_fold = 0x7f0709e0;
    public static int torviria_dialog_progress_number_text_size_4_pad = 0x7f0709e1;
    public static int torviria_dialog_progress_percent_text_size = 0x7f0709e2;
    public static int torviria_dialog_progress_percent_text_size_4_flip = 0x7f0709e3;
    public static int torviria_dialog_progress_percent_text_size_4_fold = 0x7f0709e4;
    public static int torviria_dialog_progress_percent_text_size_4_pad = 0x7f0709e5;
    /**
     * Base and fold only.
     */
    public static int torviria_dialog_progress_top_margin = 0x7f0709e6;
    public static int torviria_dialog_progress_top_margin_4_fold = 0x7f0709e7;
    /**
     * The six without_text groups below each have base, _4_fold and _4_pad, which gives eighteen
     * values from 0x7f0709e8 to 0x7f0709f9 (0xe8 + 17 = 0xf9).
     */
    public static int torviria_dialog_progress_without_text_content_end_padding = 0x7f0709e8;
    public static int torviria_dialog_progress_without_text_content_end_padding_4_fold = 0x7f0709e9;
    public static int torviria_dialog_progress_without_text_content_end_padding_4_pad = 0x7f0709ea;
    public static int torviria_dialog_progress_without_text_content_start_padding = 0x7f0709eb;
    public static int torviria_dialog_progress_without_text_content_start_padding_4_fold = 0x7f0709ec;
    public static int torviria_dialog_progress_without_text_content_start_padding_4_pad = 0x7f0709ed;
    public static int torviria_dialog_progress_without_text_title_bottom_margin = 0x7f0709ee;
    public static int torviria_dialog_progress_without_text_title_bottom_margin_4_fold = 0x7f0709ef;
    public static int torviria_dialog_progress_without_text_title_bottom_margin_4_pad = 0x7f0709f0;
    public static int torviria_dialog_progress_without_text_title_top_margin = 0x7f0709f1;
    public static int torviria_dialog_progress_without_text_title_top_margin_4_fold = 0x7f0709f2;
    public static int torviria_dialog_progress_without_text_title_top_margin_4_pad = 0x7f0709f3;
    public static int torviria_dialog_progress_without_text_top_margin = 0x7f0709f4;
    public static int torviria_dialog_progress_without_text_top_margin_4_fold = 0x7f0709f5;
    public static int torviria_dialog_progress_without_text_top_margin_4_pad = 0x7f0709f6;
    public static int torviria_dialog_progress_without_text_top_stub = 0x7f0709f7;
    public static int torviria_dialog_progress_without_text_top_stub_4_fold = 0x7f0709f8;
    public static int torviria_dialog_progress_without_text_top_stub_4_pad = 0x7f0709f9;
    /**
     * text_main_item_text_size has all four variants.
     */
    public static int torviria_dialog_text_main_item_text_size = 0x7f0709fa;
    public static int torviria_dialog_text_main_item_text_size_4_flip = 0x7f0709fb;
    public static int torviria_dialog_text_main_item_text_size_4_fold = 0x7f0709fc;
    public static int torviria_dialog_text_main_item_text_size_4_pad = 0x7f0709fd;
    /**
     * The block passes 0x7f0709ff on the flip variant and reaches 0x7f070a00 on fold, an ordinary
     * step of one.
     */
    public static int torviria_dialog_title_bottom_margin = 0x7f0709fe;
    public static int torviria_dialog_title_bottom_margin_4_flip = 0x7f0709ff;
    public static int torviria_dialog_title_bottom_margin_4_fold = 0x7f070a00;
    public static int torviria_dialog_title_bottom_margin_4_pad = 0x7f070a01;
    /**
     * "bottom_margin_no_content" extends "bottom_margin", so it follows all four plain variants
     * ('n' after '4'). The with_icon group then extends it again in the same way.
     */
    public static int torviria_dialog_title_bottom_margin_no_content = 0x7f070a02;
    public static int torviria_dialog_title_bottom_margin_no_content_4_flip = 0x7f070a03;
    public static int torviria_dialog_title_bottom_margin_no_content_4_fold = 0x7f070a04;
    public static int torviria_dialog_title_bottom_margin_no_content_4_pad = 0x7f070a05;
    public static int torviria_dialog_title_bottom_margin_no_content_with_icon = 0x7f070a06;
    public static int torviria_dialog_title_bottom_margin_no_content_with_icon_4_flip = 0x7f070a07;
    public static int torviria_dialog_title_bottom_margin_no_content_with_icon_4_fold = 0x7f070a08;
    public static int torviria_dialog_title_bottom_margin_no_content_with_icon_4_pad = 0x7f070a09;
    /**
     * From here up to the lone minHeight entry, each title group lacks the flip variant and takes
     * three values.
     */
    public static int torviria_dialog_title_description_top_margin = 0x7f070a0a;
    public static int torviria_dialog_title_description_top_margin_4_fold = 0x7f070a0b;
    public static int torviria_dialog_title_description_top_margin_4_pad = 0x7f070a0c;
    public static int torviria_dialog_title_icon_bottom_margin = 0x7f070a0d;
    public static int torviria_dialog_title_icon_bottom_margin_4_fold = 0x7f070a0e;
    public static int torviria_dialog_title_icon_bottom_margin_4_pad = 0x7f070a0f;
    public static int torviria_dialog_title_icon_size = 0x7f070a10;
    public static int torviria_dialog_title_icon_size_4_fold = 0x7f070a11;
    public static int torviria_dialog_title_icon_size_4_pad = 0x7f070a12;
    public static int torviria_dialog_title_icon_top_margin = 0x7f070a13;
    public static int torviria_dialog_title_icon_top_margin_4_fold = 0x7f070a14;
    public static int torviria_dialog_title_icon_top_margin_4_pad = 0x7f070a15;
    public static int torviria_dialog_title_margin = 0x7f070a16;
    public static int torviria_dialog_title_margin_4_fold = 0x7f070a17;
    public static int torviria_dialog_title_margin_4_pad = 0x7f070a18;
    /**
     * A lone entry with no variants. It sorts before min_height because uppercase 'H' (0x48) comes
     * before '_' (0x5f).
     */
    public static int torviria_dialog_title_minHeight_icon_fos15 = 0x7f070a19;
    /**
     * Four variants, 0x7f070a1a to 0x7f070a1d.
     */
    public static int torviria_dialog_title_min_height = 0x7f070a1a;
    public static int torviria_dialog_title_min_height_4_flip = 0x7f070a1b;
    public static int torviria_dialog_title_min_height_4_fold = 0x7f070a1c;
    public static int torviria_dialog_title_min_height_4_pad = 0x7f070a1d;
    /**
     * panel_bottom_stub has base, fold and pad. The _for_list form follows with base and fold
     * only, because '4' sorts before 'f'.
     */
    public static int torviria_dialog_title_panel_bottom_stub = 0x7f070a1e;
    public static int torviria_dialog_title_panel_bottom_stub_4_fold = 0x7f070a1f;
    public static int torviria_dialog_title_panel_bottom_stub_4_pad = 0x7f070a20;
    public static int torviria_dialog_title_panel_bottom_stub_for_list = 0x7f070a21;
    public static int torviria_dialog_title_panel_bottom_stub_for_list_4_fold = 0x7f070a22;
    /**
     * title_text_size and both title_top_margin groups below have all four variants.
     */
    public static int torviria_dialog_title_text_size = 0x7f070a23;
    public static int torviria_dialog_title_text_size_4_flip = 0x7f070a24;
    public static int torviria_dialog_title_text_size_4_fold = 0x7f070a25;
    public static int torviria_dialog_title_text_size_4_pad = 0x7f070a26;
    public static int torviria_dialog_title_top_margin = 0x7f070a27;
    public static int torviria_dialog_title_top_margin_4_flip = 0x7f070a28;
    public static int torviria_dialog_title_top_margin_4_fold = 0x7f070a29;
    public static int torviria_dialog_title_top_margin_4_pad = 0x7f070a2a;
    public static int torviria_dialog_title_top_margin_scrollable = 0x7f070a2b;
    public static int torviria_dialog_title_top_margin_scrollable_4_flip = 0x7f070a2c;
    public static int torviria_dialog_title_top_margin_scrollable_4_fold = 0x7f070a2d;
    public static int torviria_dialog_title_top_margin_scrollable_4_pad = 0x7f070a2e;
    /**
     * A single entry with no variants, placed after the scrollable group whose name it extends.
     */
    public static int torviria_dialog_title_top_margin_scrollable_icon = 0x7f070a2f;
    /**
     * Each transport group has base, flip and fold but no pad; bottom comes before top, and
     * padding before size.
     */
    public static int torviria_dialog_transport_text_padding_bottom = 0x7f070a30;
    public static int torviria_dialog_transport_text_padding_bottom_4_flip = 0x7f070a31;
    public static int torviria_dialog_transport_text_padding_bottom_4_fold = 0x7f070a32;
    public static int torviria_dialog_transport_text_padding_top = 0x7f070a33;
    public static int torviria_dialog_transport_text_padding_top_4_flip = 0x7f070a34;
    public static int torviria_dialog_transport_text_padding_top_4_fold = 0x7f070a35;
    public static int torviria_dialog_transport_text_size = 0x7f070a36;
    public static int torviria_dialog_transport_text_size_4_flip = 0x7f070a37;
    public static int torviria_dialog_transport_text_size_4_fold = 0x7f070a38;
    /**
     * Four variants again.
     */
    public static int torviria_dialog_vigour_item_divider_height = 0x7f070a39;
    public static int torviria_dialog_vigour_item_divider_height_4_flip = 0x7f070a3a;
    public static int torviria_dialog_vigour_item_divider_height_4_fold = 0x7f070a3b;
    public static int torviria_dialog_vigour_item_divider_height_4_pad = 0x7f070a3c;
    /**
     * The plain width group is followed by width names not built on _4_. "width_4_pad" comes
     * before "width_flip" because '4' sorts before 'f', and "width_m" comes before "width_m_vos"
     * because it is a prefix of it.
     */
    public static int torviria_dialog_width = 0x7f070a3d;
    public static int torviria_dialog_width_4_flip = 0x7f070a3e;
    public static int torviria_dialog_width_4_fold = 0x7f070a3f;
    public static int torviria_dialog_width_4_pad = 0x7f070a40;
    public static int torviria_dialog_width_flip = 0x7f070a41;
    public static int torviria_dialog_width_fos = 0x7f070a42;
    public static int torviria_dialog_width_m = 0x7f070a43;
    public static int torviria_dialog_width_m_vos = 0x7f070a44;
    public static int torviria_dialog_width_pad_rom16_0 = 0x7f070a45;
    public static int torviria_dialog_width_vos = 0x7f070a46;
    /**
     * The dialog entries end here, because "divider" sorts after "dialog" ('v' after 'a' at the
     * third letter). From here on the suffixes are not of the _4_ form, so no base-plus-variant
     * pattern applies.
     */
    public static int torviria_divider_default_height_rom13_0 = 0x7f070a47;
    public static int torviria_divider_default_height_rom15_0 = 0x7f070a48;
    public static int torviria_divider_default_height_vos5_0 = 0x7f070a49;
    public static int torviria_divider_default_height_vos6_0 = 0x7f070a4a;
    public static int torviria_divider_default_height_vos7_0 = 0x7f070a4b;
    /**
     * Ten indicator values from 0x7f070a4c to 0x7f070a55; "hot_padding" comes before "padding"
     * ('h' before 'p').
     */
    public static int torviria_indicator_corner_rom14_0 = 0x7f070a4c;
    public static int torviria_indicator_height_rom13_0 = 0x7f070a4d;
    public static int torviria_indicator_hot_padding_start_end = 0x7f070a4e;
    public static int torviria_indicator_hot_padding_top_bottom = 0x7f070a4f;
    public static int torviria_indicator_padding_start_end_rom14_0 = 0x7f070a50;
    public static int torviria_indicator_padding_top_bottom_rom14_0 = 0x7f070a51;
    public static int torviria_indicator_radius_rom13_0 = 0x7f070a52;
    public static int torviria_indicator_spacing_rom13_0 = 0x7f070a53;
    public static int torviria_indicator_stroke_width_rom13_0 = 0x7f070a54;
    public static int torviria_indicator_text_size = 0x7f070a55;
    /**
     * Two entries, "large" then "medium" in name order.
     */
    public static int torviria_large_telrirel_width_rom16_0 = 0x7f070a56;
    public static int torviria_medium_telrirel_width_rom16_0 = 0x7f070a57;
    /**
     * The pad_ entries run to 0x7f070a6e, twenty-three values, and each one ends in rom13_5.
     */
    public static int torviria_pad_about_app_icon_width_height_rom13_5 = 0x7f070a58;
    public static int torviria_pad_about_app_info_padding_top_rom13_5 = 0x7f070a59;
    public static int torviria_pad_about_preference_margin_top_rom13_5 = 0x7f070a5a;
    public static int torviria_pad_blank_assist_text_size_rom13_5 = 0x7f070a5b;
    /**
     * These four bottom-button margins cover each pairing of has or no navigation with landscape
     * or portrait; "has" sorts before "no" and "landscape" before "portrait".
     */
    public static int torviria_pad_blank_bottom_button_marginb_has_navigation_landscape_rom13_5 = 0x7f070a5c;
    public static int torviria_pad_blank_bottom_button_marginb_has_navigation_portrait_rom13_5 = 0x7f070a5d;
    public static int torviria_pad_blank_bottom_button_marginb_no_navigation_landscape_rom13_5 = 0x7f070a5e;
    public static int torviria_pad_blank_bottom_button_marginb_no_navigation_portrait_rom13_5 = 0x7f070a5f;
    public static int torviria_pad_blank_bottom_button_margint_rom13_5 = 0x7f070a60;
    public static int torviria_pad_blank_button_margin_top_rom13_5 = 0x7f070a61;
    public static int torviria_pad_blank_center_button_max_width_rom13_5 = 0x7f070a62;
    public static int torviria_pad_blank_center_button_min_height_rom13_5 = 0x7f070a63;
    public static int torviria_pad_blank_center_button_min_width_rom13_5 = 0x7f070a64;
    public static int torviria_pad_blank_icon_min_rom13_5 = 0x7f070a65;
    public static int torviria_pad_blank_text_margin_top_rom13_5 = 0x7f070a66;
    public static int torviria_pad_blank_text_size_rom13_5 = 0x7f070a67;
    /**
     * "landscape" sorts after "blank" and before "modal", so this single entry sits between those
     * two groups.
     */
    public static int torviria_pad_landscape_about_preference_margin_top_rom13_5 = 0x7f070a68;
    /**
     * Within modal_dialog the order is about_app, about_copy, about_preference, then
     * has_preference.
     */
    public static int torviria_pad_modal_dialog_about_app_info_padding_top_rom13_5 = 0x7f070a69;
    public static int torviria_pad_modal_dialog_about_copy_right_margin_bottom_rom13_5 = 0x7f070a6a;
    public static int torviria_pad_modal_dialog_about_preference_margin_top_rom13_5 = 0x7f070a6b;
    public static int torviria_pad_modal_dialog_has_preference_about_app_info_padding_top_rom13_5 = 0x7f070a6c;
    /**
     * The vertical_screen_split entries close the pad_ run.
     */
    public static int torviria_pad_vertical_screen_split_about_app_info_padding_top_rom13_5 = 0x7f070a6d;
    public static int torviria_pad_vertical_screen_split_about_preference_margin_top_rom13_5 = 0x7f070a6e;
    /**
     * Four progress entries with one shared prefix, ending at 0x7f070a72.
     */
    public static int torviria_progress_mtrl_progress_indicator_inset = 0x7f070a6f;
    public static int torviria_progress_mtrl_progress_size = 0x7f070a70;
    public static int torviria_progress_mtrl_progress_track_thickness = 0x7f070a71;
    public static int torviria_progress_mtrl_progress_track_trackcorner_radius = 0x7f070a72;
    /**
     * The recommend entries take the last thirteen values, 0x7f070a73 to 0x7f070a7f.
     */
    public static int torviria_recommend_container_corner_radius_rom13_5 = 0x7f070a73;
    public static int torviria_recommend_container_margin_bottom_rom13_5 = 0x7f070a74;
    public static int torviria_recommend_container_margin_start_end_pad_rom13_5 = 0x7f070a75;
    public static int torviria_recommend_container_margin_start_end_rom13_5 = 0x7f070a76;
    /**
     * For the same property, the rom15_0 entry sorts straight after the rom13_5 entry because '5'
     * follows '3'.
     */
    public static int torviria_recommend_container_margin_start_end_rom15_0 = 0x7f070a77;
    public static int torviria_recommend_container_margin_top_rom13_5 = 0x7f070a78;
    public static int torviria_recommend_container_margin_top_rom15_0 = 0x7f070a79;
    public static int torviria_recommend_content_padding_bottom_rom13_5 = 0x7f070a7a;
    /**
     * "padding_top_bottom_rom14_0" sorts between padding_bottom and padding_top_rom13_5, because
     * after "top_" the letter 'b' comes before 'r'.
     */
    public static int torviria_recommend_content_padding_top_bottom_rom14_0 = 0x7f070a7b;
    public static int torviria_recommend_content_padding_top_rom13_5 = 0x7f070a7c;
    /**
     * The corner radii sort as default, large, medium ('d', 'l', 'm').
     */
    public static int torviria_recommend_corner_radius_default_rom13_5 = 0x7f070a7d;
    public static int torviria_recommend_corner_radius_large_rom13_5 = 0x7f070a7e;
    /**
     * Last field and highest value. As the 272nd field its offset is 271, or 0x10f, so 0x7f070970
     * + 0x10f = 0x7f070a7f.
     */
    public static int torviria_recommend_corner_radius_medium_rom13_5 = 0x7f070a7f;
}
