/*
 * Maps symbolic color names to fixed int resource identifiers, so Java code can refer to a color
 * resource by name instead of by a bare number. Each field is a public static final int. Most are
 * set inline with a literal. Eight are declared blank and get their only value in the static
 * initializer at the end, which runs once when the class is first initialised. The class holds no
 * color values and no lookup logic: an ID like these is what Android's Resources methods such as
 * getColor and getColorStateList take, and the platform resolves it against the packaged resource
 * table at run time. The private constructor means the class is never instantiated, so its fields
 * can only be read statically.
 */
package com.evmerel.theme.livewallpaper;

/**
 * Because the class is final and its only constructor is private, it cannot be subclassed or
 * instantiated and serves only as a namespace for the constants below. Values rise from 2131099648
 * in the first field to 2131101198 in the last. The names are not in strict alphabetical order,
 * though: a torviria_ run sits after orange and a galvezo_ run after point_signed_value_color. A
 * new name's alphabetical position therefore cannot be used to predict its number.
 */
public final class R$color {
    /**
     * This is the lowest value in the class. 2131099648 is 0x7F060000 in hex. In Android's
     * resource ID layout the top byte is the package, the next byte is the resource type and the
     * low 16 bits are the entry index, so this constant is entry 0 of its type. As a compile-time
     * constant its number is copied into any class compiled against it, so changing it here does
     * not reach those classes until they are recompiled.
     */
    public static final int Write = 2131099648;
    /**
     * A _dark name and its _light counterpart hold separate IDs, here 2131099649 and 2131099650,
     * one apart. Nothing in this class picks between them. Whichever of the two a caller names is
     * the resource it gets, so any light or dark choice belongs to the reading code.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099649;
    public static final int abc_background_cache_hint_selector_material_light = 2131099650;
    /**
     * Entries 3 and 4 of the type: 2131099651 minus the base 2131099648 gives 3, and the next
     * line's 2131099652 gives 4. Subtracting the first field's value like this turns any ID in
     * this file into its offset, which is useful when reading logs that print raw IDs.
     */
    public static final int abc_btn_colored_borderless_text_material = 2131099651;
    public static final int abc_btn_colored_text_material = 2131099652;
    public static final int abc_color_highlight_material = 2131099653;
    public static final int abc_decor_view_status_guard = 2131099654;
    public static final int abc_decor_view_status_guard_light = 2131099655;
    public static final int abc_hint_foreground_material_dark = 2131099656;
    public static final int abc_hint_foreground_material_light = 2131099657;
    public static final int abc_primary_text_disable_only_material_dark = 2131099658;
    public static final int abc_primary_text_disable_only_material_light = 2131099659;
    public static final int abc_primary_text_material_dark = 2131099660;
    public static final int abc_primary_text_material_light = 2131099661;
    /**
     * The unsuffixed name and its _normal, _pressed and _selected forms are four independent
     * constants with consecutive values, 2131099662 to 2131099665. Referencing the plain name
     * never resolves to any of the suffixed ones; each is a separate resource entry.
     */
    public static final int abc_search_url_text = 2131099662;
    public static final int abc_search_url_text_normal = 2131099663;
    public static final int abc_search_url_text_pressed = 2131099664;
    public static final int abc_search_url_text_selected = 2131099665;
    public static final int abc_secondary_text_material_dark = 2131099666;
    public static final int abc_secondary_text_material_light = 2131099667;
    /**
     * The six tint constants from here to abc_tint_switch_track run from 2131099668 to 2131099673,
     * which are offsets 20 through 25 from the first field (2131099668 minus 2131099648 gives 20).
     */
    public static final int abc_tint_btn_checkable = 2131099668;
    public static final int abc_tint_default = 2131099669;
    public static final int abc_tint_edittext = 2131099670;
    public static final int abc_tint_seek_thumb = 2131099671;
    public static final int abc_tint_spinner = 2131099672;
    public static final int abc_tint_switch_track = 2131099673;

    /**
     * This follows abc_tint_switch_track (2131099673) with 2131099674. The blank lines that start
     * separating declarations from here on are only layout; they mark no break in numbering.
     */
    public static final int accent_material_dark = 2131099674;

    public static final int accent_material_light = 2131099675;

    /**
     * account_title_bg (2131099676) and account_title_line_bg (2131099677) share a prefix but are
     * distinct entries. Code that tints a title and its underline separately must reference both
     * names.
     */
    public static final int account_title_bg = 2131099676;

    public static final int account_title_line_bg = 2131099677;

    public static final int accounticon_border_color = 2131099678;

    public static final int aggregation_wallpaper_bg_color = 2131099679;

    public static final int ai_yellow = 2131099680;

    /**
     * Every aigc_ constant from here to aigc_text_generate_title is one above the line before it,
     * from 2131099681 to 2131099693. The _select and _no_select or noselect variants are
     * independent IDs, not flags layered on a base color.
     */
    public static final int aigc_community_desc_color = 2131099681;

    public static final int aigc_content_loaction_color = 2131099682;

    public static final int aigc_content_loaction_color_select = 2131099683;

    public static final int aigc_content_loaction_rectangle_no_select = 2131099684;

    public static final int aigc_content_loaction_rectangle_select = 2131099685;

    public static final int aigc_generate_color = 2131099686;

    public static final int aigc_image_style = 2131099687;

    public static final int aigc_random_icon_noselect_color = 2131099688;

    public static final int aigc_random_icon_select_color = 2131099689;

    public static final int aigc_rectangle_bg_color = 2131099690;

    public static final int aigc_save_btn_disable = 2131099691;

    public static final int aigc_screen_resolution_bg_color = 2131099692;

    public static final int aigc_text_generate_title = 2131099693;

    public static final int alert_dialog_btn_text_cancel = 2131099694;

    public static final int alert_dialog_btn_text_ok = 2131099695;

    public static final int androidx_core_ripple_material_light = 2131099696;

    public static final int androidx_core_secondary_text_default_material_light = 2131099697;

    public static final int animbutton_background = 2131099698;

    public static final int author_text_normal_color = 2131099699;

    /**
     * author_text_press_color is 2131099700. The next field jumps to 2131099702, so no field in
     * this class holds 2131099701. IDs here are not gap-free, and an ID can't be derived by adding
     * one to a neighbour's.
     */
    public static final int author_text_press_color = 2131099700;

    /**
     * background_floating_material_dark is two above the previous field, as traced above. From
     * here the values return to steps of one for a long stretch, through color_unselected at
     * 2131099779.
     */
    public static final int background_floating_material_dark = 2131099702;

    public static final int background_floating_material_light = 2131099703;

    public static final int background_material_dark = 2131099704;

    public static final int background_material_light = 2131099705;

    public static final int bbkTitleBar_bottom_line_color = 2131099706;

    public static final int behavior_preview_footer_left_bg = 2131099707;

    public static final int behavior_preview_footer_right_bg = 2131099708;

    public static final int bg_dialog_color = 2131099709;

    /**
     * The name describes a color, but the stored value 2131099710 is an identifier, not an ARGB
     * word. Passed straight to an API that expects a color int, such as Paint.setColor, the number
     * would be read as packed alpha and RGB bits and would not give the resource's color. It has
     * to go through a Resources lookup first.
     */
    public static final int black = 2131099710;

    public static final int blur_bg_color = 2131099711;

    public static final int bottom_common_textcolor_selector = 2131099712;

    public static final int bright_foreground_disabled_material_dark = 2131099713;

    public static final int bright_foreground_disabled_material_light = 2131099714;

    public static final int bright_foreground_inverse_material_dark = 2131099715;

    public static final int bright_foreground_inverse_material_light = 2131099716;

    public static final int bright_foreground_material_dark = 2131099717;

    public static final int bright_foreground_material_light = 2131099718;

    /**
     * btn_agree_color, btn_cancel_skip_color, btn_disagree_color and btn_ensure_skip_color take
     * 2131099719 to 2131099722 in the order their names sort. The values follow spelling, not any
     * pairing of agree with disagree or cancel with ensure.
     */
    public static final int btn_agree_color = 2131099719;

    public static final int btn_cancel_skip_color = 2131099720;

    public static final int btn_disagree_color = 2131099721;

    public static final int btn_ensure_skip_color = 2131099722;

    public static final int btn_text_color_dark = 2131099723;

    public static final int button_material_dark = 2131099724;

    public static final int button_material_light = 2131099725;

    public static final int button_yellow_text_color = 2131099726;

    public static final int buy_select_vigour_checkbox_part_color_os_2_0 = 2131099727;

    /**
     * The four cardview_ constants are consecutive, 2131099728 to 2131099731. The shadow start and
     * end colors are separate IDs, so a gradient built from them needs two lookups.
     */
    public static final int cardview_dark_background = 2131099728;

    public static final int cardview_light_background = 2131099729;

    public static final int cardview_shadow_end_color = 2131099730;

    public static final int cardview_shadow_start_color = 2131099731;

    /**
     * The checkbox_part_ group covers checked and unchecked states, each in plain, _flip and
     * _theme forms, from 2131099732 to 2131099737. Each state-variant combination is its own
     * entry; none is computed from another.
     */
    public static final int checkbox_part_checked = 2131099732;

    public static final int checkbox_part_checked_flip = 2131099733;

    public static final int checkbox_part_checked_theme = 2131099734;

    public static final int checkbox_part_unchecked = 2131099735;

    public static final int checkbox_part_unchecked_flip = 2131099736;

    public static final int checkbox_part_unchecked_theme = 2131099737;

    /**
     * The partforpicture pair is 2131099738 and 2131099739, directly after the checkbox_part_
     * group. Despite the shared prefix it belongs to a different name family, so it is not a
     * seventh and eighth variant of those.
     */
    public static final int checkbox_partforpicture_checked = 2131099738;

    public static final int checkbox_partforpicture_unchecked = 2131099739;

    public static final int checkbox_themeable_attribute_color = 2131099740;

    public static final int checkout_vision_text = 2131099741;

    public static final int class_item_line_color = 2131099742;

    public static final int clock_tips_color = 2131099743;

    public static final int clock_tips_link_normal_color = 2131099744;

    public static final int clock_tips_link_press_color = 2131099745;

    /**
     * These camelCase names sit beside snake_case ones and are ordinary Java identifiers. Java
     * identifiers are case-sensitive, so each must be written exactly as spelled here; colorAccent
     * (2131099746) cannot be reached as coloraccent.
     */
    public static final int colorAccent = 2131099746;

    public static final int colorBackground = 2131099747;

    public static final int colorBackgroundDark = 2131099748;

    public static final int colorDivision = 2131099749;

    public static final int colorPrimary = 2131099750;

    public static final int colorPrimaryDark = 2131099751;

    /**
     * colorPrimaryOverlay (2131099752) sorts between colorPrimaryDark (2131099751) and
     * colorTextAssistant (2131099753). The overlay is a separate entry, not an alpha-adjusted copy
     * of colorPrimary.
     */
    public static final int colorPrimaryOverlay = 2131099752;

    public static final int colorTextAssistant = 2131099753;

    public static final int colorTextContent = 2131099754;

    public static final int colorTextTitle = 2131099755;

    public static final int color_bottomwidget_unselect = 2131099756;

    /**
     * Each center family (communication, internet, multimedia, personal) has a _dark and a _light
     * entry, and each pair is adjacent, for example 2131099757 and 2131099758 here. Looking up one
     * member never falls back to the other.
     */
    public static final int color_communication_center_dark = 2131099757;

    public static final int color_communication_center_light = 2131099758;

    public static final int color_cricle = 2131099759;

    public static final int color_internet_center_dark = 2131099760;

    public static final int color_internet_center_light = 2131099761;

    public static final int color_line = 2131099762;

    public static final int color_main_flip = 2131099763;

    public static final int color_multimedia_center_dark = 2131099764;

    public static final int color_multimedia_center_light = 2131099765;

    /**
     * The persional_center trio of disabled, normal and pressed is 2131099766 to 2131099768. The
     * personal_center pair below it (2131099769 and 2131099770) uses a different spelling and is a
     * different set of entries, so the two spellings cannot be swapped.
     */
    public static final int color_persional_center_disabled = 2131099766;

    public static final int color_persional_center_normal = 2131099767;

    public static final int color_persional_center_pressed = 2131099768;

    public static final int color_personal_center_dark = 2131099769;

    public static final int color_personal_center_light = 2131099770;

    /**
     * color_select (2131099771) and color_selected (2131099772) differ only by a suffix and name
     * different resources. Using one where the other is meant compiles without complaint and
     * silently shows a different color.
     */
    public static final int color_select = 2131099771;

    public static final int color_selected = 2131099772;

    public static final int color_state_list = 2131099773;

    public static final int color_tab_indicator_flip_night = 2131099774;

    public static final int color_tabwidget_select = 2131099775;

    public static final int color_tabwidget_top_select = 2131099776;

    public static final int color_tabwidget_unselect_dark = 2131099777;

    public static final int color_tabwidget_unselect_light = 2131099778;

    public static final int color_unselected = 2131099779;

    /**
     * common_black_group_title is 2131099786 while color_unselected above it is 2131099779, a step
     * of seven. This is one of several places where consecutive fields are not consecutive
     * numbers.
     */
    public static final int common_black_group_title = 2131099786;

    public static final int common_black_topic_text = 2131099787;

    /**
     * The common_color_first_default_ and common_color_second_default_ groups each number 1 to 4
     * and run unbroken from 2131099788 to 2131099795. first_default_n is 2131099787 plus n, and
     * second_default_n is 2131099791 plus n; for n = 3 that gives 2131099790 and 2131099794. These
     * sums hold only for the values as written here.
     */
    public static final int common_color_first_default_1 = 2131099788;

    public static final int common_color_first_default_2 = 2131099789;

