/*
 * Maps each colour name to its own int identifier, one public static field per colour, with no
 * methods and no behaviour beyond holding the numbers. The class is final and declares no methods,
 * so it is used only by reading its fields. The fields are not final, so Java does not fold their
 * values into the code that reads them: each reference loads the field at run time, and any
 * assignment elsewhere would change what every later reader gets. The values start at 0x7f0604bb
 * and rise by exactly one per line to 0x7f0605c1, so 263 fields hold 263 different numbers. Their
 * order follows the ASCII order of the names with the leading prefix set aside.
 */
package com.evmerel.theme.basecute;

// Colour resource identifiers, declared as public static int fields.
public final class R$color {
    /**
     * The lowest identifier in the table is 2131100859 in decimal. Even the highest, 0x7f0605c1,
     * stays below Integer.MAX_VALUE, so every value here is a positive int and plain int
     * comparison orders them as the hex digits suggest.
     */
    public static int torviria_dialog_select_item_divider = 0x7f0604bb ;
    public static int torviria_dialog_title_color = 0x7f0604bc ;
    public static int torviria_dialog_transparent = 0x7f0604bd ;
    /**
     * The names transparent and transport differ only in their middle letters, yet they hold
     * different values, 0x7f0604bd and 0x7f0604be. A slip from one spelling to the other still
     * compiles and quietly refers to the other colour.
     */
    public static int torviria_dialog_transport_text_color = 0x7f0604be ;
    /**
     * The four divider entries differ only in their suffix, and each suffix is a separate
     * identifier from 0x7f0604bf to 0x7f0604c2. Nothing in this class chooses between them, so the
     * code that reads the field decides which variant it uses.
     */
    public static int torviria_divider_default_rom13_0 = 0x7f0604bf ;
    public static int torviria_divider_default_rom15_0 = 0x7f0604c0 ;
    public static int torviria_divider_default_vos5_0 = 0x7f0604c1 ;
    public static int torviria_divider_default_vos6_0 = 0x7f0604c2 ;
    public static int torviria_fab_shadow_color_rom13_0 = 0x7f0604c3 ;
    /**
     * The names jump from g2 to g5, but the values do not: they stay consecutive at 0x7f0604c4,
     * 0x7f0604c5 and 0x7f0604c6. The value follows only the position in name order, never the
     * digits inside a name.
     */
    public static int torviria_g2_color_rom16_0 = 0x7f0604c4 ;
    public static int torviria_g5_color_rom16_0 = 0x7f0604c5 ;
    public static int torviria_g6_color_rom16_0 = 0x7f0604c6 ;
    /**
     * Java field names are case-sensitive, and these four mix upper and lower case, so they must
     * be written exactly as declared. The capitals S and U fix their order, which puts both
     * Selected entries before both Unselected ones.
     */
    public static int torviria_indicatorSelectedColor_black_rom13_0 = 0x7f0604c7 ;
    public static int torviria_indicatorSelectedColor_white_rom13_0 = 0x7f0604c8 ;
    public static int torviria_indicatorUnselectedColor_black_rom13_0 = 0x7f0604c9 ;
    public static int torviria_indicatorUnselectedColor_white_rom13_0 = 0x7f0604ca ;
    /**
     * The values leave no gaps, so no free number sits between any two neighbours. A new name
     * placed in sorted order could only get a fresh value if every later value moved up by one.
     */
    public static int torviria_list_item_selector_background = 0x7f0604cb ;
    public static int torviria_loading_desc_rom14_0 = 0x7f0604cc ;
    public static int torviria_loading_desc_rom15_0 = 0x7f0604cd ;
    public static int torviria_pad_sheet_close_icon_color_rom15_0 = 0x7f0604ce ;
    /**
     * The name pad_sheet sorts before padtablet because the underscore, 0x5f, is lower than the
     * letter t, 0x74, in ASCII. The same rule puts the sh_ entries ahead of the sheet_ entries
     * further down.
     */
    public static int torviria_padtablet_vfeedback_menu_item_normal_text_color_light_rom13_0 = 0x7f0604cf ;
    public static int torviria_padtablet_vlistpopupwindow_item_normal_text_color_light_rom13_0 = 0x7f0604d0 ;
    public static int torviria_preference_edit_text_cursor_color_rom13_5 = 0x7f0604d1 ;
    /**
     * This cursor name ends in rom15 with no trailing _0, while its neighbour ends in rom13_5. No
     * rom15_0 form of it exists in the table, so only this exact spelling refers to the value
     * 0x7f0604d2.
     */
    public static int torviria_preference_edit_text_cursor_color_rom15 = 0x7f0604d2 ;
    /**
     * The progressbar block runs from 0x7f0604d3 to 0x7f0604ea, which is 24 entries. Within it,
     * circle sorts before color because i precedes o at the second letter.
     */
    public static int torviria_progressbar_circle_color_rom14_0 = 0x7f0604d3 ;
    public static int torviria_progressbar_circle_color_rom15_0 = 0x7f0604d4 ;
    public static int torviria_progressbar_circle_color_rom16_0 = 0x7f0604d5 ;
    public static int torviria_progressbar_circle_color_vos7_0 = 0x7f0604d6 ;
    public static int torviria_progressbar_color_internet_center_light_rom12 = 0x7f0604d7 ;
    public static int torviria_progressbar_color_progressbar_bottom_light_rom12 = 0x7f0604d8 ;
    public static int torviria_progressbar_horizontal_background_rom13_5 = 0x7f0604d9 ;
    public static int torviria_progressbar_horizontal_background_rom14_0 = 0x7f0604da ;
    public static int torviria_progressbar_horizontal_background_rom15_0 = 0x7f0604db ;
    public static int torviria_progressbar_horizontal_background_rom16_0 = 0x7f0604dc ;
    public static int torviria_progressbar_horizontal_background_vos4_0 = 0x7f0604dd ;
    public static int torviria_progressbar_horizontal_background_vos7_0 = 0x7f0604de ;
    public static int torviria_progressbar_horizontal_progress_rom13_5 = 0x7f0604df ;
    public static int torviria_progressbar_horizontal_progress_rom15_0 = 0x7f0604e0 ;
    public static int torviria_progressbar_horizontal_progress_vos4_0 = 0x7f0604e1 ;
    public static int torviria_progressbar_horizontal_progress_vos7_0 = 0x7f0604e2 ;
    public static int torviria_progressbar_horizontal_second_color_rom13_5 = 0x7f0604e3 ;
    public static int torviria_progressbar_horizontal_second_color_rom15_0 = 0x7f0604e4 ;
    public static int torviria_progressbar_horizontal_second_color_vos7_0 = 0x7f0604e5 ;
    /**
     * This name lacks the _color part its neighbours carry. It therefore sorts after
     * second_color_vos7_0, since v follows c, and takes the next value, 0x7f0604e6.
     */
    public static int torviria_progressbar_horizontal_second_vos4_0 = 0x7f0604e6 ;
    public static int torviria_progressbar_point_color_rom14_0 = 0x7f0604e7 ;
    public static int torviria_progressbar_point_color_rom15_0 = 0x7f0604e8 ;
    public static int torviria_progressbar_point_color_rom16_0 = 0x7f0604e9 ;
    public static int torviria_progressbar_point_color_vos7_0 = 0x7f0604ea ;
    /**
     * Both pad entries come before the plain rom entries of the same colour because p precedes r.
     * That gives them 0x7f0604eb and 0x7f0604ec, ahead of the three values for the other forms.
     */
    public static int torviria_recommend_background_color_pad_rom13_5 = 0x7f0604eb ;
    public static int torviria_recommend_background_color_pad_rom15_0 = 0x7f0604ec ;
    public static int torviria_recommend_background_color_rom13_5 = 0x7f0604ed ;
    public static int torviria_recommend_background_color_rom14_0 = 0x7f0604ee ;
    public static int torviria_recommend_background_color_rom15_0 = 0x7f0604ef ;
    public static int torviria_recommend_item_click_color_rom15_0 = 0x7f0604f0 ;
    public static int torviria_recommend_item_text_color_rom13_5 = 0x7f0604f1 ;
    public static int torviria_recommend_item_text_color_rom15_0 = 0x7f0604f2 ;
    public static int torviria_recommend_list_item_normal_bg_color_rom13_5 = 0x7f0604f3 ;
    public static int torviria_recommend_list_item_press_bg_color_rom13_5 = 0x7f0604f4 ;
    public static int torviria_recommend_title_text_color_rom13_5 = 0x7f0604f5 ;
    public static int torviria_recommend_title_text_color_rom14_0 = 0x7f0604f6 ;
    public static int torviria_search_history_delete_all_icon = 0x7f0604f7 ;
    public static int torviria_search_history_delete_list_small_icon = 0x7f0604f8 ;
    public static int torviria_search_history_expand_arrow = 0x7f0604f9 ;
    public static int torviria_search_history_list_text_color = 0x7f0604fa ;
    public static int torviria_search_history_title_color = 0x7f0604fb ;
    /**
     * The names title_color and title_color_rom16_0 are separate fields. A name that is a prefix
     * of another sorts first, so the shorter one gets 0x7f0604fb and the longer one 0x7f0604fc.
     */
    public static int torviria_search_history_title_color_rom16_0 = 0x7f0604fc ;
    public static int torviria_search_layout_pure_black_text = 0x7f0604fd ;
    public static int torviria_search_layout_tag_bg = 0x7f0604fe ;
    public static int torviria_search_recommend_list_subtitle = 0x7f0604ff ;
    /**
     * The low byte wraps here, from 0xff on the line above to 0x00, while the byte above it steps
     * from 0x04 to 0x05. So 0x7f0604ff plus one is 0x7f060500, and the sequence carries on with no
     * gap.
     */
    public static int torviria_search_recommend_more_arrow = 0x7f060500 ;
    public static int torviria_search_recommend_more_text = 0x7f060501 ;
    /**
     * The seekbar block is the largest so far: 34 entries from 0x7f060502 to 0x7f060523. Its
     * spelling vos_5 has an underscore between vos and the digit, unlike forms such as vos5_0
     * below.
     */
    public static int torviria_seekbar_background_color_vos_5 = 0x7f060502 ;
    public static int torviria_seekbar_border_inner_shadow_color = 0x7f060503 ;
    /**
     * The bright_side1 to 3 and dark_side1 to 3 entries take six values, 0x7f060504 through
     * 0x7f060509. Bright sorts before dark at the first letter, so all three bright values come
     * first.
     */
    public static int torviria_seekbar_border_inner_stroke_color_bright_side1 = 0x7f060504 ;
    public static int torviria_seekbar_border_inner_stroke_color_bright_side2 = 0x7f060505 ;
    public static int torviria_seekbar_border_inner_stroke_color_bright_side3 = 0x7f060506 ;
    public static int torviria_seekbar_border_inner_stroke_color_dark_side1 = 0x7f060507 ;
    public static int torviria_seekbar_border_inner_stroke_color_dark_side2 = 0x7f060508 ;
    public static int torviria_seekbar_border_inner_stroke_color_dark_side3 = 0x7f060509 ;
    /**
     * The name internal sorts after inner_stroke because the third letters are n and t. That
     * places it last among the border entries, at 0x7f06050a.
     */
    public static int torviria_seekbar_border_internal_highlight_color = 0x7f06050a ;
    public static int torviria_seekbar_color_seekbar_background_rom13_5 = 0x7f06050b ;
    public static int torviria_seekbar_color_seekbar_background_vos5_0 = 0x7f06050c ;
    public static int torviria_seekbar_color_seekbar_progress_rom13_5 = 0x7f06050d ;
    public static int torviria_seekbar_color_seekbar_progress_vos5_0 = 0x7f06050e ;
    public static int torviria_seekbar_color_seekbar_thumb_rom13_5 = 0x7f06050f ;
    public static int torviria_seekbar_color_seekbar_thumb_rom16_0 = 0x7f060510 ;
    public static int torviria_seekbar_color_seekbar_thumb_vos7_0 = 0x7f060511 ;
    public static int torviria_seekbar_color_seekbar_tick_mark_rom13_5 = 0x7f060512 ;
    public static int torviria_seekbar_color_seekbar_tick_mark_vos5_0 = 0x7f060513 ;
    public static int torviria_seekbar_color_seekbar_tick_mark_vos6_0 = 0x7f060514 ;
    public static int torviria_seekbar_progress_background_color_vos6_0 = 0x7f060515 ;
    public static int torviria_seekbar_progress_color_vos6_0 = 0x7f060516 ;
    public static int torviria_seekbar_progress_color_vos7_0 = 0x7f060517 ;
    public static int torviria_seekbar_progress_horizontal_second_color_rom13_5 = 0x7f060518 ;
    public static int torviria_seekbar_progress_horizontal_second_color_rom15_0 = 0x7f060519 ;
    /**
     * In strokecolor the words run together with no underscore, and the name must be written
     * exactly that way. It sorts before thumb because s precedes t.
     */
    public static int torviria_seekbar_strokecolor_seekbar_thumb_rom13_5 = 0x7f06051a ;
    public static int torviria_seekbar_thumb_and_progress_color_vos5_0 = 0x7f06051b ;
    public static int torviria_seekbar_thumb_color_rom13_5 = 0x7f06051c ;
    public static int torviria_seekbar_thumb_color_vos6_0 = 0x7f06051d ;
    public static int torviria_seekbar_track_gradient_endColor_rom13_5 = 0x7f06051e ;
    public static int torviria_seekbar_track_gradient_endColor_rom15_0 = 0x7f06051f ;
    public static int torviria_seekbar_track_gradient_endColor_rom16_0 = 0x7f060520 ;
    public static int torviria_seekbar_track_gradient_startColor_rom13_5 = 0x7f060521 ;
    public static int torviria_seekbar_track_gradient_startColor_rom15_0 = 0x7f060522 ;
    public static int torviria_seekbar_track_gradient_startColor_rom16_0 = 0x7f060523 ;
    public static int torviria_selection_checkbox_background_color_rom13_5 = 0x7f060524 ;
    public static int torviria_selection_checkbox_frame_color_rom13_5 = 0x7f060525 ;
    public static int torviria_selection_checkbox_frame_color_rom15_0 = 0x7f060526 ;
    public static int torviria_selection_checkbox_frame_color_rom16_0 = 0x7f060527 ;
    /**
     * This tick entry sorts before tick_color_rom13_5 because the word night precedes rom. The
     * numbers in a suffix affect the order only when every earlier character matches.
     */
    public static int torviria_selection_checkbox_tick_color_night_rom14_0 = 0x7f060528 ;
    public static int torviria_selection_checkbox_tick_color_rom13_5 = 0x7f060529 ;
    public static int torviria_selection_disable_text_color_rom13_5 = 0x7f06052a ;
    public static int torviria_selection_radio_background_color_rom13_5 = 0x7f06052b ;
    public static int torviria_selection_radio_frame_color_rom13_5 = 0x7f06052c ;
    public static int torviria_selection_radio_frame_color_rom15_0 = 0x7f06052d ;
    public static int torviria_selection_radio_frame_color_rom16_0 = 0x7f06052e ;
    public static int torviria_selection_text_color_rom13_5 = 0x7f06052f ;
    public static int torviria_selection_text_color_select_rom13_5 = 0x7f060530 ;
    /**
     * The ten sh_ entries alternate dark and light, with dark first in each pair, from 0x7f060531
     * to 0x7f06053a. Each is its own identifier, so swapping themes means reading a different
     * field.
     */
    public static int torviria_sh_delete_all_icon_dark = 0x7f060531 ;
    public static int torviria_sh_delete_all_icon_light = 0x7f060532 ;
    public static int torviria_sh_expand_arrow_dark = 0x7f060533 ;
    public static int torviria_sh_expand_arrow_light = 0x7f060534 ;
    public static int torviria_sh_tag_bg_dark = 0x7f060535 ;
    public static int torviria_sh_tag_bg_light = 0x7f060536 ;
    public static int torviria_sh_tag_text_dark = 0x7f060537 ;
    public static int torviria_sh_tag_text_light = 0x7f060538 ;
    public static int torviria_sh_title_color_dark = 0x7f060539 ;
    public static int torviria_sh_title_color_light = 0x7f06053a ;
    /**
     * The sheet block has 15 entries, from 0x7f06053b to 0x7f060549. The talkback description
     * sorts after description_color because t follows c.
     */
    public static int torviria_sheet_close_icon_color_rom14_0 = 0x7f06053b ;
    public static int torviria_sheet_close_icon_color_rom15_0 = 0x7f06053c ;
    public static int torviria_sheet_divider_color_rom15_0 = 0x7f06053d ;
    public static int torviria_sheet_handle_bar_color_rom14_0 = 0x7f06053e ;
    public static int torviria_sheet_handle_bar_color_rom15_0 = 0x7f06053f ;
    public static int torviria_sheet_layout_card_color_rom14_0 = 0x7f060540 ;
    public static int torviria_sheet_layout_color_rom14_0 = 0x7f060541 ;
    public static int torviria_sheet_shadow_color_rom14_0 = 0x7f060542 ;
    public static int torviria_sheet_text_center_title_color_rom14_0 = 0x7f060543 ;
    public static int torviria_sheet_text_description_color_rom14_0 = 0x7f060544 ;
    public static int torviria_sheet_text_description_color_rom15_0 = 0x7f060545 ;
    public static int torviria_sheet_text_description_talkback_color_rom15_0 = 0x7f060546 ;
    public static int torviria_sheet_text_title_color_rom14_0 = 0x7f060547 ;
    public static int torviria_sheet_text_title_color_rom15_0 = 0x7f060548 ;
    public static int torviria_sheet_text_title_color_rom16_0 = 0x7f060549 ;
    public static int torviria_timepicker_boolbuttondatedialog_lunartext_color_rom14_0 = 0x7f06054a ;
    public static int torviria_timepicker_tabselector_text_color_rom13_5 = 0x7f06054b ;
    /**
     * This name ends in vos_7_0, with an underscore between vos and 7. Its neighbours in the block
     * end in vos7_0, so the two spellings are not interchangeable.
     */
    public static int torviria_vabout_app_info_accessibilityhightext_vos_7_0 = 0x7f06054c ;
    public static int torviria_vabout_app_info_text_color_rom13_5 = 0x7f06054d ;
    public static int torviria_vabout_app_info_text_color_rom15_0 = 0x7f06054e ;
    public static int torviria_vabout_app_info_text_color_rom16_0 = 0x7f06054f ;
    public static int torviria_vabout_app_info_text_color_vos7_0 = 0x7f060550 ;
    public static int torviria_vabout_app_name_text_color_rom13_5 = 0x7f060551 ;
    public static int torviria_vabout_app_name_text_color_rom15_0 = 0x7f060552 ;
    public static int torviria_vabout_app_name_text_color_rom16_0 = 0x7f060553 ;
    public static int torviria_vabout_app_name_text_color_vos7_0 = 0x7f060554 ;
    public static int torviria_vabout_background_color_rom13_5 = 0x7f060555 ;
    public static int torviria_vabout_background_color_rom15_0 = 0x7f060556 ;
    public static int torviria_vabout_copy_right_text_color_rom13_5 = 0x7f060557 ;
    public static int torviria_vabout_copy_right_text_color_rom15_0 = 0x7f060558 ;
    public static int torviria_vabout_copy_right_text_color_rom16_0 = 0x7f060559 ;
    public static int torviria_vabout_copy_right_text_color_vos7_0 = 0x7f06055a ;
    /**
     * The vbannertip block has 11 entries, from 0x7f06055b to 0x7f060565. The bare
     * background_color comes before its card and rom14_0 forms because a name that is a prefix of
     * another sorts first.
     */
    public static int torviria_vbannertip_background_color = 0x7f06055b ;
    public static int torviria_vbannertip_background_color_card_rom14_0 = 0x7f06055c ;
    public static int torviria_vbannertip_background_color_rom14_0 = 0x7f06055d ;
    public static int torviria_vbannertip_clickable_drawable_color_rom14_0 = 0x7f06055e ;
    /**
     * The material18 entry sorts before customwidget_color_rom14_0 because m precedes r. The
     * digits 18 do not affect its place.
     */
    public static int torviria_vbannertip_customwidget_color_material18_rom14_0 = 0x7f06055f ;
    public static int torviria_vbannertip_customwidget_color_rom14_0 = 0x7f060560 ;
    public static int torviria_vbannertip_customwidget_color_rom16_0 = 0x7f060561 ;
    public static int torviria_vbannertip_link_text_color_rom14_0 = 0x7f060562 ;
    public static int torviria_vbannertip_scroll_thumb_color_rom16_0 = 0x7f060563 ;
    public static int torviria_vbannertip_title_text_color_rom14_0 = 0x7f060564 ;
    public static int torviria_vbannertip_title_text_color_rom16_0 = 0x7f060565 ;
    public static int torviria_vblank_assist_text_color_rom13_5 = 0x7f060566 ;
    public static int torviria_vblank_assist_text_color_rom15_0 = 0x7f060567 ;
    public static int torviria_vblank_assist_text_color_rom16_0 = 0x7f060568 ;
    public static int torviria_vblank_assist_text_color_vos6_0 = 0x7f060569 ;
    public static int torviria_vblank_background_color_vos5_0 = 0x7f06056a ;
    /**
     * These two names differ only in vos7_0 versus vos_7_0 and hold different values, 0x7f06056b
     * and 0x7f06056c. The digit 7, 0x37, sorts before the underscore, 0x5f, which sets their
     * order.
     */
    public static int torviria_vblank_text_color_accessibilityhightext_vos7_0 = 0x7f06056b ;
    public static int torviria_vblank_text_color_accessibilityhightext_vos_7_0 = 0x7f06056c ;
    public static int torviria_vblank_text_color_rom13_5 = 0x7f06056d ;
    public static int torviria_vblank_text_color_rom16_0 = 0x7f06056e ;
    public static int torviria_vblank_text_color_vos6_0 = 0x7f06056f ;
    public static int torviria_vblur_linearlayout_divider_color_rom13_0 = 0x7f060570 ;
    public static int torviria_vblur_linearlayout_divider_color_rom15_0 = 0x7f060571 ;
    public static int torviria_vclickdrawable_background_rom13_5 = 0x7f060572 ;
    public static int torviria_vclickdrawable_background_rom15_0 = 0x7f060573 ;
    public static int torviria_vclickdrawable_background_vos5 = 0x7f060574 ;
    public static int torviria_vclickdrawable_background_vos6 = 0x7f060575 ;
    public static int torviria_vclickdrawable_card_bg_default_dark_rom15_0 = 0x7f060576 ;
    public static int torviria_vclickdrawable_card_bg_default_light_rom15_0 = 0x7f060577 ;
    /**
     * These four names start with originui_ instead of torviria_. They still sit between
     * card_bg_default and card_click because the order sets the prefix aside. A search for names
     * that begin with torviria_ will not find them.
     */
    public static int originui_vclickdrawable_card_bg_gray_140_190_dark_rom15_0 = 0x7f060578 ;
    public static int originui_vclickdrawable_card_bg_gray_140_190_light_rom15_0 = 0x7f060579 ;
    public static int originui_vclickdrawable_card_bg_gray_190_255_dark_rom15_0 = 0x7f06057a ;
    public static int originui_vclickdrawable_card_bg_gray_190_255_light_rom15_0 = 0x7f06057b ;
    public static int torviria_vclickdrawable_card_click_background = 0x7f06057c ;
    /**
     * The global_theme name extends card_click_background, so it follows that name directly at
     * 0x7f06057d. It comes ahead of card_default_background, since c precedes d.
     */
    public static int torviria_vclickdrawable_card_click_background_global_theme = 0x7f06057d ;
    public static int torviria_vclickdrawable_card_default_background = 0x7f06057e ;
    public static int torviria_vclickdrawable_item_high_light_background_rom13_5 = 0x7f06057f ;
    public static int torviria_vclickdrawable_item_high_light_background_rom15_0 = 0x7f060580 ;
    /**
     * The moveboolbutton block has 44 entries, from 0x7f060581 to 0x7f0605ac. Within each colour
     * the suffixes run day_mode, high_contrast_mode, night_mode, then the rom forms, which is
     * simply the alphabetical order of those words.
     */
    public static int torviria_vcomponents_moveboolbutton_bg_beginColor_day_mode_rom14_0 = 0x7f060581 ;
    public static int torviria_vcomponents_moveboolbutton_bg_beginColor_high_contrast_mode_vos7_0 = 0x7f060582 ;
    public static int torviria_vcomponents_moveboolbutton_bg_beginColor_night_mode_rom14_0 = 0x7f060583 ;
    public static int torviria_vcomponents_moveboolbutton_bg_beginColor_rom13_5 = 0x7f060584 ;
    public static int torviria_vcomponents_moveboolbutton_bg_beginColor_rom14_0 = 0x7f060585 ;
    public static int torviria_vcomponents_moveboolbutton_bg_beginColor_rom15_0 = 0x7f060586 ;
    public static int torviria_vcomponents_moveboolbutton_bg_endColor_day_mode_rom14_0 = 0x7f060587 ;
    public static int torviria_vcomponents_moveboolbutton_bg_endColor_day_mode_rom15_0 = 0x7f060588 ;
    public static int torviria_vcomponents_moveboolbutton_bg_endColor_night_mode_rom14_0 = 0x7f060589 ;
    public static int torviria_vcomponents_moveboolbutton_bg_endColor_night_mode_rom15_0 = 0x7f06058a ;
    public static int torviria_vcomponents_moveboolbutton_bg_endColor_rom13_5 = 0x7f06058b ;
    public static int torviria_vcomponents_moveboolbutton_bg_endColor_rom14_0 = 0x7f06058c ;
    public static int torviria_vcomponents_moveboolbutton_bg_endColor_rom15_0 = 0x7f06058d ;
    /**
     * The loading entries sit between the bg and ring groups because l falls between b and r. The
     * loading_ring entry follows the loading begin and end colours because r follows b and e.
     */
    public static int torviria_vcomponents_moveboolbutton_loading_beginColor_rom15_0 = 0x7f06058e ;
    public static int torviria_vcomponents_moveboolbutton_loading_endColor_rom15_0 = 0x7f06058f ;
    public static int torviria_vcomponents_moveboolbutton_loading_ring_endColor_rom15_0 = 0x7f060590 ;
    public static int torviria_vcomponents_moveboolbutton_ring_beginColor_day_mode_rom14_0 = 0x7f060591 ;
    /**
     * The disable variants sort between day_mode and high_contrast_mode because d-i follows d-a
     * and precedes h. This holds in both the ring and thumb groups below.
     */
    public static int torviria_vcomponents_moveboolbutton_ring_beginColor_disable_rom13_5 = 0x7f060592 ;
    public static int torviria_vcomponents_moveboolbutton_ring_beginColor_high_contrast_mode_vos7_0 = 0x7f060593 ;
    public static int torviria_vcomponents_moveboolbutton_ring_beginColor_night_mode_rom14_0 = 0x7f060594 ;
    public static int torviria_vcomponents_moveboolbutton_ring_beginColor_rom13_5 = 0x7f060595 ;
    public static int torviria_vcomponents_moveboolbutton_ring_beginColor_rom14_0 = 0x7f060596 ;
    public static int torviria_vcomponents_moveboolbutton_ring_beginColor_rom15_0 = 0x7f060597 ;
    public static int torviria_vcomponents_moveboolbutton_ring_endColor_day_mode_rom14_0 = 0x7f060598 ;
    public static int torviria_vcomponents_moveboolbutton_ring_endColor_day_mode_rom15_0 = 0x7f060599 ;
    public static int torviria_vcomponents_moveboolbutton_ring_endColor_disable_rom13_5 = 0x7f06059a ;
    public static int torviria_vcomponents_moveboolbutton_ring_endColor_night_mode_rom14_0 = 0x7f06059b ;
    public static int torviria_vcomponents_moveboolbutton_ring_endColor_night_mode_rom15_0 = 0x7f06059c ;
    public static int torviria_vcomponents_moveboolbutton_ring_endColor_rom13_5 = 0x7f06059d ;
    public static int torviria_vcomponents_moveboolbutton_ring_endColor_rom14_0 = 0x7f06059e ;
    public static int torviria_vcomponents_moveboolbutton_ring_endColor_rom15_0 = 0x7f06059f ;
    public static int torviria_vcomponents_moveboolbutton_thumb_beginColor_day_mode_rom14_0 = 0x7f0605a0 ;
    public static int torviria_vcomponents_moveboolbutton_thumb_beginColor_disable_rom13_5 = 0x7f0605a1 ;
    public static int torviria_vcomponents_moveboolbutton_thumb_beginColor_night_mode_rom14_0 = 0x7f0605a2 ;
    public static int torviria_vcomponents_moveboolbutton_thumb_beginColor_rom13_5 = 0x7f0605a3 ;
    public static int torviria_vcomponents_moveboolbutton_thumb_beginColor_rom14_0 = 0x7f0605a4 ;
    public static int torviria_vcomponents_moveboolbutton_thumb_beginColor_rom15_0 = 0x7f0605a5 ;
    public static int torviria_vcomponents_moveboolbutton_thumb_endColor_day_mode_rom14_0 = 0x7f0605a6 ;
    public static int torviria_vcomponents_moveboolbutton_thumb_endColor_disable_rom13_5 = 0x7f0605a7 ;
    public static int torviria_vcomponents_moveboolbutton_thumb_endColor_night_mode_rom14_0 = 0x7f0605a8 ;
    public static int torviria_vcomponents_moveboolbutton_thumb_endColor_rom13_5 = 0x7f0605a9 ;
    public static int torviria_vcomponents_moveboolbutton_thumb_endColor_rom14_0 = 0x7f0605aa ;
    public static int torviria_vcomponents_moveboolbutton_thumb_endColor_rom15_0 = 0x7f0605ab ;
    /**
     * This is the only rom16_0 entry in the moveboolbutton thumb colours. Its value, 0x7f0605ac,
     * closes that block.
     */
    public static int torviria_vcomponents_moveboolbutton_thumb_endColor_rom16_0 = 0x7f0605ac ;
    /**
     * The vmoveboolbutton family follows all moveboolbutton entries because v follows m. It is a
     * separate set of 21 names from 0x7f0605ad to 0x7f0605c1, not more variants of the block
     * above.
     */
    public static int torviria_vcomponents_vmoveboolbutton_bg_beginColor_day_mode_vos7_0 = 0x7f0605ad ;
    public static int torviria_vcomponents_vmoveboolbutton_bg_beginColor_night_mode_vos7_0 = 0x7f0605ae ;
    public static int torviria_vcomponents_vmoveboolbutton_bg_beginColor_vos6_0 = 0x7f0605af ;
    public static int torviria_vcomponents_vmoveboolbutton_bg_beginColor_vos7_0 = 0x7f0605b0 ;
    public static int torviria_vcomponents_vmoveboolbutton_bg_endColor_vos6_0 = 0x7f0605b1 ;
    public static int torviria_vcomponents_vmoveboolbutton_bg_endColor_vos7_0 = 0x7f0605b2 ;
    /**
     * The bare material_color sorts ahead of its day and night forms because a name that is a
     * prefix of another sorts first. That gives 0x7f0605b3, 0x7f0605b4 and 0x7f0605b5.
     */
    public static int torviria_vcomponents_vmoveboolbutton_material_color = 0x7f0605b3 ;
    public static int torviria_vcomponents_vmoveboolbutton_material_color_day = 0x7f0605b4 ;
    public static int torviria_vcomponents_vmoveboolbutton_material_color_night = 0x7f0605b5 ;
    public static int torviria_vcomponents_vmoveboolbutton_ring_beginColor_day_mode_vos6_0 = 0x7f0605b6 ;
    public static int torviria_vcomponents_vmoveboolbutton_ring_beginColor_night_mode_vos6_0 = 0x7f0605b7 ;
    public static int torviria_vcomponents_vmoveboolbutton_ring_beginColor_vos6_0 = 0x7f0605b8 ;
    public static int torviria_vcomponents_vmoveboolbutton_ring_beginColor_vos7_0 = 0x7f0605b9 ;
    public static int torviria_vcomponents_vmoveboolbutton_ring_endColor_vos6_0 = 0x7f0605ba ;
    public static int torviria_vcomponents_vmoveboolbutton_ring_endColor_vos7_0 = 0x7f0605bb ;
    public static int torviria_vcomponents_vmoveboolbutton_thumb_beginColor_day_mode_vos6_0 = 0x7f0605bc ;
    public static int torviria_vcomponents_vmoveboolbutton_thumb_beginColor_night_mode_vos6_0 = 0x7f0605bd ;
    public static int torviria_vcomponents_vmoveboolbutton_thumb_beginColor_vos6_0 = 0x7f0605be ;
    public static int torviria_vcomponents_vmoveboolbutton_thumb_beginColor_vos7_0 = 0x7f0605bf ;
    public static int torviria_vcomponents_vmoveboolbutton_thumb_endColor_day_mode_vos6_0 = 0x7f0605c0 ;
    /**
     * This is the last and highest value, 0x7f0605c1. It equals 0x7f0604bb plus 262, which is
     * 2131101121 in decimal.
     */
    public static int torviria_vcomponents_vmoveboolbutton_thumb_endColor_night_mode_vos6_0 = 0x7f0605c1 ;
}
