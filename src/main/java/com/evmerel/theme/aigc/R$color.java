/*
 * Holds 260 named integer values, one per public static int field of the final class declared
 * below, with no methods and no logic. The values run from 0x7f0605c2 to 0x7f0606c5, and each is
 * exactly one greater than the field before it in declaration order, so every value is distinct
 * and maps back to exactly one field. Code elsewhere reads these fields by name. Nothing in the
 * class links one field to another, so fields that share a prefix and differ only in a trailing
 * suffix are separate entries, and the caller must pick the one it wants.
 */
package com.evmerel.theme.aigc;

/**
 * Declared final with no declared constructor, so Java supplies an implicit no-argument
 * constructor, but there is no instance state and every member is static. The fields are not
 * final, so they are not compile-time constants. Callers fetch the current value at run time
 * instead of having it inlined, and an assignment to any field is seen by every later read through
 * the same loaded class.
 */
public final class R$color {

    /**
     * The first field sets the base 0x7f0605c2. Each field's value is this base plus its
     * zero-based position in the list, so the next field is 0x7f0605c3.
     */
    public static int torviria_vcomponents_vmoveboolbutton_thumb_endColor_vos6_0 = 0x7f0605c2;

    public static int torviria_vcomponents_vmoveboolbutton_thumb_endColor_vos7_0 = 0x7f0605c3;

    /**
     * Six fields share this prefix, 0x7f0605c4 through 0x7f0605c9, with a begin and an end entry
     * for each of bg, ring and thumb. The two entries of each pair differ by exactly one.
     */
    public static int torviria_vcomponents_vos5moveboolbutton_bg_beginColor_vos5_0 = 0x7f0605c4;

    public static int torviria_vcomponents_vos5moveboolbutton_bg_endColor_vos5_0 = 0x7f0605c5;

    public static int torviria_vcomponents_vos5moveboolbutton_ring_beginColor_vos5_0 = 0x7f0605c6;

    public static int torviria_vcomponents_vos5moveboolbutton_ring_endColor_vos5_0 = 0x7f0605c7;

    public static int torviria_vcomponents_vos5moveboolbutton_thumb_beginColor_vos5_0 = 0x7f0605c8;

    public static int torviria_vcomponents_vos5moveboolbutton_thumb_endColor_vos5_0 = 0x7f0605c9;

    /**
     * Four entries with one shared suffix, 0x7f0605ca through 0x7f0605cd. Collapsed and expanded
     * title and subtitle each have their own value, so code that switches between states must read
     * a different field rather than derive one value from another.
     */
    public static int torviria_vcoordinatorlayout_collapsesubtitle_textcolor_vos5_0 = 0x7f0605ca;

    public static int torviria_vcoordinatorlayout_collapsetitle_textcolor_vos5_0 = 0x7f0605cb;

    public static int torviria_vcoordinatorlayout_expandedsubtitle_textcolor_vos5_0 = 0x7f0605cc;

    public static int torviria_vcoordinatorlayout_expandedtitle_textcolor_vos5_0 = 0x7f0605cd;

    /**
     * The only field with this prefix, and it has no suffix after its base name. It sits at
     * position 12 from the base: 0x7f0605c2 + 12 = 0x7f0605ce.
     */
    public static int torviria_vdialog_btn_default_text_color = 0x7f0605ce;

    /**
     * Twenty-three fields share this prefix, from 0x7f0605cf to 0x7f0605e5. Many base names appear
     * more than once with different suffixes, and each suffix gets its own consecutive value.
     */
    public static int torviria_vedittext_bg_solid_disenable_rom13_5 = 0x7f0605cf;

    public static int torviria_vedittext_bg_solid_disenable_rom15_0 = 0x7f0605d0;

    public static int torviria_vedittext_bg_solid_red_rom13_5 = 0x7f0605d1;

    public static int torviria_vedittext_bg_solid_red_rom15_0 = 0x7f0605d2;

    public static int torviria_vedittext_bg_solid_rom13_5 = 0x7f0605d3;

    public static int torviria_vedittext_bg_solid_rom15_0 = 0x7f0605d4;

    public static int torviria_vedittext_bg_stroke_rom13_5 = 0x7f0605d5;