    public static final int common_color_first_default_3 = 2131099790;

    public static final int common_color_first_default_4 = 2131099791;

    public static final int common_color_second_default_1 = 2131099792;

    public static final int common_color_second_default_2 = 2131099793;

    public static final int common_color_second_default_3 = 2131099794;

    public static final int common_color_second_default_4 = 2131099795;

    public static final int common_divider_color = 2131099796;

    public static final int common_elements_check_circle_color = 2131099797;

    /**
     * The plain colorful entry (2131099798) is followed by _3, _4 and _5 at 2131099799 to
     * 2131099801. Because the plain name takes the slot before _3, a suffix number is not an
     * offset: _3 minus the plain entry is 1, not 3.
     */
    public static final int common_elements_preview_color_colorful = 2131099798;

    public static final int common_elements_preview_color_colorful_3 = 2131099799;

    public static final int common_elements_preview_color_colorful_4 = 2131099800;

    public static final int common_elements_preview_color_colorful_5 = 2131099801;

    public static final int common_result_arrow_color = 2131099802;

    public static final int common_theme_night_color = 2131099803;

    public static final int content_background = 2131099804;

    public static final int content_null_shadow_color_dark = 2131099805;

    public static final int content_null_shadow_color_light = 2131099806;

    /**
     * The contextmenu_ text constants cross normal and pressed with dark and light, and then
     * repeat the same four for textmore, giving eight consecutive IDs from 2131099807 to
     * 2131099814. Each combination has to be named explicitly.
     */
    public static final int contextmenu_item_text_normal_dark = 2131099807;

    public static final int contextmenu_item_text_normal_light = 2131099808;

    public static final int contextmenu_item_text_pressed_dark = 2131099809;

    public static final int contextmenu_item_text_pressed_light = 2131099810;

    public static final int contextmenu_item_textmore_normal_dark = 2131099811;

    public static final int contextmenu_item_textmore_normal_light = 2131099812;

    public static final int contextmenu_item_textmore_pressed_dark = 2131099813;

    public static final int contextmenu_item_textmore_pressed_light = 2131099814;

    /**
     * coupon_period_color is 2131099816, two above the last contextmenu entry (2131099814).
     */
    public static final int coupon_period_color = 2131099816;

    public static final int coupon_tip_color = 2131099817;

    public static final int coupons_leftp_text_color = 2131099818;

    public static final int cpd_app_hasopen_btn_text_color = 2131099819;

    public static final int cpd_app_pg_bg_color = 2131099820;

    public static final int cpd_app_unopen_btn_text_color = 2131099821;

    public static final int cpd_exchange_color = 2131099822;

    public static final int cpd_finished_state_bg = 2131099823;

    public static final int cpd_finished_state_text_color = 2131099824;

    public static final int cpd_install_btn_text_color = 2131099825;

    /**
     * default_shadow_color jumps to 2131099827 from cpd_install_btn_text_color's 2131099825. The
     * shadow and shadowback names that follow are adjacent but distinct.
     */
    public static final int default_shadow_color = 2131099827;

    public static final int default_shadowback_color = 2131099828;

    public static final int del_ring_dialog = 2131099829;

    public static final int delet_vlinear_menu_view_text_color = 2131099830;

    public static final int delet_vlinear_menu_view_text_color_night = 2131099831;

    public static final int design_bottom_navigation_shadow_color = 2131099832;

    public static final int design_box_stroke_color = 2131099833;

    /**
     * The design_dark_default_ set (2131099834 to 2131099846) and the design_default_ set
     * (2131099847 to 2131099859) have thirteen members each, with the same suffixes in the same
     * order. So each dark entry plus 13 equals the default entry with the same suffix; for example
     * _primary is 2131099841 versus 2131099854. This relation holds for these literals only and is
     * not enforced by anything.
     */
    public static final int design_dark_default_color_background = 2131099834;

    public static final int design_dark_default_color_error = 2131099835;

    public static final int design_dark_default_color_on_background = 2131099836;

    public static final int design_dark_default_color_on_error = 2131099837;

    public static final int design_dark_default_color_on_primary = 2131099838;

    public static final int design_dark_default_color_on_secondary = 2131099839;

    public static final int design_dark_default_color_on_surface = 2131099840;

    public static final int design_dark_default_color_primary = 2131099841;

    public static final int design_dark_default_color_primary_dark = 2131099842;

    public static final int design_dark_default_color_primary_variant = 2131099843;

    public static final int design_dark_default_color_secondary = 2131099844;

    public static final int design_dark_default_color_secondary_variant = 2131099845;

    public static final int design_dark_default_color_surface = 2131099846;

    /**
     * The design_default_color_ set starts here at 2131099847, immediately after
     * design_dark_default_color_surface (2131099846).
     */
    public static final int design_default_color_background = 2131099847;

    public static final int design_default_color_error = 2131099848;

    public static final int design_default_color_on_background = 2131099849;

    public static final int design_default_color_on_error = 2131099850;

    public static final int design_default_color_on_primary = 2131099851;

    public static final int design_default_color_on_secondary = 2131099852;

    public static final int design_default_color_on_surface = 2131099853;

    public static final int design_default_color_primary = 2131099854;

    public static final int design_default_color_primary_dark = 2131099855;

    public static final int design_default_color_primary_variant = 2131099856;

    public static final int design_default_color_secondary = 2131099857;

    public static final int design_default_color_secondary_variant = 2131099858;

    public static final int design_default_color_surface = 2131099859;

    public static final int design_error = 2131099860;

    /**
     * The design_fab_ shadow (start, mid, end) and stroke (top and end, inner and outer) entries
     * are seven consecutive IDs, 2131099861 to 2131099867. A layered drawable that uses them needs
     * each one looked up separately.
     */
    public static final int design_fab_shadow_end_color = 2131099861;

    public static final int design_fab_shadow_mid_color = 2131099862;

    public static final int design_fab_shadow_start_color = 2131099863;

    public static final int design_fab_stroke_end_inner_color = 2131099864;

    public static final int design_fab_stroke_end_outer_color = 2131099865;

    public static final int design_fab_stroke_top_inner_color = 2131099866;

    public static final int design_fab_stroke_top_outer_color = 2131099867;

    public static final int design_icon_tint = 2131099868;

    public static final int design_snackbar_background_color = 2131099869;

    public static final int detail_divider_color = 2131099870;

    public static final int detail_divider_color_80 = 2131099871;

    public static final int details_pop_up_window_mark_bg_color = 2131099872;

    /**
     * dialog_bg_color (2131099873) and the earlier bg_dialog_color (2131099709) use the same words
     * in a different order but are unrelated entries, far apart in the numbering.
     */
    public static final int dialog_bg_color = 2131099873;

    public static final int dialog_btn_linktext_normal_light = 2131099874;

    public static final int dialog_btn_text_disabled_dark = 2131099875;

    public static final int dialog_btn_text_disabled_light = 2131099876;

    public static final int dialog_btn_text_normal_dark = 2131099877;

    public static final int dialog_btn_text_normal_light = 2131099878;

    /**
     * The _monster variants (2131099879 and 2131099881) come right after their plain light
     * counterparts (2131099878 and 2131099880). Each is a standalone ID that callers select by
     * name.
     */
    public static final int dialog_btn_text_normal_light_monster = 2131099879;

    public static final int dialog_btn_text_pressed_light = 2131099880;

    public static final int dialog_btn_text_pressed_light_monster = 2131099881;

    public static final int dialog_cancel_click_color = 2131099882;

    public static final int dialog_cancel_click_color_new = 2131099883;

    public static final int dialog_cancel_color = 2131099884;

    /**
     * dialog_cancel_color_new (2131099885) and dialog_cancel_color_wallpaper_new (2131099886) sit
     * next to the plain dialog_cancel_color (2131099884). The three are interchangeable only in
     * type; each resolves to its own resource.
     */
    public static final int dialog_cancel_color_new = 2131099885;

    public static final int dialog_cancel_color_wallpaper_new = 2131099886;

    public static final int dialog_divider_line_color = 2131099887;

    public static final int dialog_message_text_color = 2131099888;

    public static final int dialog_text_color = 2131099889;

    public static final int dialog_text_color_shopping = 2131099890;

    public static final int dialog_theme_apply_text_color = 2131099891;

    public static final int dialog_title_color = 2131099892;

    public static final int dim_foreground_disabled_material_dark = 2131099893;

    public static final int dim_foreground_disabled_material_light = 2131099894;

    public static final int dim_foreground_material_dark = 2131099895;

    public static final int dim_foreground_material_light = 2131099896;

    public static final int ditail_recommend_text_color = 2131099897;

    public static final int dividing_line_color = 2131099898;

    public static final int diy_btn_color = 2131099899;

    /**
     * diy_rename_dialog_edit_bg_color is 2131099903, four above diy_btn_color (2131099899).
     */
    public static final int diy_rename_dialog_edit_bg_color = 2131099903;

    public static final int diy_rename_dialog_line_color = 2131099904;

    /**
     * download_button_text_color_special (2131099906) follows diy_rename_dialog_line_color
     * (2131099904), a step of two.
     */
    public static final int download_button_text_color_special = 2131099906;

    public static final int download_part_color = 2131099907;

    public static final int edit_font_name_hint_text_color = 2131099908;

    public static final int edit_text_content_hint_text_color = 2131099909;

    /**
     * edit_text_hight_light_color (2131099911) follows edit_text_content_hint_text_color
     * (2131099909), skipping one value.
     */
    public static final int edit_text_hight_light_color = 2131099911;

    public static final int edition_size_color = 2131099912;

    public static final int edittext_hint_color_dark = 2131099913;

    public static final int edittext_hint_color_light = 2131099914;

    /**
     * eighty_white is a name only. The stored 2131099915 carries no opacity or color, so any 80
     * percent figure lives in the resource, not in this int.
     */
    public static final int eighty_white = 2131099915;

    public static final int empty_sub_tv_color = 2131099916;

    public static final int empty_text_back_click_color = 2131099917;

    public static final int empty_text_click_color = 2131099918;

    public static final int empty_text_click_color_from_settings = 2131099919;

    public static final int empty_text_color = 2131099920;

    public static final int empty_tv_color = 2131099921;

    public static final int end_tint_color = 2131099922;

    public static final int error_color_material_dark = 2131099923;

    public static final int error_color_material_light = 2131099924;

    /**
     * exchange_cancel_color (2131099925) and exchange_cancle_color (2131099926) differ in two
     * letters and are distinct entries. exchange_cancle_color_press and exchange_cancle_text_color
     * below extend only the second spelling, so the two spellings cannot be mixed within a family.
     */
    public static final int exchange_cancel_color = 2131099925;

    public static final int exchange_cancle_color = 2131099926;

    public static final int exchange_cancle_color_press = 2131099927;

    public static final int exchange_cancle_text_color = 2131099928;

    public static final int exchange_default_color = 2131099929;

    public static final int exchange_exchange_color = 2131099930;

    public static final int exchange_press_color = 2131099931;

    public static final int exchange_status_color = 2131099932;

    public static final int exchange_text_color = 2131099933;

    /**
     * exchange_text_color_alpha (2131099934) is a separate entry from exchange_text_color
     * (2131099933). No alpha is applied by this class; the _alpha entry is simply its own
     * resource.
     */
    public static final int exchange_text_color_alpha = 2131099934;

    public static final int exchange_unpress_color = 2131099935;

    public static final int exit_text_color = 2131099936;

    public static final int expand_title_color = 2131099937;

    public static final int expire_soon_icon_color = 2131099938;

    public static final int feature_seek_bar_bg = 2131099939;

    public static final int filter_tags_bg_color = 2131099940;

    public static final int filter_tags_checked_bg = 2131099941;

    public static final int filter_tags_text_color = 2131099942;

    public static final int filter_tags_tv_checked_color = 2131099943;

    public static final int filter_tags_tv_unchecked_color = 2131099944;

    public static final int filter_tags_unchecked_bg = 2131099945;

    public static final int flip_wallpaper_dialog_text_color = 2131099946;

    public static final int font_color_desc = 2131099947;

    public static final int font_color_title = 2131099948;

    public static final int font_generate_segmentation_back = 2131099949;

    public static final int font_name_repeated_color = 2131099950;

    public static final int font_old_prize_text_color = 2131099951;

    /**
     * font_preview_title_color_01 to _05 are 2131099952 to 2131099956, so _0n equals 2131099951
     * plus n; for _03 that is 2131099951 + 3 = 2131099954. Code that indexes by this sum depends
     * on the literals staying consecutive; a lookup table of the five names does not.
     */
    public static final int font_preview_title_color_01 = 2131099952;

    public static final int font_preview_title_color_02 = 2131099953;

    public static final int font_preview_title_color_03 = 2131099954;

    public static final int font_preview_title_color_04 = 2131099955;

    public static final int font_preview_title_color_05 = 2131099956;

    /**
     * font_seek_bar_bg (2131099957) and font_seek_bar_bg_night (2131099958) are adjacent separate
     * IDs. Which one is used at night is decided by whoever references them, not here.
     */
    public static final int font_seek_bar_bg = 2131099957;

    public static final int font_seek_bar_bg_night = 2131099958;

    public static final int font_size_side_icon_color = 2131099959;

    public static final int font_submitted_successfully_text = 2131099960;

    public static final int font_weight_background_bg_color = 2131099961;

    public static final int font_weight_side_icon_unsupport_color = 2131099962;

    public static final int foot_hint_text = 2131099963;

    public static final int foot_layout_cancel_download_text_color = 2131099964;

    public static final int footer_text_color = 2131099965;

    public static final int foreground_disabled_dark = 2131099966;

    public static final int foreground_disabled_light = 2131099967;

    public static final int foreground_material_dark = 2131099968;

