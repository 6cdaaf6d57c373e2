/*
 * Maps 214 names to int identifiers in one final class with no methods, so the only behaviour is
 * class initialisation, which assigns each field its literal when the class is first used. The
 * values run without a gap from 0x7f060547 to 0x7f06061c, one higher per field in declaration
 * order, so a value's position in the list is its distance from the first. For example, 0x7f060600
 * minus 0x7f060547 is 0xb9, or 185, giving the 186th field, torviria_telrirel_icon_normal_rom13_5.
 * None of the fields is final, so they are not constant expressions: they cannot be switch case
 * labels, and a reader gets whatever the field holds at the moment it reads it.
 */
package com.evmerel.theme.mine;

// Colour resource identifiers.
public final class R$color {
	/**
	 * Every field shares the high part 0x7f06, and only the low 16 bits vary, from 0x0547 here up
	 * to 0x061c in the last field. The values are literals, so moving a field within the class
	 * keeps its value but breaks the one-per-field ascending run.
	 */
	public static int torviria_sheet_text_title_color_rom14_0 = 0x7f060547;
	public static int torviria_sheet_text_title_color_rom15_0 = 0x7f060548;
	public static int torviria_sheet_text_title_color_rom16_0 = 0x7f060549;
	public static int torviria_timepicker_boolbuttondatedialog_lunartext_color_rom14_0 = 0x7f06054a;
	public static int torviria_timepicker_tabselector_text_color_rom13_5 = 0x7f06054b;
	/**
	 * This name spells the suffix as vos_7_0, unlike the vos7_0 fields just below it, so a lookup
	 * by exact name must use this spelling to reach 0x7f06054c.
	 */
	public static int torviria_vabout_app_info_accessibilityhightext_vos_7_0 = 0x7f06054c;
	public static int torviria_vabout_app_info_text_color_rom13_5 = 0x7f06054d;
	public static int torviria_vabout_app_info_text_color_rom15_0 = 0x7f06054e;
	public static int torviria_vabout_app_info_text_color_rom16_0 = 0x7f06054f;
	/**
	 * Each stem here comes in several suffix variants, and each variant has its own value, for
	 * example app_info_text_color_rom13_5 at 0x7f06054d and rom15_0 at 0x7f06054e. Nothing in this
	 * class chooses between variants, so the caller picks one by naming the field.
	 */
	public static int torviria_vabout_app_info_text_color_vos7_0 = 0x7f060550;
	public static int torviria_vabout_app_name_text_color_rom13_5 = 0x7f060551;
	public static int torviria_vabout_app_name_text_color_rom15_0 = 0x7f060552;
	public static int torviria_vabout_app_name_text_color_rom16_0 = 0x7f060553;
	public static int torviria_vabout_app_name_text_color_vos7_0 = 0x7f060554;
	/**
	 * This background stem has only the rom13_5 and rom15_0 variants, while the app_info and
	 * app_name stems beside it also have rom16_0 and vos7_0. A caller that expects all four
	 * suffixes finds no field for the other two here.
	 */
	public static int torviria_vabout_background_color_rom13_5 = 0x7f060555;
	public static int torviria_vabout_background_color_rom15_0 = 0x7f060556;
	public static int torviria_vabout_copy_right_text_color_rom13_5 = 0x7f060557;
	public static int torviria_vabout_copy_right_text_color_rom15_0 = 0x7f060558;
	public static int torviria_vabout_copy_right_text_color_rom16_0 = 0x7f060559;
	public static int torviria_vabout_copy_right_text_color_vos7_0 = 0x7f06055a;
	/**
	 * The name without a suffix is a separate field with its own value, 0x7f06055b. Nothing here
	 * links it to the suffixed variants that follow, so it does not stand in for them.
	 */
	public static int torviria_vbannertip_background_color = 0x7f06055b;
	public static int torviria_vbannertip_background_color_card_rom14_0 = 0x7f06055c;
	public static int torviria_vbannertip_background_color_rom14_0 = 0x7f06055d;
	public static int torviria_vbannertip_clickable_drawable_color_rom14_0 = 0x7f06055e;
	public static int torviria_vbannertip_customwidget_color_material18_rom14_0 = 0x7f06055f;
	public static int torviria_vbannertip_customwidget_color_rom14_0 = 0x7f060560;
	public static int torviria_vbannertip_customwidget_color_rom16_0 = 0x7f060561;
	public static int torviria_vbannertip_link_text_color_rom14_0 = 0x7f060562;
	public static int torviria_vbannertip_scroll_thumb_color_rom16_0 = 0x7f060563;
	public static int torviria_vbannertip_title_text_color_rom14_0 = 0x7f060564;
	public static int torviria_vbannertip_title_text_color_rom16_0 = 0x7f060565;
	public static int torviria_vblank_assist_text_color_rom13_5 = 0x7f060566;
	public static int torviria_vblank_assist_text_color_rom15_0 = 0x7f060567;
	public static int torviria_vblank_assist_text_color_rom16_0 = 0x7f060568;
	public static int torviria_vblank_assist_text_color_vos6_0 = 0x7f060569;
	public static int torviria_vblank_background_color_vos5_0 = 0x7f06056a;
	/**
	 * This field and the next differ only by the underscore in vos7_0 against vos_7_0, yet they
	 * hold different values, 0x7f06056b and 0x7f06056c. Code that builds the name as a string
	 * reaches only the one it spells.
	 */
	public static int torviria_vblank_text_color_accessibilityhightext_vos7_0 = 0x7f06056b;
	public static int torviria_vblank_text_color_accessibilityhightext_vos_7_0 = 0x7f06056c;
	public static int torviria_vblank_text_color_rom13_5 = 0x7f06056d;
	public static int torviria_vblank_text_color_rom16_0 = 0x7f06056e;
	public static int torviria_vblank_text_color_vos6_0 = 0x7f06056f;
	public static int torviria_vblur_linearlayout_divider_color_rom13_0 = 0x7f060570;
	public static int torviria_vblur_linearlayout_divider_color_rom15_0 = 0x7f060571;
	public static int torviria_vclickdrawable_background_rom13_5 = 0x7f060572;
	public static int torviria_vclickdrawable_background_rom15_0 = 0x7f060573;
	public static int torviria_vclickdrawable_background_vos5 = 0x7f060574;
	public static int torviria_vclickdrawable_background_vos6 = 0x7f060575;
	public static int torviria_vclickdrawable_card_bg_default_dark_rom15_0 = 0x7f060576;
	public static int torviria_vclickdrawable_card_bg_default_light_rom15_0 = 0x7f060577;
	/**
	 * These four fields start with originui_ rather than torviria_, yet their values continue the
	 * same run, 0x7f060578 directly after 0x7f060577. A search by the torviria_ prefix misses
	 * them.
	 */
	public static int originui_vclickdrawable_card_bg_gray_140_190_dark_rom15_0 = 0x7f060578;
	public static int originui_vclickdrawable_card_bg_gray_140_190_light_rom15_0 = 0x7f060579;
	public static int originui_vclickdrawable_card_bg_gray_190_255_dark_rom15_0 = 0x7f06057a;
	public static int originui_vclickdrawable_card_bg_gray_190_255_light_rom15_0 = 0x7f06057b;
	/**
	 * The plain and global_theme names are two fields, 0x7f06057c and 0x7f06057d. Reading one
	 * never yields the other's value.
	 */
	public static int torviria_vclickdrawable_card_click_background = 0x7f06057c;
	public static int torviria_vclickdrawable_card_click_background_global_theme = 0x7f06057d;
	public static int torviria_vclickdrawable_card_default_background = 0x7f06057e;
	public static int torviria_vclickdrawable_item_high_light_background_rom13_5 = 0x7f06057f;
	public static int torviria_vclickdrawable_item_high_light_background_rom15_0 = 0x7f060580;
	/**
	 * This block is keyed by part (bg, loading, ring, thumb), then begin or end, then mode and
	 * suffix. Matching begin and end fields are not adjacent: bg_beginColor_rom15_0 is 0x7f060586
	 * and bg_endColor_rom15_0 is 0x7f06058d, seven apart. So adding one to a begin value does not
	 * give its end value.
	 */
	public static int torviria_vcomponents_moveboolbutton_bg_beginColor_day_mode_rom14_0 = 0x7f060581;
	public static int torviria_vcomponents_moveboolbutton_bg_beginColor_high_contrast_mode_vos7_0 = 0x7f060582;
	public static int torviria_vcomponents_moveboolbutton_bg_beginColor_night_mode_rom14_0 = 0x7f060583;
	public static int torviria_vcomponents_moveboolbutton_bg_beginColor_rom13_5 = 0x7f060584;
	public static int torviria_vcomponents_moveboolbutton_bg_beginColor_rom14_0 = 0x7f060585;
	public static int torviria_vcomponents_moveboolbutton_bg_beginColor_rom15_0 = 0x7f060586;
	public static int torviria_vcomponents_moveboolbutton_bg_endColor_day_mode_rom14_0 = 0x7f060587;
	public static int torviria_vcomponents_moveboolbutton_bg_endColor_day_mode_rom15_0 = 0x7f060588;
	public static int torviria_vcomponents_moveboolbutton_bg_endColor_night_mode_rom14_0 = 0x7f060589;
	public static int torviria_vcomponents_moveboolbutton_bg_endColor_night_mode_rom15_0 = 0x7f06058a;
	public static int torviria_vcomponents_moveboolbutton_bg_endColor_rom13_5 = 0x7f06058b;
	public static int torviria_vcomponents_moveboolbutton_bg_endColor_rom14_0 = 0x7f06058c;
	public static int torviria_vcomponents_moveboolbutton_bg_endColor_rom15_0 = 0x7f06058d;
	/**
	 * The loading part has begin, end and ring_endColor, all rom15_0, but no loading ring begin
	 * field. Any pairing of these three is left to the caller.
	 */
	public static int torviria_vcomponents_moveboolbutton_loading_beginColor_rom15_0 = 0x7f06058e;
	public static int torviria_vcomponents_moveboolbutton_loading_endColor_rom15_0 = 0x7f06058f;
	public static int torviria_vcomponents_moveboolbutton_loading_ring_endColor_rom15_0 = 0x7f060590;
	/**
	 * The ring fields add a disable variant at rom13_5 for both begin and end, as the thumb fields
	 * do further down. The bg fields above have no disable variant.
	 */
	public static int torviria_vcomponents_moveboolbutton_ring_beginColor_day_mode_rom14_0 = 0x7f060591;
	public static int torviria_vcomponents_moveboolbutton_ring_beginColor_disable_rom13_5 = 0x7f060592;
	public static int torviria_vcomponents_moveboolbutton_ring_beginColor_high_contrast_mode_vos7_0 = 0x7f060593;
	public static int torviria_vcomponents_moveboolbutton_ring_beginColor_night_mode_rom14_0 = 0x7f060594;
	public static int torviria_vcomponents_moveboolbutton_ring_beginColor_rom13_5 = 0x7f060595;
	public static int torviria_vcomponents_moveboolbutton_ring_beginColor_rom14_0 = 0x7f060596;
	public static int torviria_vcomponents_moveboolbutton_ring_beginColor_rom15_0 = 0x7f060597;
	public static int torviria_vcomponents_moveboolbutton_ring_endColor_day_mode_rom14_0 = 0x7f060598;
	public static int torviria_vcomponents_moveboolbutton_ring_endColor_day_mode_rom15_0 = 0x7f060599;
	public static int torviria_vcomponents_moveboolbutton_ring_endColor_disable_rom13_5 = 0x7f06059a;
	public static int torviria_vcomponents_moveboolbutton_ring_endColor_night_mode_rom14_0 = 0x7f06059b;
	public static int torviria_vcomponents_moveboolbutton_ring_endColor_night_mode_rom15_0 = 0x7f06059c;
	public static int torviria_vcomponents_moveboolbutton_ring_endColor_rom13_5 = 0x7f06059d;
	public static int torviria_vcomponents_moveboolbutton_ring_endColor_rom14_0 = 0x7f06059e;
	public static int torviria_vcomponents_moveboolbutton_ring_endColor_rom15_0 = 0x7f06059f;
	public static int torviria_vcomponents_moveboolbutton_thumb_beginColor_day_mode_rom14_0 = 0x7f0605a0;
	public static int torviria_vcomponents_moveboolbutton_thumb_beginColor_disable_rom13_5 = 0x7f0605a1;
	public static int torviria_vcomponents_moveboolbutton_thumb_beginColor_night_mode_rom14_0 = 0x7f0605a2;
	public static int torviria_vcomponents_moveboolbutton_thumb_beginColor_rom13_5 = 0x7f0605a3;
	public static int torviria_vcomponents_moveboolbutton_thumb_beginColor_rom14_0 = 0x7f0605a4;
	public static int torviria_vcomponents_moveboolbutton_thumb_beginColor_rom15_0 = 0x7f0605a5;
	public static int torviria_vcomponents_moveboolbutton_thumb_endColor_day_mode_rom14_0 = 0x7f0605a6;
	public static int torviria_vcomponents_moveboolbutton_thumb_endColor_disable_rom13_5 = 0x7f0605a7;
	public static int torviria_vcomponents_moveboolbutton_thumb_endColor_night_mode_rom14_0 = 0x7f0605a8;
	public static int torviria_vcomponents_moveboolbutton_thumb_endColor_rom13_5 = 0x7f0605a9;
	public static int torviria_vcomponents_moveboolbutton_thumb_endColor_rom14_0 = 0x7f0605aa;
	public static int torviria_vcomponents_moveboolbutton_thumb_endColor_rom15_0 = 0x7f0605ab;
	/**
	 * This is the only rom16_0 field in the moveboolbutton block, and there is no
	 * thumb_beginColor_rom16_0 to pair with it.
	 */
	public static int torviria_vcomponents_moveboolbutton_thumb_endColor_rom16_0 = 0x7f0605ac;
	/**
	 * The vmoveboolbutton fields form a set separate from moveboolbutton above, using vos6_0 and
	 * vos7_0 suffixes. Both sets sit in the same ascending run, so the set changes at 0x7f0605ad
	 * with no gap.
	 */
	public static int torviria_vcomponents_vmoveboolbutton_bg_beginColor_day_mode_vos7_0 = 0x7f0605ad;
	public static int torviria_vcomponents_vmoveboolbutton_bg_beginColor_night_mode_vos7_0 = 0x7f0605ae;
	public static int torviria_vcomponents_vmoveboolbutton_bg_beginColor_vos6_0 = 0x7f0605af;
	public static int torviria_vcomponents_vmoveboolbutton_bg_beginColor_vos7_0 = 0x7f0605b0;
	public static int torviria_vcomponents_vmoveboolbutton_bg_endColor_vos6_0 = 0x7f0605b1;
	public static int torviria_vcomponents_vmoveboolbutton_bg_endColor_vos7_0 = 0x7f0605b2;
	/**
	 * The material colour comes as a plain name and day and night variants, 0x7f0605b3 to
	 * 0x7f0605b5. These are three independent fields.
	 */
	public static int torviria_vcomponents_vmoveboolbutton_material_color = 0x7f0605b3;
	public static int torviria_vcomponents_vmoveboolbutton_material_color_day = 0x7f0605b4;
	public static int torviria_vcomponents_vmoveboolbutton_material_color_night = 0x7f0605b5;
	public static int torviria_vcomponents_vmoveboolbutton_ring_beginColor_day_mode_vos6_0 = 0x7f0605b6;
	public static int torviria_vcomponents_vmoveboolbutton_ring_beginColor_night_mode_vos6_0 = 0x7f0605b7;
	public static int torviria_vcomponents_vmoveboolbutton_ring_beginColor_vos6_0 = 0x7f0605b8;
	public static int torviria_vcomponents_vmoveboolbutton_ring_beginColor_vos7_0 = 0x7f0605b9;
	public static int torviria_vcomponents_vmoveboolbutton_ring_endColor_vos6_0 = 0x7f0605ba;
	public static int torviria_vcomponents_vmoveboolbutton_ring_endColor_vos7_0 = 0x7f0605bb;
	public static int torviria_vcomponents_vmoveboolbutton_thumb_beginColor_day_mode_vos6_0 = 0x7f0605bc;
	public static int torviria_vcomponents_vmoveboolbutton_thumb_beginColor_night_mode_vos6_0 = 0x7f0605bd;
	public static int torviria_vcomponents_vmoveboolbutton_thumb_beginColor_vos6_0 = 0x7f0605be;
	public static int torviria_vcomponents_vmoveboolbutton_thumb_beginColor_vos7_0 = 0x7f0605bf;
	public static int torviria_vcomponents_vmoveboolbutton_thumb_endColor_day_mode_vos6_0 = 0x7f0605c0;
	public static int torviria_vcomponents_vmoveboolbutton_thumb_endColor_night_mode_vos6_0 = 0x7f0605c1;
	public static int torviria_vcomponents_vmoveboolbutton_thumb_endColor_vos6_0 = 0x7f0605c2;
	public static int torviria_vcomponents_vmoveboolbutton_thumb_endColor_vos7_0 = 0x7f0605c3;
	/**
	 * These six fields cover every pairing of bg, ring and thumb with begin and end for the
	 * vos5moveboolbutton stem, taking the consecutive values 0x7f0605c4 to 0x7f0605c9.
	 */
	public static int torviria_vcomponents_vos5moveboolbutton_bg_beginColor_vos5_0 = 0x7f0605c4;
	public static int torviria_vcomponents_vos5moveboolbutton_bg_endColor_vos5_0 = 0x7f0605c5;
	public static int torviria_vcomponents_vos5moveboolbutton_ring_beginColor_vos5_0 = 0x7f0605c6;
	public static int torviria_vcomponents_vos5moveboolbutton_ring_endColor_vos5_0 = 0x7f0605c7;
	public static int torviria_vcomponents_vos5moveboolbutton_thumb_beginColor_vos5_0 = 0x7f0605c8;
	public static int torviria_vcomponents_vos5moveboolbutton_thumb_endColor_vos5_0 = 0x7f0605c9;
	/**
	 * The four coordinatorlayout fields split into collapse and expanded states, each with a title
	 * and a subtitle, all vos5_0 only.
	 */
	public static int torviria_vcoordinatorlayout_collapsesubtitle_textcolor_vos5_0 = 0x7f0605ca;
	public static int torviria_vcoordinatorlayout_collapsetitle_textcolor_vos5_0 = 0x7f0605cb;
	public static int torviria_vcoordinatorlayout_expandedsubtitle_textcolor_vos5_0 = 0x7f0605cc;
	public static int torviria_vcoordinatorlayout_expandedtitle_textcolor_vos5_0 = 0x7f0605cd;
	public static int torviria_vdialog_btn_default_text_color = 0x7f0605ce;
	/**
	 * The stem disenable is kept as spelled. It is a different name from
	 * edittext_bg_disable_solid_rom13_5 further down, and the two hold 0x7f0605cf and 0x7f0605d7,
	 * so code that matches one spelling does not find the other.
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
	public static int torviria_vedittext_hintcolor_rom13_5 = 0x7f0605db;
	public static int torviria_vedittext_hintcolor_rom15_0 = 0x7f0605dc;
	public static int torviria_vedittext_hintcolor_rom16_0 = 0x7f0605dd;
	public static int torviria_vedittext_line_color_red_rom13_5 = 0x7f0605de;
	public static int torviria_vedittext_padtablet_hintcolor_rom13_5 = 0x7f0605df;
	public static int torviria_vedittext_padtablet_hintcolor_rom15_0 = 0x7f0605e0;
	/**
	 * This field ends in rom13_0 while its neighbours end in rom13_5, so a name built with rom13_5
	 * for padtablet text colour matches nothing.
	 */
	public static int torviria_vedittext_padtablet_textcolor_rom13_0 = 0x7f0605e1;
	public static int torviria_vedittext_round_textcolor_hint_normal_rom13_5 = 0x7f0605e2;
	public static int torviria_vedittext_round_textcolor_rom13_5 = 0x7f0605e3;
	public static int torviria_vedittext_textcolor_rom13_5 = 0x7f0605e4;
	public static int torviria_vedittext_textcolor_rom15_0 = 0x7f0605e5;
	/**
	 * The vfeedback menu fields mix rom13_5 and rom15_0 suffixes. Several have only a light form
	 * in the name, such as normal_text_color_light_rom15_0, with no dark counterpart in this
	 * class.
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
	 * The preference edit fields pair hint text and bottom line, each in two suffixes, 0x7f0605f1
	 * to 0x7f0605f4.
	 */
	public static int torviria_vigour_preference_edit_hint_text_color_rom13_5 = 0x7f0605f1;
	public static int torviria_vigour_preference_edit_hint_text_color_rom15_0 = 0x7f0605f2;
	public static int torviria_vigour_preference_edit_text_bottom_line_rom13_5 = 0x7f0605f3;
	public static int torviria_vigour_preference_edit_text_bottom_line_rom16_0 = 0x7f0605f4;
	/**
	 * This field carries no suffix and no further variant, unlike most fields around it.
	 */
	public static int torviria_vigour_white_disabled_material = 0x7f0605f5;
	/**
	 * The fields here are not in name order after vigour, since telrirel sorts before vigour.
	 * Their values still rise by one, because value order follows declaration order, not name
	 * order.
	 */
	public static int torviria_telrirel_background_color_card_rom15_0 = 0x7f0605f6;
	public static int torviria_telrirel_background_color_rom13_5 = 0x7f0605f7;
	public static int torviria_telrirel_background_color_rom15_0 = 0x7f0605f8;
	public static int torviria_telrirel_background_color_vos5_0 = 0x7f0605f9;
	public static int torviria_telrirel_background_stroke_color_rom13_5 = 0x7f0605fa;
	public static int torviria_telrirel_background_stroke_color_rom15_0 = 0x7f0605fb;
	public static int torviria_telrirel_background_stroke_color_rom16_0 = 0x7f0605fc;
	public static int torviria_telrirel_background_stroke_color_vos5_0 = 0x7f0605fd;
	public static int torviria_telrirel_background_stroke_color_vos6_0 = 0x7f0605fe;
	/**
	 * This field's value ends in 0x05ff, and the next one carries into 0x0600. A lookup that
	 * compares only the last byte would wrap here: 0xff is followed by 0x00.
	 */
	public static int torviria_telrirel_float_background_color_rom16_0 = 0x7f0605ff;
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
	 * vlist_text_type is a separate stem from the vlistitem fields that follow, though its value
	 * 0x7f06060a falls in the same run.
	 */
	public static int torviria_vlist_text_type_color_rom13_0 = 0x7f06060a;
	/**
	 * The word accessbility is spelled this way in this name and differs from
	 * accessibilityhightext in the earlier fields. A search for one spelling misses the other.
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
	 * The divider colour has no suffix and is the only such field in the vlistitem group. It holds
	 * 0x7f060615, between the rom16_0 content title and the heading fields.
	 */
	public static int torviria_vlistitem_divider_color = 0x7f060615;
	public static int torviria_vlistitem_heading_content_title_color_rom13_0 = 0x7f060616;
	public static int torviria_vlistitem_heading_title_color_rom13_0 = 0x7f060617;
	public static int torviria_vlistitem_heading_title_color_rom15_0 = 0x7f060618;
	public static int torviria_vlistitem_heading_title_color_rom16_0 = 0x7f060619;
	public static int torviria_vlistitem_subtitle_color_rom13_0 = 0x7f06061a;
	public static int torviria_vlistitem_subtitle_color_rom16_0 = 0x7f06061b;
	/**
	 * This is the highest value in the class, 0x7f06061c. Any identifier above it, or below
	 * 0x7f060547, matches no field here.
	 */
	public static int torviria_vlistitem_summary_color_pad_rom13_0 = 0x7f06061c;
}