    public static int torviria_vedittext_bg_stroke_rom15_0 = 0x7f0605d6;

    public static int torviria_vedittext_edittext_bg_disable_solid_rom13_5 = 0x7f0605d7;

    public static int torviria_vedittext_edittext_bg_normal_solid_rom13_5 = 0x7f0605d8;

    public static int torviria_vedittext_edittext_bg_normal_solid_rom16_0 = 0x7f0605d9;

    public static int torviria_vedittext_edittext_bg_normal_stroke_rom13_5 = 0x7f0605da;

    /**
     * These three hint-colour fields differ only in suffix and hold the adjacent values
     * 0x7f0605db, 0x7f0605dc and 0x7f0605dd. The class has no fallback between them: naming a
     * suffix that has no field, such as a textcolor entry ending in rom16_0, fails at compile time
     * rather than picking a neighbour.
     */
    public static int torviria_vedittext_hintcolor_rom13_5 = 0x7f0605db;

    public static int torviria_vedittext_hintcolor_rom15_0 = 0x7f0605dc;

    public static int torviria_vedittext_hintcolor_rom16_0 = 0x7f0605dd;

    public static int torviria_vedittext_line_color_red_rom13_5 = 0x7f0605de;

    public static int torviria_vedittext_padtablet_hintcolor_rom13_5 = 0x7f0605df;

    public static int torviria_vedittext_padtablet_hintcolor_rom15_0 = 0x7f0605e0;

    public static int torviria_vedittext_padtablet_textcolor_rom13_0 = 0x7f0605e1;

    public static int torviria_vedittext_round_textcolor_hint_normal_rom13_5 = 0x7f0605e2;

    public static int torviria_vedittext_round_textcolor_rom13_5 = 0x7f0605e3;

    public static int torviria_vedittext_textcolor_rom13_5 = 0x7f0605e4;

    public static int torviria_vedittext_textcolor_rom15_0 = 0x7f0605e5;

    /**
     * Eleven fields, 0x7f0605e6 through 0x7f0605f0. Background, shadow, divider, selector and text
     * entries under this prefix are all independent values, even where several share one suffix.
     */
    public static int torviria_vfeedback_menu_background_rom15_0 = 0x7f0605e6;

    public static int torviria_vfeedback_menu_background_shadow_color_rom15_0 = 0x7f0605e7;

    public static int torviria_vfeedback_menu_item_mark_color_rom13_5 = 0x7f0605e8;

    public static int torviria_vfeedback_menu_item_normal_text_color_light_rom15_0 = 0x7f0605e9;

    public static int torviria_vfeedback_menu_item_selector_background_rom15_0 = 0x7f0605ea;

    public static int torviria_vfeedback_menu_linearlayout_divider_color_rom15_0 = 0x7f0605eb;

    public static int torviria_vfeedback_menu_scrollbar_thumbDrawable_color_rom13_5 = 0x7f0605ec;

    public static int torviria_vfeedback_menu_second_item_background_rom15_0 = 0x7f0605ed;

    public static int torviria_vfeedback_menu_second_item_highlight_background_rom15_0 = 0x7f0605ee;

    public static int torviria_vfeedback_menu_second_item_highlight_text_color_rom15_0 = 0x7f0605ef;

    public static int torviria_vfeedback_menu_second_item_normal_text_color_light_rom15_0 = 0x7f0605f0;

    /**
     * Four fields, 0x7f0605f1 to 0x7f0605f4, forming two pairs. Each pair shares a base name and
     * differs in suffix, and the pairs end in different suffixes.
     */
    public static int torviria_vigour_preference_edit_hint_text_color_rom13_5 = 0x7f0605f1;

    public static int torviria_vigour_preference_edit_hint_text_color_rom15_0 = 0x7f0605f2;

    public static int torviria_vigour_preference_edit_text_bottom_line_rom13_5 = 0x7f0605f3;

    public static int torviria_vigour_preference_edit_text_bottom_line_rom16_0 = 0x7f0605f4;

    /**
     * The single unsuffixed entry under its prefix, at position 51, which gives 0x7f0605c2 + 51 =
     * 0x7f0605f5.
     */
    public static int torviria_vigour_white_disabled_material = 0x7f0605f5;