    public static final int foreground_material_light = 2131099969;

    public static final int foreground_normal_dark = 2131099970;

    public static final int foreground_normal_light = 2131099971;

    public static final int free_pick_text_all_color = 2131099972;

    /**
     * general_background_color_dark and _light are 2131099973 and 2131099974. Like the other dark
     * and light pairs, the two can be told apart only by the number.
     */
    public static final int general_background_color_dark = 2131099973;

    public static final int general_background_color_light = 2131099974;

    public static final int gift_tab_color = 2131099975;

    public static final int header_view_middle_title_color = 2131099976;

    public static final int highlighted_text_material_dark = 2131099977;

    public static final int highlighted_text_material_light = 2131099978;

    public static final int hightlight_background_color = 2131099979;

    public static final int horizontal_progress_bg_color = 2131099980;

    public static final int horizontal_title = 2131099981;

    /**
     * The hot_words_label_ suffixes are spelled-out numbers and sort alphabetically as four, one,
     * three, two. So bg_color_four is 2131099982, lowest, and bg_color_two is 2131099985, highest,
     * and the tv_color_ set follows the same pattern from 2131099986. The order of the IDs
     * therefore does not match the counting order of the suffixes.
     */
    public static final int hot_words_label_bg_color_four = 2131099982;

    public static final int hot_words_label_bg_color_one = 2131099983;

    public static final int hot_words_label_bg_color_three = 2131099984;

    public static final int hot_words_label_bg_color_two = 2131099985;

    public static final int hot_words_label_tv_color_four = 2131099986;

    public static final int hot_words_label_tv_color_one = 2131099987;

    public static final int hot_words_label_tv_color_three = 2131099988;

    public static final int hot_words_label_tv_color_two = 2131099989;

    public static final int ic_exchange_select_color = 2131099990;

    public static final int ic_fold_icon_search = 2131099991;

    public static final int ic_ring_select_color = 2131099992;

    /**
     * The trailing 33 in icon_color_black33 is part of the name. The field's value is 2131099993,
     * and no color component can be read from it.
     */
    public static final int icon_color_black33 = 2131099993;

    public static final int input_apply_success_edit_top_div_color = 2131099994;

    public static final int input_skin_preview_right_footer_bg_color_selector = 2131099995;

    public static final int integral_text_color = 2131099996;

    public static final int interspersed_list_label_bg_color = 2131099997;

    public static final int interspersed_list_label_text_color = 2131099998;

    public static final int interspersed_list_more_text_color = 2131099999;

    /**
     * item_title_light is 2131100000, the last inline value before the first blank final below.
     */
    public static final int item_title_light = 2131100000;

    /**
     * This is a blank final: it has no initializer here and gets 2131100001 in the static block at
     * the end, which fits between item_title_light (2131100000) and jump_to_paid_diaglog
     * (2131100002). Because it is not a constant expression, it cannot be a switch case label or
     * an annotation argument. Other classes read it at run time, and their first read triggers
     * this class's initialisation.
     */
    public static final int jovime_input_method_dialog;

    public static final int jump_to_paid_diaglog = 2131100002;

    /**
     * lightTextCursorColor is one more camelCase name, at 2131100003. Case matters here too, so it
     * cannot be referenced as lighttextcursorcolor.
     */
    public static final int lightTextCursorColor = 2131100003;

    public static final int light_background = 2131100004;

    public static final int light_grey = 2131100005;

    public static final int light_title_color = 2131100006;

    /**
     * The linearmenuview_ family runs unbroken from 2131100007 to 2131100016, covering background,
     * icon, spot shadow, text and title entries. The _navgationbar spot-shadow variant
     * (2131100013) is its own entry beside the plain one (2131100012).
     */
    public static final int linearmenuview_background_color = 2131100007;

    public static final int linearmenuview_background_stroke = 2131100008;

    public static final int linearmenuview_icon_color_select = 2131100009;

    public static final int linearmenuview_icon_normal = 2131100010;

    public static final int linearmenuview_icon_selected = 2131100011;

    public static final int linearmenuview_icon_spot_shadow = 2131100012;

    public static final int linearmenuview_icon_spot_shadow_navgationbar = 2131100013;

    public static final int linearmenuview_text_normal = 2131100014;

    public static final int linearmenuview_text_selected = 2131100015;

    public static final int linearmenuview_title_color_select = 2131100016;

    public static final int link_text_hight_light_color = 2131100017;

    public static final int list_bg_color = 2131100018;

    public static final int list_separation_line_color = 2131100019;

    public static final int list_title_search_box_hint = 2131100020;

    public static final int list_title_seartch_box_color = 2131100021;

    public static final int live_wallpaper_tips_bg = 2131100022;

    public static final int livewallpaper_divider = 2131100023;

    public static final int local_account_text_color = 2131100024;

    public static final int local_divider_line_color = 2131100025;

    /**
     * local_footer_buttom_color (2131100027) follows local_divider_line_color (2131100025),
     * skipping one.
     */
    public static final int local_footer_buttom_color = 2131100027;

    public static final int local_footer_button_color_alpha = 2131100028;

    public static final int local_footer_button_color_light = 2131100029;

    /**
     * local_item_list_color_normal is 2131100031, two above local_footer_button_color_light
     * (2131100029).
     */
    public static final int local_item_list_color_normal = 2131100031;

    public static final int local_item_list_color_pressed = 2131100032;

    public static final int local_item_list_div_color = 2131100033;

    public static final int local_item_list_div_color_new = 2131100034;

    /**
     * local_layout_bg_color is 2131100037, three above the entry before. Across this local_ run
     * the step varies between 1 and 7: 2131100037 to 2131100044 at local_title_color, then
     * 2131100046, then 2131100049 at logout_btn_bg. No fixed stride links these names.
     */
    public static final int local_layout_bg_color = 2131100037;

    public static final int local_title_color = 2131100044;

    public static final int local_top_icon_text_color = 2131100046;

    public static final int logout_btn_bg = 2131100049;

    public static final int logout_text = 2131100050;

    public static final int lose_vip_text_color = 2131100051;

    /**
     * The lunar_date_ set crosses color1 and color2 with dark and light, giving 2131100052 to
     * 2131100055 in name order. Here color1_light (2131100053) is lower than color2_dark
     * (2131100054).
     */
    public static final int lunar_date_text_color1_dark = 2131100052;

    public static final int lunar_date_text_color1_light = 2131100053;

    public static final int lunar_date_text_color2_dark = 2131100054;

    public static final int lunar_date_text_color2_light = 2131100055;

    public static final int lw_footer_one_btn_bg_color = 2131100056;

    public static final int main_bar_bg_color = 2131100057;

    public static final int main_div_color = 2131100058;

    public static final int make_font_footer = 2131100059;

    public static final int make_font_footer_bg_color = 2131100060;

    public static final int make_font_preview_diver_color = 2131100061;

    /**
     * The makrup_view_text_ set covers disabled and normal, each in dark and light, from
     * 2131100062 to 2131100065. These names are separate from the vigour_markup_view_text_ pair
     * later in the file, which carries different IDs.
     */
    public static final int makrup_view_text_disabled_dark = 2131100062;

    public static final int makrup_view_text_disabled_light = 2131100063;

    public static final int makrup_view_text_normal_dark = 2131100064;

    public static final int makrup_view_text_normal_light = 2131100065;

    /**
     * mask_dialog_text_color is 2131100067, two above makrup_view_text_normal_light (2131100065).
     */
    public static final int mask_dialog_text_color = 2131100067;

    public static final int material_blue_grey_800 = 2131100068;

    public static final int material_blue_grey_900 = 2131100069;

    public static final int material_blue_grey_950 = 2131100070;

    public static final int material_cursor_color = 2131100071;

    public static final int material_deep_teal_200 = 2131100072;

    public static final int material_deep_teal_500 = 2131100073;

    public static final int material_divider_color = 2131100074;

    public static final int material_grey_100 = 2131100075;

    public static final int material_grey_300 = 2131100076;

    /**
     * The grey shades sort as strings, not numbers, so material_grey_50 (2131100077) comes after
     * material_grey_300 (2131100076) and before material_grey_600 (2131100078). A suffix's numeric
     * size says nothing about where its ID falls.
     */
    public static final int material_grey_50 = 2131100077;

    public static final int material_grey_600 = 2131100078;

    public static final int material_grey_800 = 2131100079;

    public static final int material_grey_850 = 2131100080;

    public static final int material_grey_900 = 2131100081;

    public static final int material_on_background_disabled = 2131100082;

    public static final int material_on_background_emphasis_high_type = 2131100083;

    public static final int material_on_background_emphasis_medium = 2131100084;

    public static final int material_on_primary_disabled = 2131100085;

    public static final int material_on_primary_emphasis_high_type = 2131100086;

    public static final int material_on_primary_emphasis_medium = 2131100087;

    public static final int material_on_surface_disabled = 2131100088;

    public static final int material_on_surface_emphasis_high_type = 2131100089;

    public static final int material_on_surface_emphasis_medium = 2131100090;

    public static final int material_on_surface_stroke = 2131100091;

    /**
     * The material_slider_ entries for tick marks, track, halo and thumb are six consecutive IDs,
     * 2131100092 to 2131100097. Active and inactive forms are separate entries, not states of one
     * resource.
     */
    public static final int material_slider_active_tick_marks_color = 2131100092;

    public static final int material_slider_active_track_color = 2131100093;

    public static final int material_slider_halo_color = 2131100094;

    public static final int material_slider_inactive_tick_marks_color = 2131100095;

    public static final int material_slider_inactive_track_color = 2131100096;

    public static final int material_slider_thumb_color = 2131100097;

    public static final int material_timepicker_button_background = 2131100098;

    public static final int material_timepicker_button_stroke = 2131100099;

    public static final int material_timepicker_clock_text_color = 2131100100;

    public static final int material_timepicker_clockface = 2131100101;

    public static final int material_timepicker_modebutton_tint = 2131100102;

    public static final int menu_text_color = 2131100103;

    /**
     * The moveBoolButton_ group (2131100104 to 2131100118) and the moveboolbutton_ group below
     * (2131100119 to 2131100128) differ only in letter case. Java treats them as unrelated
     * identifiers, so, for example, moveBoolButton_bg_beginColor (2131100104) and
     * moveboolbutton_bg_beginColor (2131100119) name different resources.
     */
    public static final int moveBoolButton_bg_beginColor = 2131100104;

    public static final int moveBoolButton_bg_beginColor_blue = 2131100105;

    public static final int moveBoolButton_bg_endColor = 2131100106;

    public static final int moveBoolButton_bg_endColor_blue = 2131100107;

    public static final int moveBoolButton_ring_beginColor = 2131100108;

    public static final int moveBoolButton_ring_beginColor_blue = 2131100109;

    /**
     * _blue_disable and _disable versions of the ring colors are distinct IDs (2131100110 and
     * 2131100111 here). A disabled look is a separate named entry rather than a flag on the
     * enabled color.
     */
    public static final int moveBoolButton_ring_beginColor_blue_disable = 2131100110;

    public static final int moveBoolButton_ring_beginColor_disable = 2131100111;

    public static final int moveBoolButton_ring_endColor = 2131100112;

    public static final int moveBoolButton_ring_endColor_blue = 2131100113;

    public static final int moveBoolButton_ring_endColor_blue_disable = 2131100114;

    public static final int moveBoolButton_ring_endColor_disable = 2131100115;

    public static final int moveBoolButton_ring_off_Color = 2131100116;

    public static final int moveBoolButton_thumb_endColor = 2131100117;

    public static final int moveBoolButton_thumb_endColor_disable = 2131100118;

    /**
     * This is where the lowercase moveboolbutton_ spelling begins, at 2131100119 directly after
     * the camelCase group's 2131100118. Note that this lowercase group includes thumb_beginColor
     * entries, while the camelCase group above does not.
     */
    public static final int moveboolbutton_bg_beginColor = 2131100119;

    public static final int moveboolbutton_bg_endColor = 2131100120;

    public static final int moveboolbutton_ring_beginColor = 2131100121;

    public static final int moveboolbutton_ring_beginColor_disable = 2131100122;

    public static final int moveboolbutton_ring_endColor = 2131100123;

    public static final int moveboolbutton_ring_endColor_disable = 2131100124;

    public static final int moveboolbutton_thumb_beginColor = 2131100125;

    public static final int moveboolbutton_thumb_beginColor_disable = 2131100126;

    public static final int moveboolbutton_thumb_endColor = 2131100127;

    public static final int moveboolbutton_thumb_endColor_disable = 2131100128;

    public static final int msg_box_sub_info_content_color = 2131100129;

    public static final int msg_box_sub_info_title_color = 2131100130;

    public static final int msg_box_title_color = 2131100131;

    public static final int msg_content_text_color = 2131100132;

    public static final int msgbox_autoupdate_item_content_new_textcolor = 2131100133;

    /**
     * msgbox_autoupdate_item_title_new_textcolor is 2131100135, two above the content entry
     * (2131100133).
     */
    public static final int msgbox_autoupdate_item_title_new_textcolor = 2131100135;

    /**
     * msgbox_background (2131100137) and msgbox_body_bg_color (2131100138) are adjacent. The next
     * msgbox_ field jumps to 2131100143.
     */
    public static final int msgbox_background = 2131100137;

    public static final int msgbox_body_bg_color = 2131100138;

    /**
     * msgbox_list_bg (2131100143) is five above msgbox_body_bg_color. The following fields step to
     * 2131100144 and then to 2131100150 at msgbox_time_new_textcolor.
     */
    public static final int msgbox_list_bg = 2131100143;

    public static final int msgbox_not_checkout_color = 2131100144;

    public static final int msgbox_time_new_textcolor = 2131100150;

