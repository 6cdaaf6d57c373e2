/*
 * Maps color resource names to integer IDs in static, non-final fields. The fields are ordered by
 * ascending ID, and this mostly matches name order, with exceptions. The ints are IDs, not ARGB
 * color values; the color itself comes from resolving the ID, for example through
 * Resources.getColor.
 */
package com.vivo.livetextsdk;

/**
 * Being non-final, these fields are read at run time and cannot be used as case labels.
 */
public final class R$color {
    public static int bg_input_guidence = 2131099732;
    public static int black_1 = 2131099734;
    public static int black_2 = 2131099735;
    /**
     * This field's name ends in _selector, but at this level it is one more int ID like the rest;
     * what it resolves to is decided by the resource it identifies.
     */
    public static int black_press_color_selector = 2131099738;
    public static int border_translate_copy = 2131099744;
    public static int cm_checkbox_checked_bg_color = 2131099778;
    public static int cm_checkbox_checked_hook_color = 2131099779;
    public static int cm_checkbox_unchecked_color = 2131099780;
    public static int crop_corner_clor = 2131099848;
    public static int crop_line_clor = 2131099849;
    public static int default_shadow_color = 2131099864;
    public static int default_shadowback_color = 2131099865;
    public static int input_dynamic_view_background = 2131100085;
    public static int input_dynamic_view_mantle = 2131100086;
    public static int insert_button_close = 2131100088;
    public static int insert_button_open = 2131100089;
    public static int live_text_guide_os4 = 2131100115;
    /**
     * live_text_ner_btn_select and its _in_night, _in_night_os4 and _os5 variants hold four
     * consecutive IDs, 2131100116 to 2131100119. Each variant is a separate resource; nothing in
     * this class chooses among them.
     */
    public static int live_text_ner_btn_select = 2131100116;
    public static int live_text_ner_btn_select_in_night = 2131100117;
    public static int live_text_ner_btn_select_in_night_os4 = 2131100118;
    public static int live_text_ner_btn_select_os5 = 2131100119;
    public static int live_text_ner_window = 2131100120;
    public static int live_text_photo_guide = 2131100121;
    public static int live_text_title_ner_window = 2131100122;
    /**
     * ner_btn_press and its two variants occupy 2131100720 to 2131100722. Their IDs are unrelated
     * to the live_text_ner_btn_select group, so neither can be computed from the other.
     */
    public static int ner_btn_press = 2131100720;
    public static int ner_btn_press_in_night = 2131100721;
    public static int ner_btn_press_os5 = 2131100722;
    public static int night_mode_bg = 2131100725;
    /**
     * The night_ group runs from 2131100725 to 2131100736, with a step from 2131100730 to
     * 2131100732 between night_popwindow_text_color_os4 and night_textcolor_ner_item. Because of
     * steps like this, adjacent fields cannot be assumed to differ by one.
     */
    public static int night_popwindow_bg_color = 2131100726;
    public static int night_popwindow_bg_color_os4 = 2131100727;
    public static int night_popwindow_shadow_color = 2131100728;
    public static int night_popwindow_text_color = 2131100729;
    public static int night_popwindow_text_color_os4 = 2131100730;
    public static int night_textcolor_ner_item = 2131100732;
    public static int night_textcolor_title_item = 2131100733;
    public static int night_title = 2131100734;
    public static int night_view_line_bg = 2131100735;
    public static int night_view_line_bg_exported = 2131100736;
    /**
     * ocr_live_select_color and its _exported and _os5 forms are three distinct IDs, 2131100747 to
     * 2131100749.
     */
    public static int ocr_live_select_color = 2131100747;
    public static int ocr_live_select_color_exported = 2131100748;
    public static int ocr_live_select_color_os5 = 2131100749;
    /**
     * These two fields break name order but keep ID order. Their values, 2131101231 and
     * 2131101232, fall between ocr_live_select_color_os5 (2131100749) and
     * popwindow_text_color_exported (2131101534), which is why they sit here rather than near the
     * end.
     */
    public static int torviria_vlistpopupwindow_popup_background_shadow_color_rom13_0 = 2131101231;
    public static int torviria_vlistpopupwindow_popup_background_shadow_color_rom15_0 = 2131101232;
    public static int popwindow_text_color_exported = 2131101534;
    public static int rect_color = 2131101616;
    public static int rp_express_query_bg_color = 2131101666;
    public static int rp_rect_background = 2131101667;
    public static int rp_rect_fill = 2131101668;
    public static int rp_rect_shadow = 2131101669;
    /**
     * select_view_border has three forms, plain, _exported and _os5, with consecutive IDs
     * 2131101718 to 2131101720.
     */
    public static int select_view_border = 2131101718;
    public static int select_view_border_exported = 2131101719;
    public static int select_view_border_os5 = 2131101720;
    public static int template_card_button_text_color = 2131101841;
    public static int textcolor_ner = 2131101846;
    public static int textcolor_ner_item = 2131101847;
    public static int transparent = 2131101932;
    /**
     * view_line_bg has four forms, plain, _exported, _os5 and _os5_night, with consecutive IDs
     * 2131101961 to 2131101964.
     */
    public static int view_line_bg = 2131101961;
    public static int view_line_bg_exported = 2131101962;
    public static int view_line_bg_os5 = 2131101963;
    public static int view_line_bg_os5_night = 2131101964;
    /**
     * white holds the largest color ID here, 2131102394.
     */
    public static int white = 2131102394;

    /**
     * The private constructor keeps this holder uninstantiable.
     */
    private R$color() {
    }
}