    /**
     * Twenty fields share this prefix, from 0x7f0605f6 to 0x7f060609. The card background entry
     * comes first, ahead of the plain background entries.
     */
    public static int torviria_telrirel_background_color_card_rom15_0 = 0x7f0605f6;

    public static int torviria_telrirel_background_color_rom13_5 = 0x7f0605f7;

    public static int torviria_telrirel_background_color_rom15_0 = 0x7f0605f8;

    public static int torviria_telrirel_background_color_vos5_0 = 0x7f0605f9;

    public static int torviria_telrirel_background_stroke_color_rom13_5 = 0x7f0605fa;

    public static int torviria_telrirel_background_stroke_color_rom15_0 = 0x7f0605fb;

    public static int torviria_telrirel_background_stroke_color_rom16_0 = 0x7f0605fc;

    /**
     * The background stroke colour has five suffixed variants under this prefix, 0x7f0605fa to
     * 0x7f0605fe. Any one can be read on its own, and none is computed from another.
     */
    public static int torviria_telrirel_background_stroke_color_vos5_0 = 0x7f0605fd;

    public static int torviria_telrirel_background_stroke_color_vos6_0 = 0x7f0605fe;

    public static int torviria_telrirel_float_background_color_rom16_0 = 0x7f0605ff;

    /**
     * This field is at position 62, so its value is 0x7f0605c2 + 0x3e = 0x7f060600. The field
     * before it holds 0x7f0605ff, so the lower half carries from 0x05ff to 0x0600 by ordinary
     * integer addition and the consecutive numbering is unbroken.
     */
    public static int torviria_telrirel_icon_normal_rom13_5 = 0x7f060600;

    public static int torviria_telrirel_icon_normal_rom15_0 = 0x7f060601;

    public static int torviria_telrirel_icon_spot_shadow_rom13_5 = 0x7f060602;

    public static int torviria_telrirel_icon_spot_shadow_rom15_0 = 0x7f060603;

    public static int torviria_telrirel_item_dim_layer_end_color_rom13_5 = 0x7f060604;

    public static int torviria_telrirel_tabletpad_background_color_rom13_5 = 0x7f060605;

    public static int torviria_telrirel_tabletpad_background_stroke_color_rom13_5 = 0x7f060606;

    public static int torviria_telrirel_tabletpad_background_stroke_color_rom15_0 = 0x7f060607;

    public static int torviria_telrirel_text_normal_rom13_5 = 0x7f060608;

    public static int torviria_telrirel_text_normal_rom15_0 = 0x7f060609;

    /**
     * A single entry whose prefix lacks the item part. It is separate from the list-item fields
     * that follow and holds 0x7f06060a.
     */
    public static int torviria_vlist_text_type_color_rom13_0 = 0x7f06060a;

    /**
     * Twenty-five list-item fields, 0x7f06060b through 0x7f060623. The arrow colour alone has five
     * variants, including one with an accessibility marker, at 0x7f06060b to 0x7f06060f.
     */
    public static int torviria_vlistitem_arrow_color_accessbility_vos7_0 = 0x7f06060b;

    public static int torviria_vlistitem_arrow_color_rom13_0 = 0x7f06060c;

    public static int torviria_vlistitem_arrow_color_rom15_0 = 0x7f06060d;

    public static int torviria_vlistitem_arrow_color_rom16_0 = 0x7f06060e;

    public static int torviria_vlistitem_arrow_color_vos7_0 = 0x7f06060f;

    public static int torviria_vlistitem_badge_color_rom13_0 = 0x7f060610;

    public static int torviria_vlistitem_badge_color_rom14_0 = 0x7f060611;

    public static int torviria_vlistitem_content_title_color_rom13_0 = 0x7f060612;

    public static int torviria_vlistitem_content_title_color_rom14_0 = 0x7f060613;

    public static int torviria_vlistitem_content_title_color_rom16_0 = 0x7f060614;

    /**
     * Has no suffix, unlike the list-item fields around it. Its value 0x7f060615 follows the
     * content title entries.
     */
    public static int torviria_vlistitem_divider_color = 0x7f060615;

    public static int torviria_vlistitem_heading_content_title_color_rom13_0 = 0x7f060616;