    /**
     * mtrl_btn_bg_color_selector (2131100152) is two above msgbox_time_new_textcolor (2131100150).
     * From here the mtrl_ names run in steps of one through
     * mtrl_textinput_hovered_box_stroke_color at 2131100202.
     */
    public static final int mtrl_btn_bg_color_selector = 2131100152;

    public static final int mtrl_btn_ripple_color = 2131100153;

    public static final int mtrl_btn_stroke_color_selector = 2131100154;

    public static final int mtrl_btn_text_btn_bg_color_selector = 2131100155;

    public static final int mtrl_btn_text_btn_ripple_color = 2131100156;

    public static final int mtrl_btn_text_color_disabled = 2131100157;

    public static final int mtrl_btn_text_color_selector = 2131100158;

    public static final int mtrl_btn_transparent_bg_color = 2131100159;

    public static final int mtrl_calendar_item_stroke_color = 2131100160;

    public static final int mtrl_calendar_selected_range = 2131100161;

    public static final int mtrl_card_view_foreground = 2131100162;

    public static final int mtrl_card_view_ripple = 2131100163;

    public static final int mtrl_chip_background_color = 2131100164;

    public static final int mtrl_chip_close_icon_tint = 2131100165;

    public static final int mtrl_chip_surface_color = 2131100166;

    public static final int mtrl_chip_text_color = 2131100167;

    /**
     * The choice-chip background, ripple and text entries (2131100168 to 2131100170) are separate
     * from the plain chip entries above (2131100164 to 2131100167). A chip styled as a choice chip
     * must reference the choice_ names explicitly.
     */
    public static final int mtrl_choice_chip_background_color = 2131100168;

    public static final int mtrl_choice_chip_ripple_color = 2131100169;

    public static final int mtrl_choice_chip_text_color = 2131100170;

    public static final int mtrl_error = 2131100171;

    public static final int mtrl_fab_bg_color_selector = 2131100172;

    public static final int mtrl_fab_icon_text_color_selector = 2131100173;

    public static final int mtrl_fab_ripple_color = 2131100174;

    public static final int mtrl_filled_background_color = 2131100175;

    public static final int mtrl_filled_icon_tint = 2131100176;

    public static final int mtrl_filled_stroke_color = 2131100177;

    public static final int mtrl_indicator_text_color = 2131100178;

    public static final int mtrl_navigation_bar_colored_item_tint = 2131100179;

    public static final int mtrl_navigation_bar_colored_ripple_color = 2131100180;

    public static final int mtrl_navigation_bar_item_tint = 2131100181;

    public static final int mtrl_navigation_bar_ripple_color = 2131100182;

    public static final int mtrl_navigation_item_background_color = 2131100183;

    public static final int mtrl_navigation_item_icon_tint = 2131100184;

    public static final int mtrl_navigation_item_text_color = 2131100185;

    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100186;

    public static final int mtrl_on_surface_ripple_color = 2131100187;

    public static final int mtrl_outlined_icon_tint = 2131100188;

    public static final int mtrl_outlined_stroke_color = 2131100189;

    public static final int mtrl_popupmenu_overlay_color = 2131100190;

    public static final int mtrl_scrim_color = 2131100191;

    public static final int mtrl_tabs_colored_ripple_color = 2131100192;

    public static final int mtrl_tabs_icon_color_selector = 2131100193;

    public static final int mtrl_tabs_icon_color_selector_colored = 2131100194;

    public static final int mtrl_tabs_legacy_text_color_selector = 2131100195;

    public static final int mtrl_tabs_ripple_color = 2131100196;

    public static final int mtrl_text_btn_text_color_selector = 2131100197;

    public static final int mtrl_textinput_default_box_stroke_color = 2131100198;

    public static final int mtrl_textinput_disabled_color = 2131100199;

    public static final int mtrl_textinput_filled_box_default_background_color = 2131100200;

    public static final int mtrl_textinput_focused_box_stroke_color = 2131100201;

    public static final int mtrl_textinput_hovered_box_stroke_color = 2131100202;

    public static final int my_google_blue = 2131100203;

    public static final int negative_button_text_color = 2131100204;

    public static final int net_work_dialog_seekBar_color = 2131100205;

    public static final int net_work_dialog_title_color = 2131100206;

    /**
     * new_preview_title_color (2131100207) and the later preview_title_color (2131100443) are
     * unrelated entries despite the shared words.
     */
    public static final int new_preview_title_color = 2131100207;

    public static final int normal_content_null_color_light = 2131100208;

    public static final int normal_listitem_press_color = 2131100209;

    public static final int normal_price_text_color = 2131100210;

    public static final int notification_action_color_filter = 2131100211;

    public static final int notification_icon_bg_color = 2131100212;

    public static final int notification_material_background_media_default_color = 2131100213;

    public static final int official_recommended_bg_color = 2131100214;

    public static final int online_icon_title_color = 2131100215;

    public static final int online_list_foot_text_color = 2131100216;

    public static final int online_wallpaper_normal_color = 2131100217;

    public static final int open_now_disable = 2131100218;

    public static final int open_now_text_color = 2131100219;

    public static final int orange = 2131100220;

    /**
     * Although its name starts with torviria_, this run sits between orange and
     * pay_dialog_text_color. Its IDs continue straight on from orange's 2131100220, starting at
     * 2131100221 and ending at 2131100392 just before pay_dialog_text_color's 2131100393. IDs
     * follow placement in this file, not the alphabetical order of names.
     */
    public static final int torviria_badgedrawable_colortype_blue_rom13_5 = 2131100221;

    public static final int torviria_badgedrawable_colortype_red_rom13_5 = 2131100222;

    public static final int torviria_badgedrawable_textcolor_rom13_5 = 2131100223;

    /**
     * The _rom13_0, _rom13_5 and _rom14_0 suffixes in this run mark separate entries. Nothing in
     * this class chooses among them, so a caller gets exactly the variant it names.
     */
    public static final int torviria_button_fill_alpha_blue_color_rom13_0 = 2131100224;

    public static final int torviria_button_fill_alpha_blue_text_color_rom13_0 = 2131100225;

    public static final int torviria_button_fill_blue_color_rom13_0 = 2131100226;

    public static final int torviria_button_fill_blue_text_color_rom13_0 = 2131100227;

    public static final int torviria_button_fill_color_rom13_0 = 2131100228;

    public static final int torviria_button_fill_gray_color_rom13_0 = 2131100229;

    public static final int torviria_button_fill_gray_text_color_rom13_0 = 2131100230;

    public static final int torviria_button_line_color_rom13_0 = 2131100231;

    public static final int torviria_button_shadow_color_end_rom13_0 = 2131100232;

    public static final int torviria_button_state_fill_color_rom14_0 = 2131100233;

    public static final int torviria_button_stroke_color_rom13_0 = 2131100234;

    public static final int torviria_button_vivo_blue_rom13_0 = 2131100235;

    public static final int torviria_dialog_background = 2131100236;

    public static final int torviria_dialog_btn_default_text_color = 2131100237;

    public static final int torviria_dialog_btn_del = 2131100238;

    public static final int torviria_dialog_btn_del_no_fill = 2131100239;

    public static final int torviria_dialog_btn_text_color = 2131100240;

    public static final int torviria_dialog_content_description_rom13_5 = 2131100241;

    public static final int torviria_dialog_divider_default_rom13_0 = 2131100242;

    public static final int torviria_dialog_list_item_background_pressed = 2131100243;

    public static final int torviria_dialog_list_main_item_text_color_rom13_5 = 2131100244;

    public static final int torviria_dialog_list_sub_item_text_color_rom13_5 = 2131100245;

    public static final int torviria_dialog_message_text_color = 2131100246;

    public static final int torviria_dialog_progress_text = 2131100247;

    public static final int torviria_dialog_scrollbar_color_rom13_5 = 2131100248;

    public static final int torviria_dialog_select_item_divider = 2131100249;

    public static final int torviria_dialog_title_color = 2131100250;

    public static final int torviria_dialog_transparent = 2131100251;

    public static final int torviria_dialog_transport_text_color = 2131100252;

    public static final int torviria_divider_default_pad_rom13_0 = 2131100253;

    public static final int torviria_divider_default_rom13_0 = 2131100254;

    public static final int torviria_divider_dialog_rom13_0 = 2131100255;

    public static final int torviria_divider_immerse_rom13_0 = 2131100256;

    public static final int torviria_fab_shadow_color_rom13_0 = 2131100257;

    public static final int torviria_list_item_selector_background = 2131100258;

    public static final int torviria_loading_desc_rom14_0 = 2131100259;

    public static final int torviria_padtablet_vlistpopupwindow_item_normal_text_color_light_rom13_0 = 2131100260;

    public static final int torviria_progressbar_circle_color_rom14_0 = 2131100261;

    public static final int torviria_progressbar_color_internet_center_light_rom12 = 2131100262;

    public static final int torviria_progressbar_color_progressbar_bottom_light_rom12 = 2131100263;

    public static final int torviria_progressbar_horizontal_background_rom13_5 = 2131100264;

    public static final int torviria_progressbar_horizontal_progress_rom13_5 = 2131100265;

    public static final int torviria_progressbar_horizontal_second_color_rom13_5 = 2131100266;

    /**
     * torviria_progressbar_point_color_rom14_0 is 2131100267. The next field, the first
     * torviria_selection_ entry, is 2131100274, a step of seven.
     */
    public static final int torviria_progressbar_point_color_rom14_0 = 2131100267;

    public static final int torviria_selection_checkbox_background_color_rom13_5 = 2131100274;

    public static final int torviria_selection_checkbox_frame_color_rom13_5 = 2131100275;

    public static final int torviria_selection_checkbox_tick_color_night_rom14_0 = 2131100276;

    public static final int torviria_selection_checkbox_tick_color_rom13_5 = 2131100277;

    public static final int torviria_selection_disable_text_color_rom13_5 = 2131100278;

    public static final int torviria_selection_radio_background_color_rom13_5 = 2131100279;

    public static final int torviria_selection_radio_frame_color_rom13_5 = 2131100280;

    public static final int torviria_selection_text_color_rom13_5 = 2131100281;

    public static final int torviria_selection_text_color_select_rom13_5 = 2131100282;

    public static final int torviria_vclickdrawable_background_rom13_5 = 2131100283;

    /**
     * For the same component and role, the rom13_5 and rom14_0 entries are neighbours: 2131100284
     * here and 2131100285 on the next line. Moving a caller from one to the other changes the
     * resource, not just a version label.
     */
    public static final int torviria_vcomponents_moveboolbutton_bg_beginColor_rom13_5 = 2131100284;

    public static final int torviria_vcomponents_moveboolbutton_bg_beginColor_rom14_0 = 2131100285;

    public static final int torviria_vcomponents_moveboolbutton_bg_endColor_rom13_5 = 2131100286;

    public static final int torviria_vcomponents_moveboolbutton_bg_endColor_rom14_0 = 2131100287;

    public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_disable_rom13_5 = 2131100288;

    public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_rom13_5 = 2131100289;

    public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_rom14_0 = 2131100290;

    public static final int torviria_vcomponents_moveboolbutton_ring_endColor_disable_rom13_5 = 2131100291;

    public static final int torviria_vcomponents_moveboolbutton_ring_endColor_rom13_5 = 2131100292;

    public static final int torviria_vcomponents_moveboolbutton_ring_endColor_rom14_0 = 2131100293;

    public static final int torviria_vcomponents_moveboolbutton_thumb_beginColor_disable_rom13_5 = 2131100294;

    public static final int torviria_vcomponents_moveboolbutton_thumb_beginColor_rom13_5 = 2131100295;

    public static final int torviria_vcomponents_moveboolbutton_thumb_beginColor_rom14_0 = 2131100296;

    public static final int torviria_vcomponents_moveboolbutton_thumb_endColor_disable_rom13_5 = 2131100297;

    public static final int torviria_vcomponents_moveboolbutton_thumb_endColor_rom13_5 = 2131100298;

    public static final int torviria_vcomponents_moveboolbutton_thumb_endColor_rom14_0 = 2131100299;

    public static final int torviria_vdialog_btn_default_text_color = 2131100300;

    /**
     * The torviria_telrirel_ entries sit between torviria_vdialog_btn_default_text_color
     * (2131100300) and torviria_vlist_text_type_color_rom13_0 (2131100314), with values 2131100301
     * to 2131100313. Because telrirel would sort before vdialog, this is another place where file
     * order, not alphabetical order, matches the numbering.
     */
    public static final int torviria_telrirel_background_color_rom13_5 = 2131100301;

    public static final int torviria_telrirel_background_stroke_color_rom13_5 = 2131100302;

    public static final int torviria_telrirel_color_button_background_rom13_5 = 2131100303;

    public static final int torviria_telrirel_icon_normal_rom13_5 = 2131100304;

    public static final int torviria_telrirel_icon_selected_rom13_5 = 2131100305;

    public static final int torviria_telrirel_icon_spot_shadow_rom13_5 = 2131100306;

    /**
     * torviria_telrirel_item_dim_layer_end_color_rom13_5 (2131100307) and
     * torviria_telrirel_shadow_color_end_rom13_5 (2131100308) both end a gradient-style pair in
     * name only. Their start colors, if any, are not in this group.
     */
    public static final int torviria_telrirel_item_dim_layer_end_color_rom13_5 = 2131100307;

    public static final int torviria_telrirel_shadow_color_end_rom13_5 = 2131100308;

    public static final int torviria_telrirel_stroke_color_rom13_5 = 2131100309;

    public static final int torviria_telrirel_tabletpad_background_color_rom13_5 = 2131100310;

    public static final int torviria_telrirel_tabletpad_background_stroke_color_rom13_5 = 2131100311;

    public static final int torviria_telrirel_text_normal_rom13_5 = 2131100312;