    public static int torviria_vlistitem_heading_title_color_rom13_0 = 0x7f060617;

    public static int torviria_vlistitem_heading_title_color_rom15_0 = 0x7f060618;

    public static int torviria_vlistitem_heading_title_color_rom16_0 = 0x7f060619;

    public static int torviria_vlistitem_subtitle_color_rom13_0 = 0x7f06061a;

    public static int torviria_vlistitem_subtitle_color_rom16_0 = 0x7f06061b;

    public static int torviria_vlistitem_summary_color_pad_rom13_0 = 0x7f06061c;

    public static int torviria_vlistitem_summary_color_rom13_0 = 0x7f06061d;

    public static int torviria_vlistitem_summary_color_rom15_0 = 0x7f06061e;

    public static int torviria_vlistitem_summary_color_rom16_0 = 0x7f06061f;

    public static int torviria_vlistitem_summary_color_vos7_0 = 0x7f060620;

    public static int torviria_vlistitem_text_type_color_normal_rom13_0 = 0x7f060621;

    public static int torviria_vlistitem_text_type_color_normal_rom15_0 = 0x7f060622;

    public static int torviria_vlistitem_text_type_color_pressed_rom13_0 = 0x7f060623;

    /**
     * Fourteen popup-window fields, 0x7f060624 to 0x7f060631. Divider, background, shadow, mark
     * and text entries each have their own value.
     */
    public static int torviria_vlistpopupwindow_group_divider_color_rom13_0 = 0x7f060624;

    public static int torviria_vlistpopupwindow_group_divider_color_rom15_0 = 0x7f060625;

    /**
     * The two noglobaltheme selector entries, 0x7f060626 and 0x7f060627, are separate from the
     * plain selector entry at 0x7f060628. Choosing between them is up to the reader.
     */
    public static int torviria_vlistpopupwindow_item_background_selector_color_noglobaltheme_rom13_0 = 0x7f060626;

    public static int torviria_vlistpopupwindow_item_background_selector_color_noglobaltheme_rom15_0 = 0x7f060627;

    public static int torviria_vlistpopupwindow_item_background_selector_color_rom13_0 = 0x7f060628;

    public static int torviria_vlistpopupwindow_item_mark_color_rom13_5 = 0x7f060629;

    public static int torviria_vlistpopupwindow_item_normal_text_color_light_rom13_0 = 0x7f06062a;

    public static int torviria_vlistpopupwindow_item_normal_text_color_light_rom15_0 = 0x7f06062b;

    public static int torviria_vlistpopupwindow_menu_background_rom13_0 = 0x7f06062c;

    public static int torviria_vlistpopupwindow_menu_background_rom15_0 = 0x7f06062d;

    public static int torviria_vlistpopupwindow_normal_group_divider_color_rom15_0 = 0x7f06062e;

    public static int torviria_vlistpopupwindow_popup_background_shadow_color_rom13_0 = 0x7f06062f;

    public static int torviria_vlistpopupwindow_popup_background_shadow_color_rom15_0 = 0x7f060630;

    public static int torviria_vlistpopupwindow_scrollbar_thumbDrawable_color_rom13_5 = 0x7f060631;

    /**
     * Eight fields, 0x7f060632 to 0x7f060639. Their names resemble the fields at the start of the
     * class but are spelled with begin_color and end_color rather than beginColor and endColor, so
     * they are different identifiers with different values.
     */
    public static int torviria_vmoveboolbutton_bg_begin_color_rom13_5 = 0x7f060632;

    public static int torviria_vmoveboolbutton_bg_end_color_rom13_5 = 0x7f060633;

    /**
     * Two loading colour entries share a base name and differ in suffix, holding 0x7f060634 and
     * 0x7f060635.
     */
    public static int torviria_vmoveboolbutton_globaltheme_loadingColor_rom14_0 = 0x7f060634;

    public static int torviria_vmoveboolbutton_globaltheme_loadingColor_vos5_0 = 0x7f060635;

    public static int torviria_vmoveboolbutton_ring_begin_color_rom13_5 = 0x7f060636;

    public static int torviria_vmoveboolbutton_ring_end_color_rom13_5 = 0x7f060637;