    public static final int torviria_telrirel_text_selected_rom13_5 = 2131100313;

    public static final int torviria_vlist_text_type_color_rom13_0 = 2131100314;

    public static final int torviria_vlistitem_badge_color_rom13_0 = 2131100315;

    public static final int torviria_vlistitem_content_title_color_rom13_0 = 2131100316;

    public static final int torviria_vlistitem_content_title_color_rom14_0 = 2131100317;

    public static final int torviria_vlistitem_heading_title_color_rom13_0 = 2131100318;

    public static final int torviria_vlistitem_subtitle_color_rom13_0 = 2131100319;

    public static final int torviria_vlistitem_summary_color_pad_rom13_0 = 2131100320;

    public static final int torviria_vlistitem_summary_color_rom13_0 = 2131100321;

    public static final int torviria_vlistitem_text_type_color_normal_rom13_0 = 2131100322;

    public static final int torviria_vlistitem_text_type_color_pressed_rom13_0 = 2131100323;

    public static final int torviria_vlistpopupwindow_group_divider_color_rom13_0 = 2131100324;

    /**
     * The noglobaltheme variant (2131100325) and the plain selector entry (2131100326) for popup
     * item backgrounds are separate IDs, and the noglobaltheme one comes first.
     */
    public static final int torviria_vlistpopupwindow_item_background_selector_color_noglobaltheme_rom13_0 = 2131100325;

    public static final int torviria_vlistpopupwindow_item_background_selector_color_rom13_0 = 2131100326;

    public static final int torviria_vlistpopupwindow_item_mark_color_rom13_5 = 2131100327;

    public static final int torviria_vlistpopupwindow_item_normal_text_color_light_rom13_0 = 2131100328;

    public static final int torviria_vlistpopupwindow_menu_background_rom13_0 = 2131100329;

    public static final int torviria_vlistpopupwindow_popup_background_shadow_color_rom13_0 = 2131100330;

    public static final int torviria_vlistpopupwindow_scrollbar_thumbDrawable_color_rom13_5 = 2131100331;

    public static final int torviria_vmoveboolbutton_bg_begin_color_rom13_5 = 2131100332;

    public static final int torviria_vmoveboolbutton_bg_end_color_rom13_5 = 2131100333;

    public static final int torviria_vmoveboolbutton_globaltheme_loadingColor_rom14_0 = 2131100334;

    public static final int torviria_vmoveboolbutton_ring_begin_color_rom13_5 = 2131100335;

    public static final int torviria_vmoveboolbutton_ring_end_color_rom13_5 = 2131100336;

    public static final int torviria_vmoveboolbutton_thumb_begin_color_rom13_5 = 2131100337;

    public static final int torviria_vmoveboolbutton_thumb_end_color_rom13_5 = 2131100338;

    public static final int torviria_vrecyclerview_item_high_light_background_rom13_5 = 2131100339;

    public static final int torviria_vscrollbar_fastThumbDrawable_color_rom13_5 = 2131100340;

    public static final int torviria_vscrollbar_popupView_text_color_rom13_5 = 2131100341;

    public static final int torviria_vscrollbar_popupView_text_color_rom14_0 = 2131100342;

    public static final int torviria_vscrollbar_thumbDrawable_color_rom13_5 = 2131100343;

    public static final int torviria_vspinner_tick_color_rom13_0 = 2131100344;

    public static final int torviria_vtablayout_icon_bg_color_rom13_0 = 2131100345;

    public static final int torviria_vtablayout_icon_bg_mask_color_rom13_0 = 2131100346;

    public static final int torviria_vtablayout_item_indicator_color_rom13_0 = 2131100347;

    public static final int torviria_vtablayout_item_normal_color_rom13_0 = 2131100348;

    public static final int torviria_vtablayout_item_select_color_rom13_0 = 2131100349;

    public static final int torviria_vtablayout_tab_item_color_rom13_0 = 2131100350;

    public static final int torviria_vtipspopupwindow_background_color_dark_rom13_5 = 2131100351;

    public static final int torviria_vtipspopupwindow_background_color_rom13_5 = 2131100352;

    public static final int torviria_vtipspopupwindow_help_background_color_rom14_0 = 2131100353;

    public static final int torviria_vtipspopupwindow_help_btn_color_rom14_0 = 2131100354;

    public static final int torviria_vtipspopupwindow_help_close_color_rom14_0 = 2131100355;

    /**
     * This name uses rom_14_0, with an extra underscore, where its neighbours use rom14_0. The
     * identifier must be written with exactly this spelling; no rom14_0 form of this name is
     * declared in this class.
     */
    public static final int torviria_vtipspopupwindow_help_stroke_color_rom_14_0 = 2131100356;

    public static final int torviria_vtipspopupwindow_help_text_color_rom14_0 = 2131100357;

    public static final int torviria_vtipspopupwindow_text_color_rom13_5 = 2131100358;

    public static final int torviria_vtipspopupwindow_tool_background_color_rom14_0 = 2131100359;

    public static final int torviria_vtipspopupwindow_tool_close_color_rom14_0 = 2131100360;

    public static final int torviria_vtipspopupwindow_tool_shadow_color_rom_14_0 = 2131100361;

    public static final int torviria_vtipspopupwindow_tool_text_color_rom14_0 = 2131100362;

    public static final int torviria_vtoolbar_button_text_normal_light_rom13_5 = 2131100363;

    /**
     * The torviria_vtoolbar_ colors come in black_style_nonight, plain, white_style_nonight and
     * white_style versions for each role, in name order. For dividers that gives 2131100364,
     * 2131100365, 2131100366 and 2131100367.
     */
    public static final int torviria_vtoolbar_divider_color_black_style_nonight_rom13_5 = 2131100364;

    public static final int torviria_vtoolbar_divider_color_rom13_5 = 2131100365;

    public static final int torviria_vtoolbar_divider_color_white_style_nonight_rom13_5 = 2131100366;

    public static final int torviria_vtoolbar_divider_color_white_style_rom13_5 = 2131100367;

    public static final int torviria_vtoolbar_horizontal_line_color_black_style_nonight_rom13_5 = 2131100368;

    public static final int torviria_vtoolbar_horizontal_line_color_light_rom13_5 = 2131100369;

    public static final int torviria_vtoolbar_horizontal_line_color_white_style_nonight_rom13_5 = 2131100370;

    public static final int torviria_vtoolbar_horizontal_line_color_white_style_rom13_5 = 2131100371;

    public static final int torviria_vtoolbar_menu_icon_color_black_style_nonight_rom13_5 = 2131100372;

    public static final int torviria_vtoolbar_menu_icon_color_rom13_5 = 2131100373;

    public static final int torviria_vtoolbar_menu_icon_color_white_style_nonight_rom13_5 = 2131100374;

    public static final int torviria_vtoolbar_menu_icon_color_white_style_rom13_5 = 2131100375;

    public static final int torviria_vtoolbar_menu_text_color_black_style_nonight_rom13_5 = 2131100376;

    public static final int torviria_vtoolbar_menu_text_color_rom13_5 = 2131100377;

    public static final int torviria_vtoolbar_menu_text_color_white_style_nonight_rom13_5 = 2131100378;

    public static final int torviria_vtoolbar_menu_text_color_white_style_rom13_5 = 2131100379;

    /**
     * In the padtablet background names, black_nonightrom13_5 has no underscore before rom, unlike
     * its white_nonight_rom13_5 sibling. Each must be referenced as spelled, and both are separate
     * entries (2131100380 and 2131100382).
     */
    public static final int torviria_vtoolbar_padtablet_background_color_black_nonightrom13_5 = 2131100380;

    public static final int torviria_vtoolbar_padtablet_background_color_black_rom13_5 = 2131100381;

    public static final int torviria_vtoolbar_padtablet_background_color_white_nonight_rom13_5 = 2131100382;

    public static final int torviria_vtoolbar_padtablet_background_color_white_rom13_5 = 2131100383;

    public static final int torviria_vtoolbar_subtitle_text_color_black_style_nonight_rom13_5 = 2131100384;

    public static final int torviria_vtoolbar_subtitle_text_color_rom13_5 = 2131100385;

    public static final int torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom13_5 = 2131100386;

    public static final int torviria_vtoolbar_subtitle_text_color_white_style_rom13_5 = 2131100387;

    public static final int torviria_vtoolbar_title_text_color_black_style_nonight_rom13_5 = 2131100388;

    public static final int torviria_vtoolbar_title_text_color_rom13_5 = 2131100389;

    public static final int torviria_vtoolbar_title_text_color_white_style_nonight_rom13_5 = 2131100390;

    public static final int torviria_vtoolbar_title_text_color_white_style_rom13_5 = 2131100391;

    public static final int torviria_vtoolbar_vertical_line_color_rom13_5 = 2131100392;

    /**
     * pay_dialog_text_color (2131100393) resumes the alphabetical names right after the torviria_
     * run ends at 2131100392.
     */
    public static final int pay_dialog_text_color = 2131100393;

    public static final int pay_plugin_progressbar_bg = 2131100394;

    public static final int pay_plugin_wallet_common_white = 2131100395;

    public static final int payed_title_color = 2131100396;

    public static final int perf_splash_vertical_app_background = 2131100397;

    public static final int picker_text_color_dark = 2131100398;

    public static final int picker_text_color_light = 2131100399;

    public static final int play_view_color = 2131100400;

    public static final int point_sign_popup_layout_bg_color = 2131100401;

    public static final int point_sign_success_tips_color = 2131100402;

    public static final int point_sign_value_normal_color = 2131100403;

    public static final int point_signed_line_color = 2131100404;

    public static final int point_signed_value_color = 2131100405;

    /**
     * The galvezo_ run (2131100406 to 2131100412) is placed after point_signed_value_color
     * (2131100405) and before popitem_textcolor (2131100413). Like the torviria_ run, its
     * numbering follows position in the file.
     */
    public static final int galvezo_colorButton = 2131100406;

    public static final int galvezo_colorButtonTrans = 2131100407;

    public static final int galvezo_colorPlusPoints = 2131100408;

    public static final int galvezo_colorTextToast = 2131100409;

    public static final int galvezo_colorToast = 2131100410;

    public static final int galvezo_color_account_ff = 2131100411;

    public static final int galvezo_color_snackbarStroke = 2131100412;

    public static final int popitem_textcolor = 2131100413;

    public static final int pre_price_text_color = 2131100414;

    public static final int preference_fallback_accent_color = 2131100415;

    public static final int preference_selected_background_color = 2131100416;

    public static final int preference_summary_text_color = 2131100417;

    public static final int preference_summary_text_color_disabled = 2131100418;

    public static final int preference_title_text_color = 2131100419;

    public static final int preference_title_text_color_disabled = 2131100420;

    public static final int preference_title_text_color_wallpaper = 2131100421;

    public static final int press_background = 2131100422;

    public static final int preview_basicinfo_line_color = 2131100423;

    public static final int preview_collect_text_color = 2131100424;

    public static final int preview_description_text_color = 2131100425;

    public static final int preview_divider_bg = 2131100426;

    /**
     * preview_label_color_bg1 to bg5 are 2131100427 to 2131100431, so bgN equals 2131100426 plus
     * N. preview_label_text_color_1 to _5 follow at 2131100433 to 2131100437 because
     * preview_label_color_night takes 2131100432 between them; text_color_N is therefore
     * 2131100432 plus N, not 2131100431 plus N.
     */
    public static final int preview_label_color_bg1 = 2131100427;

    public static final int preview_label_color_bg2 = 2131100428;

    public static final int preview_label_color_bg3 = 2131100429;

    public static final int preview_label_color_bg4 = 2131100430;

    public static final int preview_label_color_bg5 = 2131100431;

    public static final int preview_label_color_night = 2131100432;

    public static final int preview_label_text_color_1 = 2131100433;

    public static final int preview_label_text_color_2 = 2131100434;

    public static final int preview_label_text_color_3 = 2131100435;

    public static final int preview_label_text_color_4 = 2131100436;

    public static final int preview_label_text_color_5 = 2131100437;

    public static final int preview_local_online_detail_bg_color = 2131100438;

    public static final int preview_local_online_detail_bg_color_normal = 2131100439;

    public static final int preview_local_online_detail_bg_color_press = 2131100440;

    public static final int preview_secondary_text_color = 2131100441;

    public static final int preview_secondary_title_color = 2131100442;

    public static final int preview_title_color = 2131100443;

    public static final int price_text_normal_color = 2131100444;

    public static final int primary_color = 2131100445;

    /**
     * The four primary_*_material_ entries combine dark or light twice.
     * primary_dark_material_light (2131100447) is the dark shade for the light set, a different
     * entry from primary_material_dark (2131100448).
     */
    public static final int primary_dark_material_dark = 2131100446;

    public static final int primary_dark_material_light = 2131100447;

    public static final int primary_material_dark = 2131100448;

    public static final int primary_material_light = 2131100449;

    public static final int primary_text_bright_disabled = 2131100450;

    public static final int primary_text_bright_normal = 2131100451;

    public static final int primary_text_dark_disable_only = 2131100452;

    public static final int primary_text_dark_disabled = 2131100453;

    public static final int primary_text_dark_normal = 2131100454;

    public static final int primary_text_default_material_dark = 2131100455;

    public static final int primary_text_default_material_light = 2131100456;

    public static final int primary_text_disabled_dark = 2131100457;

    public static final int primary_text_disabled_light = 2131100458;

    public static final int primary_text_disabled_material_dark = 2131100459;

    public static final int primary_text_disabled_material_light = 2131100460;

    public static final int primary_text_inverse_disabled_dark = 2131100461;

    public static final int primary_text_inverse_disabled_light = 2131100462;

    public static final int primary_text_inverse_normal_dark = 2131100463;

    public static final int primary_text_inverse_normal_light = 2131100464;

    /**
     * primary_text_normal_dark is 2131100465. The light counterpart on the next declaration is a
     * blank final assigned 2131100466 in the static block.
     */
    public static final int primary_text_normal_dark = 2131100465;

    /**
     * This is a blank final with no initializer here; the static block assigns it 2131100466,
     * between primary_text_normal_dark (2131100465) and primary_text_toolbar_normal (2131100467).
     * Unlike its _dark neighbour it is read at run time rather than copied into callers, so only
     * its _dark partner can serve as a case label.
     */
    public static final int primary_text_normal_light;

    public static final int primary_text_toolbar_normal = 2131100467;

    public static final int progressTextColor = 2131100468;

    public static final int progress_msg = 2131100469;

    /**
     * purchase_line_color is 2131100471, two above progress_msg (2131100469).
     */
    public static final int purchase_line_color = 2131100471;

    public static final int purchase_pop_up_window_bg = 2131100472;

    public static final int purchase_pop_up_window_bg_color = 2131100473;

    public static final int radiobutton_themeable_attribute_color = 2131100474;

    public static final int rank_comp_item_title_color = 2131100475;

    public static final int rank_comp_item_title_sub_color = 2131100476;

    public static final int re_button_color = 2131100477;

    public static final int recommend_gift_font_color = 2131100478;

    public static final int recommend_gift_title_color = 2131100479;

    public static final int recommend_group_more_textcolor = 2131100480;

    public static final int recommend_group_more_textcolor_normal = 2131100481;

    public static final int recommend_group_more_textcolor_pressed = 2131100482;

    public static final int recommend_reason_layout_bg_color = 2131100483;

    public static final int recommend_res_name_color = 2131100484;

    public static final int record_sign_item_num_text_color = 2131100485;

    public static final int records_delete_text_color = 2131100486;

    /**
     * records_select_color (2131100487) and records_title_btn_color (2131100488) are adjacent but
     * unrelated. Neither is a state of records_delete_text_color (2131100486).
     */
    public static final int records_select_color = 2131100487;

    public static final int records_title_btn_color = 2131100488;

    /**
     * red is an ID (2131100489), not a color word. Like black and white, it only yields a color
     * after a Resources lookup.
     */
    public static final int red = 2131100489;

    public static final int remoteview_black = 2131100490;

    public static final int remoteview_text_color = 2131100491;

    public static final int res_cpd_exchange_app_name_color = 2131100492;

    public static final int res_exchange_cancel_normal_bg = 2131100493;

    public static final int res_list_try_use_btn_txt_color = 2131100494;

    /**
     * The res_livewallpaper_ background and bought entries are 2131100495 and 2131100496. The name
     * fragment bacground is part of the identifier and must be written that way.
     */
    public static final int res_livewallpaper_bacground = 2131100495;

    public static final int res_livewallpaper_bought = 2131100496;

    public static final int res_orange_button_color_exchange = 2131100497;

    /**
     * res_orange_button_end_color (2131100498) comes before res_orange_button_start_color
     * (2131100499) because end sorts before start. A gradient built from them must be wired by
     * name, not by ascending ID.
     */
    public static final int res_orange_button_end_color = 2131100498;

    public static final int res_orange_button_start_color = 2131100499;

    public static final int res_preview_author_text_color = 2131100500;

    public static final int res_preview_clock_tips_link_color = 2131100501;

    public static final int res_preview_footer_left_bg = 2131100502;

    public static final int res_preview_footer_left_bg_press = 2131100503;

    public static final int res_preview_footer_left_textColor = 2131100504;

    public static final int res_preview_footer_line_bg = 2131100505;

    public static final int res_preview_footer_right_bg = 2131100506;

    public static final int res_preview_label_item_text_color = 2131100507;

    public static final int res_preview_local_item_list_div_color = 2131100508;

    public static final int res_preview_new_footer_bg_color_selector = 2131100509;

    public static final int res_preview_new_footer_theme_color_selector = 2131100510;

    public static final int res_preview_right_btn_color = 2131100511;

    public static final int res_yellow_button_end_color = 2131100512;

    public static final int res_yellow_button_start_color = 2131100513;

    public static final int restore_default_normal_light = 2131100514;

    public static final int restore_default_normal_light_new = 2131100515;

    public static final int ring_button_text_color = 2131100516;

    public static final int ring_delete_text_color = 2131100517;

    public static final int ring_down_summary_text_color = 2131100518;

    public static final int ring_item_normal_bg = 2131100519;

    public static final int ring_loading_color = 2131100520;

    public static final int ring_setting_btn_bg = 2131100521;

    public static final int ring_setting_btn_text = 2131100522;

    public static final int ring_setting_btn_text_color_disable = 2131100523;

    public static final int ring_sumary_font_color = 2131100524;

    public static final int ring_sumary_font_color_when_playing = 2131100525;

    public static final int ring_title_font_color = 2131100526;

    public static final int ring_title_font_color_when_playing = 2131100527;

    public static final int ripple_material_dark = 2131100528;

    public static final int ripple_material_light = 2131100529;

    public static final int round_edittext_color_dark = 2131100530;

    public static final int round_edittext_color_light = 2131100531;

    public static final int scene_window_background = 2131100532;

    /**
     * screen_title_text_color is 2131100536, four above scene_window_background (2131100532).
     */
    public static final int screen_title_text_color = 2131100536;

    public static final int scroll_item_color_dark = 2131100537;

    public static final int scroll_item_color_light = 2131100538;

    public static final int scroll_tab_text_selected_color = 2131100539;

    public static final int scroll_tab_text_unselected_color = 2131100540;

    public static final int search_action_text_color = 2131100541;

    public static final int search_bg_color = 2131100542;

    public static final int search_bg_in_class_page_color = 2131100543;

    public static final int search_bg_in_recommend_color = 2131100544;

    public static final int search_btn_text_color = 2131100545;

    public static final int search_delete_all = 2131100546;

    public static final int search_delete_all_history_txt_color = 2131100547;

    public static final int search_delete_layout = 2131100548;

    public static final int search_delete_text_color = 2131100549;

    public static final int search_flowlayout_item_color = 2131100550;

    public static final int search_hint_color = 2131100551;

    public static final int search_hint_color_in_class_page = 2131100552;

    public static final int search_key_bg_color = 2131100553;

    public static final int search_key_txt_color = 2131100554;

    public static final int search_style_btn_color = 2131100555;

    public static final int search_tab_color = 2131100556;

    public static final int search_text_color = 2131100557;

    public static final int search_title_right_btn_color = 2131100558;

    public static final int searchbox_edit_background_monster = 2131100559;

    public static final int searchtitle_edittext_textcolor = 2131100560;

    public static final int searchtitle_hint_color = 2131100561;

    public static final int searchtitle_rightbtn_textcolor = 2131100562;

    public static final int secondary_text_bright_disabled = 2131100563;

    public static final int secondary_text_bright_normal = 2131100564;

    public static final int secondary_text_default_material_dark = 2131100565;

    public static final int secondary_text_default_material_light = 2131100566;

    public static final int secondary_text_disabled_dark = 2131100567;

    public static final int secondary_text_disabled_light = 2131100568;

    public static final int secondary_text_disabled_material_dark = 2131100569;

    public static final int secondary_text_disabled_material_light = 2131100570;

    public static final int secondary_text_inverse_disabled_dark = 2131100571;

    public static final int secondary_text_inverse_disabled_light = 2131100572;

    public static final int secondary_text_inverse_normal_dark = 2131100573;

    public static final int secondary_text_inverse_normal_light = 2131100574;

    public static final int secondary_text_normal_dark = 2131100575;

    public static final int secondary_text_normal_light = 2131100576;

    public static final int secondry_color = 2131100577;

    public static final int see_more_color = 2131100578;

    public static final int seek_monster_color = 2131100579;

    public static final int selected_item_color_dark = 2131100580;

    public static final int selected_item_color_light = 2131100581;

    public static final int service_type_unselect_icon_color = 2131100582;

    /**
     * setting_network_color jumps to 2131100593 from service_type_unselect_icon_color's
     * 2131100582, a step of eleven.
     */
    public static final int setting_network_color = 2131100593;

    public static final int setting_network_color_click = 2131100594;

    public static final int shadow_color_end = 2131100595;

    public static final int share_app_text_color = 2131100596;

    public static final int share_qr_bg_white = 2131100597;

    public static final int share_sdk_black_color = 2131100598;

    public static final int shop_secondary_line_light = 2131100599;

    public static final int shop_secondary_text_normal_light = 2131100600;

    public static final int sign_recommend_img_bg = 2131100601;

    public static final int sign_record_detail_line_color = 2131100602;

    public static final int small_content_null_color_light = 2131100603;

    public static final int small_title_text_color = 2131100604;

    public static final int snackbar_back_color = 2131100605;

    public static final int solidColor = 2131100606;

    public static final int splash_btn_gift_disenable_color = 2131100607;

    public static final int splash_btn_gift_enable_color = 2131100608;

    public static final int splash_btn_gift_line = 2131100609;

    public static final int splash_description_color = 2131100610;

    public static final int splash_edit_color = 2131100611;

    public static final int splash_exit_btn_bg_color = 2131100612;

    public static final int splash_exit_color = 2131100613;

    public static final int splash_exit_color_stroker = 2131100614;

    /**
     * splash_exit_color_stroker_night (2131100615) is its own entry, right after
     * splash_exit_color_stroker (2131100614). Night handling comes from choosing this name, not
     * from anything in this class.
     */
    public static final int splash_exit_color_stroker_night = 2131100615;

    public static final int splash_exit_default_color = 2131100616;

    public static final int splash_exit_default_color_monster = 2131100617;

    public static final int splash_exit_press_color = 2131100618;

    public static final int splash_exit_press_color_monster = 2131100619;

    public static final int splash_exit_press_color_stroker = 2131100620;

    public static final int splash_gift_btn_text_color = 2131100621;

    public static final int splash_indicator_normal = 2131100622;

    public static final int splash_new_user_gift_description_color = 2131100623;

    public static final int splash_permission_dialog_agree_press = 2131100624;

    public static final int splash_permission_dialog_cancel_press = 2131100625;

    /**
     * This is a blank final; the static block gives it 2131100626, between
     * splash_permission_dialog_cancel_press (2131100625) and splash_tips_default_color's sibling
     * splash_tips_select_color (2131100627). Its default and select pair therefore differ in kind:
     * the select entry is a compile-time constant and this one is not.
     */
    public static final int splash_tips_default_color;

    public static final int splash_tips_select_color = 2131100627;

    public static final int splash_title_color = 2131100628;

    public static final int splash_user_tips_select_color = 2131100629;

    public static final int splash_user_tips_unselect_color = 2131100630;

    public static final int splash_view_jump_bg_color = 2131100631;

    public static final int splash_vp_item_title1 = 2131100632;

    public static final int strokeColor = 2131100633;

    public static final int subtitle_right_icon_bg_color = 2131100634;

    public static final int subtitle_right_icon_bg_color_normal = 2131100635;

    public static final int subtitle_right_icon_bg_color_press = 2131100636;

    /**
     * The switch_ colors mix begin and end with _uncheck, _disable and _anim forms, from
     * 2131100637 to 2131100654. switch_thumb_endColor_anim (2131100649) is a distinct entry
     * between the plain end color (2131100648) and the disabled one (2131100650).
     */
    public static final int switch_bg_beginColor = 2131100637;

    public static final int switch_bg_beginColor_uncheck = 2131100638;

    public static final int switch_bg_endColor = 2131100639;

    public static final int switch_ring_beginColor = 2131100640;

    public static final int switch_ring_beginColor_disable = 2131100641;

    public static final int switch_ring_endColor = 2131100642;

    public static final int switch_ring_endColor_disable = 2131100643;

    public static final int switch_thumb_beginColor = 2131100644;

    public static final int switch_thumb_beginColor_uncheck = 2131100645;

    public static final int switch_thumb_disabled_material_dark = 2131100646;

    public static final int switch_thumb_disabled_material_light = 2131100647;

    public static final int switch_thumb_endColor = 2131100648;

    public static final int switch_thumb_endColor_anim = 2131100649;

    public static final int switch_thumb_endColor_disable = 2131100650;

    public static final int switch_thumb_material_dark = 2131100651;

    public static final int switch_thumb_material_light = 2131100652;

    public static final int switch_thumb_normal_material_dark = 2131100653;

    public static final int switch_thumb_normal_material_light = 2131100654;

    /**
     * The tabLayout_ names (2131100655 to 2131100658) and the tablayout_ names further down
     * (2131100669 to 2131100672) differ in case and are separate sets. Java identifiers are
     * case-sensitive, so neither set can be reached through the other's spelling.
     */
    public static final int tabLayout_item_normal_bg = 2131100655;

    public static final int tabLayout_item_select_bg = 2131100656;

    public static final int tabLayout_item_text_normal_color = 2131100657;

    public static final int tabLayout_item_text_select_color = 2131100658;

    public static final int tab_indicator_persional_center = 2131100659;

    public static final int tab_indicator_persional_center_monster = 2131100660;

    public static final int tab_indicator_text_normal_dark = 2131100661;

    public static final int tab_indicator_text_normal_light = 2131100662;

    public static final int tab_indicator_text_selected_dark = 2131100663;

    public static final int tab_indicator_text_selected_light = 2131100664;

    public static final int tab_top_indicator_persional_center = 2131100665;

    public static final int tab_top_item_text_color = 2131100666;

    public static final int tabcolor_select = 2131100667;

    public static final int tabcolor_select_buttomlinetext = 2131100668;

    public static final int tablayout_text_buttom_line_normal = 2131100669;

    public static final int tablayout_text_buttom_line_selected = 2131100670;