    public static int torviria_vmoveboolbutton_thumb_begin_color_rom13_5 = 0x7f060638;

    public static int torviria_vmoveboolbutton_thumb_end_color_rom13_5 = 0x7f060639;

    /**
     * Two page indicator fields, 0x7f06063a and 0x7f06063b. Only the background entry carries a
     * suffix.
     */
    public static int torviria_vpageindicator_BackgroundColor_rom14_0 = 0x7f06063a;

    public static int torviria_vpageindicator_text_color = 0x7f06063b;

    /**
     * Four progress bar fields, 0x7f06063c to 0x7f06063f, all ending in the same suffix: one
     * circle entry and three horizontal entries.
     */
    public static int torviria_vprogressbar_circle_color_fos14_0 = 0x7f06063c;

    public static int torviria_vprogressbar_horizontal_background_fos14_0 = 0x7f06063d;

    public static int torviria_vprogressbar_horizontal_progress_fos14_0 = 0x7f06063e;

    public static int torviria_vprogressbar_horizontal_second_fos14_0 = 0x7f06063f;

    /**
     * Two highlight background variants, 0x7f060640 and 0x7f060641, that differ only in suffix.
     */
    public static int torviria_vrecyclerview_item_high_light_background_rom13_5 = 0x7f060640;

    public static int torviria_vrecyclerview_item_high_light_background_rom15_0 = 0x7f060641;

    /**
     * Eleven scrollbar fields, 0x7f060642 to 0x7f06064c. The fast thumb, popup text and thumb
     * entries each come in several suffixed variants.
     */
    public static int torviria_vscrollbar_fastThumbDrawable_color_rom13_5 = 0x7f060642;

    public static int torviria_vscrollbar_fastThumbDrawable_color_rom16_0 = 0x7f060643;

    public static int torviria_vscrollbar_fastThumbDrawable_color_vos6_0 = 0x7f060644;

    public static int torviria_vscrollbar_fastThumbDrawable_color_vos7_0 = 0x7f060645;

    public static int torviria_vscrollbar_popupView_text_color_rom13_5 = 0x7f060646;

    public static int torviria_vscrollbar_popupView_text_color_rom16_0 = 0x7f060647;

    /**
     * Adds special to the base name, so it stands apart from the other popup text variants even
     * though its value 0x7f060648 falls among theirs.
     */
    public static int torviria_vscrollbar_popupView_text_color_special_rom14_0 = 0x7f060648;

    public static int torviria_vscrollbar_popupView_text_color_vos6_0 = 0x7f060649;

    public static int torviria_vscrollbar_thumbDrawable_color_rom13_5 = 0x7f06064a;

    public static int torviria_vscrollbar_thumbDrawable_color_rom16_0 = 0x7f06064b;

    public static int torviria_vscrollbar_thumbDrawable_color_vos6_0 = 0x7f06064c;

    /**
     * Thirty search view fields, 0x7f06064d to 0x7f06066a, under three distinct prefixes: one with
     * 2 attached, one with _2, and one with neither. A reference has to use the exact spelling,
     * because the three are unrelated identifiers.
     */
    public static int torviria_vsearchview2_back_icon_color_rom13_5 = 0x7f06064d;

    public static int torviria_vsearchview2_back_icon_color_rom16_0 = 0x7f06064e;

    public static int torviria_vsearchview_2_content_background_color_rom13_0 = 0x7f06064f;

    public static int torviria_vsearchview_2_content_background_color_rom16_0 = 0x7f060650;

    public static int torviria_vsearchview_2_content_stroke_color_rom16_0 = 0x7f060651;

    public static int torviria_vsearchview_2_right_button_color_rom13_0 = 0x7f060652;

    public static int torviria_vsearchview_2_right_button_color_rom16_0 = 0x7f060653;

    public static int torviria_vsearchview_back_icon_color_vos5_0 = 0x7f060654;

    public static int torviria_vsearchview_back_icon_color_vos6_0 = 0x7f060655;

    public static int torviria_vsearchview_back_icon_color_vos7_0 = 0x7f060656;

    public static int torviria_vsearchview_bg_card_style_color_rom13_0 = 0x7f060657;

    public static int torviria_vsearchview_bg_color_rom13_0 = 0x7f060658;