    public static final int tablayout_text_normal = 2131100671;

    public static final int tablayout_text_selected = 2131100672;

    /**
     * tabview_gradient_1 and _2 are 2131100673 and 2131100674. Their order in a gradient is up to
     * the caller, since each is looked up independently.
     */
    public static final int tabview_gradient_1 = 2131100673;

    public static final int tabview_gradient_2 = 2131100674;

    public static final int test_color = 2131100675;

    public static final int test_mtrl_calendar_day = 2131100676;

    public static final int test_mtrl_calendar_day_selected = 2131100677;

    public static final int text_color_title = 2131100678;

    public static final int text_explain_color = 2131100679;

    public static final int text_hint_color = 2131100680;

    public static final int text_menu_color = 2131100681;

    public static final int text_normal_color = 2131100682;

    public static final int text_second_normal_color = 2131100683;

    public static final int theme_app_style_btn_color = 2131100684;

    public static final int theme_app_style_btn_color_with_alpha = 2131100685;

    public static final int theme_app_style_btn_color_with_alpha_new = 2131100686;

    public static final int theme_base_color = 2131100687;

    public static final int theme_color = 2131100688;

    public static final int theme_color_99 = 2131100689;

    /**
     * The 99 and CC in these names are part of the identifiers. The values are plain IDs
     * (2131100689 and 2131100690), and no alpha is encoded in them.
     */
    public static final int theme_color_CC = 2131100690;

    public static final int theme_color_black_and_white_night_mode = 2131100691;

    public static final int theme_guide_origin_os = 2131100692;

    public static final int theme_guide_select_cycle = 2131100693;

    public static final int theme_guide_select_text = 2131100694;

    public static final int theme_guide_unselect_cycle = 2131100695;

    public static final int theme_guide_unselect_text = 2131100696;

    public static final int theme_item_stroke_color = 2131100697;

    public static final int theme_name_text_color = 2131100698;

    public static final int theme_navigation_bg_color = 2131100699;

    /**
     * This is a blank final, assigned 2131100700 in the static block. It lies between
     * theme_navigation_bg_color (2131100699) and theme_navigation_search_bg_color (2131100701), so
     * it fills the slot between two inline constants.
     */
    public static final int theme_navigation_half_transparent_bg_color;

    public static final int theme_navigation_search_bg_color = 2131100701;

    public static final int theme_newprice_textcolor_selector = 2131100702;

    public static final int theme_newprize_text_color = 2131100703;

    public static final int theme_normal_text_color = 2131100704;

    public static final int theme_oldprice_textcolor_selector = 2131100705;

    public static final int theme_prize_text_color = 2131100706;

    public static final int tips_content_color = 2131100707;

    public static final int title_btn_text_defualt_normal_dark = 2131100708;

    public static final int title_btn_text_defualt_normal_light = 2131100709;

    public static final int title_btn_text_defualt_pressed_dark = 2131100710;

    public static final int title_btn_text_defualt_pressed_light = 2131100711;

    /**
     * title_div_bottom_line_bg is 2131100713, two above title_btn_text_defualt_pressed_light
     * (2131100711).
     */
    public static final int title_div_bottom_line_bg = 2131100713;

    public static final int title_div_bottom_line_color = 2131100714;

    public static final int title_font_size_textcolor = 2131100715;

    public static final int title_right_btn_icon_color = 2131100716;

    public static final int title_under_line_color = 2131100717;

    public static final int title_under_line_local_live_wallpaper_color = 2131100718;

    public static final int title_view_bg_color = 2131100719;

    public static final int title_vip_dialog_color = 2131100720;

    public static final int toast_view_bg = 2131100721;

    public static final int tooltip_background_dark = 2131100722;

    public static final int tooltip_background_light = 2131100723;

    public static final int translucent_white_60 = 2131100724;

    /**
     * transparent names an entry (2131100725). The int is not zero, so it cannot be used directly
     * as a fully clear color value.
     */
    public static final int transparent = 2131100725;

    public static final int try_end_text_color = 2131100726;

    public static final int tryuse_dialog_bg_color = 2131100727;

    public static final int tv_multiple_choice = 2131100728;

    public static final int tv_preview_price_adjective_color = 2131100729;

    public static final int tv_preview_price_limit_time_color = 2131100730;

    public static final int tv_preview_price_new_color = 2131100731;

    public static final int tv_preview_price_old_color = 2131100732;

    public static final int tv_preview_price_old_line_color = 2131100733;

    public static final int update_process = 2131100734;

    public static final int upgrade_text_color = 2131100735;

    public static final int use_black = 2131100736;

    public static final int use_white = 2131100737;

    public static final int user_style_title_color = 2131100738;

    /**
     * video_exchange_text_color_alpha jumps to 2131100752 from user_style_title_color's
     * 2131100738, a step of fourteen. The next field, video_ring_tips_bg, is 2131100754.
     */
    public static final int video_exchange_text_color_alpha = 2131100752;

    public static final int video_ring_tips_bg = 2131100754;

    public static final int vigourBootDailogTextColorLight = 2131100755;

    public static final int vigour_alert_dialog_btn_cancel = 2131100756;

    public static final int vigour_alert_dialog_btn_cancel_pressed = 2131100757;

    public static final int vigour_alert_dialog_btn_del = 2131100758;

    public static final int vigour_alert_dialog_btn_del_pressed = 2131100759;

    public static final int vigour_alert_dialog_btn_ok = 2131100760;

    public static final int vigour_alert_dialog_btn_ok_pressed = 2131100761;

    public static final int vigour_alert_dialog_btn_text_cancel = 2131100762;

    public static final int vigour_alert_dialog_btn_text_del = 2131100763;

    public static final int vigour_alert_dialog_btn_text_ok = 2131100764;

    public static final int vigour_btn_hightlight_text = 2131100765;

    public static final int vigour_btn_normal_text = 2131100766;

    public static final int vigour_btn_usb_noti_btn_normal_color = 2131100767;

    public static final int vigour_btn_usb_noti_btn_press_color = 2131100768;

    public static final int vigour_checkbox_part_color = 2131100769;

    public static final int vigour_checkbox_part_color_flip = 2131100770;

    public static final int vigour_checkbox_part_color_os_2_0 = 2131100771;

    public static final int vigour_checkbox_part_color_theme = 2131100772;

    public static final int vigour_checkbox_partandselected_color = 2131100773;

    public static final int vigour_checkbox_partandselectedforpicture_color = 2131100774;

    public static final int vigour_checkbox_partforpicture_color = 2131100775;

    public static final int vigour_color_btn_background = 2131100776;

    public static final int vigour_color_btn_hightlight_background = 2131100777;

    public static final int vigour_color_btn_hightlight_background_pressed = 2131100778;

    public static final int vigour_color_btn_hightlight_text = 2131100779;

    public static final int vigour_color_btn_hightlight_text_pressed = 2131100780;

    public static final int vigour_color_btn_normal_background = 2131100781;

    public static final int vigour_color_btn_normal_text = 2131100782;

    public static final int vigour_color_btn_normal_text_pressed = 2131100783;

    public static final int vigour_color_button_background = 2131100784;

    public static final int vigour_color_edittext_hint_text = 2131100785;

    public static final int vigour_color_edittext_line = 2131100786;

    public static final int vigour_color_edittext_text = 2131100787;

    public static final int vigour_color_preference_subtitle = 2131100788;

    public static final int vigour_color_preference_subtitle_dark = 2131100789;

    public static final int vigour_color_preference_summary = 2131100790;

    public static final int vigour_color_preference_summary_dark = 2131100791;

    public static final int vigour_color_preference_title = 2131100792;

    public static final int vigour_color_preference_title_dark = 2131100793;

    public static final int vigour_color_seekbar_level_background = 2131100794;

    public static final int vigour_color_seekbar_progress = 2131100795;

    public static final int vigour_color_seekbar_thumb = 2131100796;

    /**
     * The _OS2_5 thumb and tick-mark entries (2131100797 and 2131100799) each sit directly after
     * their plain forms (2131100796 and 2131100798). Code that wants the other look must change
     * the name it references.
     */
    public static final int vigour_color_seekbar_thumb_OS2_5 = 2131100797;

    public static final int vigour_color_seekbar_tick_mark = 2131100798;

    public static final int vigour_color_seekbar_tick_mark_OS2_5 = 2131100799;

    public static final int vigour_contextmenu_item_text_dark = 2131100800;

    public static final int vigour_contextmenu_item_text_light = 2131100801;

    public static final int vigour_contextmenu_item_text_more_dark = 2131100802;

    public static final int vigour_contextmenu_item_text_more_light = 2131100803;

    public static final int vigour_contextmenu_item_text_more_light_monster = 2131100804;

    public static final int vigour_dialog_btn_text_dark = 2131100805;

    public static final int vigour_dialog_btn_text_light = 2131100806;

    public static final int vigour_dialog_btn_text_light_monster = 2131100807;

    public static final int vigour_foot_payed_text_color = 2131100808;

    public static final int vigour_markup_view_text_dark = 2131100809;

    public static final int vigour_markup_view_text_light = 2131100810;

    public static final int vigour_preference_category_divider_color_dark = 2131100811;

    public static final int vigour_preference_category_divider_color_light = 2131100812;

    public static final int vigour_preference_category_text_color_dark = 2131100813;

    public static final int vigour_preference_category_text_color_light = 2131100814;

    public static final int vigour_preference_dialog_message_text_color = 2131100815;

    public static final int vigour_preference_edit_text_bottom_line = 2131100816;

    public static final int vigour_preference_edit_text_cursor_color = 2131100817;

    public static final int vigour_preference_edit_text_hint_color_light = 2131100818;

    public static final int vigour_preference_subtitle_text_color = 2131100819;

    public static final int vigour_preference_subtitle_text_color_dark = 2131100820;

    public static final int vigour_preference_subtitle_text_color_dark_disabled = 2131100821;

    public static final int vigour_preference_subtitle_text_color_disabled = 2131100822;

    public static final int vigour_preference_summary_text_color = 2131100823;

    public static final int vigour_preference_summary_text_color_dark = 2131100824;

    public static final int vigour_preference_summary_text_color_dark_disabled = 2131100825;

    public static final int vigour_preference_summary_text_color_disabled = 2131100826;

    public static final int vigour_preference_title_text_color = 2131100827;

    public static final int vigour_preference_title_text_color_dark = 2131100828;

    public static final int vigour_preference_title_text_color_dark_disabled = 2131100829;

    public static final int vigour_preference_title_text_color_disabled = 2131100830;

    public static final int vigour_primary_text_bright_disable_only_dark = 2131100831;

    public static final int vigour_primary_text_bright_disable_only_light = 2131100832;

    public static final int vigour_progressloading_check_on_enable_focused_light = 2131100833;

    public static final int vigour_shadow_dark_background = 2131100834;

    public static final int vigour_shadow_light_background = 2131100835;

    public static final int vigour_stroke_color = 2131100836;

    /**
     * The vigour_switch_ colors come in plain, _blue and _dark forms for bg and ring, and plain
     * and _dark for thumb. They run unbroken from 2131100837 to 2131100852, and each form is its
     * own entry.
     */
    public static final int vigour_switch_bg_begin_color = 2131100837;

    public static final int vigour_switch_bg_begin_color_blue = 2131100838;

    public static final int vigour_switch_bg_begin_color_dark = 2131100839;

    public static final int vigour_switch_bg_end_color = 2131100840;

    public static final int vigour_switch_bg_end_color_blue = 2131100841;

    public static final int vigour_switch_bg_end_color_dark = 2131100842;

    public static final int vigour_switch_ring_begin_color = 2131100843;

    public static final int vigour_switch_ring_begin_color_blue = 2131100844;

    public static final int vigour_switch_ring_begin_color_dark = 2131100845;

    public static final int vigour_switch_ring_end_color = 2131100846;

    public static final int vigour_switch_ring_end_color_blue = 2131100847;

    public static final int vigour_switch_ring_end_color_dark = 2131100848;

    public static final int vigour_switch_thumb_begin_color = 2131100849;

    public static final int vigour_switch_thumb_begin_color_dark = 2131100850;

    public static final int vigour_switch_thumb_end_color = 2131100851;

    public static final int vigour_switch_thumb_end_color_dark = 2131100852;

    /**
     * The vigour_tab_indicator_text_ names pair dark and light for contact, internet, media and
     * person, but vigour_tab_indicator_text_light (2131100857) has no category. It lies between
     * the internet and media pairs because of sorting.
     */
    public static final int vigour_tab_indicator_text_contact_dark = 2131100853;

    public static final int vigour_tab_indicator_text_contact_light = 2131100854;

    public static final int vigour_tab_indicator_text_internet_dark = 2131100855;

    public static final int vigour_tab_indicator_text_internet_light = 2131100856;

    public static final int vigour_tab_indicator_text_light = 2131100857;

    public static final int vigour_tab_indicator_text_media_dark = 2131100858;

    public static final int vigour_tab_indicator_text_media_light = 2131100859;

    public static final int vigour_tab_indicator_text_person_dark = 2131100860;

    public static final int vigour_tab_indicator_text_person_light = 2131100861;

    public static final int vigour_tabselector_text_color_contact = 2131100862;

    public static final int vigour_tabselector_text_color_internet = 2131100863;

    public static final int vigour_tabselector_text_color_mutimedia = 2131100864;

    public static final int vigour_tabselector_text_color_normal_dark = 2131100865;

    public static final int vigour_tabselector_text_color_normal_light = 2131100866;

    public static final int vigour_tabselector_text_color_personal_dark = 2131100867;

    public static final int vigour_tabselector_text_color_personal_light = 2131100868;

    public static final int vigour_text_color_highlight_dark = 2131100869;

    public static final int vigour_text_color_highlight_inverse_dark = 2131100870;

    public static final int vigour_text_color_highlight_inverse_light = 2131100871;

    public static final int vigour_text_color_highlight_light = 2131100872;

    public static final int vigour_text_color_primary_dark = 2131100873;

    public static final int vigour_text_color_primary_inverse_dark = 2131100874;

    public static final int vigour_text_color_primary_inverse_light = 2131100875;

    public static final int vigour_text_color_primary_light = 2131100876;

    public static final int vigour_text_color_secondary_dark = 2131100877;

    public static final int vigour_text_color_secondary_inverse_dark = 2131100878;

    public static final int vigour_text_color_secondary_inverse_light = 2131100879;

    public static final int vigour_text_color_secondary_light = 2131100880;

    public static final int vigour_text_primary_dark = 2131100881;

    public static final int vigour_text_primary_light = 2131100882;

    public static final int vigour_tips_background_color = 2131100883;

    public static final int vigour_tips_text_color = 2131100884;

    public static final int vigour_title_btn_text_contact_dark = 2131100885;

    public static final int vigour_title_btn_text_contact_light = 2131100886;

    public static final int vigour_title_btn_text_default_dark = 2131100887;

    public static final int vigour_title_btn_text_default_light = 2131100888;

    public static final int vigour_title_btn_text_internet_dark = 2131100889;

    public static final int vigour_title_btn_text_internet_light = 2131100890;

    public static final int vigour_title_btn_text_multimedia_dark = 2131100891;

    public static final int vigour_title_btn_text_multimedia_light = 2131100892;

    public static final int vigour_title_btn_text_personal_dark = 2131100893;

    public static final int vigour_title_btn_text_personal_light = 2131100894;

    /**
     * This is a blank final, assigned 2131100895 in the static block. It falls between
     * vigour_title_btn_text_personal_light (2131100894) and vigour_usb_noti_usb_function_color
     * (2131100896), and it is the only white form in the personal title-button group.
     */
    public static final int vigour_title_btn_text_personal_white;

    public static final int vigour_usb_noti_usb_function_color = 2131100896;

    public static final int vigour_usb_noti_usb_help_color = 2131100897;

    public static final int vip_free_download_background = 2131100898;

    public static final int vip_make_font_footer_btn_disable_color = 2131100899;

    public static final int vip_make_font_footer_btn_enable_color = 2131100900;

    public static final int vip_progress_bar_color = 2131100901;

    public static final int vip_res_orange_button_end_color = 2131100902;

    public static final int vip_res_orange_text_disable_color = 2131100903;

    public static final int vip_res_orange_text_enable_color = 2131100904;

    public static final int vip_res_orange_text_end_color = 2131100905;

    public static final int vip_retain_tip_color = 2131100906;

    public static final int vip_select_vigour_checkbox_part_color_os_2_0 = 2131100907;

    public static final int vip_text_color = 2131100908;

    public static final int vivoExplainTextColor = 2131100909;

    public static final int vivoPickerTextColor = 2131100910;

    public static final int vivoPreferenceCatetoryColor = 2131100911;

    public static final int vivoPreferenceCatetoryColorDark = 2131100912;

    public static final int vivoPreferenceCatetoryColorLight = 2131100913;

    public static final int vivoPreferenceExplainColor = 2131100914;

    public static final int vivoPreferenceExplainColorLight = 2131100915;

    public static final int vivoPreferenceSummaryColor = 2131100916;

    public static final int vivoScrollItemColor = 2131100917;

    public static final int vivoSelectedItemColor = 2131100918;

    public static final int vivo_ad_barrage_text_color = 2131100919;

    public static final int vivo_ad_bg_color = 2131100920;

    public static final int vivo_ad_big_button_background_color = 2131100921;

    public static final int vivo_ad_bottom_view_background = 2131100922;

    public static final int vivo_ad_bottom_view_text_color = 2131100923;

    /**
     * The next three names end in hex-like character groups, but those characters are only part of
     * the identifiers. The stored values are 2131100924 to 2131100926, consecutive IDs that must
     * be resolved through Resources like any other.
     */
    public static final int vivo_ad_card_bg_99a4a4a4 = 2131100924;

    public static final int vivo_ad_card_bg_bdbdbd = 2131100925;

    public static final int vivo_ad_card_bg_d7d7d7 = 2131100926;

    public static final int vivo_ad_dark_mode_bottom_background_color = 2131100927;

    public static final int vivo_ad_download_text_color = 2131100928;

    public static final int vivo_ad_ending_card_background_color = 2131100929;

    public static final int vivo_ad_ending_replay_background_color = 2131100930;

    public static final int vivo_ad_label_background_color = 2131100931;

    public static final int vivo_ad_label_bottom_background_color = 2131100932;

    public static final int vivo_ad_label_line_color = 2131100933;

    public static final int vivo_ad_list_bottom_line = 2131100934;

    public static final int vivo_ad_list_dark_mode_bottom_line = 2131100935;

    public static final int vivo_ad_list_dark_mode_dsp_name_color = 2131100936;

    public static final int vivo_ad_list_dark_mode_title_color = 2131100937;

    public static final int vivo_ad_list_no_image_background_color = 2131100938;

    public static final int vivo_ad_list_no_image_dark_mode_background_color = 2131100939;

    public static final int vivo_ad_list_text_color = 2131100940;

    public static final int vivo_ad_point_description_background_color = 2131100941;

    public static final int vivo_ad_rating_text_color = 2131100942;

    public static final int vivo_ad_sdk_banner_tag_background = 2131100943;

    public static final int vivo_ad_sdk_banner_tag_textColor = 2131100944;

    public static final int vivo_ad_sdk_splash_skip_countdown_textColor = 2131100945;

    public static final int vivo_ad_sdk_splash_skip_text_tag_textColor = 2131100946;

    public static final int vivo_ad_sdk_splash_tag_background = 2131100947;

    public static final int vivo_ad_sdk_splash_tag_textColor = 2131100948;

    public static final int vivo_ad_sdk_splash_wifi_loaded_tag_textColor = 2131100949;

    public static final int vivo_ad_tag_line_color = 2131100950;

    public static final int vivo_ad_tag_line_color_day = 2131100951;

    public static final int vivo_ad_tag_line_color_night = 2131100952;

    public static final int vivo_black = 2131100953;

    /**
     * These six names also carry hex-like suffixes. Their values, 2131100954 to 2131100959, are
     * consecutive resource IDs, and none of them equals the number its name seems to show.
     */
    public static final int vivo_color_66000000 = 2131100954;

    public static final int vivo_color_80FFFFFF = 2131100955;

    public static final int vivo_color_E6256FFF = 2131100956;

    public static final int vivo_color_E6FFFFFF = 2131100957;

    public static final int vivo_color_FF456FFF = 2131100958;

    public static final int vivo_color_FF505050 = 2131100959;

    public static final int vivo_context_list_item_text_color = 2131100960;

    public static final int vivo_dialog_text_color = 2131100961;

    public static final int vivo_feed_ad_bottom_view_background = 2131100962;

    public static final int vivo_feed_ad_bottom_view_background_night = 2131100963;

    public static final int vivo_feed_ad_tag_line_color = 2131100964;

    public static final int vivo_feed_ad_tag_line_color_night = 2131100965;

    public static final int vivo_feed_ad_top_text_color = 2131100966;

    public static final int vivo_ime_fullscreen_background_color = 2131100967;

    public static final int vivo_perm_bg = 2131100968;

    public static final int vivo_perm_hint_test = 2131100969;

    public static final int vivo_perm_note_text = 2131100970;

    public static final int vivo_perm_text = 2131100971;

    public static final int vivo_perm_title_bg = 2131100972;

    public static final int vivo_primary_text_bright = 2131100973;

    public static final int vivo_primary_text_dark = 2131100974;

    public static final int vivo_ring_btn_text_color = 2131100975;

    public static final int vivo_search_window_background = 2131100976;

    public static final int vivo_secondary_text_bright = 2131100977;

    public static final int vivo_title_text_orange = 2131100978;

    /**
     * This field jumps to 2131101027 from the previous field's 2131100978, a step of 49.
     */
    public static final int vivo_upgrade_color_os9 = 2131101027;

    public static final int vivo_upgrade_color_os9_progress2 = 2131101028;

    /**
     * The notification packagename text color (2131101037) comes nine after 2131101028. The _rom3
     * variants that follow are 2131101038 and 2131101039.
     */
    public static final int vivo_upgrade_download_notification_packagename_textcolor = 2131101037;

    public static final int vivo_upgrade_download_notification_packagename_textcolor_rom3 = 2131101038;

    public static final int vivo_upgrade_download_notification_progress_background_rom3 = 2131101039;

    /**
     * This field is 2131101049, ten above the previous field's 2131101039.
     */
    public static final int vivo_upgrade_hot_app_title_color = 2131101049;

    public static final int vivo_upgrade_hot_apps_size_text_color = 2131101050;

    /**
     * This is 2131101057, seven above the hot-apps size color (2131101050). The next field jumps
     * by 78 to 2131101135, the widest step between neighbouring fields in this class.
     */
    public static final int vivo_upgrade_manage_update_line_color = 2131101057;

    public static final int vivo_upgrade_update_dialog_progress_text_color = 2131101135;

    /**
     * This is 2131101173, 38 above the dialog progress text color (2131101135). From here to the
     * end of the file the values again rise by one per field.
     */
    public static final int vivo_upgrade_white = 2131101173;

    public static final int vivo_window_statusbar_bg_color = 2131101174;

    public static final int wallpaper_apply_permission_tips_light = 2131101175;

    public static final int wallpaper_coveritem_shadow_color = 2131101176;

    public static final int wallpaper_foot_view_bg_selector = 2131101177;

    /**
     * This is a blank final, assigned 2131101178 in the static block. It sits between
     * wallpaper_foot_view_bg_selector (2131101177) and webview_sdk_black_color (2131101179).
     */
    public static final int wallpaper_text_color;

    public static final int webview_sdk_black_color = 2131101179;

    public static final int webview_sdk_divider_color_fos9 = 2131101180;

    public static final int webview_sdk_invalide_url_layout_close_bg = 2131101181;

    public static final int webview_sdk_network_error_text_color = 2131101182;

    public static final int webview_sdk_network_setting_text_color = 2131101183;

    public static final int webview_sdk_red_color = 2131101184;

    public static final int webview_sdk_refresh_top_text = 2131101185;

    public static final int webview_sdk_refresh_top_text_pressed = 2131101186;

    /**
     * webview_sdk_white_color (2131101187), white (2131101188, next) and white_color (2131101190)
     * are three different entries. Code that swaps one name for another changes which resource is
     * read, even if they look alike.
     */
    public static final int webview_sdk_white_color = 2131101187;

    /**
     * This is a blank final, assigned 2131101188 in the static block, between
     * webview_sdk_white_color (2131101187) and white_ash (2131101189). Because it is not inlined,
     * a read from another class goes through this class's initialisation first.
     */
    public static final int white;

    public static final int white_ash = 2131101189;

    /**
     * This is a blank final, assigned 2131101190 in the static block. It is two above white and
     * one above white_ash, and it is the last of the blank finals by position in the file.
     */
    public static final int white_color;

    /**
     * These window_ names use capital letters mid-identifier, and Titlle has a double l.
     * References must match exactly, since Java resolves identifiers by exact, case-sensitive
     * spelling.
     */
    public static final int window_Title_Color_light = 2131101191;

    public static final int window_Title_Shadow_Color_dark = 2131101192;

    public static final int window_Title_Shadow_Color_light = 2131101193;

    public static final int window_Titlle_Button_Shadow_Color_Dark = 2131101194;

    public static final int window_Titlle_Button_Shadow_Color_Light = 2131101195;

    /**
     * window_bg_color (2131101196) and wv_bg_color (2131101197) are adjacent but separate entries.
     */
    public static final int window_bg_color = 2131101196;

    public static final int wv_bg_color = 2131101197;

    /**
     * This is the highest value in the class: 2131101198 is 0x7F06060E, offset 1550 from the first
     * field's 2131099648. It is still far below Integer.MAX_VALUE (2147483647), so every ID here
     * is positive and fits in an int.
     */
    public static final int yellow_color = 2131101198;

    /**
     * The only constructor is private and empty. Code outside this class cannot create an
     * instance, and the class's final modifier also rules out subclasses that might call it.
     */
    private R$color() {
    }

    static {
        // The static initializer runs once, when the class is first initialised, and gives each of
        // the eight blank finals its only value. Java requires each blank static final to be
        // assigned exactly once here, so dropping a line or adding a second assignment stops
        // compilation. None of these assignments reads another field, so their order among
        // themselves does not matter.
        jovime_input_method_dialog = 2131100001;
        // This fills the slot between 2131100465 and 2131100467 in the primary_text_normal_ group.
        primary_text_normal_light = 2131100466;
        // 2131100626 completes the run from 2131100625 to 2131100627 around the splash tips
        // entries.
        splash_tips_default_color = 2131100626;
        // 2131100700 is offset 1052 from the first field (2131100700 minus 2131099648).
        theme_navigation_half_transparent_bg_color = 2131100700;
        // 2131100895 is one above 2131100894 and one below 2131100896, so the personal
        // title-button entries and the usb entries stay contiguous.
        vigour_title_btn_text_personal_white = 2131100895;
        // 2131101178 sits between 2131101177 and 2131101179; offset 1530 from the first field.
        wallpaper_text_color = 2131101178;
        // 2131101188 is offset 1540. Its neighbours white_ash and webview_sdk_white_color are one
        // apart on either side.
        white = 2131101188;
        // The last assignment: 2131101190 is offset 1542. Once this line has run, none of the
        // eight blank finals can change again for the life of the class.
        white_color = 2131101190;
    }
}