    /**
     * The two category button fields carry no suffix and hold 0x7f060659 and 0x7f06065a.
     */
    public static int torviria_vsearchview_category_button_fill_color = 0x7f060659;

    public static int torviria_vsearchview_category_button_text_color = 0x7f06065a;

    public static int torviria_vsearchview_divider_color_rom13_0 = 0x7f06065b;

    public static int torviria_vsearchview_edit_text_color_rom13_0 = 0x7f06065c;

    public static int torviria_vsearchview_edit_text_color_rom16_0 = 0x7f06065d;

    public static int torviria_vsearchview_highlight_inverse_light_rom13_0 = 0x7f06065e;

    public static int torviria_vsearchview_hint_text_color_rom13_0 = 0x7f06065f;

    public static int torviria_vsearchview_hint_text_color_rom16_0 = 0x7f060660;

    public static int torviria_vsearchview_indicator_high_text_color_vos6_0 = 0x7f060661;

    public static int torviria_vsearchview_result_background_dark_rom13_0 = 0x7f060662;

    public static int torviria_vsearchview_result_background_light_rom13_0 = 0x7f060663;

    public static int torviria_vsearchview_right_button_color_rom13_0 = 0x7f060664;

    public static int torviria_vsearchview_right_button_line_rom13_0 = 0x7f060665;

    public static int torviria_vsearchview_right_button_line_rom14_0 = 0x7f060666;

    public static int torviria_vsearchview_search_content_line_rom13_0 = 0x7f060667;

    public static int torviria_vsearchview_search_content_line_rom14_0 = 0x7f060668;

    public static int torviria_vsearchview_search_indicator_rom13_0 = 0x7f060669;

    public static int torviria_vsearchview_text_cursor_color_rom13_0 = 0x7f06066a;

    /**
     * Two seek bar toast colours, 0x7f06066b and 0x7f06066c.
     */
    public static int torviria_vseekbar_toast_color_rom14_0 = 0x7f06066b;

    public static int torviria_vseekbar_toast_color_rom15_0 = 0x7f06066c;

    /**
     * Five refresh-control fields, 0x7f06066d to 0x7f060671. Apart from one center text entry,
     * they all share a single suffix.
     */
    public static int torviria_vsmartrefresh_center_button_color_rom15_0 = 0x7f06066d;

    public static int torviria_vsmartrefresh_center_text_color_rom15_0 = 0x7f06066e;

    public static int torviria_vsmartrefresh_center_text_color_rom16_0 = 0x7f06066f;

    public static int torviria_vsmartrefresh_progressbar_indicator_color_rom15_0 = 0x7f060670;

    public static int torviria_vsmartrefresh_progressbar_thickness_color_rom15_0 = 0x7f060671;

    /**
     * Thirteen snackbar fields, 0x7f060672 to 0x7f06067e, covering action text, background, stroke
     * and text colours.
     */
    public static int torviria_vsnackbar_action_text_color_rom13_5 = 0x7f060672;

    public static int torviria_vsnackbar_action_text_color_rom15_0 = 0x7f060673;

    public static int torviria_vsnackbar_action_text_color_rom16_0 = 0x7f060674;

    public static int torviria_vsnackbar_background_color_rom13_5 = 0x7f060675;

    /**
     * The suffix here has an extra underscore, rom_16_0, while the stroke entry below uses
     * rom16_0. Code that needs this value must use this exact spelling.
     */
    public static int torviria_vsnackbar_background_color_rom_16_0 = 0x7f060676;

    public static int torviria_vsnackbar_background_color_vos6_0 = 0x7f060677;

    public static int torviria_vsnackbar_background_color_vos7_0 = 0x7f060678;

    public static int torviria_vsnackbar_background_stroke_color_rom13_5 = 0x7f060679;

    public static int torviria_vsnackbar_background_stroke_color_rom16_0 = 0x7f06067a;

    public static int torviria_vsnackbar_background_stroke_color_vos6_0 = 0x7f06067b;

    public static int torviria_vsnackbar_secondary_text_color_rom13_5 = 0x7f06067c;

    public static int torviria_vsnackbar_text_color_rom13_5 = 0x7f06067d;

    public static int torviria_vsnackbar_text_color_rom16_0 = 0x7f06067e;

    /**
     * Twenty-eight tab layout fields, 0x7f06067f through 0x7f06069a. The plain background colour
     * alone has four variants.
     */
    public static int torviria_vtablayout_bg_card_color_rom13_0 = 0x7f06067f;

    public static int torviria_vtablayout_bg_color_rom13_0 = 0x7f060680;

    public static int torviria_vtablayout_bg_color_vos5_0 = 0x7f060681;

    public static int torviria_vtablayout_bg_color_vos6_0 = 0x7f060682;

    public static int torviria_vtablayout_bg_color_vos7_0 = 0x7f060683;

    /**
     * Three unsuffixed inner stroke entries, 0x7f060684 to 0x7f060686. The one ending in side2 is
     * its own field, not a copy of the one before it.
     */
    public static int torviria_vtablayout_border_inner_stroke_color_dark_side = 0x7f060684;

    public static int torviria_vtablayout_border_inner_stroke_color_dark_side2 = 0x7f060685;

    public static int torviria_vtablayout_border_inner_stroke_color_light_side = 0x7f060686;

    public static int torviria_vtablayout_button_item_normal_color_rom15_0 = 0x7f060687;

    public static int torviria_vtablayout_button_item_normal_text_color_rom15_0 = 0x7f060688;

    public static int torviria_vtablayout_button_item_select_color_rom15_0 = 0x7f060689;

    public static int torviria_vtablayout_divider_color_rom13_0 = 0x7f06068a;

    public static int torviria_vtablayout_icon_bg_color_rom13_0 = 0x7f06068b;

    public static int torviria_vtablayout_icon_bg_color_rom15_0 = 0x7f06068c;

    public static int torviria_vtablayout_icon_bg_mask_color_rom13_0 = 0x7f06068d;

    public static int torviria_vtablayout_icon_fill_color_rom16_0 = 0x7f06068e;

    public static int torviria_vtablayout_item_indicator_color_rom13_0 = 0x7f06068f;

    public static int torviria_vtablayout_item_normal_color_rom13_0 = 0x7f060690;

    public static int torviria_vtablayout_item_normal_color_rom15_0 = 0x7f060691;

    public static int torviria_vtablayout_item_segment_indicator_color_rom13_0 = 0x7f060692;

    public static int torviria_vtablayout_item_select_color_rom13_0 = 0x7f060693;

    public static int torviria_vtablayout_item_select_color_rom15_0 = 0x7f060694;

    public static int torviria_vtablayout_item_select_color_rom16_0 = 0x7f060695;

    public static int torviria_vtablayout_segment_back_color_rom13_0 = 0x7f060696;

    public static int torviria_vtablayout_segment_item_normal_color_rom15_0 = 0x7f060697;

    public static int torviria_vtablayout_segment_item_select_color_rom15_0 = 0x7f060698;

    public static int torviria_vtablayout_tab_item_color_rom13_0 = 0x7f060699;

    public static int torviria_vtablayout_tab_segment_item_color_rom13_0 = 0x7f06069a;

    /**
     * Sixteen time picker fields, 0x7f06069b to 0x7f0606aa. The item and selected item text
     * colours have six and five variants.
     */
    public static int torviria_vtimepicker_curtain_color_rom13_5 = 0x7f06069b;

    public static int torviria_vtimepicker_indicator_color_rom13_5 = 0x7f06069c;

    public static int torviria_vtimepicker_item_text_color_rom13_5 = 0x7f06069d;

    public static int torviria_vtimepicker_item_text_color_rom15_0 = 0x7f06069e;

    public static int torviria_vtimepicker_item_text_color_rom16_0 = 0x7f06069f;

    public static int torviria_vtimepicker_item_text_color_vos5_0 = 0x7f0606a0;

    public static int torviria_vtimepicker_item_text_color_vos6_0 = 0x7f0606a1;

    public static int torviria_vtimepicker_item_text_color_vos7_0 = 0x7f0606a2;

    /**
     * Adds ramless to the base name, which sets this entry at 0x7f0606a3 apart from the other
     * selected item variants.
     */
    public static int torviria_vtimepicker_selected_item_text_color_ramless_vos6_0 = 0x7f0606a3;

    public static int torviria_vtimepicker_selected_item_text_color_rom13_5 = 0x7f0606a4;

    public static int torviria_vtimepicker_selected_item_text_color_rom16_0 = 0x7f0606a5;

    public static int torviria_vtimepicker_selected_item_text_color_vos6_0 = 0x7f0606a6;

    public static int torviria_vtimepicker_selected_item_text_color_vos7_0 = 0x7f0606a7;

    public static int torviria_vtimepicker_tabindicator_background_color_rom14_0 = 0x7f0606a8;

    public static int torviria_vtimepicker_tabindicator_text_selected_rom14_0 = 0x7f0606a9;

    public static int torviria_vtimepicker_tabindicator_text_unselected_rom14_0 = 0x7f0606aa;

    /**
     * Nineteen tips card fields, 0x7f0606ab to 0x7f0606bd. Several base names appear both with no
     * suffix and with one or more suffixes.
     */
    public static int torviria_vtipscard_bg_color_rom_15_0 = 0x7f0606ab;

    public static int torviria_vtipscard_bg_solid_color = 0x7f0606ac;

    public static int torviria_vtipscard_bg_stroke_color = 0x7f0606ad;

    public static int torviria_vtipscard_bg_stroke_color_rom_15_0 = 0x7f0606ae;

    public static int torviria_vtipscard_close_button_accessibility_color_rom16_0 = 0x7f0606af;

    public static int torviria_vtipscard_close_button_color = 0x7f0606b0;

    /**
     * This entry (0x7f0606b1) and the one two below it (0x7f0606b3) differ only by an underscore
     * in the suffix. They are separate fields with separate values, so one cannot stand in for the
     * other.
     */
    public static int torviria_vtipscard_close_button_color_rom15_0 = 0x7f0606b1;

    public static int torviria_vtipscard_close_button_color_rom16_0 = 0x7f0606b2;

    public static int torviria_vtipscard_close_button_color_rom_15_0 = 0x7f0606b3;

    public static int torviria_vtipscard_close_button_default_color = 0x7f0606b4;

    public static int torviria_vtipscard_global_theme_bg_color = 0x7f0606b5;

    public static int torviria_vtipscard_horizontal_content_color = 0x7f0606b6;

    /**
     * The same spelling split appears again: rom15_0 holds 0x7f0606b7 and rom_15_0 holds
     * 0x7f0606b9.
     */
    public static int torviria_vtipscard_horizontal_content_color_rom15_0 = 0x7f0606b7;

    public static int torviria_vtipscard_horizontal_content_color_rom16_0 = 0x7f0606b8;

    public static int torviria_vtipscard_horizontal_content_color_rom_15_0 = 0x7f0606b9;

    public static int torviria_vtipscard_learn_more_color = 0x7f0606ba;

    public static int torviria_vtipscard_learn_more_color_rom_15_0 = 0x7f0606bb;

    public static int torviria_vtipscard_title_color = 0x7f0606bc;

    public static int torviria_vtipscard_title_color_pad_vos7_0 = 0x7f0606bd;

    /**
     * Eight tips popup window fields, 0x7f0606be to 0x7f0606c5. They include dark and normal
     * background variants and three help button colours.
     */
    public static int torviria_vtipspopupwindow_background_color_dark_rom13_5 = 0x7f0606be;

    public static int torviria_vtipspopupwindow_background_color_dark_vos6_0 = 0x7f0606bf;

    public static int torviria_vtipspopupwindow_background_color_rom13_5 = 0x7f0606c0;

    public static int torviria_vtipspopupwindow_background_color_vos6_0 = 0x7f0606c1;

    public static int torviria_vtipspopupwindow_help_background_color_rom14_0 = 0x7f0606c2;

    public static int torviria_vtipspopupwindow_help_btn_color_rom14_0 = 0x7f0606c3;

    public static int torviria_vtipspopupwindow_help_btn_color_rom15_0 = 0x7f0606c4;

    /**
     * The last field, at position 259, with 0x7f0605c2 + 0x103 = 0x7f0606c5. It holds the largest
     * value in the class.
     */
    public static int torviria_vtipspopupwindow_help_btn_color_vos6_0 = 0x7f0606c5;
    }
